/*
 * Wraps a single class value, s_class, set through the constructor or setter and null after the
 * empty constructor.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Staffclass {
    private String s_class;

    public Staffclass ()
    {
    }
    public Staffclass(String s_class) {
        this.s_class = s_class;
    }

    public String getS_class() {
        return s_class;
    }

    public void setS_class(String s_class) {
        this.s_class = s_class;
    }

}
