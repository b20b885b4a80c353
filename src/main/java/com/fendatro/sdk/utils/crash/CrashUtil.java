/*
 * Lazily created singleton that configures the ZDCrash reporter with logging enabled and fixed
 * platform and SDK version values, then forwards crash reports and the OAID to it; init must run
 * before report or setOaid.
 */
package com.fendatro.sdk.utils.crash;

import android.app.Application;

import com.zeda.crash.CrashConfig;
import com.zeda.crash.ZDCrash;

public class CrashUtil {

    private static CrashUtil mInstance;

    public static CrashUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CrashUtil();
        }
        return mInstance;
    }

    public void init(Application application) {
        CrashConfig config = new CrashConfig.Builder()
                .showLog(true)
                .setPlatform(3)
                .setSdkVersion("1.5.8")
                .build();
        ZDCrash.getInstance().init(application, config);
    }

    public void report() {
        ZDCrash.getInstance().reportCrash();
    }

    public void setOaid(String oaid) {
        ZDCrash.getInstance().setOaid(oaid);
    }
}
