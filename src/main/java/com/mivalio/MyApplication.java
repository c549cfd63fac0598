package com.mivalio;

import android.app.Application;
import android.util.Log;

/**
 * The app. Analytics is not rebuilt here: trackEvent is a stand-in that records the event in
 * the log.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void trackEvent(String category, String label) {
        Log.i("Analytics", category + ": " + label);
    }
}
