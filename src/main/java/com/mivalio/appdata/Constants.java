/*
 * Shared constant values, such as the analytics label for restaurant clicks.
 */
package com.mivalio.appdata;

public class Constants {

    public static class GoogleAnalyticsValues {
        public static final String RESTAURANT_CLICK = "Restaurant Click";
    }
}
