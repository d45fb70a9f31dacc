/*
 * Status answer whose Staffsubject array Gson fills with subject rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Subjecthw extends LeaveModel {
    private Staffsubject[] Staffsubject;

    public Staffsubject[] getStaffsubject() {
        return Staffsubject;
    }
}
