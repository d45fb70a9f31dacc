/*
 * The Class Notification tile screen: TwoFragmentActivity gets the post-notification fragment
 * first and the notification list second.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import com.alrevel.srijan.srijanteacher.fragment.UploadNotification;
import com.alrevel.srijan.srijanteacher.fragment.NotificationList;

public class ClassNotifications extends TwoFragmentActivity {
    public ClassNotifications() {
        super("Class Notification", "Post Notification", UploadNotification.class, "Notifications", NotificationList.class);
    }
}
