/*
 * Small view helpers: one listener for many views, dp-to-pixel conversion, dark status bar icons
 * and long snackbars.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;

public class Utils {

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    public static int convertDpToPixels(Context context, float dp) {
        // The cast truncates, so 1.5 dp at density 1.0 gives 1 pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Dark status bar icons over the light view.
     */
    public static void setLightStatusBar(Activity activity, View view) {
        // The light status bar flag exists from API 23; on older versions the view is left as it
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void snackbar(Activity activity, String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static void snackBar(Activity activity, String message) {
        // Anchors on the window's content root, so the caller does not have to supply a view.
        snackbar(activity, message, activity.findViewById(android.R.id.content));
    }
}
