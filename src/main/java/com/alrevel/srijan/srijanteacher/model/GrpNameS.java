/*
 * Status answer whose GroupName array Gson fills with group rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class GrpNameS extends LeaveModel {
    private GroupName[] GroupName;

    public GroupName[] getGroupName() {
        return GroupName;
    }
}
