// Small working replacement for the crash-report SDK, which can't be had here. It catches the app's
// uncaught exceptions, keeps each crash in the app's files and hands the exception on; reportCrash
// reports the kept crashes to the log and clears them. It sends nothing to a server.
package com.zeda.crash;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ZDCrash {

    private static final String TAG = "ZDCrash";
    private static final ZDCrash instance = new ZDCrash();
    private CrashConfig config;
    private File dir;
    private String oaid = "";

    public static ZDCrash getInstance() {
        return instance;
    }

    public void init(Application application, CrashConfig config) {
        this.config = config;
        dir = new File(application.getFilesDir(), "crash");
        dir.mkdirs();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            keep(thread, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    private void keep(Thread thread, Throwable e) {
        File file = new File(dir, System.currentTimeMillis() + ".txt");
        try (PrintWriter out = new PrintWriter(new FileOutputStream(file))) {
            out.println("platform=" + config.platform + " sdkVersion=" + config.sdkVersion
                    + " oaid=" + oaid + " thread=" + thread.getName());
            e.printStackTrace(out);
        } catch (IOException io) {
            Log.e(TAG, "crash not kept", io);
        }
    }

    public void reportCrash() {
        File[] crashes = dir == null ? null : dir.listFiles();
        if (crashes == null) {
            return;
        }
        for (File crash : crashes) {
            try {
                if (config.showLog) {
                    Log.i(TAG, "report " + new String(Files.readAllBytes(crash.toPath()), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                Log.e(TAG, "crash not read", e);
            }
            crash.delete();
        }
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
