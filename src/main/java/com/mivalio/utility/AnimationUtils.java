package com.mivalio.utility;

import android.app.Activity;

public class AnimationUtils {

    /**
     * The transition into the screen that was just started.
     */
    public static void forwardTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }
}
