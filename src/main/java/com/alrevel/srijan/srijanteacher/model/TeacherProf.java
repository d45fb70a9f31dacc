/*
 * Status answer whose TeacherDetail array Gson fills with profile rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class TeacherProf extends LeaveModel {
    private TeacherDetail[] TeacherDetail;

    public TeacherDetail[] getTeacherDetail() {
        return TeacherDetail;
    }
}
