/*
 * Bridges the H5 page to native code. Each method takes the name of the page's callback and
 * gathers an answer: device build strings, or checks on the session in BaseInfo.gSessionObj. It
 * then hands the answer to the IH5GamejsCallback on the UI thread, which the test shows H5Webview
 * turning into javascript: URLs.
 */
package com.fendatro.sdk.webview.js;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.net.status.BaseInfo;

/**
 * The object that the H5 page reaches as h5And. The page calls on WebView's own thread, so each
 * answer goes back on the activity's UI thread.
 */
public class WebJs {

    /**
     * Implemented by the view that owns the page; each method receives the callback name so that
     * the answer can be addressed back to the right page function.
     */
    public interface IH5GamejsCallback {
        void onAuthenticationVerify(String channelId, String callback, FcmData.InfoBean infoBean);

        void onPhoneVerify(String channelId, String callback, boolean passflag);

        void onGetDeviceInfo(String systemversion, String devicebrand, String model, String callback);
    }

    private final Activity activity;
    private final IH5GamejsCallback gamejsCallback;

    public WebJs(Activity activity, IH5GamejsCallback gamejsCallback) {
        this.activity = activity;
        this.gamejsCallback = gamejsCallback;
    }

    /**
     * Returns null both when no one is signed in and when the session holds no info, so callers
     * treat the two cases alike.
     */
    private static FcmData.InfoBean sessionInfo() {
        return BaseInfo.gSessionObj == null ? null : BaseInfo.gSessionObj.getInfo();
    }

    @JavascriptInterface
    public void getDeviceInfo(final String callback) {
        activity.runOnUiThread(() -> gamejsCallback.onGetDeviceInfo(Build.VERSION.RELEASE, Build.BRAND, Build.MODEL, callback));
    }

    @JavascriptInterface
    public void authenticationVerify(final String channelId, final String callback) {
        // sessionInfo() is evaluated inside the UI-thread task, so it reflects the session when
        // the task runs, not when the page called; a null bean means not verified.
        activity.runOnUiThread(() -> gamejsCallback.onAuthenticationVerify(channelId, callback, sessionInfo()));
    }

    @JavascriptInterface
    public void phoneVerify(final String channelId, final String callback) {
        FcmData.InfoBean info = sessionInfo();
        // Unlike authenticationVerify, this reads the session on the WebView thread before
        // posting. A phone that is null or empty gives false even while signed in.
        final boolean passflag = info != null && !TextUtils.isEmpty(info.getPhone());
        activity.runOnUiThread(() -> gamejsCallback.onPhoneVerify(channelId, callback, passflag));
    }
}
