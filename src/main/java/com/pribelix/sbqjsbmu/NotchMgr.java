/*
 * Reports the top safe inset from the decor view's root insets. It returns 0 before Android 9,
 * before the view is attached, or when there is no cutout.
 */
package com.pribelix.sbqjsbmu;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The display cutout at the top of the activity's window.
 */
public class NotchMgr {

    private final Activity activity;

    public NotchMgr(Activity activity) {
        this.activity = activity;
    }

    /** The cutout's height at the top, 0 without one. */
    public int getNotchSize() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        // getRootWindowInsets returns null until the decor view is attached, so calling this too
        // early in the activity's start gives 0.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
