/*
 * Turns a "TIMER_ACTION" broadcast into a reminder notification: the "msg" extra is the text,
 * "title" the title and "id" the notification id, and a tap reopens AppActivity. On Android O and
 * later it first creates a high-importance channel and tags the notification with it. Older
 * versions build the same notification without a channel. After posting, a positive id triggers a
 * cleanup in the "syj_hgame_push" preferences followed by NotifyUtils.resumeAlarm.
 */
package org.cocos2dx.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.cocos2dx.lua.AppActivity;
import org.smarx.notchlib.utils.RomUtils;

public class AlarmReceiver extends BroadcastReceiver {

    private final static String TAG = "cocos2dx";
    private NotificationManager _notificationManager;
    /**
     * Same channel id and name as AlarmService, so both post to one channel.
     */
    String ANDROID_CHANNEL_ID = "100011";
    String _channel_name = "Game Push";

    public AlarmReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.e("AlarmReceiver", "onReceive 00000000000000 " + intent.getAction());
        if (!"TIMER_ACTION".equals(intent.getAction())) {
            return;
        }
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("msg");
        // Defaults to 0 when absent, and 0 both becomes the notification id and skips the
        // preference cleanup at the end.
        int contentId = intent.getIntExtra("id", 0);
        // A missing or empty message posts nothing and also skips that cleanup.
        if (text == null || text.equals("")) {
            return;
        }

        if (_notificationManager == null) {
            _notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (context.getApplicationContext() == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //创建通知的渠道
            NotificationChannel notificationChannel = new NotificationChannel(ANDROID_CHANNEL_ID, _channel_name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);//允许呼吸灯
            notificationChannel.setLightColor(Color.GREEN);//LED 色
            notificationChannel.enableVibration(true);//允许震动
            // Alternating wait and vibrate durations in milliseconds, starting with a 100 ms wait.
            long[] vibrator = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            notificationChannel.setVibrationPattern(vibrator);//震动
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//锁屏时显示消息的内容。VISIBILITY_PUBLIC
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists does not change its importance, lights or
            // vibration, so edits above only reach installs that never had this channel.
            _notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext());

            Intent startAppIntent = new Intent(context.getApplicationContext(), AppActivity.class);
            // If AppActivity is already running, these flags clear anything above it and reuse it
            // rather than starting a new copy.
            startAppIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent contentIntent;
            // From Android S a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
            // added there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Request code 0 with the same intent gives every notification the same
                // PendingIntent, refreshed by FLAG_UPDATE_CURRENT.
                contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }else{
                contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notificationBuilder.setContentIntent(contentIntent);

            boolean useIconFlag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;

            // 系统的小图标配置id
            int defaultIconId = context.getApplicationContext().getResources().getIdentifier("icon", "drawable", context.getApplicationContext().getPackageName());

            // defaultIconId is 0 when no drawable named "icon" exists.
            int iconId = defaultIconId;
            // The ic_stat_access_alarm drawable replaces the default only when RomUtils.isOther()
            // holds and the drawable exists; a lookup result of 0 keeps "icon".
            if (useIconFlag && RomUtils.isOther()) {
                int whiteId = context.getApplicationContext().getResources().getIdentifier("ic_stat_access_alarm", "drawable", context.getApplicationContext().getPackageName());
                if (whiteId > 0) {
                    iconId = whiteId;
                    Log.i("cocos2dx", "setStyleBasic " + iconId + "useWhiteIcon 1111111" + "   ||");
                }

            }

            notificationBuilder.setSmallIcon(iconId);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(text);
            notificationBuilder.setTicker(title);

            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // Only logged; the builder and the channel both use the bare ANDROID_CHANNEL_ID.
            String channelIdStr = context.getApplicationContext().getPackageName() + ANDROID_CHANNEL_ID;
            notificationBuilder.setChannelId(ANDROID_CHANNEL_ID);

            Notification notification = notificationBuilder.build();
            Log.v(TAG, " AlarmReceiver 1111111111111 " + channelIdStr);
            // A repeated id replaces the notification already shown with that id.
            int _notificationId = intent.getIntExtra("id", 0);
            _notificationManager.notify(_notificationId, notification);

        } else {
            // Below O there are no channels, so sound and vibration come from setDefaults and
            // priority instead.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext());

            Intent startAppIntent = new Intent(context.getApplicationContext(), AppActivity.class);
            startAppIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent contentIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                // Every notification shares this PendingIntent, so it must not be spent by one tap.
                contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            notificationBuilder.setContentIntent(contentIntent);

            // True on API 21 to 25 and false below 21, where "icon" is always used.
            boolean useIconFlag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;

            // 系统的小图标配置id
            int defaultIconId = context.getApplicationContext().getResources().getIdentifier("icon", "drawable", context.getApplicationContext().getPackageName());

            int iconId = defaultIconId;
            if (useIconFlag && RomUtils.isOther()) {
                int whiteId = context.getApplicationContext().getResources().getIdentifier("ic_stat_access_alarm", "drawable", context.getApplicationContext().getPackageName());
                if (whiteId > 0) {
                    iconId = whiteId;
                    Log.i("cocos2dx", "setStyleBasic " + iconId + "useWhiteIcon 1111111" + "   ||");
                }

            }

            notificationBuilder.setSmallIcon(iconId);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(text);
            notificationBuilder.setTicker(title);

            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            Notification notification = notificationBuilder.build();
            Log.v(TAG, " AlarmReceiver 22222222222222222");
            _notificationManager.notify(intent.getIntExtra("id", 0), notification);
        }

        // Cleanup reads the value stored under "id_" plus contentId and, when it is positive,
        // zeroes the key built from that value: id 7 with id_7 = 12 writes id_12 = 0 and leaves
        // id_7 as it was.
        if (contentId > 0) {
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("syj_hgame_push", Context.MODE_PRIVATE);
            int toPushAlarmId = sp.getInt("id_" + contentId, 0);
            if (toPushAlarmId > 0) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("id_" + toPushAlarmId, 0);
                // commit writes synchronously, so the change is saved before resumeAlarm runs.
                editor.commit();
                Log.v(TAG, " AlarmReceiver remove id ::: " + toPushAlarmId);
            }
            // Called for any positive contentId, whether or not a stored entry was found.
            NotifyUtils.resumeAlarm(context.getApplicationContext());
        }
    }
}
