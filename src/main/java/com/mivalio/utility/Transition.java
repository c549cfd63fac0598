/*
 * Opens custom checkout with the given extras, then sets the forward slide, which has to follow
 * startActivity to take effect.
 */
package com.mivalio.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivalio.CustomCheckoutActivity;

public class Transition {

    public static void openCustomCheckoutActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, CustomCheckoutActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        AnimationUtils.forwardTransition(activity);
    }
}
