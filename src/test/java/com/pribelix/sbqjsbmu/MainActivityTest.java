/*
 * Drives MainActivity through launch, lifecycle, sign-in, payment, role reports and the back key,
 * with API answering every call at once. Results are checked in Robolectric's captured logs, read
 * through UnityHost.logs. Messages to the game appear under "UnityPlayer", calls reaching API
 * under "API", and the activity's own hooks under "unity.support tanwan". Each test starts from an
 * activity whose setup has already initialised the SDK, so sign-in and payment need no init call
 * of their own.
 */
package com.pribelix.sbqjsbmu;

import static com.pribelix.sbqjsbmu.UnityHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fendatro.sdk.API;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Start, lifecycle and the SDK's jobs, through MainActivity as the manifest makes it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void startInitsTheSdkAndTellsUnity() {
        // setup() alone must have initialised the SDK, told the game to start, and fixed the
        // platform and channel ids.
        assertTrue(logs("UnityPlayer").contains("GameManager.StartAfterSDKInit()"));
        assertTrue(activity.getIsSDKInit());
        assertEquals("1", activity.onGetPlatFormID());
        assertEquals("1001", activity.onGetPlatChannelID());
    }

    @Test
    public void lifecycleReachesTheSdkAndDestroyUnregistersTheBatteryReceiver() {
        // A controller is kept, unlike the field, so the test can drive further lifecycle steps
        // and then destroy the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Answering request 1 is what registers the battery receiver, as PermissionsTest also
        // shows, so the receiver check follows this call.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
        // Each chained step is forwarded to API. The loop below finds each one in the API log by
        // the text API writes for it, such as the request code or the focus flag.
        controller.newIntent(new Intent("next")).configurationChange(new Configuration())
                .saveInstanceState(new Bundle()).windowFocusChanged(false).pause().stop().restart();
        main.onActivityResult(5, 0, null);
        controller.destroy();
        String api = logs("API");
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onRequestPermissionsResult 1", "onNewIntent",
                "onConfigurationChanged", "onSaveInstanceState", "onWindowFocusChanged false", "onPause", "onStop",
                "onRestart", "onActivityResult 5 0", "onDestroy"}) {
            assertTrue(call, api.contains(call));
        }
        // After destroy, no receiver may be left for ACTION_BATTERY_CHANGED.
        assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Test
    public void signInGivesUnityANewUserEachTimeAndSignOutIsReported() throws Exception {
        // Two sign-ins give two TWLoginSuccess messages. Each JSON payload is cut from the first
        // brace to the character before the last, which drops the closing parenthesis of the call
        // text.
        activity.SDKLogin();
        activity.SDKLogin();
        List<JSONObject> users = new ArrayList<>();
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (log.msg.contains("TWLoginSuccess")) {
                users.add(new JSONObject(log.msg.substring(log.msg.indexOf('{'), log.msg.length() - 1)));
            }
        }
        assertEquals(2, users.size());
        assertEquals("1", users.get(0).getString("success"));
        assertFalse(users.get(0).getString("token").isEmpty());
        // API.login makes a new guest on every call, so the two uids differ, and OpenId holds the
        // later one.
        assertNotEquals(users.get(0).getString("uid"), users.get(1).getString("uid"));
        assertEquals(activity.OpenId, users.get(1).getString("uid"));
        activity.onTanwanLogout();
        assertTrue(logs("UnityPlayer").contains("GameManager.OnTanwanlogout_Success()"));
    }

    @Test
    public void paymentReachesTheSdkAndItsAnswerIsLogged() {
        // Amount 600 and server 7 go in as numbers, while the logged PayParams carry the server id
        // as a string. Payments are answered unpaid unless answerPaid(true) was called, so this
        // first call logs fail.
        activity.TWSDKPay("gem_60", "order-1", "ext", 600, 7, "role-1", "Hero", 10, 2, "60 gems", "S7");
        assertTrue(logs("API").contains("\"productId\":\"gem_60\",\"productName\":\"60 gems\""));
        assertTrue(logs("API").contains("\"serverId\":\"7\""));
        assertTrue(logs("unity.support tanwan").endsWith("onPayResult: fail"));
        API.getInstance().answerPaid(true);
        // API.getInstance() is one shared object that outlives this test, so the finally block
        // resets it; otherwise a paid answer would carry over into later tests.
        try {
            activity.TWSDKPay("gem_60", "order-2", "ext", 600, 7, "role-1", "Hero", 10, 2, "60 gems", "S7");
        } finally {
            API.getInstance().answerPaid(false);
        }
        assertTrue(logs("unity.support tanwan").endsWith("onPayResult: success"));
    }

    /**
     * Every numeric key holds 3 and every string key holds its own name in lower case, for example
     * RoleName gives "rolename", so each field can be traced in the API log. RoleGender is set
     * last, from the argument.
     */
    static JSONObject roleEvent(int gender) throws Exception {
        JSONObject event = new JSONObject();
        for (String key : new String[]{"DataType", "UserID", "RoleCreateTime", "Power", "Professionid",
                "Professionroleid", "Vip", "RoleGradeUTime", "TotalOnlineTime"}) {
            event.put(key, 3);
        }
        for (String key : new String[]{"EventType", "AdditionalParameters", "ServerID", "ServerName", "RoleName",
                "RoleLevel", "RoleID", "MoneyNum", "GuildId", "GuildName", "GuildLevel", "GuildLeader", "Profession",
                "Professionrolename", "RoleGradeDesc", "Balance", "TotalPayAmount"}) {
            event.put(key, key.toLowerCase());
        }
        return event.put("RoleGender", gender);
    }

    @Test
    public void roleReportReachesTheSdkWithGenderMapped() throws Exception {
        // Gender 1 maps to MALE and 0 to FEMALE. occupationId "3" shows that a numeric field
        // reaches the SDK as a string.
        activity.customizeEvent(1, roleEvent(1).toString());
        assertTrue(logs("API").contains("\"roleName\":\"rolename\""));
        assertTrue(logs("API").contains("\"occupationId\":\"3\""));
        assertTrue(logs("API").contains("\"sex\":\"MALE\""));
        activity.customizeEvent(1, roleEvent(0).toString());
        assertTrue(logs("API").contains("\"sex\":\"FEMALE\""));
    }

    @Test
    public void roleReportWithAMissingKeyReportsNothing() throws Exception {
        JSONObject event = roleEvent(1);
        // With one key missing, the whole report is dropped rather than sent with a gap.
        event.remove("Balance");
        activity.customizeEvent(1, event.toString());
        assertFalse(logs("API").contains("reportUserInfo"));
    }

    @Test
    public void backKeyExitsTheSdkAndCertificationAndRoleHooksAreReported() {
        // Back returns false from onKeyDown, asks API to exit, and tells the game through
        // OnSDKBack.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(logs("API").contains("exit"));
        assertTrue(logs("UnityPlayer").contains("GameManager.OnSDKBack()"));
        // The certification flag is passed to the game as JSON under is_real_auth.
        activity.CertificationCallback("1");
        assertTrue(logs("UnityPlayer").contains("GameManager.OnYlSDKCertification_Success({\"is_real_auth\":\"1\"})"));
        // The hook log shows which argument each hook logs as roleType. SDKCreateRole logs the
        // fifth argument, Hero, while the other three log the sixth, giving type1, type2 and type3
        // in call order.
        activity.SDKPlayerInfo("u", "s", "sn", "r", "Hero", "type1", "1", "0", "p", "pn", "1", "e");
        activity.SDKCreateRole("u", "s", "sn", "r", "Hero", "type1", "1", "0", "p", "pn", "1", "e");
        activity.SDKLoginGame("u", "s", "sn", "r", "Hero", "type2", "1", "0", "p", "pn", "1", "e");
        activity.playerExit("u", "s", "sn", "r", "Hero", "type3", "1", "0", "g", "gn", "9", "e");
        String hooks = logs("unity.support tanwan");
        assertTrue(hooks.contains("SDKPlayerInfo: roleType=type1\nSDKCreateRole: roleType=Hero\n"
                + "SDKLoginGame: roleType=type2\nplayerExit: roleType=type3"));
    }
}
