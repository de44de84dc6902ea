/*
 * Forwards Android lifecycle callbacks to the SDK helpers. The config singleton is initialised
 * before any agent receives the activity, and crash reporting starts last. NativeAgent hears of
 * resume only after the base class has resumed, and of pause before the base class pauses, so its
 * work stays inside the foreground window.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.BuglyCrashReport;
import org.cocos2dx.sdk.HGameSdkConfig;
import org.cocos2dx.sdk.LeBianSDK;
import org.cocos2dx.sdk.NativeAgent;
import org.cocos2dx.sdk.YooZooAgent;

/**
 * The game's start: loads the sdkconfig asset, then hands this activity to the agents and starts
 * crash reporting.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HGameSdkConfig.getInstance().init(this);
        NativeAgent.initWithActivity(this);
        YooZooAgent.initWithActivity(this);
        LeBianSDK.initWithActivity(this);
        BuglyCrashReport.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume so NativeAgent sees a fully resumed activity.
        NativeAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause, while the activity is still in the resumed state.
        NativeAgent.onPause(this);
        super.onPause();
    }
}
