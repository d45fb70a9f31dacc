package com.alrevel.srijan.srijanteacher.model;

/**
 * The server's status answer: "200" or "Success" when the request was done. The list answers
 * extend it with their rows.
 */
public class LeaveModel {
    /**
     * Both fields are strings, so callers compare success with the text "200", not with a number.
     */
    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
