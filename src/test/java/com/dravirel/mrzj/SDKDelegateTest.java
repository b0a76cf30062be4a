/*
 * Drives the SDK delegate through the engine's platform calls and checks what reaches the engine,
 * the vivo SDK objects and the Android framework. At startup a privacy dialog appears. Only
 * agreeing sets the crash report activity, sets up SySdk, push registration and landscape
 * orientation, and a later start shows no second dialog. Login, role data, logout, exit, store and
 * web links, analytics and the int, string and bool queries each have a test. Results are read
 * from EngineCallback.messages, static fields on VivoUnionSDK and the intents the activity starts.
 * Some tests change static state such as Build.MANUFACTURER or the channel, and the channel is
 * reset afterwards.
 */
package com.dravirel.mrzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Common.EngineCallback;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import analytics.ShushuAnalytics;

import com.dravirel.sdk.plugin.Analytics;
import com.dravirel.sdk.plugin.AnalyticsAdapter;
import com.dravirel.sdk.verify.SyAccount;
import com.suyousdk.SySdk;
import com.vivo.push.PushClient;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.common.PrivacyManager;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class SDKDelegateTest extends GameTest {

    /**
     * Logs in through the SDK's login dialog: the first child of the dialog's custom view is the
     * name field, and 登录 submits it. A different name gives a different uid, as the account-switch
     * test relies on.
     */
    private void login(String name) {
        call("LoginRequest", "{}");
        ViewGroup custom = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(name);
        click("登录");
    }

    @Test
    public void startAsksPrivacyOnceThenStartsVivoChannel() throws Exception {
        // The manufacturer is set to vivo here; the next test, which leaves it unset, expects no
        // push registration id.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        ChannelManager.getInstance().setChannel("store_a");
        PrivacyManager.getInstance().setPrivacyAgreed(false);
        // Cleared so that the assertion below shows start alone does not set the crash report
        // activity; only the privacy answer does.
        EngineCallback.crashReportActivity = null;
        start(null, false);
        assertNull(EngineCallback.crashReportActivity);
        // Agreeing records consent and starts the channel, carrying the channel name store_a into
        // SySdk's customConfig as channelInfo.
        click("同意");
        assertSame(activity, EngineCallback.crashReportActivity);
        assertTrue(PrivacyManager.getInstance().isPrivacyAgreed());
        assertTrue(SySdk.getInstance().isSupportMethod("switchLogin"));
        assertNotNull(PushClient.getInstance(activity).getRegId());
        JSONObject config = ReflectionHelpers.getField(SySdk.getInstance(), "customConfig");
        assertEquals("store_a", config.getString("channelInfo"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        // Resets the static channel so that later tests do not inherit store_a.
        ChannelManager.getInstance().setChannel(null);

        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        // A start after consent must show no new privacy dialog, so the latest dialog is still the
        // same object and the crash report activity is unchanged.
        start(null, false);
        assertSame(privacy, ShadowAlertDialog.getLatestAlertDialog());
        assertSame(activity, EngineCallback.crashReportActivity);
    }

    @Test
    public void disagreeEndsGameAndOtherDevicesGetNoPush() {
        start(null, false);
        click("不同意");
        assertTrue(activity.isFinishing());
        // Without the manufacturer set to vivo in this test, push gets no registration id.
        start();
        assertNull(PushClient.getInstance(activity).getRegId());
    }

    @Test
    public void loginReachesEngineAndAnotherAccountSwitches() throws Exception {
        start();
        login("player1");
        // The login answer arrives asynchronously, so the test waits for the engine message before
        // reading it.
        await(() -> EngineCallback.messages.size() == 1);
        assertEquals("LoginRequest", message(0)[1]);
        // The login JSON carries checkLogin 1, the vivo channel, a uid prefixed vivo_ and a
        // paramstr JSON string that repeats the uid with a non-empty token.
        JSONObject login = new JSONObject(message(0)[2]);
        assertEquals(1, login.getInt("checkLogin"));
        assertEquals("vivo", login.getString("channel"));
        assertTrue(login.getString("uid").startsWith("vivo_"));
        JSONObject paramstr = new JSONObject(login.getString("paramstr"));
        assertEquals(login.getString("uid"), paramstr.getString("uid"));
        assertFalse(paramstr.getString("token").isEmpty());
        // VivoUnionSDK.loginResult holds the SDK's verdict as a code followed by a text.
        assertEquals("0 ok", VivoUnionSDK.loginResult);

        login("player2");
        // Logging in as another player first sends LoginOut with noLogin 1 and then a new
        // LoginRequest with a different uid, three messages in all.
        await(() -> EngineCallback.messages.size() == 3);
        assertEquals("LoginOut {\"noLogin\":1}", message(1)[1] + " " + message(1)[2]);
        assertEquals("LoginRequest", message(2)[1]);
        assertNotEquals(login.getString("uid"), new JSONObject(message(2)[2]).getString("uid"));
    }

    @Test
    public void refusedSignInShowsToastAndTellsEngineNothing() throws Exception {
        start();
        SyAccount account = new SyAccount();
        account.setSdkUserID("openid1");
        // The token JSON carries an empty token, which sign-in must refuse.
        account.setToken("{\"token\":\"\",\"ver\":\"V1\"}");
        SySdk.getInstance().account(account);
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("获取用户信息失败，请重新登陆", ShadowToast.getTextOfLatestToast());
        // The refusal is recorded with code 1 and a reason, and no engine message is sent.
        assertEquals("1 empty token", VivoUnionSDK.loginResult);
        assertTrue(EngineCallback.messages.isEmpty());
    }

    @Test
    public void roleDataReachesVivoForKnownTypesOnly() throws Exception {
        start();
        for (String type : new String[]{"102", "103", "104", "106", "107", "101", "105", "108"}) {
            // Cleared on each round so that a role left from an earlier type cannot satisfy the
            // check.
            VivoUnionSDK.roleInfo = null;
            call("SubmitExtendData", "{\"type\":" + type + ",\"user_id\":\"u1\",\"real_server\":3,\"server_name\":\"S3\","
                    + "\"role_id\":\"r1\",\"role_name\":\"Hero\",\"reg_time\":1,\"role_level\":\"12\",\"balance\":5,\"vip\":2}");
            VivoRoleInfo role = VivoUnionSDK.roleInfo;
            // This is a substring check on a space-separated list; every type tried has three
            // digits, so none can match by accident.
            if ("102 103 104 106 107".contains(type)) {
                // The role fields map as follows: role_id, role_level, role_name, real_server and
                // server_name become roleId, roleLevel, roleName, serverId and serverName.
                assertEquals("r1 12 Hero 3 S3", role.roleId + " " + role.roleLevel + " " + role.roleName + " "
                        + role.serverId + " " + role.serverName);
            } else {
                assertNull(type, role);
            }
        }
        // A known type without role fields forwards nothing.
        call("SubmitExtendData", "{\"type\":102,\"user_id\":\"u1\",\"real_server\":3,\"server_name\":\"S3\"}");
        assertNull(VivoUnionSDK.roleInfo);
    }

    @Test
    public void logoutFcmAndExit() {
        start();
        call("LoginOut", "{}");
        call("FCM", "{\"min\":30}");
        assertEquals("SDKPlatform LoginOut {}", EngineCallback.messages.get(0));
        // The FCM min reaches the engine as FCMRequest, with the number 30 turned into the string
        // 30.
        assertEquals("SDKPlatform FCMRequest {\"min\":\"30\"}", EngineCallback.messages.get(1));
        call("SDKExit", "");
        // In the exit dialog, 继续游戏 keeps the game running and 退出游戏 finishes the activity.
        click("继续游戏");
        assertFalse(activity.isFinishing());
        call("SDKExit", "");
        click("退出游戏");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void channelStoreAndWebCallsStartTheirIntents() {
        start();
        // CallGM starts no activity here, since the first intent taken from the queue is the game
        // center link.
        call("CallGM", "");
        call("OpenGameCenter", "{}");
        // The game center link carries this package in both pkgName and t_from.
        assertEquals("vivogame://game.vivo.com/openjump?j_type=1&pkgName=com.dravirel.mrzj&t_from=Privilege_com.dravirel.mrzj",
                shadowOf(activity).getNextStartedActivity().getDataString());
        call("OpenMarket2", "{\"marketPackageName\":\"com.other.game\",\"errMsg\":\"no market\"}");
        assertEquals("market://details?id=com.other.game", shadowOf(activity).getNextStartedActivity().getDataString());
        call("OpenUrl", "{\"url\":\"https://example.com/a\",\"pkgName\":\"com.browser\"}");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.com/a com.browser", web.getDataString() + " " + web.getPackage());
        // With checkActivities on, starting an activity that nothing handles fails, so OpenMarket2
        // falls back to showing its errMsg as a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        call("OpenMarket2", "{\"marketPackageName\":\"com.other.game\",\"errMsg\":\"no market\"}");
        assertEquals("no market", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void analyticsGetTheGamesDataAndAStableId() {
        start();
        // TATrack and SubmitSpecialData both hand their JSON unchanged to the shushu adapter, in
        // call order.
        call("TATrack", "{\"event\":\"level_up\"}");
        call("SubmitSpecialData", "{\"gold\":5}");
        assertEquals("[{\"event\":\"level_up\"}, {\"gold\":5}]",
                ((ShushuAnalytics) Analytics.getInstance().getAnalytics("shushu")).received.toString());
        String id = activity.platform.CallStringFunc("GetTaDistinctId", "");
        assertFalse(id.isEmpty());
        // The distinct id is non-empty and stays the same across calls.
        assertEquals(id, activity.platform.CallStringFunc("GetTaDistinctId", ""));
    }

    @Test
    public void queriesAnswerFromAdAnalyticsThenTheChannel() {
        // Launched with fromPackage set to com.vivo.game, so the FromGameCenter query answers 1.
        start(new Intent().putExtra("fromPackage", "com.vivo.game"), true);
        // This ad adapter is added after start and answers AdValue with 7. Its 0 for other names
        // does not hide the channel's answer, since FromGameCenter still gives 1.
        Analytics.getInstance().add("ad", new AnalyticsAdapter() {
            @Override
            public void customExtraData(String data) {
            }

            @Override
            public String customExtraDataRet(String name) {
                return name.equals("AdValue") ? "7" : "0";
            }
        });
        assertEquals(7, activity.platform.CallIntFunc("AdValue", "{}"));
        assertEquals(1, activity.platform.CallIntFunc("FromGameCenter", "{}"));
        assertEquals("1", activity.platform.CallStringFunc("FromGameCenter", "{}"));
        // An argument that is not JSON yields an empty string instead of the answer.
        assertEquals("", activity.platform.CallStringFunc("FromGameCenter", "not json"));
        assertFalse(activity.platform.CallBoolFunc("Any", "{}"));
        // A fresh start without fromPackage answers 0, and OpenMarket2, which is no int query,
        // also gives 0.
        start();
        assertEquals(0, activity.platform.CallIntFunc("FromGameCenter", "{}"));
        assertEquals(0, activity.platform.CallIntFunc("OpenMarket2", "{}"));
    }

    @Test
    public void backKeyReachesPhotoViewAndBaseHandling() {
        start();
        // A full press sends down and then up. It reaches the photo handling, which reports
        // PhonePhoto ImageBack, and then the base handling, which finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("PhonePhoto ImageBack", message(0)[0] + " " + message(0)[1]);
        assertTrue(activity.isFinishing());
    }
}
