/*
 * Holds one ticket record as thirteen string fields, with a getter and setter for each and a
 * toString for logging. Values are stored exactly as set, with no parsing or validation, and any
 * field never set reads as null.
 */
package com.app.triad.redidemo.models;

public class ViewTicketModel {
    /**
     * SM and AM keep their upper-case names, so their accessors are getSM, setSM, getAM and setAM
     * rather than camel-cased forms. Two records with equal values are still unequal objects,
     * since equals is not overridden.
     */
    private String  dt,ticket_id,product_category,
            image_url,description,subject,remarks,SM,AM,sub_category,asin,
            dsn,status;

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getAsin() {
        return asin;
    }

    public void setAsin(String asin) {
        this.asin = asin;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getProduct_category() {
        return product_category;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSM() {
        return SM;
    }

    public void setSM(String SM) {
        this.SM = SM;
    }

    public String getAM() {
        return AM;
    }

    public void setAM(String AM) {
        this.AM = AM;
    }

    @Override
    public String toString(){
        // Each value is appended after a fixed label, and a null field prints as null. The prefix
        // and the set of fields printed live only in this one concatenation, so a new field
        // appears in the output only if it is added here.
        return "ClassPojo [dt = "+dt+", ticket_id = "+ticket_id+", product_category = "+product_category+", image_url = "+image_url+", status = "+status+", description = "+description+", subject = "+subject+", remarks = "+remarks+", SM = "+SM+", AM = "+AM+"]";
    }

}
