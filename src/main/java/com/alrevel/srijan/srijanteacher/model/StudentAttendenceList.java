/*
 * Holds one student's attendance row: enrollment number, name and two separate type strings,
 * attdtype and attdtypes. Each has its own getter and setter, and nothing keeps them in step.
 */
package com.alrevel.srijan.srijanteacher.model;

public class StudentAttendenceList {
    private String enrollno;
    private String name;
    private String attdtype;

    public String getAttdtype() {
        return attdtype;
    }

    public void setAttdtype(String attdtype) {
        this.attdtype = attdtype;
    }

    public String getAttdtypes() {
        return attdtypes;
    }

    public void setAttdtypes(String attdtypes) {
        this.attdtypes = attdtypes;
    }

    /**
     * Independent of attdtype; setting one never changes the other.
     */
    private String attdtypes;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getEnrollno() {
        return enrollno;
    }

    public void setEnrollno(String enrollno) {
        this.enrollno = enrollno;
    }

    /**
     * Order is enrollno, name, attdtype, attdtypes; all are Strings.
     */
    public StudentAttendenceList(String enrollno, String name, String attdtype, String attdtypes) {
        this.enrollno = enrollno;
        this.name = name;
        this.attdtype = attdtype;
        this.attdtypes = attdtypes;
    }

    public StudentAttendenceList(){
    }
}
