/*
 * Pairs a subject name with its code, both strings. Both stay null if the empty constructor is
 * used.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Staffsubject {
    private String s_subject;
    private String s_code;


    /**
     * Name comes first, then code; both are Strings, so swapping them is not caught.
     */
    public Staffsubject(String s_subject, String s_code) {
        this.s_subject = s_subject;
        this.s_code = s_code;
    }

    public Staffsubject ()
    {
    }

    public String getS_subject() {
        return s_subject;
    }

    public void setS_subject(String s_subject) {
        this.s_subject = s_subject;
    }

    public String getS_code() {
        return s_code;
    }

    public void setS_code(String s_code) {
        this.s_code = s_code;
    }
}
