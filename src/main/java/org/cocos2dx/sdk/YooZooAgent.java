/*
 * Connects the Lua game scripts to the SuperSDK platform SDK. Most entry points are static. They
 * turn a JSON string into a payload, an empty string sending null, and call SuperSDK.invoke,
 * invokeBool or invokeString, either on the calling thread or posted to the UI thread.
 * initWithActivity must run first, since the UI-thread calls, callLuaState and getWritePermission
 * use the stored activity. Results go back to Lua through callLuaState, which posts a JSON string
 * to a Lua handler on the GL thread, and two permission checks answer 1 for granted and 0
 * otherwise.
 */
package org.cocos2dx.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.supersdk.openapi.SuperSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.gamexy.Game;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class YooZooAgent {

    private static final String TAG = "YooZooAgent";

    private static YooZooAgent instance = null;

    private Cocos2dxActivity _activity = null; // mainActivity
    private static boolean _isInit = false;
    private static boolean _hasLogin = false; 
    public void setActivity(Cocos2dxActivity activity) { this._activity = activity; }
    public Cocos2dxActivity getActivity()
    {
        return this._activity;
    }
    public static YooZooAgent getInstance() {
        if ( instance == null ) {
            instance = new YooZooAgent();
        }
        return instance;
    }

    /**
     * Private, so getInstance holds the only instance.
     */
    private YooZooAgent() {

    }
    /**
     * 0 means unset; callLuaState then uses NativeAgent's handler id instead.
     */
    private  int _scriptHandlerId = 0;

    /**
     * Stores the activity before anything else, sets NativeAgent's check-version result and type,
     * then starts the game framework with the activity.
     */
    public static void initWithActivity(Cocos2dxActivity activity) {
        Log.v(TAG, "initWithActivity");
        // 设置activity
        YooZooAgent.getInstance().setActivity(activity);
        NativeAgent.getInstance().setCheckVersionRet(1);
        NativeAgent.getInstance().setCheckVersionType(1201);
        // init gameLauch init etc
        Game.GameInit(activity);
    }

    public int getScriptHandlerId()
    {
        return _scriptHandlerId;
    }

    public void setScriptHandlerId(int scriptHandlerId)
    {
        this._scriptHandlerId = scriptHandlerId;
    }
    
    // 版本更新回调Lua
    public void updateCallback(String moduleName, String funcName, String params) {
        // params must be a JSON object. code and data are forwarded to Lua; msg is not.
        JSONObject tJsonObject = JsonUtils.parseObject(params);
        // Parsing happens on the caller's thread; only the Lua call itself is moved to the GL
        // thread.
        int code = tJsonObject.getIntValue("code");
        JSONObject data = tJsonObject.getJSONObject("data");
        getInstance().callLuaState(code, moduleName, funcName, data);
    }

    public static void login() {
        SuperSDK.invoke("platform", "login", null);
    }
    public static void logout() {
        SuperSDK.invoke("platform", "logout", null);
    }
    /**
     * params must not be null; an empty string sends the pay request with no payload.
     */
    public static void pay(String params) {
        Log.v(TAG, "pay = " + params);
        JSONObject jsonObject = null;
        if (!params.equals("")) {
            jsonObject = JsonUtils.parseObject(params);
        }
        SuperSDK.invoke("platform", "pay", jsonObject);
    }

    public static void openLog() {
        SuperSDK.openLog(true);
    }
    public static void closeLog() {
        SuperSDK.openLog(false);
    }

    /**
     * Always returns true at once. The SDK's boolean answer is produced later on the UI thread and
     * dropped, so callers learn nothing from it.
     */
    public static  boolean callBoolSdkInUI(final String moduleName,final String funcName,final String params) {
        getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject =  null;
                if (!params.equals("")) {
                    jsonObject = JsonUtils.parseObject(params);
                }
                SuperSDK.invokeBool(moduleName, funcName, jsonObject);
            }
        });
        return true;
    }

    public static void callSDKInUI(final String moduleName,final String funcName,final String params) {
        // Posts the call to the UI thread and returns before it runs; the params string is parsed
        // there as well, not on the caller's thread.
        getInstance().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                if (!params.equals("")) {
                    jsonObject = JsonUtils.parseObject(params);
                }
                Log.v(TAG + " funcName " + funcName, "callSDKInUI = " + params);
                SuperSDK.invoke(moduleName, funcName, jsonObject);
            }
        });
    }

    public static String getSDKDeviceInfo() {

        String deviceInfo = SuperSDK.invokeString("stats", "getDeviceInfo", null);
        Log.d(TAG, "deviceInfo=" + deviceInfo);
        return deviceInfo;
    }

    public static void openLogin() {
        SuperSDK.invoke("platform", "openLoginPage", null);
    }

    public static void enterGameFunc() {
        SuperSDK.invoke("platform", "enterGame", null);
    }

    /**
     * Runs on the caller's thread, unlike the InUI variants; s and p name the SDK module and
     * function.
     */
    public static String callStrSdkFunc(String s, String p, String params) {
        JSONObject jsonObject = null;
        if (!params.equals("")) {
            jsonObject = JsonUtils.parseObject(params);
        }
        return  SuperSDK.invokeString(s, p, jsonObject);
    }

    public static boolean callBoolSdkFunc(String s, String p, String params) {
        JSONObject jsonObject = null;
        if (!params.equals("")) {
            jsonObject = JsonUtils.parseObject(params);
        }
        return SuperSDK.invokeBool(s, p, jsonObject);
    }
    
    public static void callSdkFunc(String s, String p, String params) {

        JSONObject jsonObject = null;
        if (!params.equals("")) {
            jsonObject = JsonUtils.parseObject(params);
        }
        Log.v(TAG + " funcName " + p, "callSdkFunc = " + params);
        SuperSDK.invoke(s, p, jsonObject);
    }

    // 回调Lua的方法 属性待扩展
    public void callLuaState(final int code, final String moduleName, final String funcName, final JSONObject retParam) {
        // Falls back to NativeAgent's current handler id, read on every call so that a released
        // handler is never called. If both are 0, the result is dropped silently, and it is also
        // dropped when no activity is set.
        final int scriptHandlerId = _scriptHandlerId != 0 ? _scriptHandlerId : NativeAgent.getInstance().getScriptHandlerId();
        Log.v(TAG, "callLuaState: _scriptHandlerId = " + scriptHandlerId);
        if (scriptHandlerId == 0) {
            return;
        }
        if (_activity != null)
        {
            // The Lua state runs on the GL thread, so the call is posted there, and this method
            // returns before Lua sees the result.
            _activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String json = "";
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject();
                        // Lua gets a string such as
                        // {"moduleName":"platform","funcName":"login","ret":1,"param":{...}}.
                        // org.json drops a key put with null, so param is absent when retParam is
                        // null.
                        jsonObject.put("moduleName", moduleName);
                        jsonObject.put("funcName", funcName);
                        jsonObject.put("ret", code);
                        // As a JSON object, not as the text of the SDK's map.
                        jsonObject.put("param", retParam == null ? null : new org.json.JSONObject(retParam));
                        json = jsonObject.toString();
                        Log.v(TAG, "callLuaState: json = " + json);
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(scriptHandlerId, json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static boolean isYOOZOO() {
        return true;
    }

    public static void adOpen() {
        // Sends a fixed ad_open tracking event; extendKey and event_value carry the literal
        // strings shown, not values from the caller.
        HashMap<String, Object> map = new HashMap<String, Object>();
        // event_id 表示事件的id, event_value 表示事件对应的value
        map.put("event_id","ad_open");
        map.put("extendKey","extendValue");
        map.put("event_value","event_value");
        Log.v(TAG, "YooZooAgent.adOpen");
        //打点调用方式
        SuperSDK.invoke("advert", "track", map);
    }
    
    // 只读写权限
    public static int getWritePermission() {
        // Only checks, never requests. From Android 13 on READ_MEDIA_IMAGES is checked, before
        // that WRITE_EXTERNAL_STORAGE. Returns 1 if granted, else 0.
        int r = 0;
        int permissionCheck = ContextCompat.checkSelfPermission(getInstance().getActivity(),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            r = 1;
        }
        return r;
    }

    // 录音
    public static int getMicrophonePermission() {
        // Uses NativeAgent's activity, not this class's, so that one must be set. Returns 1 if
        // RECORD_AUDIO is granted and 0 otherwise, without asking the user.
        Activity activity = NativeAgent.getInstance().getActivity();
        int r = 0;
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            r = 1;
        }
        return r;
    }

}
