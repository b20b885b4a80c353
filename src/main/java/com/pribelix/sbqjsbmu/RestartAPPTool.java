/*
 * Schedules this package's launch intent through AlarmManager delayMillis from now, then kills the
 * current process so that the alarm starts a fresh one. It uses MainActivity.mainAct as its
 * context, so that field must be set first.
 */
package com.pribelix.sbqjsbmu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the app: its launch intent is scheduled, then this process ends.
 */
public class RestartAPPTool {

    public static void restartApplication(int delayMillis) {
        Context context = MainActivity.mainAct;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TASK together with NEW_TASK drops the old task's activities, so the app comes back
        // at its launcher activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent restart = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, restart);
        // This must come last: nothing after it runs, and the alarm set just before is held by the
        // system, so it survives the kill.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
