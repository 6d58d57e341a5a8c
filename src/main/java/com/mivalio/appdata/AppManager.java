package com.mivalio.appdata;

import android.app.Activity;

/**
 * Owns the lifetime of the signed-in session.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Ends the stored session and closes the signed-in screens.
     */
    public void invalidateSession(Activity activity, boolean isSessionExpired) {
        Dependencies.getSession(activity).edit().clear().apply();
        activity.finishAffinity();
    }
}
