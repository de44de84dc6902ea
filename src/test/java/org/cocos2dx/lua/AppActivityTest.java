/*
 * Checks what AppActivity's onCreate leaves in the process-wide singletons: the values loaded from
 * sdkconfig, the activity held by each agent, and notification channel 100011. It also checks that
 * NativeAgent still receives battery broadcasts after repeated pause and resume.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.cocos2dx.sdk.HGameSdkConfig;
import org.cocos2dx.sdk.LeBianSDK;
import org.cocos2dx.sdk.NativeAgent;
import org.cocos2dx.sdk.NotifyUtils;
import org.cocos2dx.sdk.YooZooAgent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppActivityTest extends AppTestBase {

    @Test
    public void startLoadsConfigAndHandsTheActivityOn() {
        HGameSdkConfig config = HGameSdkConfig.getInstance();
        assertEquals("100001", config.getAppId());
        assertEquals("1001", config.getChannel());
        assertEquals("hgame", config.getAgentName());
        // NotifyUtils gets the same activity, although AppActivity never calls it directly.
        assertSame(activity, NativeAgent.getInstance().getActivity());
        assertSame(activity, NotifyUtils.getInstance().getActivity());
        assertSame(activity, YooZooAgent.getInstance().getActivity());
        assertSame(activity, LeBianSDK.getInstance().getActivity());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification channel exists right after startup; local notifications in
        // LocalNotificationTest are posted on it.
        assertNotNull(manager.getNotificationChannel("100011"));
    }

    @Test
    public void batteryReceiverFollowsPauseAndResume() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Two full cycles end in the resumed state, so the broadcast sent next must still reach
        // NativeAgent after repeated pausing.
        controller.pause().resume().pause().resume();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 57);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // The broadcast is sticky, so it is kept in the shadow and delivered to any receiver
        // registered for it.
        controller.get().sendStickyBroadcast(battery);
        // Delivery happens on the main looper, which must be idled before the level is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(57, NativeAgent.getBatteryLevelEx());
    }
}
