package com.mivalio.appdata;

import android.content.Context;

import com.mivalio.models.userdata.UserData;

/**
 * The signed-in user's data, set once by sign-in, and the settings taken from it.
 */
public class StorefrontCommonData {
    private static UserData userData;

    public static UserData getUserData() {
        return userData;
    }

    public static void setUserData(UserData userData) {
        StorefrontCommonData.userData = userData;
    }

    public static UserData.FormSettings getFormSettings() {
        return userData.getData().getFormSettings();
    }

    public static UserData.Terminology getTerminology() {
        return userData.getData().getTerminology();
    }

    public static UserData.AppConfiguration getAppConfigurationData() {
        return userData.getData().getAppConfiguration();
    }

    /**
     * The language the user selected, or null when none is.
     */
    public static UserData.Language getSelectedLanguageCode() {
        return userData.getData().getSelectedLanguage();
    }

    public static String getString(Context context, int resourceId) {
        return context.getString(resourceId);
    }
}
