/*
 * Carries one attendance entry: enroll, date, month, attendance type and name, all as strings.
 * Fields are package-private, so classes in this package can read them directly as well as through
 * the getters.
 */
package com.alrevel.srijan.srijanteacher.model;

public class MarkAttendenceModel {
    /**
     * No access modifier, so code in the same package can bypass the setters.
     */
    String enroll,date,month,attdType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String name;

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
    public String getAttdType() {
        return attdType;
    }

    public void setAttdType(String attdType) {
        this.attdType = attdType;
    }



    /**
     * Takes name last, after attdType; all five are Strings, so order is not checked by the
     * compiler.
     */
    public MarkAttendenceModel(String enroll, String date, String month, String attdType, String name) {
        this.enroll = enroll;
        this.date = date;
        this.month = month;
        this.attdType = attdType;
        this.name = name;
    }

    public MarkAttendenceModel() {
    }

}
