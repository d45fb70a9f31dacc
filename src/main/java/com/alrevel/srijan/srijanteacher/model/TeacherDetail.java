/*
 * Holds one staff member's profile as fifteen strings: id, name, FNAME, designation,
 * qualification, dates, address, contact, email, PHOTO, PASS, CT_CLASS, CT_SEC and is_clt. Fields
 * are declared and accessed in scattered order, but each has one getter and setter that only read
 * or write that field. An empty constructor leaves everything null; the full constructor sets all
 * fifteen at once. Dates and flags stay text, with no parsing or validation.
 */
package com.alrevel.srijan.srijanteacher.model;

public class TeacherDetail {
    /**
     * Field declarations are spread through the class between accessors; position has no effect on
     * behaviour.
     */
    private String STAFF_ID;
    private String STAFF_NAME;
    private String FNAME;
    private String DESIGNATION;
    private String MAX_QUALI;
    private String DOB;
    private String JOINING_DATE;
    private String PRESENT_ADD;

    public String getMAX_QUALI() {
        return MAX_QUALI;
    }

    public void setMAX_QUALI(String MAX_QUALI) {
        this.MAX_QUALI = MAX_QUALI;
    }

    private String PRESENT_CONTACT;

    public String getCT_CLASS() {
        return CT_CLASS;
    }

    public void setCT_CLASS(String CT_CLASS) {
        this.CT_CLASS = CT_CLASS;
    }

    public String getJOINING_DATE() {
        return JOINING_DATE;
    }

    public void setJOINING_DATE(String JOINING_DATE) {
        this.JOINING_DATE = JOINING_DATE;
    }

    public String getCT_SEC() {
        return CT_SEC;
    }

    public void setCT_SEC(String CT_SEC) {
        this.CT_SEC = CT_SEC;
    }

    private String EMAIL;
    private String PHOTO;
    private String PASS;
    private String CT_CLASS;

    public String getSTAFF_ID() {
        return STAFF_ID;
    }

    public void setSTAFF_ID(String STAFF_ID) {
        this.STAFF_ID = STAFF_ID;
    }

    public String getPRESENT_CONTACT() {
        return PRESENT_CONTACT;
    }

    public void setPRESENT_CONTACT(String PRESENT_CONTACT) {
        this.PRESENT_CONTACT = PRESENT_CONTACT;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    private String CT_SEC;

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    public String getPASS() {
        return PASS;
    }

    public void setPASS(String PASS) {
        this.PASS = PASS;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getDESIGNATION() {
        return DESIGNATION;
    }

    public void setDESIGNATION(String DESIGNATION) {
        this.DESIGNATION = DESIGNATION;
    }

    public String getPRESENT_ADD() {
        return PRESENT_ADD;
    }

    public void setPRESENT_ADD(String PRESENT_ADD) {
        this.PRESENT_ADD = PRESENT_ADD;
    }

    public String getIs_clt() {
        return is_clt;
    }

    public void setIs_clt(String is_clt) {
        this.is_clt = is_clt;
    }

    /**
     * Kept as a String rather than a boolean; callers compare its text themselves.
     */
    private String is_clt;

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    public String getSTAFF_NAME() {
        return STAFF_NAME;
    }

    public void setSTAFF_NAME(String STAFF_NAME) {
        this.STAFF_NAME = STAFF_NAME;
    }



    /**
     * The fifteen String parameters follow this order, with CT_CLASS, CT_SEC and is_clt last,
     * which differs from the declaration order. A mismatched argument compiles and lands in the
     * wrong field.
     */
    public TeacherDetail(String STAFF_ID, String STAFF_NAME, String FNAME, String DESIGNATION, String MAX_QUALI, String DOB, String JOINING_DATE, String PRESENT_ADD, String PRESENT_CONTACT, String EMAIL, String PHOTO, String PASS, String CT_CLASS, String CT_SEC, String is_clt) {
        this.STAFF_ID = STAFF_ID;
        this.STAFF_NAME = STAFF_NAME;
        this.FNAME = FNAME;
        this.DESIGNATION = DESIGNATION;
        this.MAX_QUALI = MAX_QUALI;
        this.DOB = DOB;
        this.JOINING_DATE = JOINING_DATE;
        this.PRESENT_ADD = PRESENT_ADD;
        this.PRESENT_CONTACT = PRESENT_CONTACT;
        this.EMAIL = EMAIL;
        this.PHOTO = PHOTO;
        this.PASS = PASS;
        this.CT_CLASS = CT_CLASS;
        this.CT_SEC = CT_SEC;
        this.is_clt = is_clt;
    }

    /**
     * Creates a profile with every field null; setters fill it afterwards.
     */
    public TeacherDetail()
    {}
}
