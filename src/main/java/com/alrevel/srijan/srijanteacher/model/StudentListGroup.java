/*
 * One roster entry: the student's compid and name, both strings, read by Gson from keys of the
 * same names.
 */
package com.alrevel.srijan.srijanteacher.model;

public class StudentListGroup {
    private String compid;
    private String name;

    public StudentListGroup(String compid, String name) {
        this.compid = compid;
        this.name = name;
    }

    public String getCompid() {
        return compid;
    }

    public String getName() {
        return name;
    }
}
