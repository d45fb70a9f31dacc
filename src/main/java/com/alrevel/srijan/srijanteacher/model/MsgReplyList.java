/*
 * Status answer whose Msgstdlist array Gson fills with reply rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class MsgReplyList extends LeaveModel {
    private Msgstdlist[] Msgstdlist;

    public Msgstdlist[] getMsgstdlist() {
        return Msgstdlist;
    }
}
