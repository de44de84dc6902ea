/*
 * Thin static wrappers that forward user identity, custom key-value data, channel, version, log
 * lines and exceptions to the GameAgent crash-report library; printLog alone formats its input
 * before forwarding it.
 */
package org.cocos2dx.sdk;

import com.tencent.bugly.agent.GameAgent;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyCrashReport {

    /**
     * Severity codes accepted by printLog; a level outside these four gets no level prefix.
     */
    public static final int CRASH_LOG_LEVEL_DEBUG = 4;
    public static final int CRASH_LOG_LEVEL_INFO = 3;
    public static final int CRASH_LOG_LEVEL_WARNING = 2;
    public static final int CRASH_LOG_LEVEL_ERROR = 1;

    public static void setUserId(String user) {
        GameAgent.setUserId(user);
    }

    public static void setTag(String sceneId){
        // The scene id arrives as text and is parsed here, so "12" becomes 12, while a non-numeric
        // string throws NumberFormatException before the library is called.
        GameAgent.setUserSceneTag(Integer.parseInt(sceneId));
    }

    public static void addValue(String key, String value){
        GameAgent.putUserData(key,value);
    }

    public static void removeValue(String key){
        GameAgent.removeUserData(key);
    }

    public static void setAppChannel(String s) {
        GameAgent.setAppChannel(s);
    }

    public static void setAppVersion(String s) {
        GameAgent.setAppVersion(s);
    }

    public static void printLog(int level, String tag, String log)
    {
        // Builds one line: printLog(2, "Net", "timeout") yields <LogWarning><Net>timeout, and
        // level 7 yields just <Net>timeout.
        StringBuilder s = new StringBuilder();
        if(level == CRASH_LOG_LEVEL_DEBUG) {
            s.append("<LogDebug>");
        } else if(level == CRASH_LOG_LEVEL_INFO) {
            s.append("<LogInfo>");
        } else if(level == CRASH_LOG_LEVEL_WARNING) {
            s.append("<LogWarning>");
        } else if(level == CRASH_LOG_LEVEL_ERROR) {
            s.append("<LogError>");
        }
        s.append("<" + tag + ">");
        s.append(log);
        GameAgent.printLog(s.toString());
    }

    public static void reportException(int level, String tag, String message, String stacks) {
        GameAgent.postException(level, tag, message, stacks, false);
    }

    public static void init() {
        GameAgent.initCrashReport("YOUR_BUGLY_APP_ID",false);
    }

    /*
        自己测试引起崩溃
     */
    public static void testNativeCrash() {
        CrashReport.testNativeCrash();
    }
}
