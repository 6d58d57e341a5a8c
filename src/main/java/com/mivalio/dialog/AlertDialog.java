/*
 * Builds a platform alert with a message and one OK button; the builder keeps the message until
 * build creates the dialog.
 */
package com.mivalio.dialog;

import android.app.Activity;

/**
 * A message with one button that closes it.
 */
public class AlertDialog {

    public static class Builder {
        private final Activity activity;
        private String message;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null button listener still dismisses the dialog on tap; build only creates the dialog,
         * and the caller shows it.
         */
        public android.app.AlertDialog build() {
            return new android.app.AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).create();
        }
    }
}
