/*
 * Describes one homework item with seven strings: subject name, filename, class, title, date, t1
 * and section. Instances come either from the full constructor or from the empty one followed by
 * setters. No field is parsed or checked.
 */
package com.alrevel.srijan.srijanteacher.model;

public class HomeWorkDetail {
    private String subjectname;
    private   String filename;
    private String class_n;
    private String h_title;
    /**
     * Kept as text; no date format is enforced or parsed here.
     */
    private String date1;
    private String t1;
    private String section_n;

    /**
     * Constructor order, with filename second and section last, differs from the getter order. All
     * seven are Strings, so a swap would not be caught at compile time.
     */
    public HomeWorkDetail(String subjectname, String filename, String class_n, String h_title, String date1, String t1, String section_n) {
        this.subjectname = subjectname;
        this.filename = filename;
        this.class_n = class_n;
        this.h_title = h_title;
        this.date1 = date1;
        this.t1 = t1;
        this.section_n = section_n;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public  HomeWorkDetail(){
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getClass_n() {
        return class_n;
    }

    public void setClass_n(String class_n) {
        this.class_n = class_n;
    }

    public String getH_title() {
        return h_title;
    }

    public void setH_title(String h_title) {
        this.h_title = h_title;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getT1() {
        return t1;
    }

    public void setT1(String t1) {
        this.t1 = t1;
    }

    public String getSection_n() {
        return section_n;
    }

    public void setSection_n(String section_n) {
        this.section_n = section_n;
    }
}
