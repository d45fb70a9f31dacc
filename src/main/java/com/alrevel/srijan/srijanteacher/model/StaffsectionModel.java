/*
 * Status answer whose Staffsection array Gson fills with section rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class StaffsectionModel extends LeaveModel {
    private Staffsection[] Staffsection;

    public Staffsection[] getStaffsection() {
        return Staffsection;
    }
}
