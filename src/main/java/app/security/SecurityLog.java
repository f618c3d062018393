/*
 * Android logging with every tag prefixed by a fixed label; debug messages are dropped, info and
 * error go to Log.i and Log.e.
 */
package app.security;

import android.util.Log;

public abstract class SecurityLog {
    private static String formatTag(String str) {
        return "SecurityComp10300302: " + str;
    }

    public static void logDebug(String str, String str2) {
    }

    public static void logInfo(String str, String str2) {
        Log.i(formatTag(str), str2);
    }

    public static void logError(String str, String str2) {
        Log.e(formatTag(str), str2);
    }
}
