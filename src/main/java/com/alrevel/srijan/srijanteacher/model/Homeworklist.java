/*
 * Represents one row of teacher, class, section, subject code and subject name, plus a detail
 * string. The five identifying values come from the constructor or setters. detail is set
 * separately through setDetail.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Homeworklist {
    /**
     * Five fields declared together; all are plain Strings without checks.
     */
    private String teacher, st_class, st_section, subject_code,subjectname;
    // the homework detail typed into this row
    private String detail;

    public Homeworklist() {

    }

    /**
     * Does not touch detail, so it stays null until setDetail is called, and readers must allow
     * for null.
     */
    public Homeworklist(String teacher, String st_class, String st_section, String subject_code, String subjectname) {
        this.teacher = teacher;
        this.st_class = st_class;
        this.st_section = st_section;
        this.subject_code = subject_code;
        this.subjectname = subjectname;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getSt_class() {
        return st_class;
    }

    public void setSt_class(String st_class) {
        this.st_class = st_class;
    }

    public String getSt_section() {
        return st_section;
    }

    public void setSt_section(String st_section) {
        this.st_section = st_section;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public void setSubject_code(String subject_code) {
        this.subject_code = subject_code;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }


}
