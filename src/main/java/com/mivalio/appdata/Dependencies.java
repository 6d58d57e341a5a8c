/*
 * Holds the analytics instance set at application start and reads the signed-in session from the
 * private session preferences file, which AppManager clears on sign-out. The other helpers return
 * the installed version name and fixed values for the device type and showcase flag.
 */
package com.mivalio.appdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shared services and the stored session of the signed-in user.
 */
public class Dependencies {
    /**
     * SESSION names the preferences file; ACCESS_TOKEN and IS_GUEST are keys inside it.
     */
    public static final String SESSION = "session", ACCESS_TOKEN = "access_token", IS_GUEST = "is_guest";
    /**
     * Null until MivalioApplication.onCreate assigns it, so it is usable only after the
     * application has started.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Package-private so AppManager can clear the same file these getters read.
     */
    static SharedPreferences getSession(Context context) {
        return context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
    }

    /**
     * Reads false when no flag was stored, for example right after the session is cleared.
     */
    public static boolean isGuestLogin(Context context) {
        return getSession(context).getBoolean(IS_GUEST, false);
    }

    /**
     * Reads null when no token is stored, which is the case after invalidateSession clears the
     * file.
     */
    public static String getAccessToken(Context context) {
        return getSession(context).getString(ACCESS_TOKEN, null);
    }

    public static int getDeviceType(Context context) {
        // Android's code among the device types
        return 1;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives an empty string rather than an exception.
            return "";
        }
    }

    public static boolean isShowCaseApp() {
        // This build is not the showcase app.
        return false;
    }
}
