/*
 * Status answer whose Assignment array Gson fills with the assignment rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class AssignmentModel extends LeaveModel {
    private Assignment[] Assignment;

    public Assignment[] getAssignment() {
        return Assignment;
    }
}
