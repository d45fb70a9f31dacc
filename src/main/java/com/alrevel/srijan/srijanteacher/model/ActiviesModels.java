/*
 * Status answer whose ActivityList array Gson fills with the activity rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class ActiviesModels extends LeaveModel {
    private ActivityList[] ActivityList;

    public ActivityList[] getActivityList() {
        return ActivityList;
    }
}
