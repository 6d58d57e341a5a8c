package com.mivalio;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivalio.appdata.Dependencies;

/**
 * Starts the analytics service that every screen logs its events through.
 */
public class MivalioApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Dependencies.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
