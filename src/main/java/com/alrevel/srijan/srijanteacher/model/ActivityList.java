/*
 * One activity row with three strings: a date, an event name and remarks. Gson fills them from
 * JSON keys of the same names.
 */
package com.alrevel.srijan.srijanteacher.model;

public class ActivityList {
    private String date1;
    private String eventname;
    private String remarks;

    public ActivityList(String date1, String eventname, String remarks) {
        this.date1 = date1;
        this.eventname = eventname;
        this.remarks = remarks;
    }

    public String getDate1() {
        return date1;
    }

    public String getEventname() {
        return eventname;
    }

    public String getRemarks() {
        return remarks;
    }
}
