/*
 * Status answer whose HomeWorkDetail array Gson fills with homework details.
 */
package com.alrevel.srijan.srijanteacher.model;

public class ShowHomeWork extends LeaveModel {
    private HomeWorkDetail[] HomeWorkDetail;

    public HomeWorkDetail[] getHomeWorkDetail() {
        return HomeWorkDetail;
    }
}
