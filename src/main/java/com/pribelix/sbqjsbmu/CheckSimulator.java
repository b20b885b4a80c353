/*
 * Returns true when any build field carries a marker string that emulator images report, checked
 * against several fields in turn.
 */
package com.pribelix.sbqjsbmu;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a phone by the build and hardware properties that emulators report.
 */
public class CheckSimulator {

    public static boolean isSimulator(Context context) {
        // One match is enough. Only the last test needs two fields, brand and device, to both
        // start with "generic", so either one alone does not count.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }
}
