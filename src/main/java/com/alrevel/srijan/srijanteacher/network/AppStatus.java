/*
 * Answers whether the device has a connected network by asking ConnectivityManager for the active
 * network on each isOnline call. getInstance builds a new object every time and keeps the
 * application context rather than the caller's.
 */
package com.alrevel.srijan.srijanteacher.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class AppStatus {
    private final Context context;

    private AppStatus(Context context) {
        this.context = context;
    }

    public static AppStatus getInstance(Context ctx) {
        return new AppStatus(ctx.getApplicationContext());
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline just like a network that is not
        // connected.
        return info != null && info.isConnected();
    }
}
