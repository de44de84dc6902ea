/*
 * Tests NativeAgent's local notifications through the shadow AlarmManager and NotificationManager
 * and the syj_hgame_push preferences. Registering stores an entry and schedules an RTC_WAKEUP
 * alarm whose PendingIntent request code is the entry id. Firing the alarm posts the notification
 * and zeroes the id entry. A boot broadcast re-arms alarms from the stored entries. Cancelling
 * removes an alarm with its entry, or removes everything.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppTestBase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

public class LocalNotificationTest extends AppTestBase {
    private AlarmManager alarms;
    private NotificationManager notifications;
    private SharedPreferences entries;

    @Before
    public void setUp() {
        // Each test starts with no alarms, notifications or stored entries left by another test.
        NativeAgent.cancelAllLocalNotifications();
        alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        entries = activity.getSharedPreferences("syj_hgame_push", Context.MODE_PRIVATE);
    }

    private int register(int seconds, String title, String msg) {
        NativeAgent.registerLocalNotification(seconds, title, msg);
        // The count value stored after a registration is taken as that registration's id.
        return entries.getInt("count", 0);
    }

    private ScheduledAlarm alarmOf(int id) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Alarms are matched by their PendingIntent request code. Null means no alarm with
            // that id is scheduled.
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                return alarm;
            }
        }
        return null;
    }

    private void fire(ScheduledAlarm alarm) throws Exception {
        alarm.operation.send();
        // send() only queues delivery; idling runs the receiver or service before any checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void boot() {
        // The broadcast is limited to this package, so only the app's own boot receiver gets it.
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registeredAlarmPostsItsNotificationAndClearsTheEntry() throws Exception {
        long now = System.currentTimeMillis();
        int id = register(60, "Energy", "Your energy is full");
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The trigger time must be 60 s after registration, within 5 s to allow for how long the
        // test takes to run.
        assertTrue(Math.abs(alarm.triggerAtTime - now - 60000) < 5000);
        assertEquals(id, entries.getInt("id_" + id, 0));

        fire(alarm);
        Notification notification = shadowOf(notifications).getNotification(id);
        assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("100011", notification.getChannelId());
        assertEquals(activity.getResources().getIdentifier("ic_stat_access_alarm", "drawable", activity.getPackageName()),
                notification.getSmallIcon().getResId());
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The default of -1 shows the key is kept with the value 0, not removed.
        assertEquals(0, entries.getInt("id_" + id, -1));
    }

    @Test
    public void emptyMessagePostsNothingAndKeepsTheEntry() throws Exception {
        int id = register(60, "Energy", "");
        fire(alarmOf(id));
        assertEquals(0, notifications.getActiveNotifications().length);
        // With an empty message, nothing is posted and the entry keeps its id.
        assertEquals(id, entries.getInt("id_" + id, 0));
    }

    @Test
    public void bootRearmsEveryEntryInPlace() throws Exception {
        int first = register(60, "A", "first");
        int second = register(120, "B", "second");
        boot();

        // Boot replaces the two alarms instead of adding more. Firing them in reverse order shows
        // each alarm carries its own text.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        fire(alarmOf(second));
        fire(alarmOf(first));
        assertEquals("first", shadowOf(notifications).getNotification(first).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("second", shadowOf(notifications).getNotification(second).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void cancelRemovesOneAlarmAndCancelAllClearsEverything() throws Exception {
        int first = register(60, "A", "first");
        int second = register(120, "B", "second");
        NativeAgent.cancelAlarmTimer("TIMER_ACTION", first);
        List<ScheduledAlarm> left = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, left.size());
        assertNull(alarmOf(first));
        // Cancelling one timer removes only that alarm and sets its id entry to 0.
        assertEquals(0, entries.getInt("id_" + first, -1));

        fire(alarmOf(second));
        assertEquals(1, notifications.getActiveNotifications().length);
        NativeAgent.cancelAllLocalNotifications();
        assertEquals(0, notifications.getActiveNotifications().length);
        // cancelAll also removes posted notifications and every preference key.
        assertTrue(entries.getAll().isEmpty());
    }

    @Test
    public void cancelAllCancelsEveryPendingAlarm() {
        register(1200, "Daily chest", "Open it");
        register(2400, "World boss", "It is up");
        NativeAgent.cancelAllLocalNotifications();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void firingOrBootKeepsAPendingAlarmAtItsTime() throws Exception {
        int chest = register(2, "Chest", "ready");
        int boss = register(120, "Boss", "up");
        // As if the boss had been registered 100 s ago.
        long registered = System.currentTimeMillis() - 100000;
        // Back-dates the boss's start time by 100 s. After the chest fires and after a boot, the
        // boss must trigger at registered + 120,000 ms, about 20 s from now, not 120 s from now.
        entries.edit().putLong("starTime_" + boss, registered).commit();
        fire(alarmOf(chest));
        assertEquals(registered + 120000, alarmOf(boss).triggerAtTime);
        boot();
        assertEquals(registered + 120000, alarmOf(boss).triggerAtTime);
    }

    @Test
    public void idsGoOnAfterARestartAndBootRearmsThemAll() throws Exception {
        int raid = register(600, "Weekly raid", "raid");
        int refill = register(300, "Energy refill", "refill");
        // A new process starts its counter afresh.
        NativeAgent.getInstance().resetAlarmCount();
        int next = register(900, "Guild war", "war");
        assertTrue(next > refill);
        assertEquals("Weekly raid", entries.getString("title_" + raid, ""));

        // A reboot empties AlarmManager.
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            alarms.cancel(alarm.operation);
        }
        boot();
        // All three alarms come back from the preferences alone.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void alarmServicePostsOnTimerActionOnly() {
        Intent intent = new Intent("TIMER_ACTION").putExtra("title", "T").putExtra("msg", "from service").putExtra("id", 5);
        Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
        Notification notification = shadowOf(notifications).getNotification(5);
        assertEquals("from service", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must be an immutable PendingIntent.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        Robolectric.buildService(AlarmService.class, new Intent("OTHER").putExtra("msg", "x").putExtra("id", 6))
                .create().startCommand(0, 2);
        // An action other than TIMER_ACTION posts nothing.
        assertNull(shadowOf(notifications).getNotification(6));
    }
}
