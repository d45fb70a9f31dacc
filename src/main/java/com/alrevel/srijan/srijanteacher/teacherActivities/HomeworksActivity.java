/*
 * The Home Work tile screen: the post-homework fragment first, then today's homework list, through
 * TwoFragmentActivity.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import com.alrevel.srijan.srijanteacher.fragment.UploadHomeWork;
import com.alrevel.srijan.srijanteacher.fragment.HomeworkList;

public class HomeworksActivity extends TwoFragmentActivity {
    public HomeworksActivity() {
        super("Home Work", "Post Homework", UploadHomeWork.class, "Today's Homework", HomeworkList.class);
    }
}
