package org.cocos2dx.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;

/**
 * Re-arms the notification alarms stored in the "syj_hgame_push" preferences. Every broadcast
 * delivered here does this, whatever its action.
 */
public class BootReceiver extends BroadcastReceiver {
    private static final String TAG = "BootReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive()" + "--Action:" + intent.getAction());
        // 开机后重设推送通知
        resetPush(context);
    }

    private void resetPush(Context context) {
        // 开机后重设推送通知
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        SharedPreferences localSp = context.getSharedPreferences("syj_hgame_push", Context.MODE_PRIVATE);
        int requestCount = localSp.getInt("count", 0);
        // Entries are stored under their alarm id, and "count" is the newest id. Cleared entries
        // (id 0) are skipped. If no "count" is saved, nothing is re-armed.
        for (int i = 0; i <= requestCount; i++) {
            int requestId = localSp.getInt("id_" + i, 0);
            int seconds = localSp.getInt("seconds_" + i, 0);
            String title = localSp.getString("title_" + i, "");
            String text = localSp.getString("msg_" + i, "");
            long startTime = localSp.getLong("starTime_" + i, Calendar.getInstance().getTimeInMillis());
            if (requestId == 0) {
                continue;
            }

            Intent alarmIntent = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                alarmIntent = new Intent();
                alarmIntent.setAction("TIMER_ACTION");
                alarmIntent.setComponent(new ComponentName(context.getPackageName(), "org.cocos2dx.sdk.AlarmReceiver"));
            } else {
                alarmIntent = new Intent(context, AlarmReceiver.class);
                alarmIntent.setAction("TIMER_ACTION");
            }
            // The same intent that registerLocalNotification set, so that it replaces that alarm.
            alarmIntent.putExtra("title", title);
            alarmIntent.putExtra("msg", text);
            alarmIntent.putExtra("id", requestId);
            alarmIntent.setPackage(context.getPackageName());
            PendingIntent sender;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                // Android 12 and later reject a PendingIntent without a mutability flag.
                // FLAG_UPDATE_CURRENT with the stored requestId reuses that slot, so re-arming
                // replaces any earlier alarm with the same id.
                sender = PendingIntent.getBroadcast(context, requestId, alarmIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            }else{
                sender = PendingIntent.getBroadcast(context, requestId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//6.0才用
                // The delay counts from the stored start time, so an entry already due fires at
                // once. The 1000L keeps the product long: 3,000,000 s gives 3,000,000,000 ms, past
                // int range. A missing seconds value fires at once.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime + seconds * 1000L, sender);
                Log.v("NativeAgent", "resetPush 11111111111111111111111111");
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                am.setAlarmClock(new AlarmManager.AlarmClockInfo(startTime + seconds * 1000L, sender), sender);
                Log.v("NativeAgent", "resetPush 222222222222222222222222");
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, startTime + seconds * 1000L, sender);
                Log.v("NativeAgent", "resetPush 3333333333333333333");
            } else {
                am.set(AlarmManager.RTC_WAKEUP, startTime + seconds * 1000L, sender);
                Log.v("NativeAgent", "resetPush 4444444444444444444");
            }
        }
    }
}
