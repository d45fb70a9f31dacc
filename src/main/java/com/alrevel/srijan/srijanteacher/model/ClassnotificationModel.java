/*
 * Status answer carrying the ClassNotification rows; the array stays null when that key is absent.
 */
package com.alrevel.srijan.srijanteacher.model;

public class ClassnotificationModel extends LeaveModel {
    private ClassNotification[] ClassNotification;

    public ClassNotification[] getClassNotification() {
        return ClassNotification;
    }
}
