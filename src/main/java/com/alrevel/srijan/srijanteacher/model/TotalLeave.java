/*
 * Wraps one enroll string, set through the constructor or setter. It is null after the empty
 * constructor.
 */
package com.alrevel.srijan.srijanteacher.model;

public class TotalLeave {
    String enroll;
    public TotalLeave(String enroll) {
        this.enroll= enroll;
    }

    public TotalLeave() {
    }

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

}
