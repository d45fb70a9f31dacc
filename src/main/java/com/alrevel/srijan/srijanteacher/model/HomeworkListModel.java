/*
 * Status answer whose Homeworklist array Gson fills with homework rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class HomeworkListModel extends LeaveModel {
    private Homeworklist[] Homeworklist;

    public Homeworklist[] getHomeworklist() {
        return Homeworklist;
    }
}
