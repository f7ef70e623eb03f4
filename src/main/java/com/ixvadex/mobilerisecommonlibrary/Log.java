/*
 * Offers static logging calls shaped like android.util.Log's; every method except wtf returns at
 * once without using its arguments, so callers still pay for building message strings but nothing
 * reaches the system log.
 */
package com.ixvadex.mobilerisecommonlibrary;

// Logging wrapper; only wtf() actually writes to the system log.
public class Log {
    public static void debug(String tag, String message) {
        return;

    }

    public static void e(String tag, String message) {
        return;
    }

    public static void d(String tag, String message) {
        return;
    }

    public static void w(String tag, String message) {
        return;
    }

    public static void v(String tag, String message) {
        return;
    }

    /**
     * CommonLibrary.isLogEnabled is read on each call, so changing the flag takes effect at the
     * very next wtf.
     */
    public static void wtf(String tag, String message) {
        if (CommonLibrary.isLogEnabled) android.util.Log.wtf(tag, message);
    }

    public static void i(String tag, String message) {
        return;
    }

    public static void e(String tag, String message, Exception ex) {
        return;
    }
}
