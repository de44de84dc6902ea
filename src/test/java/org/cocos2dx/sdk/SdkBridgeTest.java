/*
 * Drives YooZooAgent, NativeAgent and LeBianSDK against the SDK stubs and checks both ends: what
 * the SuperSDK stub logged it was handed, the events that reached Lua through the bridge stub's
 * log, and the values Bugly's CrashReport reads back. The stubs post their answers on the main
 * looper, so a test registers a handler first and drops the version event.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.cocos2dx.lua.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class SdkBridgeTest extends AppTestBase {

    /** What the SDK stand-in was handed, read before luaCalls clears the log. */
    private static List<String> sdkCalls() {
        // The SuperSDK stub logs each call under its tag as "invoke module.func params-json".
        return logs("SuperSDK");
    }

    private static JSONObject lua(String call) throws Exception {
        // Parsing from the first brace works whatever handler id comes before it; a line with no
        // brace makes indexOf give -1, and substring then throws.
        return new JSONObject(call.substring(call.indexOf('{')));
    }

    @Test
    public void payAndLoginAnswersReachLua() throws Exception {
        NativeAgent.registerScriptHandler(7);
        luaCalls();
        // The stub answers pay with code -1, msg "unpaid" and the pay params as data.
        YooZooAgent.pay("{\"productId\":\"p1\",\"price\":6}");
        YooZooAgent.login();
        assertEquals("invoke platform.pay {\"productId\":\"p1\",\"price\":6}", sdkCalls().get(0));
        List<String> calls = luaCalls();
        JSONObject pay = lua(calls.get(0));
        assertTrue(calls.get(0).startsWith("call 7 "));
        assertEquals("pay", pay.getString("funcName"));
        // -1 is the stub's only answer code, and the result code arrives as ret.
        assertEquals(-1, pay.getInt("ret"));
        assertEquals("p1", pay.getJSONObject("param").getString("productId"));
        assertEquals("login", lua(calls.get(1)).getString("funcName"));

        // Registering 8 sends later results to 8 in place of 7.
        NativeAgent.registerScriptHandler(8);
        luaCalls();
        YooZooAgent.getInstance().updateCallback("platform", "logout", "{\"code\":1,\"msg\":\"\",\"data\":{\"uid\":\"u1\"}}");
        calls = luaCalls();
        assertTrue(calls.get(0).startsWith("call 8 "));
        assertEquals("u1", lua(calls.get(0)).getJSONObject("param").getString("uid"));

        NativeAgent.unregisterScriptHandler();
        luaCalls();
        YooZooAgent.getInstance().updateCallback("platform", "logout", "{\"code\":1}");
        assertTrue(luaCalls().isEmpty());
    }

    @Test
    public void sdkCallsHandOnTheirParams() {
        YooZooAgent.adOpen();
        // The regex lets adOpen put other params around event_id.
        assertTrue(sdkCalls().get(0).matches("invoke advert\\.track \\{.*\"event_id\":\"ad_open\".*"));
        // The stub's stats.getDeviceInfo answer is JSON that holds Build.MODEL, handed back as a
        // string.
        assertTrue(YooZooAgent.callStrSdkFunc("stats", "getDeviceInfo", "").contains(Build.MODEL));
        assertTrue(YooZooAgent.getSDKDeviceInfo().contains(Build.MODEL));
        // The stub answers every invokeBool with false.
        assertFalse(YooZooAgent.callBoolSdkFunc("user", "isLogin", ""));
        // Clearing the log makes the next two invokes indices 0 and 1.
        ShadowLog.clear();
        YooZooAgent.callSdkFunc("share", "open", "");
        YooZooAgent.callSDKInUI("share", "open", "{\"a\":1}");
        // An empty param string reaches the SDK as null params, which fastjson prints as null.
        assertEquals("invoke share.open null", sdkCalls().get(0));
        assertEquals("invoke share.open {\"a\":1}", sdkCalls().get(1));
        try {
            // Malformed params throw fastjson's JSONException, not org.json's.
            YooZooAgent.callSdkFunc("share", "open", "{\"a\":");
            throw new AssertionError("malformed JSON must throw");
        } catch (com.alibaba.fastjson.JSONException expected) {
        }
    }

    @Test
    public void resourceDownloadReachesLua() throws Exception {
        NativeAgent.registerScriptHandler(7);
        luaCalls();
        // The download stub posts progress 100 and then a result of 0 on the main looper, so they
        // arrive as two Lua events in call order.
        LeBianSDK.getDownloadProportion();
        LeBianSDK.downloadFullRes(true);
        List<String> calls = luaCalls();
        assertEquals("onDownloadProportion", lua(calls.get(0)).getString("event"));
        assertEquals(100, lua(calls.get(0)).getInt("ret"));
        assertEquals("onDownloadResult", lua(calls.get(1)).getString("event"));
        assertTrue(LeBianSDK.getResCachePath().startsWith(activity.getFilesDir().getPath()));
        assertFalse(LeBianSDK.isSmallPkg());
        assertTrue(LeBianSDK.isDownloadFinished());
        assertEquals(0, LeBianSDK.getTotalSize(true));
        // In the stub this only sets a flag, so nothing is read back.
        LeBianSDK.setPrivacyChecked(activity.getApplication());
    }

    @Test
    public void crashReportingReachesBugly() throws Exception {
        NativeAgent.crashSetUserId("u1");
        assertEquals("u1", CrashReport.getUserId());
        NativeAgent.crashAddValue("k", "v");
        assertEquals("v", CrashReport.getUserData(activity, "k"));
        NativeAgent.crashRemoveValue("k");
        assertNull(CrashReport.getUserData(activity, "k"));
        // The tag arrives as a string and is parsed to an int, so a non-number throws.
        NativeAgent.crashSetTag("12");
        assertEquals(12, CrashReport.getUserSceneTagId(activity));
        try {
            NativeAgent.crashSetTag("abc");
            throw new AssertionError("a tag must be a number");
        } catch (NumberFormatException expected) {
        }
        NativeAgent.crashSetAppChannel("c1");
        assertEquals("c1", CrashReport.getAppChannel());
        NativeAgent.crashSetAppVersion("1.2");
        assertEquals("1.2", CrashReport.getAppVer());
        // Bugly echoes BuglyLog to logcat in its debug mode.
        ReflectionHelpers.setStaticField(Class.forName("com.tencent.bugly.proguard.p"), "c", true);
        // At info level the message is expected with a "<LogInfo>" prefix before "<net>", and
        // level 9 below gets no prefix.
        NativeAgent.crashLog(BuglyCrashReport.CRASH_LOG_LEVEL_INFO, "net", "ok");
        NativeAgent.crashLog(9, "net", "plain");
        // These last two calls are only checked to return without throwing.
        NativeAgent.crashReportException("Error", "boom");
        NativeAgent.crashReportTestNativeCrash();
        // The stub sends every crashLog line to BuglyLog under the GameAgent tag.
        List<String> logs = logs("GameAgent");
        assertTrue(logs.toString(), logs.contains("<LogInfo><net>ok"));
        assertTrue(logs.contains("<net>plain"));
    }
}
