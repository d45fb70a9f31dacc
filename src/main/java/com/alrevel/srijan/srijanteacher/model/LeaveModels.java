/*
 * Status answer whose LeaveListm array Gson fills with leave rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class LeaveModels extends LeaveModel {
    private LeaveListm[] LeaveListm;

    public LeaveListm[] getLeaveListm() {
        return LeaveListm;
    }
}
