package com.mivalio.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivalio.MyApplication;
import com.mivalio.appdata.StorefrontCommonData;

/**
 * The app's UI switches, from its configuration, and the saved location, which the location
 * pickers of the larger app store in the "saved_location" preferences.
 */
public class UIManager {
    private static int totalStores;

    public static boolean getIsBannerEnabled() {
        return StorefrontCommonData.getAppConfigurationData().getIsBannerEnabled() == 1;
    }

    public static boolean isBusinessCategoryUIEnabled() {
        return StorefrontCommonData.getAppConfigurationData().getIsBusinessCategoryEnabled() == 1;
    }

    public static boolean isBannerListViewEnabled() {
        return StorefrontCommonData.getAppConfigurationData().getIsBannerListViewEnabled() == 1;
    }

    private static SharedPreferences savedLocation() {
        return MyApplication.getInstance().getSharedPreferences("saved_location", Context.MODE_PRIVATE);
    }

    /**
     * 0 when no location is saved.
     */
    public static double getLatitude() {
        return Double.parseDouble(savedLocation().getString("latitude", "0"));
    }

    public static double getLongitude() {
        return Double.parseDouble(savedLocation().getString("longitude", "0"));
    }

    public static String getAddress() {
        return savedLocation().getString("address", null);
    }

    public static void setTotalStores(int totalStores) {
        UIManager.totalStores = totalStores;
    }
}
