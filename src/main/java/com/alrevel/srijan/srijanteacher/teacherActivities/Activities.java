/*
 * The Activities tile screen: a post tab and a list tab, both built by TwoFragmentActivity from
 * these constructor arguments.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import com.alrevel.srijan.srijanteacher.fragment.UploadActivities;
import com.alrevel.srijan.srijanteacher.fragment.ActivitiesList;

public class Activities extends TwoFragmentActivity {
    public Activities() {
        super("Activities", "Post Activity", UploadActivities.class, "Activity List", ActivitiesList.class);
    }
}
