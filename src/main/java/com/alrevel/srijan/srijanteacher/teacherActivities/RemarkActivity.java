/*
 * The Remark tile screen: the post-remark fragment first and the student remarks list second, via
 * TwoFragmentActivity.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import com.alrevel.srijan.srijanteacher.fragment.UploadSTudentRemarks;
import com.alrevel.srijan.srijanteacher.fragment.StudentRemarksSee;

public class RemarkActivity extends TwoFragmentActivity {
    public RemarkActivity() {
        super("Remark", "Post Remark", UploadSTudentRemarks.class, "Student Remarks", StudentRemarksSee.class);
    }
}
