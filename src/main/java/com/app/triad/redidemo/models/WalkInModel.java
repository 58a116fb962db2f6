/*
 * Holds one walk-in record as four string fields with plain getters and setters and a toString for
 * logging. No value is parsed or checked, and unset fields read as null.
 */
package com.app.triad.redidemo.models;

public class WalkInModel {
    private String on_date;
    private String are_name;
    private String role;
    private String walkin;

    public String getOn_date() {
        return on_date;
    }

    public void setOn_date(String on_date) {
        this.on_date = on_date;
    }

    public String getAre_name() {
        return are_name;
    }

    public void setAre_name(String are_name) {
        this.are_name = are_name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getWalkin() {
        return walkin;
    }

    public void setWalkin(String walkin) {
        this.walkin = walkin;
    }

    @Override
    public String toString(){
        // Each value follows a fixed label, and a null field prints as null.
        return "ClassPojo [on_date = "+on_date+", kre_name = "+are_name+", role = "+role+", walkin = "+walkin+"]";
    }
}
