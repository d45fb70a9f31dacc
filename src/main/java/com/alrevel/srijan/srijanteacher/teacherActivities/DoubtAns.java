/*
 * The Doubt List tile screen: the questions fragment on the first tab and the replies fragment on
 * the second.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import com.alrevel.srijan.srijanteacher.fragment.MsgListd;
import com.alrevel.srijan.srijanteacher.fragment.ReplyList;

public class DoubtAns extends TwoFragmentActivity {
    public DoubtAns() {
        super("Doubt List", "Questions", MsgListd.class, "Replies", ReplyList.class);
    }
}
