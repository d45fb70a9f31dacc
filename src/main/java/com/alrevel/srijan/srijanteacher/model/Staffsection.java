/*
 * Wraps a single section value, s_section, set through the constructor or setter and null after
 * the empty constructor.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Staffsection {
    private String s_section;

    public Staffsection ()
    {
    }

    public Staffsection(String s_section) {
        this.s_section = s_section;
    }

    public String getS_section() {
        return s_section;
    }

    public void setS_section(String s_section) {
        this.s_section = s_section;
    }


}
