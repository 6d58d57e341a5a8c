/*
 * Builds a platform dialog that asks a question from a string resource, with OK and Cancel buttons
 * that report to a Listener. Both callbacks receive the same fixed request code and a new empty
 * Bundle, so a listener tells the answers apart only by which method is called. The message and
 * listener are set on the builder before build.
 */
package com.mivalio.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * A yes or no question that tells its listener the answer.
 */
public class OptionsDialog {
    /**
     * Every dialog from this builder reports 0, so a listener handling several dialogs cannot tell
     * them apart by this code.
     */
    private static final int REQUEST_CODE = 0;

    public interface Listener {
        void performPositiveAction(int requestCode, Bundle data);

        void performNegativeAction(int requestCode, Bundle data);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * A string resource id, which stays 0 if never set.
         */
        private int message;
        /**
         * Must be set before a button is tapped, because the button handlers call it without a
         * null check.
         */
        private Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder message(int message) {
            this.message = message;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog build() {
            // Each button dismisses the dialog after its handler runs; dismissing with the back
            // key calls neither listener method.
            return new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.performPositiveAction(REQUEST_CODE, new Bundle()))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.performNegativeAction(REQUEST_CODE, new Bundle()))
                    .create();
        }
    }
}
