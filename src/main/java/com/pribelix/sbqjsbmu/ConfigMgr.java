/*
 * A singleton loader for assets/config.ini in Java properties format. getInstance keeps the
 * application context, loadIni reads the file once under the lock, and getValue looks keys up
 * afterwards. Call loadIni first, or every lookup returns "".
 */
package com.pribelix.sbqjsbmu;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings in assets/config.ini, one key=value a line, read once.
 */
public class ConfigMgr {

    private static ConfigMgr instance;
    private final Context context;
    private final Properties values = new Properties();
    private boolean loaded;

    private ConfigMgr(Context context) {
        this.context = context;
    }

    public static synchronized ConfigMgr getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the one passed, so a passed activity is
            // never held by the static instance.
            instance = new ConfigMgr(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void loadIni() {
        if (loaded) {
            return;
        }
        try (InputStream in = context.getAssets().open("config.ini")) {
            values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            // Set only after a full read, so a failed read leaves it false and the next loadIni
            // call tries again.
            loaded = true;
        } catch (IOException e) {
            Log.e("ConfigMgr", "config.ini not read", e);
        }
    }

    /** The key's value, or "" when the settings lack it. */
    public String getValue(String key) {
        // Not synchronized; Properties is a Hashtable, whose own methods lock, so concurrent reads
        // are consistent.
        return values.getProperty(key, "");
    }
}
