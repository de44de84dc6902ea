/*
 * Small replacement for Bugly's game agent: each call hands on to Bugly's real CrashReport and
 * BuglyLog with the engine activity's context.
 */
package com.tencent.bugly.agent;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameAgent {
    private static final String TAG = "GameAgent";

    public static void initCrashReport(String appId, boolean isDebug) {
        CrashReport.initCrashReport(Cocos2dxActivity.getContext(), appId, isDebug);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(Cocos2dxActivity.getContext(), userId);
    }

    public static void setUserSceneTag(int tagId) {
        CrashReport.setUserSceneTag(Cocos2dxActivity.getContext(), tagId);
    }

    public static void putUserData(String key, String value) {
        CrashReport.putUserData(Cocos2dxActivity.getContext(), key, value);
    }

    public static void removeUserData(String key) {
        CrashReport.removeUserData(Cocos2dxActivity.getContext(), key);
    }

    public static void setAppChannel(String channel) {
        CrashReport.setAppChannel(Cocos2dxActivity.getContext(), channel);
    }

    public static void setAppVersion(String version) {
        CrashReport.setAppVersion(Cocos2dxActivity.getContext(), version);
    }

    public static void printLog(String log) {
        BuglyLog.i(TAG, log);
    }

    // The game never asks to quit here, so quit is not acted on.
    public static void postException(int category, String name, String reason, String stackTrace, boolean quit) {
        CrashReport.postException(category, name, reason, stackTrace, null);
    }
}
