/*
 * The Class Work tile screen, passing its post fragment and today's list fragment to
 * TwoFragmentActivity.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import com.alrevel.srijan.srijanteacher.fragment.UploadClassWork;
import com.alrevel.srijan.srijanteacher.fragment.ClassWorkList;

public class ClassWorkActivity extends TwoFragmentActivity {
    public ClassWorkActivity() {
        super("Class Work", "Post Class Work", UploadClassWork.class, "Today's Class Work", ClassWorkList.class);
    }
}
