/*
 * Pairs a group id with its GROUP_NAME as strings. It has only the implicit no-arg constructor, so
 * both fields are null until set.
 */
package com.alrevel.srijan.srijanteacher.model;

public class GroupName {
    private String grpid;
    private String GROUP_NAME;

    public String getGrpid() {
        return grpid;
    }

    public void setGrpid(String grpid) {
        this.grpid = grpid;
    }

    public String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public void setGROUP_NAME(String GROUP_NAME) {
        this.GROUP_NAME = GROUP_NAME;
    }
}
