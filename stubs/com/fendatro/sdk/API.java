// Stand-in for the publisher SDK's sign-in, payment and report service, which is not rebuilt here.
// It shows no screen and calls no server: it answers at once through the SDKCallBack given to
// initSDK, signs in a new guest each time, answers every payment unpaid unless a test's own call
// to answerPaid says otherwise, and logs what it is given.
package com.fendatro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fendatro.PayParams;
import com.fendatro.SDKCallBack;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.utils.JsonUtils;

import java.util.UUID;

public class API {

    private static final String TAG = "API";
    private static final API instance = new API();
    private SDKCallBack callBack;
    private boolean paid;

    public static API getInstance() {
        return instance;
    }

    /** Only a test's own call may make payments answer paid. */
    public void answerPaid(boolean paid) {
        this.paid = paid;
    }

    public void initSDK(Activity activity, Bundle savedInstanceState, SDKCallBack callBack) {
        this.callBack = callBack;
        callBack.onInitResult(1);
    }

    public void login(Activity activity) {
        String id = UUID.randomUUID().toString();
        callBack.onLoginResult(new SDKUser("guest-" + id.substring(0, 8), id));
    }

    public void logout(Activity activity) {
        callBack.onLogoutResult(1);
    }

    public void pay(Activity activity, PayParams payParams) {
        Log.i(TAG, "pay " + JsonUtils.toJson(payParams));
        callBack.onPayResult(paid ? 10 : 11);
    }

    public void reportUserInfo(Activity activity, UserExtraData extraData) {
        Log.i(TAG, "reportUserInfo " + JsonUtils.toJson(extraData));
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        callBack.onExitResult(true);
    }

    public void setScreenOrientation(int orientation) {
        Log.i(TAG, "setScreenOrientation " + orientation);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) { Log.i(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }
    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
    public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }
    public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode); }
    public void onConfigurationChanged(Configuration newConfig) { Log.i(TAG, "onConfigurationChanged " + newConfig.orientation); }
    public void onSaveInstanceState(Bundle outState) { Log.i(TAG, "onSaveInstanceState"); }
    public void onWindowFocusChanged(boolean hasFocus) { Log.i(TAG, "onWindowFocusChanged " + hasFocus); }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { Log.i(TAG, "onRequestPermissionsResult " + requestCode); }
}
