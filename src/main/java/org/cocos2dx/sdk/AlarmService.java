/*
 * Started-service counterpart of AlarmReceiver: each start whose intent has the "TIMER_ACTION"
 * action and a non-empty "msg" extra posts one reminder notification that reopens AppActivity on
 * tap. On Android O and later it creates a channel and tags the notification with it, while older
 * versions skip channels. Unlike the receiver, it touches no preferences and never calls
 * NotifyUtils.
 */
package org.cocos2dx.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import org.cocos2dx.lua.AppActivity;
import org.smarx.notchlib.utils.RomUtils;

public class AlarmService extends Service {

    private final static String TAG = "cocos2dx";
    private NotificationManager _notificationManager;
    String _channel_name = "Game Push";
    String ANDROID_CHANNEL_ID = "100011";

    public AlarmService() {
    }

    /**
     * Returning null refuses binding, so the service works only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Opens the system screen where the user allows this package to draw over other apps; the
     * package: URI picks this app.
     */
    private void getOverlayPermission() {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // The intent can be null when the system restarts the service. A null intent or any other
        // action posts nothing and stops the service.
        if (intent == null || !"TIMER_ACTION".equals(intent.getAction())) {
            // stopSelf(startId) stops the service only if no newer start has arrived since, so a
            // later start still being handled is not cut off.
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("msg");
        // Used only in the log below.
        int contentId = intent.getIntExtra("id", 0);
        // A missing or empty message posts nothing.
        if (text == null || text.equals("")) {
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }

        if (_notificationManager == null) {
            _notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Log.e("AlarmService", "onStartCommand 0000000 " + title + " contentId: " + contentId);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //创建通知的渠道
            NotificationChannel notificationChannel = new NotificationChannel(ANDROID_CHANNEL_ID, _channel_name, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);//允许呼吸灯
            notificationChannel.setLightColor(Color.GREEN);//LED 色
            notificationChannel.enableVibration(true);//允许震动
            long[] vibrator = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            notificationChannel.setVibrationPattern(vibrator);//震动
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//锁屏时显示消息的内容。VISIBILITY_PUBLIC
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            // Uses the same id and name as AlarmReceiver's channel; creating it again when it
            // already exists keeps its first importance, lights and vibration.
            _notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

            Intent startAppIntent = new Intent(getApplicationContext(), AppActivity.class);
            startAppIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_IMMUTABLE exists from API 23, so on O and later it can be set without the S
            // check the receiver makes; request code 0 makes every notification share this
            // PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(contentIntent);

            // Always true here, since O is above Lollipop, so only RomUtils.isOther() decides the
            // icon.
            boolean useIconFlag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;

            // 系统的小图标配置id
            int defaultIconId = getResources().getIdentifier("icon", "drawable", getPackageName());

            // defaultIconId is 0 when no drawable named "icon" exists.
            int iconId = defaultIconId;
            if (useIconFlag && RomUtils.isOther()) {
                // Replaces the default only if this drawable exists; a 0 result keeps "icon".
                int whiteId = getResources().getIdentifier("ic_stat_access_alarm", "drawable", getPackageName());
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
            // Must match the channel created above; on O and later a notification without a valid
            // channel is not shown.
            notificationBuilder.setChannelId(ANDROID_CHANNEL_ID);

            Notification notification = notificationBuilder.build();
            Log.v(TAG, " onStartCommand 1111111111111");
            // The "id" extra, 0 when absent; a repeated id replaces the notification already
            // shown.
            int _notificationId = intent.getIntExtra("id", 0);
            _notificationManager.notify(_notificationId, notification);

        } else {
            // Below O there are no channels, so the same notification is built without
            // setChannelId.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());

            Intent startAppIntent = new Intent(getApplicationContext(), AppActivity.class);
            startAppIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // No mutability flag is set here, since this branch runs only below O.
            PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, startAppIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(contentIntent);

            // True on API 21 to 25 and false below 21, where "icon" is always used.
            boolean useIconFlag = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;

            // 系统的小图标配置id
            int defaultIconId = getResources().getIdentifier("icon", "drawable", getPackageName());

            int iconId = defaultIconId;
            if (useIconFlag && RomUtils.isOther()) {
                int whiteId = getResources().getIdentifier("ic_stat_access_alarm", "drawable", getPackageName());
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
            Log.v(TAG, " onStartCommand 22222222222");
            _notificationManager.notify(intent.getIntExtra("id", 0), notification);
        }
        // Every path stops the service once this start's work is done, so it is not kept running
        // or restarted, and returns the base Service result for this intent.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
