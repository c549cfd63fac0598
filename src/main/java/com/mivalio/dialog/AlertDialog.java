/*
 * Wraps the platform AlertDialog behind a fluent Builder. The caller sets the message, the button
 * text and an optional listener, build creates the platform dialog at once, and show displays it.
 * The single positive button calls the listener with purpose 0 and a null bundle.
 */
package com.mivalio.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A message with one button; the button closes the dialog and runs the listener's action.
 */
public class AlertDialog {
    private final android.app.AlertDialog dialog;

    private AlertDialog(final Builder builder) {
        // The platform dialog is created here, so Builder values changed after build do not reach
        // it.
        dialog = new android.app.AlertDialog.Builder(builder.activity)
                .setMessage(builder.message)
                .setPositiveButton(builder.button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // With no listener the button does nothing beyond the platform's own
                        // dismissal.
                        if (builder.listener != null) {
                            builder.listener.performPostAlertAction(0, null);
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface Listener {
        void performPostAlertAction(int purpose, Bundle backpack);
    }

    public static class Builder {
        private final Activity activity;
        private String message;
        private String button;
        private Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder button(String button) {
            this.button = button;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog(this);
        }
    }
}
