/*
 * Status answer carrying the roster rows that AttendenceActivity reads from ApiUrl.attd.
 */
package com.alrevel.srijan.srijanteacher.model;

public class StudentGroupListModel extends LeaveModel {
    private StudentListGroup[] StudentListGroup;

    public StudentListGroup[] getStudentListGroup() {
        return StudentListGroup;
    }
}
