/*
 * Starts another activity with the given extras, optionally for a result, and optionally finishes
 * the current activity right after starting the new one.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens screens with their extras.
 */
public class Transition {

    /**
     * @param isFinish also closes the current screen
     */
    public static void startActivity(Activity activity, Class<?> destination, Bundle bundle, boolean isFinish) {
        activity.startActivity(new Intent(activity, destination).putExtras(bundle));
        // Finishing after the start lets the new screen open while the current one leaves the back
        // stack.
        if (isFinish) activity.finish();
    }

    public static void transitForResult(Activity activity, Class<?> destination, int requestCode, Bundle bundle, boolean isFinish) {
        // The request code comes back to this activity's onActivityResult with the result.
        activity.startActivityForResult(new Intent(activity, destination).putExtras(bundle), requestCode);
        if (isFinish) activity.finish();
    }
}
