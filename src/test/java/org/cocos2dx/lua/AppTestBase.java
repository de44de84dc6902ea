/*
 * Base class for every test. Before each test it builds a fully set-up AppActivity, clears the Lua
 * handler and empties ShadowLog. Results are then read by tag from the log: logs only reads, while
 * luaCalls first runs queued main-thread work and then clears the log.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.sdk.NativeAgent;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does; Lua's side is read where the Lua stand-in logs it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppActivity activity;

    @Before
    public void startApp() {
        // Bugly uploads in the background: keep it on this machine.
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        // setup() runs create, start and resume, so every init call in AppActivity.onCreate has
        // happened before the test body.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The agents are process-wide singletons: start each test with no Lua handler.
        NativeAgent.unregisterScriptHandler();
        // Clears startup logging so that logs and luaCalls show only what the test itself caused.
        ShadowLog.clear();
    }

    /** The messages logged under tag since the log was last cleared. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Reading does not clear, so repeated calls return the messages again.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What Lua received since the last call, with the handler id in front. */
    protected static List<String> luaCalls() {
        // Bridge work posted to the main thread runs only when the looper is idled, so this comes
        // before reading.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = logs("Cocos2dxLuaJavaBridge");
        ShadowLog.clear();
        return calls;
    }
}
