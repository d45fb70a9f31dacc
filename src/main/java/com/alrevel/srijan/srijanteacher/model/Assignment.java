/*
 * Carries one assignment entry as thirteen String fields with upper-case names, such as entry
 * number, class, section, subject, two dates, title, group name and company id. It has an empty
 * constructor, which leaves every field null, and a full constructor, with plain getters and
 * setters. Dates and numeric-looking values stay text, so any parsing or ordering is up to the
 * caller.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Assignment {



    private String ENTRY_NO;
    private String CLASS_N;
    private String SECTION_N;
    private String SUBJECT_NAME;
    private String DATE1;
    private String DATE2;
    private String H_TITLE;
    private String T1;
    private String G_TYPE;
    private String GROUP_NAME;
    private String COMP_ID;
    private String STRING1;
    /**
     * Stored as a String despite the INT in its name; no number conversion happens here.
     */
    private  String INTs1;


    /**
     * Leaves all thirteen fields null until setters fill them.
     */
    public Assignment() {
    }

    /**
     * All thirteen parameters are Strings, so the order must match exactly. t1 and g_TYPE are
     * assigned without this because their names differ in case from the fields.
     */
    public Assignment(String ENTRY_NO, String CLASS_N, String SECTION_N, String SUBJECT_NAME, String DATE1, String DATE2, String H_TITLE, String t1, String g_TYPE, String GROUP_NAME, String COMP_ID, String STRING1, String INTs1) {
        this.ENTRY_NO = ENTRY_NO;
        this.CLASS_N = CLASS_N;
        this.SECTION_N = SECTION_N;
        this.SUBJECT_NAME = SUBJECT_NAME;
        this.DATE1 = DATE1;
        this.DATE2 = DATE2;
        this.H_TITLE = H_TITLE;
        T1 = t1;
        G_TYPE = g_TYPE;
        this.GROUP_NAME = GROUP_NAME;
        this.COMP_ID = COMP_ID;
        this.STRING1 = STRING1;
        this.INTs1 = INTs1;
    }

    public String getENTRY_NO() {
        return ENTRY_NO;
    }

    public void setENTRY_NO(String ENTRY_NO) {
        this.ENTRY_NO = ENTRY_NO;
    }

    public String getCLASS_N() {
        return CLASS_N;
    }

    public void setCLASS_N(String CLASS_N) {
        this.CLASS_N = CLASS_N;
    }

    public String getSECTION_N() {
        return SECTION_N;
    }

    public void setSECTION_N(String SECTION_N) {
        this.SECTION_N = SECTION_N;
    }

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }

    public String getDATE2() {
        return DATE2;
    }

    public void setDATE2(String DATE2) {
        this.DATE2 = DATE2;
    }

    public String getH_TITLE() {
        return H_TITLE;
    }

    /**
     * The parameter name differs in case from the field, so the plain assignment targets the
     * field.
     */
    public void setH_TITLE(String h_TITLE) {
        H_TITLE = h_TITLE;
    }

    public String getT1() {
        return T1;
    }

    public void setT1(String t1) {
        T1 = t1;
    }

    public String getG_TYPE() {
        return G_TYPE;
    }

    public void setG_TYPE(String g_TYPE) {
        G_TYPE = g_TYPE;
    }

    public String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public void setGROUP_NAME(String GROUP_NAME) {
        this.GROUP_NAME = GROUP_NAME;
    }

    public String getCOMP_ID() {
        return COMP_ID;
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public String getSTRING1() {
        return STRING1;
    }

    public void setSTRING1(String STRING1) {
        this.STRING1 = STRING1;
    }

    public String getINTs1() {
        return INTs1;
    }

    public void setINTs1(String INTs1) {
        this.INTs1 = INTs1;
    }
}
