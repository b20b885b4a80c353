/*
 * Robolectric tests for H5Webview with its WebJs bridge and loading dialog, for UserUtils and for
 * CrashUtil. Each test drives the code through the shadows, then checks what it left behind: the
 * last loaded URL, the latest dialog, the returned user, or the log lines under ZDCrash. signOut
 * clears BaseInfo.gSessionObj after each test, so a session set in one test cannot leak into the
 * next.
 */
package com.fendatro.sdk;

import static com.pribelix.sbqjsbmu.UnityHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Environment;

import com.fendatro.sdk.model.FcmData;
import com.fendatro.sdk.model.SDKUser;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.UserUtils;
import com.fendatro.sdk.utils.crash.CrashUtil;
import com.fendatro.sdk.webview.H5Webview;
import com.fendatro.sdk.webview.js.WebJs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The three SDK utilities: H5Webview, UserUtils and CrashUtil. */
@RunWith(RobolectricTestRunner.class)
public class SdkUtilitiesTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own fully set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void signOut() {
        BaseInfo.gSessionObj = null;
    }

    @Test
    public void webviewLoadsPagesAndTellsWhenAGamePageFinished() {
        H5Webview webview = new H5Webview(activity);
        ShadowWebView shadow = shadowOf(webview);
        // The page needs JavaScript and DOM storage, and the bridge must be registered under the
        // name h5And.
        assertTrue(webview.getSettings().getJavaScriptEnabled());
        assertTrue(webview.getSettings().getDomStorageEnabled());
        assertTrue(shadow.getJavascriptInterface("h5And") instanceof WebJs);
        List<String> finished = new ArrayList<>();
        webview.setCallback(() -> finished.add("done"));
        webview.loadwebUrl("https://game.example/index.html");
        assertEquals("https://game.example/index.html", shadow.getLastLoadedUrl());
        // The test calls the client directly, because Robolectric does not run the page; a game
        // URL counts as a finished load.
        shadow.getWebViewClient().onPageFinished(webview, "https://game.example/index.html");
        webview.loadBlank();
        assertEquals("about:blank", shadow.getLastLoadedUrl());
        // about:blank is filtered out, so the list still holds its single entry.
        shadow.getWebViewClient().onPageFinished(webview, "about:blank");
        assertEquals(1, finished.size());
    }

    @Test
    public void loadingDialogShowsWhileThePageLoads() {
        H5Webview webview = new H5Webview(activity);
        // Progress below 100 shows the loading dialog, and reaching 100 dismisses it; the same
        // Dialog object is checked both times.
        shadowOf(webview).getWebChromeClient().onProgressChanged(webview, 40);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(webview).getWebChromeClient().onProgressChanged(webview, 100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bridgeAnswersThePageThroughItsCallback() {
        H5Webview webview = new H5Webview(activity);
        WebJs h5And = (WebJs) shadowOf(webview).getJavascriptInterface("h5And");
        h5And.getDeviceInfo("onInfo");
        // WebJs posts each answer with runOnUiThread, so the main looper must run before the URL
        // changes.
        ShadowLooper.idleMainLooper();
        // The answer is a javascript: URL that calls the named function with a JSON object of the
        // three build strings.
        assertEquals("javascript:onInfo({\"systemversion\":\"" + Build.VERSION.RELEASE + "\",\"devicebrand\":\""
                + Build.BRAND + "\",\"model\":\"" + Build.MODEL + "\"})", shadowOf(webview).getLastLoadedUrl());
        h5And.authenticationVerify("ch9", "onAuth");
        ShadowLooper.idleMainLooper();
        // While signed out, both checks answer 0 under the channel id as the key.
        assertEquals("javascript:onAuth({\"ch9\":0})", shadowOf(webview).getLastLoadedUrl());
        h5And.phoneVerify("ch9", "onPhone");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onPhone({\"ch9\":0})", shadowOf(webview).getLastLoadedUrl());
        // With a session of age 20 and a non-empty phone, authentication answers 1 plus the age,
        // and the phone check answers 1.
        BaseInfo.gSessionObj = new FcmData(new FcmData.InfoBean("player", 20, "13800000000"));
        h5And.authenticationVerify("ch9", "onAuth");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onAuth({\"ch9\":1,\"age\":20})", shadowOf(webview).getLastLoadedUrl());
        h5And.phoneVerify("ch9", "onPhone");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:onPhone({\"ch9\":1})", shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void savedUserIsReadBackWhileSignedIn() {
        // The save must not leave a user.json in the package's folder on external storage.
        UserUtils.saveUserData("user", new SDKUser("u-1", "t-1"), activity);
        assertFalse(new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/user.json").exists());
        // While signed out, getUserData ignores the saved user and returns its third argument, the
        // very same object.
        assertNull(UserUtils.getUserData("user", activity, null));
        SDKUser passed = new SDKUser("p-1", "q-1");
        assertSame(passed, UserUtils.getUserData("user", activity, passed));
        // A session with an empty phone is enough for the saved user to be read back.
        BaseInfo.gSessionObj = new FcmData(new FcmData.InfoBean("player", 20, ""));
        SDKUser read = UserUtils.getUserData("user", activity, null);
        assertEquals("u-1", read.getUserID());
        assertEquals("t-1", read.getToken());
    }

    @Test
    public void crashIsKeptHandedOnAndReportedOnceWithTheOaid() {
        // The default handler is saved and restored in finally, so the fake handler does not
        // outlast this test even if init throws.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before init, so CrashUtil finds this handler and must hand the crash on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        RuntimeException boom = new RuntimeException("boom");
        try {
            CrashUtil.getInstance().init(activity.getApplication());
            CrashUtil.getInstance().setOaid("oaid-7");
            // Calls the handler that CrashUtil installed directly; no thread actually dies.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The crash reaches the earlier handler exactly once, with the same exception object.
        assertEquals(List.of(boom), handedOn);
        // report is called twice, but the index check below requires a single report line.
        CrashUtil.getInstance().report();
        CrashUtil.getInstance().report();
        String reports = logs("ZDCrash");
        // The report line carries the platform, the SDK version and the oaid set above, followed
        // by the crash's exception text.
        assertTrue(reports.startsWith("report platform=3 sdkVersion=1.5.8 oaid=oaid-7"));
        assertTrue(reports.contains("java.lang.RuntimeException: boom"));
        assertEquals(reports.indexOf("report "), reports.lastIndexOf("report "));
    }
}
