/*
 * The Assignment tile screen. Its public no-argument constructor, which Android calls, hands the
 * two assignment fragments to TwoFragmentActivity.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import com.alrevel.srijan.srijanteacher.fragment.UploadAssignment;
import com.alrevel.srijan.srijanteacher.fragment.AssignmentList;

public class AssignmentActivity extends TwoFragmentActivity {
    public AssignmentActivity() {
        super("Assignment", "Post Assignment", UploadAssignment.class, "Assignments", AssignmentList.class);
    }
}
