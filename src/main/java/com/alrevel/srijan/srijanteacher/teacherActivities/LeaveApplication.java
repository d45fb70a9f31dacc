/*
 * The Leave Application tile screen: the application form on the first tab and the teacher's own
 * applications on the second.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import com.alrevel.srijan.srijanteacher.fragment.ApplicationForm;
import com.alrevel.srijan.srijanteacher.fragment.ApprovalList;

public class LeaveApplication extends TwoFragmentActivity {
    public LeaveApplication() {
        super("Leave Application", "Apply", ApplicationForm.class, "My Applications", ApprovalList.class);
    }
}
