/*
 * One leave application row: reason, submission date, comment, type and two dates, all strings.
 * Gson fills the fields from JSON keys with the same names, so renaming a field breaks parsing.
 * The constructor takes date2 before date1, matching the field order, not date order.
 */
package com.alrevel.srijan.srijanteacher.model;

public class LeaveListm {
    private String reason;
    private String subdate;
    private String comment;
    private String date2;
    private String date1;
    private String type;

    public LeaveListm(String reason, String subdate, String comment, String date2, String date1, String type) {
        this.reason = reason;
        this.subdate = subdate;
        this.comment = comment;
        this.date2 = date2;
        this.date1 = date1;
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public String getSubdate() {
        return subdate;
    }

    public String getComment() {
        return comment;
    }

    public String getDate2() {
        return date2;
    }

    public String getDate1() {
        return date1;
    }

    public String getType() {
        return type;
    }
}
