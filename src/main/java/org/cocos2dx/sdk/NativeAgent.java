/*
 * Connects a Cocos2d-x Lua game to Android through one shared NativeAgent instance, which holds
 * the running activity and one registered Lua function handle. Results go back to Lua as JSON
 * strings, and every such call is posted to the GL thread. Static entry points cover device and
 * locale info, permission requests, clipboard, file copying, battery level, crash-report
 * forwarding, APK download and local notifications. Local notifications are scheduled with
 * AlarmManager and recorded in the "syj_hgame_push" SharedPreferences file, whose "count" entry
 * drives alarm id allocation. initWithActivity must run before anything else, because most methods
 * read the stored activity and either return early or fail without it.
 */
package org.cocos2dx.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAgent {
    /**
     * Created lazily by getInstance; every static entry point reaches its state through this one
     * object.
     */
    private static NativeAgent instance = null;
    /**
     * Null until initWithActivity runs. Methods that post to the UI or GL thread silently do
     * nothing while it is null; methods that use it directly throw instead.
     */
    private Cocos2dxActivity _activity = null;
    /**
     * Lua function handle for the single registered callback; 0 means none is registered, and then
     * every callback to Lua is dropped.
     */
    private int _scriptHandlerId = 0;
    /**
     * -1 means no version check result has been stored yet, and onCheckVersionResult sends nothing
     * in that case.
     */
    private int _checkVersionRet = -1;
    /**
     * Sent to Lua in place of the stored result when that result equals 1.
     */
    private int _checkVersionType = 0;
    private int _alarmCount = 1;// 本地推送闹钟Id计数

    private String _oppoadid = "";// oppo广告id
    private boolean _sendInitEvent = false;//false 还没发送过初始化游戏事件
    /**
     * Static, so the battery level outlives any activity and can be read by getBatteryLevel even
     * between pause and resume.
     */
    private static BatteryReceiver sBatteryReceiver = new BatteryReceiver();
    /**
     * Stays empty until deviceToken stores a token.
     */
    private String _deviceToken = "";
    /**
     * Only stored and returned through hasBang and setHasBang; nothing else in this class reads
     * it.
     */
    private static boolean _hasBang = false;
    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registerReceiver returns the last one at
     * once and the level is known before any new broadcast arrives; a null return leaves the old
     * level unchanged.
     */
    static void registerBatteryLevelReceiver(Context context) {
        Intent intent = context.registerReceiver(sBatteryReceiver,
            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        sBatteryReceiver.setBatteryLevelByIntent(intent);
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so each call must follow a matching registerBatteryLevelReceiver.
     */
    static void unregisterBatteryLevelReceiver(Context context) {
        context.unregisterReceiver(sBatteryReceiver);

    }

    /**
     * Sent to Lua as the ret value of the "NativeAgentVersion" event as soon as a script handler
     * registers.
     */
    private int _nativeAgentVersion = 9;


    /**
     * Keeps the most recent battery level as a fraction, updated by each ACTION_BATTERY_CHANGED
     * broadcast.
     */
    static class BatteryReceiver extends BroadcastReceiver {
        /**
         * Starts at 0 and after each update always lies in 0..1.
         */
        public float sBatteryLevel = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            setBatteryLevelByIntent(intent);
        }

        /**
         * Divides level by scale and clamps the result to 0..1; for example, level 57 with scale
         * 100 gives 0.57. When the extras are missing, the defaults 0 and 1 give 0, and the
         * default scale of 1 avoids dividing by zero.
         */
        public void setBatteryLevelByIntent(Intent intent) {
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
                float tempLevel = level * 1.0f / scale;
                sBatteryLevel = Math.min(Math.max(tempLevel, 0), 1);
            }
        }
    }


    /**
     * Lazily creates the instance on the first call and returns that same instance afterwards.
     */
    public static NativeAgent getInstance() {
        if (instance == null) {
            instance = new NativeAgent();
        }
        return instance;
    }

    public void setActivity(Cocos2dxActivity activity) {
        _activity = activity;
        // Hands the activity to NotifyUtils and then calls initNotificationChannel, so the channel
        // setup runs with an activity in place.
        NotifyUtils.getInstance().setActivity(activity);
        NotifyUtils.getInstance().initNotificationChannel();
    }

    public Cocos2dxActivity getActivity() {
        return _activity;
    }

    public String getOppoadid() {
        return _oppoadid;
    }

    public void setOppoadid(String oppoadid) {
        _oppoadid = oppoadid;
    }

    public int getCheckVersionType() {
        return _checkVersionType;
    }

    public void setCheckVersionType(int checkVersionType) {
        _checkVersionType = checkVersionType;
    }

    public int getCheckVersionRet() {
        return _checkVersionRet;
    }

    public void setCheckVersionRet(int checkVersionRet) {
        _checkVersionRet = checkVersionRet;
    }

    public int getNativeAgentVersion() {
        return _nativeAgentVersion;
    }

    public void setNativeAgentVersion(int nativeAgentVersion) {
        _nativeAgentVersion = nativeAgentVersion;
    }

    public boolean isSendInitEvent() {
        return _sendInitEvent;
    }

    public void setSendInitEvent(boolean sendInitEvent) {
        _sendInitEvent = sendInitEvent;
    }

    public void resetAlarmCount() {
        // Called by cancelAllLocalNotifications, which cancels every stored alarm first, so ids
        // issued after this can repeat only ids whose alarms are gone.
        _alarmCount = 1;
    }

    public int getAlarmCount() {
        // The counter is pre-incremented, so the first id handed out after a reset is 2, then 3
        // and so on. These ids are used as PendingIntent request codes and as preference key
        // suffixes. Two calls must never get the same id while both alarms are pending, so the
        // counter goes on after the newest stored id, which outlives the process.
        if (_activity != null) {
            _alarmCount = Math.max(_alarmCount, _activity.getSharedPreferences("syj_hgame_push", Context.MODE_PRIVATE).getInt("count", 0));
        }
        _alarmCount = _alarmCount + 1;
        return _alarmCount;
    }

    public int getScriptHandlerId() {
        return _scriptHandlerId;
    }

    /**
     * Any previously registered Lua function is released before it is replaced, so a handle is
     * never leaked; passing 0 releases the current one and leaves none.
     */
    public void setScriptHandlerId(int scriptHandlerId) {
        if (_scriptHandlerId != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(_scriptHandlerId);
        }
        _scriptHandlerId = scriptHandlerId;
    }

    public String getDeviceToken() {
        Log.v("NativeAgent", "getDeviceToken token = " + _deviceToken);
        return _deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        _deviceToken = deviceToken;
    }
    /**
     * Static entry that stores the token on the shared instance and then runs onCheckDeviceToken.
     */
    public static void deviceToken(int ret, String deviceToken) {
        Log.v("NativeAgent", "deviceToken = " + deviceToken);
        getInstance().setDeviceToken(deviceToken);
        onCheckDeviceToken();
    }
    /**
     * Sends {"event", "ret", "param"} to Lua with param as a nested JSON object. It returns
     * without effect when no handler is registered or no activity is set.
     */
    public void AgentCallbackEx(final String event, final int ret, final JSONObject retParam) throws JSONException {
        Log.v("NativeAgent", "AgentCallbackEx: event = " + event);
        if (_scriptHandlerId == 0) {
            return;
        }

        if (_activity == null) {
            return;
        }

        // Lua may only be called on the GL thread, so the JSON is built and sent inside a posted
        // runnable. _scriptHandlerId is read when the runnable runs, not when it is posted.
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("event", event);
                    jsonObject.put("ret", ret);
                    jsonObject.put("param", retParam);
                    String json = jsonObject.toString();
                    Log.v("NativeAgent", "AgentCallback: json = " + json);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_scriptHandlerId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Same envelope as AgentCallbackEx, but param is a plain string, so Lua receives it as a
     * string value rather than a nested object.
     */
    public void AgentCallback(final String event, final int ret, final String param) {
        Log.v("NativeAgent", "AgentCallback: event = " + event);
        if (_scriptHandlerId == 0) {
            return;
        }

        if (_activity == null) {
            return;
        }

        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("event", event);
                    jsonObject.put("ret", ret);
                    jsonObject.put("param", param);
                    String json = jsonObject.toString();
                    Log.v("NativeAgent", "AgentCallback: json = " + json);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_scriptHandlerId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sends {"moduleName", "funcName", "msg", "ret", "param"} to Lua on the GL thread, for example
     * callLuaState(0, "pay", "onPay", "ok", null) sends the first four keys only. It returns early
     * when no handler or no activity is set.
     */
    public void callLuaState(final int ret, final String moduleName, final String funcName, final String msg, final JSONObject retParam) {
        if (_scriptHandlerId == 0) {
            return;
        }

        if (_activity == null) {
            return;
        }

        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("moduleName", moduleName);
                    jsonObject.put("funcName", funcName);
                    jsonObject.put("msg", msg);
                    jsonObject.put("ret", ret);
                    // The "param" key is omitted entirely when there is no result object.
                    if (retParam != null)
                        jsonObject.put("param", retParam);
                    String json = jsonObject.toString();
                    Log.v("NativeAgent", "callLuaState: json = " + json);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_scriptHandlerId, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Unpacks a result JSON of the form {"code", "msg", "data"} and forwards it through
     * callLuaState. For example, {"code":0,"msg":"ok","data":"abc"} becomes ret 0, msg "ok" and
     * param {"data":"abc"}.
     */
    public void updateCallback(final String moduleName, final String funcName, final String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // "code" is required: getInt throws JSONException when it is missing or not numeric, and
        // callLuaState is never reached. A missing "msg" becomes "".
        int code = jsonObject.getInt("code");
        String msg = jsonObject.optString("msg");
        JSONObject data = null;
        // An object in "data" is passed on as it is, and a string is wrapped as {"data": string}.
        // Any other type, such as a number or array, leaves data null, so Lua gets no "param" key.
        if (jsonObject.has("data")) {
            Object dData = jsonObject.get("data");
            if (dData instanceof JSONObject) {
                data = jsonObject.getJSONObject("data");
            } else if (dData instanceof String) {
                String strData = jsonObject.getString("data");
                data = new JSONObject();
                data.put("data", strData);
            }
        }
        NativeAgent.getInstance().callLuaState(code, moduleName, funcName, msg, data);
    }

    //region native -> lua

    /**
     * 执行lua callback 协议
     */
    /*************************************中间层回调 native -> lua*****************************************************/
    //region RegisterScriptHandler

    /**
     * 注册名为"agent"的lua回调函数作为回调 (保证只有一个)
     *
     * @param scriptHandler 函数id
     */
    public static void registerScriptHandler(final int scriptHandler) {
        //调用lua AgentCallback("NativeAgentVersion", NativeAgent.getNativeAgentVersion()) 拿到版本号过滤LuaEvent
        Log.v("NativeAgent", "registerScriptHandler");
        // Stores the handle first, because AgentCallback drops events while the id is 0.
        NativeAgent.getInstance().setScriptHandlerId(scriptHandler);
        // Tells Lua the agent version right after registration; if no activity is set yet, this
        // event is dropped.
        NativeAgent.getInstance().AgentCallback("NativeAgentVersion", NativeAgent.getInstance().getNativeAgentVersion(), "");
    }

    /**
     * 销毁lua回调函数
     */
    public static void unregisterScriptHandler() {
        Log.v("NativeAgent", "unregisterScriptHandler");
        // Passing 0 releases the current Lua function through setScriptHandlerId and stops all
        // further callbacks.
        NativeAgent.getInstance().setScriptHandlerId(0);
    }
    //endregion RegisterScriptHandler

    public static boolean hasBang() {
        return _hasBang;
    }

    public static void setHasBang(boolean p_hasBang) {
        _hasBang = p_hasBang;
    }
    /**
     * Reads the platform's boolean resource "config_lidControlsDisplayFold"; when the resource
     * does not exist, getIdentifier returns 0 and the method returns false. It requires a stored
     * activity.
     */
    public static boolean isFoldDisplay() {
        Cocos2dxActivity ac = NativeAgent.getInstance().getActivity();
        Resources res = ac.getResources();
        int resId = res.getIdentifier("config_lidControlsDisplayFold", "bool","android");
        if (resId > 0) {
            return res.getBoolean(resId);
        }
        return false;
    }

    /**
     * 复制文本到剪贴板
     */
    public static void clipboard(final String str) {
        // The clipboard is set on the UI thread; nothing happens when there is no activity.
        final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Stores the text as the primary clip with a null label, replacing whatever
                    // was on the clipboard.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, str));
                }
            });
        }
    }

    //region InitChannelCallback

    public static void initChannelCallback() {

    }
    //endregion InitChannelCallback

    //region Api

    //region CheckVersion 更新平台


    /**
     * 回调版本检测结果
     */
    public static void onCheckVersionResult() {
        // Delivers the stored version check result to Lua as "SDKCheckVersionResult", but only
        // when a handler is registered and a result exists.
        int code;
        int type;
        if (NativeAgent.getInstance().getScriptHandlerId() == 0) {
            return;
        }
        code = NativeAgent.getInstance().getCheckVersionRet();
        type = NativeAgent.getInstance().getCheckVersionType();
        // -1 is the initial value of _checkVersionRet, meaning no result yet.
        if (code == -1) {
            return;
        }
        // A result of 1 is replaced by the stored type; for example, ret 1 with type 3 sends 3,
        // while ret 0 sends 0 unchanged.
        if (code == 1) {
            code = type;
        }
        NativeAgent.getInstance().AgentCallback("SDKCheckVersionResult", code, "");
    }

    public static void setSdkUrl(String url) {
    }

    //endregion CheckVersion 更新平台

    //region InitSDK 初始化SDK

    /**
     * 初始化SDK
     */
    public static void initSDK() {
        // Can be called more than once: the init event goes out only on the first call, while the
        // version result and token check are repeated each time.
        Log.v("NativeAgent", "initSDK");
        // The flag lives in the singleton, so "eventInitGame" is sent once per process.
        if (!NativeAgent.getInstance().isSendInitEvent()) {
            setGameEvent("eventInitGame");
            NativeAgent.getInstance().setSendInitEvent(true);
        }
        onCheckVersionResult();
        onCheckDeviceToken();
    }

    //endregion InitSDK 初始化SDK

    //region Login 登入

    /**
     * 获取退出类型
     *
     * @return
     */
    public static int getExitType() {
        Log.v("NativeAgent", "getExitType");
        //TODO:平台可以修改返回
        return 1503;
    }

    public static void exit() {
        Log.v("NativeAgent", "exit");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Closes the activity and then ends the process with status 0, both on the UI thread; nothing
     * runs when no activity is stored.
     */
    public static void exitGame() {
        Log.v("NativeAgent", "exitGame");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NativeAgent.getInstance().getActivity().finish();
                    System.exit(0);
                }
            });
        }
    }

    /**
     * 登入游戏
     */
    public static void login() {
        Log.v("NativeAgent", "login");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * 获取登出图片类型
     *
     * @return
     */
    public static int getLogoutType() {
        Log.v("NativeAgent", "getLogoutType");
        //TODO:平台可以修改返回
        return 0;
    }

    /**
     * 登出
     */
    public static void logout() {
        Log.v("NativeAgent", "logout");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //endregion Login 登入

    //region Pay 支付

    /**
     * 支付
     */
    public static void pay(
            int productPrice
            , String productName
            , String productExtInfo
            , String orderInfo
            , String productId) {
        Log.v("NativeAgent", "pay");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {

        }
    }

    //endregion Pay 支付

    //region Forum 论坛 (需要平台支持)

    /**
     * 是否支持论坛
     *
     * @return
     */
    public static boolean hasForum() {
        Log.v("NativeAgent", "hasForum");
        return false;
    }

    /**
     * 打开论坛
     */
    public static void openForum() {
        Log.v("NativeAgent", "openForum");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //endregion Forum 论坛 (需要平台支持)

    //region Service 客服 (需要平台支持)

    /**
     * 是否支持客服中心
     *
     * @return
     */
    public static boolean hasService() {
        Log.v("NativeAgent", "hasService");
        return false;
    }

    /**
     * 客服中心
     */
    public static void openService() {
        Log.v("NativeAgent", "openService");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //endregion Service 客服 (需要平台支持)

    //region UserCenter 用户中心 (需要平台支持)

    /**
     * 是否支持用户中心
     *
     * @return
     */
    public static boolean hasCenter() {
        Log.v("NativeAgent", "hasCenter");
        return false;
    }

    /**
     * 打开用户中心
     */
    public static void openCenter() {
        Log.v("NativeAgent", "openCenter");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //endregion UserCenter 用户中心 (需要平台支持)

    //region Guest 游客账号 (需要平台支持)
    public static int hasGuest() {
        Log.v("NativeAgent", "hasChannelGuestAccount");
        return 0;
    }

    public static void bindGuest() {
        Log.v("NativeAgent", "hasChannelGuestAccount");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //endregion Guest 游客账号 (需要平台支持)

    //region WindowFloat 窗口浮动 (需要平台支持)

    /**
     * 是否支持显示悬浮窗
     * 获取渠道是否支持工具条
     */
    public static boolean hasToolBar() {
        Log.v("NativeAgent", "hasToolBar");
        return false;
    }

    public static void showToolBar() {
        Log.v("NativeAgent", "showToolBar");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public static void hideToolBar() {
        Log.v("NativeAgent", "hideToolBar");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //endregion WindowFloat 窗口浮动 (需要平台支持)

    //region Translate 翻译 (需要平台支持)

    /**
     * 是否支持翻译
     *
     * @return
     */
    public static boolean hasTranslate() {
        Log.v("NativeAgent", "hasTranslate");
        return false;
    }

    public static void translateWithText(
            String textId
            , String source
            , String target
            , String sourceText
            , String untranslatedText
            , String extension
    ) {
        Log.v("NativeAgent", "translateWithText");
        Log.v("NativeAgent", "textId:" + textId + "EVVV");
        Log.v("NativeAgent", "source:" + source + "EVVV");
        Log.v("NativeAgent", "target:" + target + "EVVV");
        Log.v("NativeAgent", "sourceText:" + sourceText + "EVVV");
        Log.v("NativeAgent", "untranslatedText:" + untranslatedText + "EVVV");
        Log.v("NativeAgent", "extension:" + extension + "EVVV");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //endregion Translate 翻译 (需要平台支持)

    //region Review 审核 (需要平台支持)
    public static void reviewApp(String appid) {

    }

    //endregion Review 审核 (需要平台支持)
    //endregion Api

    //region Analytics 统计接口

    /**
     * 游戏流程Event记录
     */
    public static void setGameEvent(final String strEventId) {
        // Dispatches on the event id inside a UI-thread runnable; the id must not be null, since
        // equals is called on it. Ids not listed match no branch and do nothing.
        Log.v("NativeAgent", "setGameEvent");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (strEventId.equals("eventInitGame")) {

                    } else if (strEventId.equals("eventCheckversionStart")) {

                    } else if (strEventId.equals("eventCheckversionSucceed")) {

                    } else if (strEventId.equals("eventCheckversionFailed")) {

                    } else if (strEventId.equals("eventEnterLogin")) {

                    } else if (strEventId.equals("eventLogin")) {

                    } else if (strEventId.equals("eventLogout")) {

                    } else if (strEventId.equals("eventCreateRole")) {
                        // Of the listed events, only "eventCreateRole" has an effect here: it logs
                        // and forwards the stored oppoadid.
                        Log.v("NativeAgent", "setGameEvent_" + strEventId);
                        String oppoadid = NativeAgent.getInstance().getOppoadid();
                        // An empty oppoadid, which is its initial value, skips the forwarding.
                        if (!oppoadid.isEmpty()) {
                            setOPPOAdIdEvent(oppoadid);
                        }
                    } else if (strEventId.equals("eventEnterGame")) {

                    } else if (strEventId.equals("eventExitGame")) {

                    } else if (strEventId.equals("eventLevelup")) {

                    } else if (strEventId.equals("eventEnterHome")) {

                    }
                }

            });
        }
    }

    /**
     * 自定义事件
     * 参数说明参考下面
     *
     * @param eventId  事件名
     * @param eventStr 事件参数 {"key":"value"}
     */
    public static void setGameCustomEvent(final String eventId, final String eventStr) {
        Log.v("NativeAgent", "setGameCustomEvent");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }

            });
        }
    }

    /**
     * Posts its work to the UI thread; when called from setGameEvent it is already on that thread,
     * so this adds one more queued runnable.
     */
    public static void setOPPOAdIdEvent(final String oppoadid) {
        Log.v("NativeAgent", "setOPPOAdIdEvent");
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }

            });
        }
    }

    /**
     * 用户数据相关
     */
    public static void setGameData(String key, String value) {
        // key must not be null, because equals is called on it; unmatched keys are ignored.
        Log.v("NativeAgent", "setGameData");

        if (key.equals("gameUserID")) {

        } else if (key.equals("gameUserName")) {

        } else if (key.equals("gameUserLevel")) {

        } else if (key.equals("serverId")) {

        } else if (key.equals("serverName")) {

        } else if (key.equals("createTime")) {

        }
    }

    /**
     * 广告跟踪
     *
     * @param event
     * @param key
     * @param value
     */
    public static void adTrackEvent(String event, String key, String value) {
        Log.v("NativeAgent", "adTrackEvent");

    }
    //endregion Analytics 统计接口

    //region Crash 统计 (需要平台支持)
    public static void crashSetUserId(String userid) {
        // The crash-report methods below forward their arguments straight to BuglyCrashReport with
        // no checks of their own.
        BuglyCrashReport.setUserId(userid);
    }

    public static void crashSetTag(String tagName) {
        BuglyCrashReport.setTag(tagName);
    }

    public static void crashAddValue(String key, String value) {
        BuglyCrashReport.addValue(key, value);
    }

    public static void crashRemoveValue(String key) {
        BuglyCrashReport.removeValue(key);
    }

    public static void crashSetAppChannel(String channel) {
        BuglyCrashReport.setAppChannel(channel);
    }

    public static void crashSetAppVersion(String version) {
        BuglyCrashReport.setAppVersion(version);
    }

    public static void crashLog(int logLevel, String tag, String msg) {
        BuglyCrashReport.printLog(logLevel, tag, msg);
    }

    public static void crashReportException(String name, String message) {
        // Always passes 6 and an empty string as the first two arguments, ahead of the given name
        // and message.
        BuglyCrashReport.reportException(6, "", name, message);
    }

    public static void crashReportTestNativeCrash() {
        BuglyCrashReport.testNativeCrash();
    }
    //endregion Crash 统计 (需要平台支持)

    //region Push 推送 (需要平台支持)
    public static void onCheckDeviceToken() {
    }

    /**
     * Schedules one alarm that fires `second` seconds from now and broadcasts TIMER_ACTION to
     * AlarmReceiver with the title, message and id, then records the alarm in preferences. Nothing
     * happens when no activity is stored.
     */
    public static void registerLocalNotification(final int second, final String title, String msg) {
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            // Each call takes a new id, and that id serves as both the PendingIntent request code
            // and the preference key suffix, so concurrent alarms do not replace one another.
            int alarmId = NativeAgent.getInstance().getAlarmCount();
            AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            Intent intent;
            // Both branches target the same AlarmReceiver component with the same action, so
            // cancelAlarmTimer's intent matches either one. Android 8.0 and later limits implicit
            // broadcasts, which is why the intent is explicit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent = new Intent();
                intent.setAction("TIMER_ACTION");
                intent.setComponent(new ComponentName(activity.getPackageName(), "org.cocos2dx.sdk.AlarmReceiver"));
            } else {
                intent = new Intent(activity, AlarmReceiver.class);
                intent.setAction("TIMER_ACTION");//Action标识 父亲发出广播 儿子只能接受这个Action的广播 才能收到
            }

            intent.putExtra("title", title);
            intent.putExtra("msg", msg);
            // Extras do not take part in PendingIntent matching; only the request code and the
            // intent's action, component and package tell alarms apart.
            intent.putExtra("id", alarmId);

            intent.setPackage(activity.getPackageName());
            PendingIntent pendingIntent;
            // Android 12 and later requires a mutability flag, so FLAG_IMMUTABLE is added there.
            // FLAG_UPDATE_CURRENT makes a reused id carry the new extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(activity, alarmId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(activity, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // The trigger time is now plus second * 1000L. The long literal keeps the product from
            // overflowing int: 3,000,000 seconds is 3,000,000,000 ms, which exceeds 2,147,483,647.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + second * 1000L, pendingIntent);
                Log.v("NativeAgent", "registerLocalNotification 11111111111111111111111111");
            }  else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 to 22 the alarm is set as an alarm clock, and the same PendingIntent
                // is also passed as the show intent.
                alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(Calendar.getInstance().getTimeInMillis() + second * 1000L, pendingIntent), pendingIntent);
                Log.v("NativeAgent", "registerLocalNotification 222222222222222222222222");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + second * 1000L, pendingIntent);
                Log.v("NativeAgent", "registerLocalNotification 3333333333333333333");
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + second * 1000L, pendingIntent);
                Log.v("NativeAgent", "registerLocalNotification 4444444444444444444");
            }

            // The record is written after scheduling, and commit writes it synchronously, so the
            // stored "count" is already current for the next getAlarmCount.
            SharedPreferences ppf = activity.getSharedPreferences("syj_hgame_push", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = ppf.edit();
            // "count" always holds the newest id issued, which getAlarmCount reads to continue
            // numbering after a restart.
            edit.putInt("count", alarmId);
            edit.putInt("id_" + alarmId, alarmId);
            edit.putInt("seconds_" + alarmId, second);
            edit.putString("title_" + alarmId, title);
            edit.putString("msg_" + alarmId, msg);
            // The start time is read separately from the trigger time, so the two can differ by a
            // few milliseconds.
            edit.putLong("starTime_" + alarmId, Calendar.getInstance().getTimeInMillis());
            Log.v("NativeAgent", "registerLocalNotification success");
            edit.commit();
        }
    }

    /**
     * Cancels the alarm under alarmId and marks its record cleared. Any exception is swallowed, so
     * one failed cancel does not stop the loop in cancelAllLocalNotifications.
     */
    public static void cancelAlarmTimer(String action, int alarmId) {
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            try {
                //实例化Intent
                Intent recIntent = new Intent();
                //设置action标识
                recIntent.setAction(action);
                // The same broadcast intent that registerLocalNotification set under alarmId, with
                // the same mutability: FLAG_IMMUTABLE is part of a PendingIntent's identity.
                recIntent.setComponent(new ComponentName(activity.getPackageName(), "org.cocos2dx.sdk.AlarmReceiver"));
                recIntent.setPackage(activity.getPackageName());
                //实例化PendingIntent
                PendingIntent sender = PendingIntent.getBroadcast(activity, alarmId, recIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
                //实例化闹钟  设置action参数
                AlarmManager alaManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                //调用闹钟 取消闹钟
                alaManager.cancel(sender);
                // Cleared as AlarmReceiver clears a fired entry, so that no re-arm brings it back.
                activity.getSharedPreferences("syj_hgame_push", Context.MODE_PRIVATE).edit().putInt("id_" + alarmId, 0).commit();
                Log.v("NativeAgent", "cancelAlarmTimer success alarmId " + alarmId);
            } catch (Exception e) {

            }
        }
    }

    public static void cancelAllLocalNotifications() {
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            NativeAgent.getInstance().resetAlarmCount();
            // Removes every notification this app is showing, cancels each stored alarm and clears
            // all stored alarm records, including "count". It also resets the id counter so ids
            // start again at 2.
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            SharedPreferences ppf = activity.getSharedPreferences("syj_hgame_push", Context.MODE_PRIVATE);
            // Tries every id from 0 through the stored count, for example six cancels for ids 0 to
            // 5 when count is 5. Ids that have no alarm simply match nothing.
            int iCont = ppf.getInt("count", 0);
            for (int i = 0; i <= iCont; i++) {
                cancelAlarmTimer("TIMER_ACTION", i);
            }
            // Each cancelAlarmTimer call above wrote an "id_" entry of 0; this clear runs after
            // the loop, so it removes those entries together with "count".
            SharedPreferences.Editor edit = ppf.edit();
            edit.clear();
            edit.commit();
        }
    }

    //endregion Push 推送 (需要平台支持)

    //region Patch 补丁
    public static void downloadApk(final String url) {
        // DownloadApk is built and its dialog shown on the UI thread, because the dialog needs
        // that thread.
        Log.v("NativeAgent", "downloadApk");
        final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadApk downloadApk = new DownloadApk(activity, url);
                    //弹出下载对话框下载APK
                    downloadApk.showDownloadDialog();
                }
            });
        }
    }
    //endregion Patch 补丁

    //region Share 分享
    public static void shareText(String imagePath, String content, String url) {

    }

    public static void shareImage(String imagePath, String content, String url) {

    }

    public static void shareWeb(String imagePath, String content, String url, String shareimagePath, String sharecontent) {

    }

    //endregion Share 分享

    //region Feature Method

    /**
     * 初始化NativeAgent传入Activity
     *
     * @param activity
     */
    public static void initWithActivity(Cocos2dxActivity activity) {
        // Must run first: it stores the activity that nearly every other method reads, sets up
        // notifications through setActivity, and starts battery tracking.
        Log.v("NativeAgent", "initWithActivity");
        NativeAgent.getInstance().setActivity(activity);
        registerBatteryLevelReceiver(activity);
    }

    public static void uninitWithActivity(Cocos2dxActivity activity) {

    }

    /**
     * Pairs with onResume; battery updates stop while paused, and getBatteryLevel then returns the
     * last value it received.
     */
    public static void onPause(Cocos2dxActivity activity) {
        unregisterBatteryLevelReceiver(activity);
    }

    public static void onResume(Cocos2dxActivity activity) {
        registerBatteryLevelReceiver(activity);
    }

    /**
     * 开启多点触摸
     *
     * @param enable 1 开启，其他值关闭
     */
    public static void setMultipleTouchEnabled(final int enable) {
        // Only 1 enables multi-touch; any other value, including 2, disables it.
        final Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.getGLSurfaceView().setMultipleTouchEnabled(enable == 1);
                }
            });
        }
    }

    public static void setPluginParams(String strPluginName, String strLocalNotifyTitle) {

    }

    public static void setApplicationIconBadgeNumber(int applicationIconBadgeNumber) {

    }

    /**
     * @return 0-1
     */
    public static float getBatteryLevel() {
        // Fraction from 0 to 1; it stays 0 until a battery broadcast has been received.
        return sBatteryReceiver.sBatteryLevel;
    }

    /**
     * 0-100
     *
     * @return
     */
    public static int getBatteryLevelEx() {
        // Scales the fraction to a percentage and rounds down; for example, 0.576 gives 57.
        int percent = (int) Math.floor(sBatteryReceiver.sBatteryLevel * 100);
        return percent;
    }


    /**
     * 获取麦克风权限
     *
     * @return
     */
    public static int getMicrophonePermission() {
        // Returns 1 when RECORD_AUDIO is already granted. Otherwise it starts a request under code
        // PERMISSION_MICROPHONE_CAMERA and returns 0 at once, because the user's answer arrives
        // asynchronously.
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_MICROPHONE_CAMERA);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_MICROPHONE_CAMERA);
            }
            return 0;
        } else {
            return 1;
        }
    }

    //检测app是否可以使用推送
    //0，检测未完成,1，检测成功
    public static int checkPushPermission(int reason) {
        // Returns 0 only when no activity is stored; otherwise it returns 1.
        Activity activity = NativeAgent.getInstance().getActivity();
        if (activity == null) return 0;
        Log.i("cocos2d-x", "checkPushPermission 00000 ");
        return 1;
    }

    //检测app是否可以使用推送
    //0，当前page未执行确实打开了设置，,1当前page确实执行了打开设置
    public static int openNotificationSetting(int reason) {
        Activity activity = NativeAgent.getInstance().getActivity();
        if (activity == null) return 0;
        Log.i("cocos2d-x", "openNotificationSetting 00000 ");
        // Returns whatever NotifyUtils reports for opening the notification settings page.
        return NotifyUtils.openNotificationSetting(reason);
    }

    //获取签名字符串
    public static String getRawSignatureStr() {
        Activity activity = NativeAgent.getInstance().getActivity();
        // Delegates to SigningUtils with the stored activity.
        return SigningUtils.getRawSignatureStr(activity);
    }

    public static void goPermissionSetting() {
        Activity activity = NativeAgent.getInstance().getActivity();
        // Opens the permission page through PermissionPageUtils, which is built with the stored
        // activity.
        PermissionPageUtils permissionPageUtils = new PermissionPageUtils(activity);
        permissionPageUtils.jumpPermissionPage();
    }

    //获取资源Id
    public static int getResourceId(String defType, String assetName) {
        // Looks up a resource in the app's own package and returns 0 when it is not found.
        Activity activity = NativeAgent.getInstance().getActivity();
        String pkgName = activity.getPackageName();
        if (TextUtils.isEmpty(pkgName)) {
            return 0;
        }
        Resources resources = activity.getResources();
        int resId = resources.getIdentifier(assetName, defType, pkgName);
        // Retries with the lowercased name, so "Icon_Main" can resolve to "icon_main"; if both
        // lookups fail, 0 is logged and returned.
        if (resId <= 0)
            resId = resources.getIdentifier(assetName.toLowerCase(), defType, pkgName);
        if (resId <= 0)
            Log.i("cocos2d-x", "cannot get resourceId for " + assetName + " which type is " + defType);
        return resId;
    }

    public static int saveImageToPhoto(final String filePath) {
        Activity activity = NativeAgent.getInstance().getActivity();
        // Returns 0 when the file does not exist.
        File file = new File(filePath);
        if (!file.exists()) {
            return 0;
        }

        try {
            // Inserts the image into the media store under the title "share" with an empty
            // description.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    filePath, "share", "");
            // Then asks the media scanner to scan the path. 1 means both steps ran; a
            // FileNotFoundException from the insert leads to 0.
            Uri uri = Uri.parse(filePath);
            activity.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return 1;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //获取存储卡读写权限
    public static int getWritePermission() {
        Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
        String permissionName = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // On Android 13 and later, READ_MEDIA_IMAGES is requested in place of
        // WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionName = Manifest.permission.READ_MEDIA_IMAGES;
        }
        //判断是否已经赋予权限
        if (ContextCompat.checkSelfPermission(activity, permissionName) != PackageManager.PERMISSION_GRANTED) {
            //如果应用之前请求过此权限但用户拒绝了请求，此方法将返回 true。
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName)) {
                ActivityCompat.requestPermissions(activity, new String[]{permissionName}, PERMISSION_WRITE);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permissionName}, PERMISSION_WRITE);
            }
            // 0 means a request under code PERMISSION_WRITE has just been started, not that access
            // was refused.
            return 0;
        } else {
            //有权限
            return 1;
        }
    }

    //保存文件
    public static String copyFileToExternal(String filePath, String fileName) {
        Activity activity = NativeAgent.getInstance().getActivity();

        File srcFile = new File(filePath);
        if (srcFile.exists()) {
            // Copies into the app's own external files directory; for example, fileName "a.png"
            // goes to that directory plus "/a.png".
            String path = activity.getExternalFilesDir(null).getAbsolutePath() + "/" + fileName;
            if (NativeAgent.copyFile(srcFile, path)) {
                return path;
            }
        }
        // An empty string signals either a missing source file or a failed copy.
        return "";
    }

    public static boolean copyFile(File sourceFile, String targetPath) {

        // Returns false at once for a null source or target, before any file is touched.
        if (sourceFile == null || targetPath == null) {
            return false;
        }

        FileChannel inputChannel = null;

        FileChannel outputChannel = null;
        File newFile = new File(targetPath);
        // Any existing file at the target path is deleted first, so the copy replaces it rather
        // than appending. Returns false if either stream cannot be opened or the transfer throws.
        // The channels that were opened are closed either way; errors while closing are only
        // logged.
        if (newFile.exists()) {
            newFile.delete();
        }
        try {
            newFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {

            inputChannel = new FileInputStream(sourceFile).getChannel();

            outputChannel = new FileOutputStream(newFile).getChannel();
            // Transfers the whole source, from position 0 up to its current size, in a single
            // call.
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputChannel != null) inputChannel.close();
                if (outputChannel != null) outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // true is reached only when both channels opened and the transfer did not throw.
        return true;
    }

    //endregion Feature Method
    public static boolean isYOOZOO() {
        return true;
    }
    //region GetInfo 平板，手机信息，

    /**
     * @return 设备id，依次尝试IMEI、序列号、UUID
     */
    public static String getDeviceId() {
        // Tries IMEI first, then the serial number with "_sn" appended, then a UUID from IDUtil
        // with "_uuid" appended. For example, serial "ABC123" gives "ABC123_sn". Null or empty
        // values count as missing at each step.
        String deviceId = getIMEI();
        if (TextUtils.isEmpty(deviceId) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)) {
            //尝试获取序列号
            if (TextUtils.isEmpty(getSerialno()))
                deviceId = IDUtil.getDeviceUUID(getInstance().getActivity()) + "_uuid";
            else
                deviceId = getSerialno() + "_sn";
        }
        Log.v("NativeAgent", "getDeviceId id = " + deviceId);
        return deviceId;
    }

    /**
     * @return 返回打包应用唯一标识
     */
    public static String getAppPackage() {
        String appPackage = NativeAgent.getInstance().getActivity().getPackageName();
        Log.v("NativeAgent", "getAppPackage package = " + appPackage);
        return appPackage;
    }

    /**
     * @return 返回渠道Code
     */
    public static String getChannelID() {
        // The channel, platform, agent name, fenbao name and ad code getters all return the
        // HGameSdkConfig value and log it.
        String sdkid = HGameSdkConfig.getInstance().getChannel();
        Log.v("NativeAgent", "getChannelID id = " + sdkid);
        return sdkid;
    }

    /**
     * @return 返回平台Code
     */
    public static String getPlatformID() {
        String platform = HGameSdkConfig.getInstance().getPlatform();
        Log.v("NativeAgent", "getPlatformID id = " + platform);
        return platform;

    }

    /**
     * @return 渠道名称
     */
    public static String getAgentName() {
        String agentname = HGameSdkConfig.getInstance().getAgentName();
        Log.v("NativeAgent", "getAgentName id = " + agentname);
        return agentname;
    }

    /**
     * @return 返回分包Code
     */
    public static String getFenbaoName() {
        String fenbaoname = HGameSdkConfig.getInstance().getFenbaoName();
        Log.v("NativeAgent", "getFenbaoName id = " + fenbaoname);
        return fenbaoname;
    }

    /**
     * @return 返回广告Code
     */
    public static String getAdCode() {
        String adCode = HGameSdkConfig.getInstance().getAdCode();
        Log.v("NativeAgent", "getAdCode id = " + adCode);
        return adCode;
    }

    /**
     * @return 当前手机版本号
     */
    public static String getOSVersion() {
        String releaseVersion;
        try {
            releaseVersion = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            releaseVersion = "";
        }
        Log.v("NativeAgent", "getOSVersion = " + releaseVersion);
        return releaseVersion;
    }

    /**
     * @return 返回当前手机国家和地区
     */
    public static String getLocaleIdentifier() {
        String localeIdentifier;
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            // Joins language and country with an underscore, so Chinese in China gives "zh_CN". A
            // locale with no country gives something like "en_".
            localeIdentifier = language + "_" + country;
        } catch (Exception e) {
            e.printStackTrace();
            localeIdentifier = "";
        }
        Log.v("NativeAgent", "getLocaleIdentifier = " + localeIdentifier);
        return localeIdentifier;
    }

    /**
     * @return 返回当前手机设置的语言类型
     */
    public static String getPhoneLanguageCode() {
        String langCode;
        try {
            langCode = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
            langCode = "";
        }
        Log.v("NativeAgent", "getPhoneLanguageCode = " + langCode);
        return langCode;
    }

    /**
     * @return 返回国家分区码 (cn) (us)
     */
    public static String getCountryCode() {
        String langCode;
        try {
            final TelephonyManager tm = (TelephonyManager) NativeAgent.getInstance().getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Uses the ISO code of the current mobile network, for example "cn"; it is empty when
            // there is no network, and any failure also gives "".
            langCode = tm.getNetworkCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
            langCode = "";
        }
        Log.v("NativeAgent", "getCountryCode = " + langCode);
        return langCode;
    }

    /**
     * @return 返回语言分区 (zh) (en) 等
     */
    public static String getLanguageCode() {
        String langCode;

        try {
            langCode = Locale.getDefault().getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
            langCode = "";
        }

        Log.v("NativeAgent", "getLanguageCode = " + langCode);
        return langCode;
    }

    /**
     * @return 当前钱币代号 例如 CNY，USD,JPY,KRW等
     */
    public static String getCurrencyCode() {
        String currencyCode;
        try {
            Locale locale = Locale.getDefault();
            // Currency.getInstance throws IllegalArgumentException for a locale without a country,
            // such as a language-only "en", and that case returns "".
            Currency currency = Currency.getInstance(locale);
            currencyCode = currency.getCurrencyCode();
        } catch (Exception e) {
            e.printStackTrace();
            currencyCode = "";
        }
        Log.v("NativeAgent", "currencyCode = " + currencyCode);
        return currencyCode;
    }

    /**
     * @return 返回当前手机型号
     */
    public static String getDeviceModel() {
        String model;
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
            model = "";
        }
        Log.v("NativeAgent", "getDeviceModel model = " + model);
        return model;
    }

    /**
     * @return 返回app名称
     */
    public static String getAppName() {
        String name = "";
        try {
            Cocos2dxActivity activity = NativeAgent.getInstance().getActivity();
            PackageManager manager = activity.getPackageManager();
            PackageInfo info = manager.getPackageInfo(activity.getPackageName(), 0);
            // labelRes is 0 when the label is a literal string rather than a resource; getString
            // then throws, and the method returns "".
            int labelRid = info.applicationInfo.labelRes;
            name = activity.getResources().getString(labelRid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * @return 获取设备剩余空间
     */
    public static String getFreeDiskSpace() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSize();
        // getAvailableBlocks is an int, but blockSize is a long, so the product does not overflow;
        // for example, 1,000,000 blocks of 4096 bytes gives "4096000000".
        String totalSize = String.valueOf(stat.getAvailableBlocks() * blockSize);
        Log.v("NativeAgent", "getFreeDiskSpace space = " + totalSize);
        return totalSize;
    }

    /**
     * @return 返回当前手机网络类型
     */

    public static String getNetworkType() {
        // Returns "WIFI", "2G", "3G", "4G", "5G", the raw mobile subtype name, or "NotAvailable"
        // when there is no connected network.
        String netType = "NotAvailable";
        NetworkInfo info = ((ConnectivityManager) getInstance().getActivity().getBaseContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = info.getSubtype();
                // The subtype name is stored first, so mobile subtypes not listed below keep it as
                // the result.
                netType = info.getSubtypeName();
                Log.e("cocos2d-x", "Network getSubtypeName : " + netType);
                switch (nSubType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netType = "5G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    default:
                        // Unlisted subtypes whose name is TD-SCDMA, WCDMA or CDMA2000, compared
                        // ignoring case, are reported as "3G".
                        if (netType.equalsIgnoreCase("TD-SCDMA") || netType.equalsIgnoreCase("WCDMA") || netType.equalsIgnoreCase("CDMA2000")) {
                            netType = "3G";
                        }
                        break;
                }
                Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(nSubType).toString());
            } else {
                // A connected network that is neither Wi-Fi nor mobile, such as Ethernet, is also
                // reported as "NotAvailable".
                netType = "NotAvailable";
            }
        }
        Log.e("cocos2d-x", "Network Type : " + netType);
        return netType;
    }

    public static int getTotalMemorySize() {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        Activity activity = NativeAgent.getInstance().getActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        am.getMemoryInfo(outInfo);
        // Converts bytes to decimal megabytes before narrowing to int; for example, 3,900,000,000
        // bytes gives 3900.
        int ltotal = (int) (outInfo.totalMem / 1000000);
        Log.i("cocos2d-x", "getTotalMemorySize " + ltotal);
        return ltotal;
    }

    public static int getMemory() {
        Debug.MemoryInfo outInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(outInfo);
        // Total PSS is in kilobytes, so dividing by 1024 with integer division gives mebibytes;
        // 204,800 kB gives 200.
        return outInfo.getTotalPss() / 1024;
    }

    public static String getSerialno() {
        String serialno = "";
        Method get;
        try {
            // Reads the "ro.serialno" system property by reflection, because
            // android.os.SystemProperties is not public API.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            get = systemProperties.getMethod("get", String.class);
            serialno = (String) get.invoke(systemProperties, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A reflection failure returns null, while a missing property gives ""; getDeviceId treats
        // both as empty.
        if (serialno == null)
            serialno = "";
        return serialno;
    }

    public static String getIMEI() {

        TelephonyManager tm = (TelephonyManager) getInstance().getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        if (tm == null)
            return null;

        String strImei = null;
        try {
            // The device id is read only when READ_PHONE_STATE is granted; any Throwable,
            // including a SecurityException, leaves it null.
            if (getInstance().getActivity().checkPermission(Manifest.permission.READ_PHONE_STATE, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                strImei = tm.getDeviceId();
            }
        } catch (Throwable e) {
            strImei = null;
        }
        // Both null and empty become null, so callers never get "".
        if (TextUtils.isEmpty(strImei)) {
            return null;
        }
        strImei = strImei.trim();
        return strImei;
    }

    //endregion GetInfo 平板，手机信息，

    //region HandleNativeMsg 前台和后台交互

    /**
     * 预留的SDK函数调用接口，目前只校验参数json
     *
     * @param strModuleName
     * @param strFuncName
     * @param strParams
     * @return 字符串返回
     */
    public static String callStrSdkFunc(final String strModuleName, String strFuncName, String strParams) throws JSONException {
        // A non-empty strParams must be valid JSON or a JSONException reaches the caller; a null
        // strParams throws on equals. The parsed object is not used, and "" is always returned.
        JSONObject paraMap = new JSONObject();
        if (!strParams.equals("")) {
            paraMap = new JSONObject(strParams);
        }
        return "";
    }

    /**
     * 预留的SDK函数调用接口，目前只校验参数json
     *
     * @param strModuleName
     * @param strFuncName
     * @param strParams
     * @return Bool返回值函数
     */
    public static boolean callBoolSdkFunc(final String strModuleName, String strFuncName, String strParams) throws JSONException {
        // Same check as callStrSdkFunc, but the fixed result is false.
        JSONObject paraMap = new JSONObject();
        if (!strParams.equals("")) {
            paraMap = new JSONObject(strParams);
        }
        return false;
    }

    public static void callSdkFunc(final String strModuleName, String strFuncName, String strParams) throws JSONException {
        // Same parameter check as the other call methods, with no return value.
        JSONObject paraMap = new JSONObject();
        if (!strParams.equals("")) {
            paraMap = new JSONObject(strParams);
        }
    }

    /**
     * 重新支付
     */
    public static void retryPay() {


    }


    //endregion HandleNativeMsg 前台和后台交互

    private static int PERMISSION_MICROPHONE_CAMERA = 101;
    /**
     * Request codes passed to requestPermissions: 101 by getMicrophonePermission and 102 by
     * getWritePermission.
     */
    private static int PERMISSION_WRITE = 102;
}
