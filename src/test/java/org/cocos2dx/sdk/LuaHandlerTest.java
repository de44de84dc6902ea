/*
 * Checks how NativeAgent keeps one Lua handler and forwards events to it, by reading the lines the
 * Lua bridge stub logs: "call <id> <json>" for each event and "release <id>" for each dropped
 * handler. luaCalls hands back only the lines logged since its last call, so a test calls it once
 * after registering to drop the version event.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppTestBase;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class LuaHandlerTest extends AppTestBase {

    @Test
    public void handlerGetsTheVersionAndOldHandlersAreReleased() throws Exception {
        // Registering alone sends exactly one event, NativeAgentVersion with ret 9, to the new
        // handler.
        NativeAgent.registerScriptHandler(7);
        List<String> calls = luaCalls();
        assertEquals(1, calls.size());
        // "call 7 " is 7 characters long, so the substring from there on is the JSON payload.
        JSONObject version = new JSONObject(calls.get(0).substring("call 7 ".length()));
        assertEquals("NativeAgentVersion", version.getString("event"));
        assertEquals(9, version.getInt("ret"));

        NativeAgent.registerScriptHandler(8);
        // The check uses contains, not equals, because registering 8 also sends the version event
        // to 8 besides releasing 7.
        assertTrue(luaCalls().contains("release 7"));
        NativeAgent.unregisterScriptHandler();
        assertEquals(Arrays.asList("release 8"), luaCalls());
        // With no handler registered, the event is dropped before the bridge.
        NativeAgent.getInstance().AgentCallback("onDownloadResult", 0, "");
        assertTrue(luaCalls().isEmpty());
    }

    @Test
    public void sdkResultsReachLuaWithTheirData() throws Exception {
        NativeAgent.registerScriptHandler(7);
        luaCalls();
        // The result's code becomes ret, msg stays msg and data becomes param.
        NativeAgent.getInstance().updateCallback("platform", "login", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"uid\":\"u1\"}}");
        NativeAgent.getInstance().updateCallback("platform", "share", "{\"code\":2,\"data\":\"text\"}");
        List<String> calls = luaCalls();
        JSONObject login = new JSONObject(calls.get(0).substring("call 7 ".length()));
        assertEquals(1, login.getInt("ret"));
        assertEquals("ok", login.getString("msg"));
        assertEquals("u1", login.getJSONObject("param").getString("uid"));
        JSONObject share = new JSONObject(calls.get(1).substring("call 7 ".length()));
        // Data that is not an object still arrives in param, under a data key.
        assertEquals("text", share.getJSONObject("param").getString("data"));
        try {
            // code is required, so a result without it throws org.json's JSONException.
            NativeAgent.getInstance().updateCallback("platform", "login", "{\"msg\":\"no code\"}");
            throw new AssertionError("a result without code must throw");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void initSdkSendsTheVersionCheckResultOnceRecorded() throws Exception {
        NativeAgent.registerScriptHandler(7);
        luaCalls();
        NativeAgent.initSDK();
        JSONObject result = new JSONObject(luaCalls().get(0).substring("call 7 ".length()));
        assertEquals("SDKCheckVersionResult", result.getString("event"));
        // With no result set by the test, initSDK reports ret 1201.
        assertEquals(1201, result.getInt("ret"));

        // With the stored result set to -1, initSDK sends nothing.
        NativeAgent.getInstance().setCheckVersionRet(-1);
        NativeAgent.initSDK();
        assertTrue(luaCalls().isEmpty());
    }

    @Test
    public void multiTouchReachesTheGlView() {
        // 0 turns multi-touch off and 1 turns it on; the value is read back from the activity's
        // stub view.
        NativeAgent.setMultipleTouchEnabled(0);
        luaCalls();
        assertFalse(activity.getGLSurfaceView().isMultipleTouchEnabled());
        NativeAgent.setMultipleTouchEnabled(1);
        luaCalls();
        assertTrue(activity.getGLSurfaceView().isMultipleTouchEnabled());
    }
}
