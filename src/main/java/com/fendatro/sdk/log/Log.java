/*
 * Wraps android.util.Log so that every SDK line goes out under the one TAG, at info or error level
 * only.
 */
package com.fendatro.sdk.log;

/**
 * The SDK's log: one tag for all of its lines.
 */
public class Log {

    private static final String TAG = "fendatro.sdk";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
