/*
 * One class notification row: class, section, date, title and content, all plain strings. Gson
 * fills the fields from JSON keys with the same names, so renaming a field stops it being read.
 * The constructor builds a row by hand, taking its arguments in field order.
 */
package com.alrevel.srijan.srijanteacher.model;

public class ClassNotification {
    private String classn;
    private String section;
    private String date1;
    private String title;
    private String content;

    public ClassNotification(String classn, String section, String date1, String title, String content) {
        this.classn = classn;
        this.section = section;
        this.date1 = date1;
        this.title = title;
        this.content = content;
    }

    public String getClassn() {
        return classn;
    }

    public String getSection() {
        return section;
    }

    public String getDate1() {
        return date1;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
