/*
 * Carries one leave record as eight string fields, each read and written through a plain getter
 * and setter. toString prints all of them for logging. No value is parsed, checked or derived
 * here, so dates, day counts and status come out exactly as they were set.
 */
package com.app.triad.redidemo.models;

/**
 * Every field starts as null until its setter runs. Two records with the same values are still
 * unequal, because equals and hashCode are not overridden.
 */
public class ViewLeaveModel {
    private String status;
    private String leave_reason;
    private String leave_time;
    private String leave_id;
    private String leave_to;
    private String leave_days;
    private String leave_from;
    private String cancel_leave;

    public String getCancel_leave() {
        return cancel_leave;
    }

    public void setCancel_leave(String cancel_leave) {
        this.cancel_leave = cancel_leave;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public void setLeave_reason(String leave_reason) {
        this.leave_reason = leave_reason;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getLeave_to() {
        return leave_to;
    }

    public void setLeave_to(String leave_to) {
        this.leave_to = leave_to;
    }

    public String getLeave_days() {
        return leave_days;
    }

    public void setLeave_days(String leave_days) {
        this.leave_days = leave_days;
    }

    public String getLeave_from() {
        return leave_from;
    }

    public void setLeave_from(String leave_from) {
        this.leave_from = leave_from;
    }

    @Override
    public String toString(){
        // A null field prints as the text null rather than throwing.
        return "ViewLeaveModel [cancel_leave = "+cancel_leave+", status = "+status+", leave_reason = "+leave_reason+", leave_time = "+leave_time+", leave_id = "+leave_id+", leave_to = "+leave_to+", leave_days = "+leave_days+", leave_from = "+leave_from+"]";
    }
}
