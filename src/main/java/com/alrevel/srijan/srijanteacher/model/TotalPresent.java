/*
 * Wraps one enroll string, set through the constructor or setter. It is null after the empty
 * constructor.
 */
package com.alrevel.srijan.srijanteacher.model;

public class TotalPresent {
    String enroll;
    public TotalPresent(String enroll) {
        this.enroll= enroll;
    }

    public TotalPresent() {
    }

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

}
