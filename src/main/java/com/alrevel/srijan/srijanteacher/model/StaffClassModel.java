/*
 * Status answer whose Staffclass array Gson fills with class rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class StaffClassModel extends LeaveModel {
    private Staffclass[] Staffclass;

    public Staffclass[] getStaffclass() {
        return Staffclass;
    }
}
