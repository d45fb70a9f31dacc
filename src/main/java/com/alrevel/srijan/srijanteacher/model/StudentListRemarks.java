/*
 * One remark row: subject name, student name, date and t1. All four are strings that Gson reads
 * from JSON keys of the same names; the constructor takes them in field order.
 */
package com.alrevel.srijan.srijanteacher.model;

public class StudentListRemarks {
    private String subjectname;
    private String name;
    private String date1;
    private String t1;

    public StudentListRemarks(String subjectname, String name, String date1, String t1) {
        this.subjectname = subjectname;
        this.name = name;
        this.date1 = date1;
        this.t1 = t1;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public String getName() {
        return name;
    }

    public String getDate1() {
        return date1;
    }

    public String getT1() {
        return t1;
    }
}
