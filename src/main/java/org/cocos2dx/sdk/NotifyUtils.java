/*
 * Helpers for the game's Android notification and overlay permissions, and for re-arming scheduled
 * local notifications. A singleton holds the main activity. setActivity must supply it before
 * initNotificationChannel, goToNotificationSettings, openNotificationSetting or
 * isNotificationEnabled run, since they use it as their context. The settings helpers build a
 * version-specific Intent for the system notification page and start it; openNotificationSetting
 * first asks isNotificationEnabled and only then opens the page through gotoSet. resumeAlarm
 * rebuilds broadcast alarms aimed at AlarmReceiver from entries kept in SharedPreferences, and
 * canDrawOverlays reports whether the app may show windows above other apps.
 */
package org.cocos2dx.sdk;

import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NotifyUtils {
    private static NotifyUtils instance = null;
    public static NotifyUtils getInstance() {

        if (instance == null)

            instance = new NotifyUtils();
        return instance;
    }

    /**
     * Null until setActivity runs; initNotificationChannel returns 0 while it is null, and the
     * static helpers that read it through getInstance need it set.
     */
    private Cocos2dxActivity _activity = null; // mainActivity
    public void setActivity(Cocos2dxActivity activity) { this._activity = activity; }
    public Cocos2dxActivity getActivity()
    {
         return this._activity;
    }

    /**
     * Id under which initNotificationChannel registers its channel; the package-prefixed string
     * built from it there is only logged.
     */
    private static String ANDROID_CHANNEL_ID = "100011";
    private static String _channel_name = "Game Push";

    /**
     * Returns 1 after registering a high-importance channel on Android 8.0 and later. Returns 0
     * when no activity is set, or on older systems, where channels do not exist.
     */
    public int initNotificationChannel() {
        if (_activity == null) return 0;
        NotificationManager manager = (NotificationManager)_activity.getSystemService(Context.NOTIFICATION_SERVICE);
        String _push_channel_id = _activity.getPackageName() + ANDROID_CHANNEL_ID;
        Log.i("cocos2d-x", "_activity.getPackageName() " + _push_channel_id);
        // CHANNEL ========8.0之前不支持=======
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Lights, vibration and lock-screen visibility must be set on this object before
            // createNotificationChannel, because the system keeps its own copy once the channel is
            // created.
            NotificationChannel _channel = new NotificationChannel(ANDROID_CHANNEL_ID, _channel_name, NotificationManager.IMPORTANCE_HIGH);
            _channel.enableLights(true);
            _channel.setLightColor(Color.GREEN);
            _channel.enableVibration(true);
            // Values alternate pause and vibration in milliseconds, starting with a pause: wait
            // 100, vibrate 200, wait 300, vibrate 400, and so on, 2800 ms in all.
            long[] _long = {100, 200, 300, 400, 500, 400, 300, 200, 400};
            _channel.setVibrationPattern(_long);
            _channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            _channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            // Creating a channel whose id already exists does not reset settings the user has
            // changed, so this can run on every start.
            manager.createNotificationChannel(_channel);
            return 1;
        }
        return 0;
    }

    // 跳转至系统通知管理页
    public static void goToNotificationSettings(String channelId) {
        // The activity serves as context, so setActivity must have run. On 8.0 and later a
        // non-null channelId opens that channel's page and null opens the app's page. 7.1 and 5.0
        // to 7.0 fill the literal app_package and app_uid extras, and 4.4 gets the app-details
        // page through a package: URI.
        Context mContext = NotifyUtils.getInstance().getActivity();
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Only this branch adds NEW_TASK; the context is an activity, so the other branches
            // can still start the page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (channelId != null) {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                // The id must match the one the channel was created with for the system to show
                // that channel's page.
                intent.putExtra(Settings.EXTRA_CHANNEL_ID,channelId);
                Log.i("cocos2d-x", "goToNotificationSettings 1111111111111 ");
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                Log.i("cocos2d-x", "goToNotificationSettings 2222222222222 ");
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channelId != null) {
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID,channelId);
                Log.i("cocos2d-x", "goToNotificationSettings 3333333333333 ");
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                Log.i("cocos2d-x", "goToNotificationSettings 4444444444444 ");
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Before O the page reads only the literal extras, as in the branch below.
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            Log.i("cocos2d-x", "goToNotificationSettings 55555555555 ");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            Log.i("cocos2d-x", "goToNotificationSettings 666666666666 ");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            Log.i("cocos2d-x", "goToNotificationSettings 7777777777777 ");
        }
        mContext.startActivity(intent);
        Log.i("cocos2d-x", "goToNotificationSettings xxxxxxxxxxx ");
    }

    // 判断通知权限状态，决定是否引导去设置页
    public static int openNotificationSetting(int flag)  {
        // Returns 1 when notifications are already on. Otherwise it returns 0, and with flag 1 it
        // also opens the app's notification page first; for example, notifications off and flag 0
        // give 0 with no page shown.
        if (isNotificationEnabled()) {
            Log.i("cocos2d-x", "openNotificationSetting 1111111111111111 ");
            return 1;
        } else {
            // 允许promote再打开
            if (flag == 1) {
                Log.i("cocos2d-x", "openNotificationSetting 22222222222222 ");
                gotoSet(NotifyUtils.getInstance().getActivity());
            }
        }
        // 返回0告知lua没有打开
        return 0;
    }
    // 通知是否开启
    public static boolean isNotificationEnabled() {
        // From 4.4 on the support library gives the answer. Older systems ask AppOpsManager by
        // reflection, and any failure there yields false.
        Context mContext = NotifyUtils.getInstance().getActivity();
        boolean isOpened = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isOpened = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
            Log.i("cocos2d-x", "isNotificationEnabled 1111111111111111 ");
        } else {
            Log.i("cocos2d-x", "isNotificationEnabled 00000000000000 ");
            AppOpsManager mAppOps = (AppOpsManager) mContext.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = mContext.getApplicationInfo();
            String pkg = mContext.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                // checkOpNoThrow with an int op code and the OP_POST_NOTIFICATION constant are
                // hidden from the public API, so both are looked up by name.
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the object passed to get is ignored and the constant's
                // op code is returned.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all read
                // as off.
                isOpened = ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                isOpened = false;
            }
        }
        return isOpened;
    }
    // 系统对应的settingActivity
    private static void gotoSet(Context _c) {
        // 8.0 and later pass the package through the standard extra, 5.0 to 7.1 through the
        // literal app_package and app_uid extras, and older systems fall back to the app-details
        // page.
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, _c.getPackageName());
            Log.i("cocos2d-x", "gotoSet 11111111111111 ");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", _c.getPackageName());
            localIntent.putExtra("app_uid", _c.getApplicationInfo().uid);
            Log.i("cocos2d-x", "gotoSet 222222222222222 ");
        } else {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", _c.getPackageName(), null));
            Log.i("cocos2d-x", "gotoSet 3333333333333 ");
        }
        // setFlags replaces all flags with NEW_TASK alone, so a context that is not an activity
        // can also start the page.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _c.startActivity(localIntent);
    }

    // app再回来，没有闹钟的情况,重新设置闹钟
    public static void resumeAlarm(Context context) {

        // Re-arms every stored push from the private preferences file. Slots 0 through count
        // inclusive are read, so a count of 3 visits four slots. A slot whose id reads 0,
        // including one that was never written, is skipped.
        Log.i("cocos2d-x", "resumeAlarm 0000000000000000 ");
        AlarmManager _alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        SharedPreferences _sp = context.getSharedPreferences("syj_hgame_push", Context.MODE_PRIVATE);
        int _curIndex = _sp.getInt("count", 0);
        // Entries are stored under their alarm id, and "count" is the newest id.
        for (int i = 0; i <= _curIndex; i++) {
            int _alarmId = _sp.getInt("id_" + i, 0);
            int _delayTime = _sp.getInt("seconds_" + i, 0);
            String _title = _sp.getString("title_" + i, "");
            String _msg = _sp.getString("msg_" + i, "");
            // Each entry keeps the time it was registered at, so it goes off when first asked.
            long _startTime = _sp.getLong("starTime_" + i, Calendar.getInstance().getTimeInMillis());
            if (_alarmId == 0) {
                Log.v("cocos2d-x", "resetPush id == 0 " + "||||||" + " " + i);
                continue;
            }
            // 根据id 发送 广播
            Intent _alarmIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From 8.0 on, implicit broadcasts are not delivered to manifest receivers, so the
                // receiver is named by component. Both branches end with an explicit target plus
                // the TIMER_ACTION action.
                _alarmIntent = new Intent();
                _alarmIntent.setAction("TIMER_ACTION");
                _alarmIntent.setComponent(new ComponentName(context.getPackageName(), "org.cocos2dx.sdk.AlarmReceiver"));
            } else {
                _alarmIntent = new Intent(context, AlarmReceiver.class);
                _alarmIntent.setAction("TIMER_ACTION");
            }
            // title and msg are empty strings when the slot has none stored.
            _alarmIntent.putExtra("title", _title);
            _alarmIntent.putExtra("msg", _msg);
            _alarmIntent.putExtra("id", _alarmId);
            _alarmIntent.setPackage(context.getPackageName());

            // The alarm id is the request code. Entries with the same id and the same action,
            // component and package yield the same PendingIntent, so re-arming replaces the
            // earlier alarm instead of adding a second one.
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // Android 12 及以后需要指定 PendingIntent 的可变性
                pendingIntent = PendingIntent.getBroadcast(context, _alarmId, _alarmIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent =PendingIntent.getBroadcast(context, _alarmId, _alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // 设置闹钟触发的时间
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Trigger time is the start plus seconds times 1000L; the long literal keeps the
                // product from overflowing int. For example, start 1,000,000 ms and 60 s give
                // 1,060,000 ms. A time already past fires at once. From 6.0 on this call also
                // fires in Doze.
                _alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, _startTime + _delayTime * 1000L, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On 5.0 and 5.1 an alarm-clock alarm is exact; the same PendingIntent serves as
                // the intent shown from the system clock UI.
                _alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(_startTime + _delayTime * 1000L, pendingIntent), pendingIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // From 4.4 on, plain set may be batched and delayed, so setExact is used; below
                // 4.4 set is still exact.
                _alarmManager.setExact(AlarmManager.RTC_WAKEUP, _startTime + _delayTime * 1000L, pendingIntent);
            } else {
                _alarmManager.set(AlarmManager.RTC_WAKEUP, _startTime + _delayTime * 1000L, pendingIntent);
            }
        }
    }

    // 判断漂窗权限
    public static boolean canDrawOverlays(Context context) {
        // Below 6.0 the overlay permission comes with the install, so true is returned without
        // checking.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return true;
        }

        // From 8.1 on Settings.canDrawOverlays is the answer. On 6.0 to 8.0 a false answer is
        // checked again by trying to add a window.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        } else {
            if (Settings.canDrawOverlays(context)) return true;
            try {
                WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (mgr == null) return false; //getSystemService might return null
                // A zero-size, non-focusable, non-touchable transparent view is added and removed
                // at once. If addView throws, the permission is missing and false is returned.
                View viewToAdd = new View(context);
                LayoutParams params;

                // TYPE_SYSTEM_ALERT serves below 8.0; on 8.0 app overlays must use
                // TYPE_APPLICATION_OVERLAY.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                    params = new LayoutParams(0, 0, LayoutParams.TYPE_SYSTEM_ALERT, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                } else {
                    params = new LayoutParams(0, 0, LayoutParams.TYPE_APPLICATION_OVERLAY, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
                }
                viewToAdd.setLayoutParams(params);
                mgr.addView(viewToAdd, params);
                mgr.removeView(viewToAdd);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
    private static final String CHECKOPNOTHROW = "CHECKOPNOTHROW";
    /**
     * Name of the hidden AppOpsManager field that isNotificationEnabled reads on systems below
     * 4.4.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
}
