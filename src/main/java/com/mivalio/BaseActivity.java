/*
 * Base class of the app's screens: mActivity gives subclasses a self-reference, and getStrings
 * resolves resource ids through StorefrontCommonData.
 */
package com.mivalio;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.mivalio.appdata.StorefrontCommonData;

/**
 * Base of every screen.
 */
public class BaseActivity extends AppCompatActivity {
    protected Activity mActivity = this;

    public String getStrings(int resourceId) {
        return StorefrontCommonData.getString(this, resourceId);
    }
}
