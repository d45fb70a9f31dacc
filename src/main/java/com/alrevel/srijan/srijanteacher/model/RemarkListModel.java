/*
 * Status answer whose StudentListRemarks array Gson fills with remark rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class RemarkListModel extends LeaveModel {
    private StudentListRemarks[] StudentListRemarks;

    public StudentListRemarks[] getStudentListRemarks() {
        return StudentListRemarks;
    }
}
