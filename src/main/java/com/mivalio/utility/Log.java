/*
 * Forwards error logs to android.util.Log with the same tag and message.
 */
package com.mivalio.utility;

public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
