package com.alrevel.srijan.srijanteacher.network;

import android.app.Application;
import android.os.Environment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;

/**
 * The app's Application class (named in the manifest): it creates the one Volley queue that every
 * screen adds its requests to.
 */
public class ApplicationApi extends Application {
    /**
     * This is set in onCreate, which runs before any activity starts, so screens always find it
     * ready.
     */
    private static RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Built on the application context, so the queue lives as long as the process.
        requestQueue = Volley.newRequestQueue(this);
        // the camera and upload screens keep their copies of the files they send in this folder
        new File(Environment.getExternalStorageDirectory(), "School_App").mkdirs();
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
