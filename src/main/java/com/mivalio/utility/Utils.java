/*
 * Collects helpers used across screens: network and double-tap checks, snackbars, intents for
 * email, dialer and messages, the configured words for tasks and drivers, string and unit
 * conversions, and the scheduled-status test. preventMultipleClicks is the only helper that keeps
 * state: one static timestamp shared by every caller. As a result, an accepted tap anywhere in the
 * app blocks taps everywhere for a second.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.mivalio.R;
import com.mivalio.appdata.AppConfig;
import com.mivalio.models.userdata.UserData;

import java.text.ParseException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Utils {
    /**
     * Milliseconds that must pass between two accepted taps.
     */
    private static final long CLICK_INTERVAL = 1000;
    /**
     * Starts one interval in the past so the first tap is accepted even while elapsedRealtime is
     * below 1000; at 500, the gap is 1500.
     */
    private static long lastClickTime = -CLICK_INTERVAL;

    public static boolean internetCheck(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns false for a tap that comes too soon after the last accepted one.
     */
    public static boolean preventMultipleClicks() {
        long now = SystemClock.elapsedRealtime();
        // For example, after a tap accepted at 10000, a tap at 10600 gives a gap of 600 and is
        // refused, while one at 11000 gives 1000 and is accepted; refused taps leave the timestamp
        // as it was.
        if (now - lastClickTime < CLICK_INTERVAL) return false;
        lastClickTime = now;
        return true;
    }

    public static void snackBar(Activity activity, String message) {
        // Attaches to the activity's root content view and shows for the long duration.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public static void snackbarSuccess(Activity activity, String message, View view) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // Tints the bar with the successful status colour; the given view, not the activity,
        // decides where the bar attaches.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.status_successful));
        snackbar.show();
    }

    /**
     * Throws ActivityNotFoundException when no email app takes the email.
     */
    public static void openEmailApp(Activity activity, String subject, String to, String message) {
        // A mailto URI with no address limits the choice to email apps; the recipient, subject and
        // body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(intent);
    }

    public static void openCallDialer(Activity activity, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so it needs
        // no call permission.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openMessagingApplication(Activity activity, String phone) {
        // An smsto URI opens a messaging app already addressed to the number.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    /**
     * The user's word for a task ("Task" when none is configured), in the plural or upper case as asked.
     */
    public static String getCallTaskAs(UserData userData, boolean isUpperCase, boolean isPlural) {
        // Only the first form setting counts, and a null user or an empty list throws; for
        // example, "Order" in the plural and upper case gives "ORDERS", and a blank word gives
        // "Task".
        String callTaskAs = assign(userData.getData().getFormSettings().get(0).getCallTasksAs(), "Task") + (isPlural ? "s" : "");
        return isUpperCase ? callTaskAs.toUpperCase(Locale.getDefault()) : callTaskAs;
    }

    /**
     * The configured word for a driver ("driver" when none is configured), with a capital first letter if asked.
     */
    public static String callFleetAs(Context context, boolean isCapitalized) {
        String callFleetAs = assign(AppConfig.getConfig(context).getCallFleetAs(), "driver");
        // The fallback makes sure the word is never empty, so the substring calls are within
        // range; for example, "driver" becomes "Driver".
        return isCapitalized ? callFleetAs.substring(0, 1).toUpperCase(Locale.getDefault()) + callFleetAs.substring(1) : callFleetAs;
    }

    public static String assign(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }

    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty, so two spaces make assign return its fallback.
        return value == null || value.trim().isEmpty();
    }

    public static int toInt(String value) {
        // Parses through double, so "3.9" gives 3 and "-3.9" gives -3 by truncation; null or
        // non-numeric text throws, and huge values clamp to the int range.
        return (int) Double.parseDouble(value);
    }

    public static float convertDpToPixels(Context context, float dp) {
        // For example, 96dp at density 3.0 is 288.0 pixels.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) view.setOnClickListener(listener);
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) view.setVisibility(visibility);
    }

    /**
     * An unassigned task counts as scheduled when its pickup comes more than the form's offset
     * (in minutes) after its creation.
     */
    public static boolean isShowScheduledStatus(Context context, boolean isJobUnassigned, String creationDatetime,
                                                String pickupDatetime, int scheduleOffsetTime, Integer jobVertical) {
        // A task with any status other than unassigned is never shown as scheduled.
        if (!isJobUnassigned) return false;
        try {
            // Lead time in milliseconds, pickup minus creation; a pickup before creation gives a
            // negative lead, and a null time throws out of parse.
            long lead = DateUtils.getInstance().parse(pickupDatetime).getTime() - DateUtils.getInstance().parse(creationDatetime).getTime();
            // For example, with an offset of 60, a 90-minute lead is 5400000 ms, above 3600000, so
            // the result is true; a lead of exactly 60 minutes is not above, so false.
            return lead > TimeUnit.MINUTES.toMillis(scheduleOffsetTime);
        } catch (ParseException e) {
            // A time that does not match the server format counts as not scheduled.
            return false;
        }
    }
}
