/*
 * Status answer whose MsgList array Gson fills with message rows.
 */
package com.alrevel.srijan.srijanteacher.model;

public class Msgt extends LeaveModel {
    private MsgList[] MsgList;

    public MsgList[] getMsgList() {
        return MsgList;
    }
}
