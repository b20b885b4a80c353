/*
 * Keeps at most one ProgressDialog in a static field. Showing a new one dismisses the previous one
 * first, and cancelling clears the field, so a repeated cancel does nothing.
 */
package com.fendatro.sdk.widget;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog at a time, shown over the given activity.
 */
public class LoadingDialog {

    /**
     * Static, so it outlives the activity that showed it; cancel it before that activity goes
     * away.
     */
    private static ProgressDialog dialog;

    public static void showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        cancelDialogForLoading();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void cancelDialogForLoading() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
