/*
 * Plain stand-in for the sign-in, billing, stats and ads SDK (not rebuilt here). Nobody signs in and
 * nothing is ever paid: results arrive later on the main looper through
 * YooZooAgent.updateCallback, as the SDK's own results do.
 */
package com.supersdk.openapi;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.cocos2dx.sdk.YooZooAgent;

import java.util.Map;

public class SuperSDK {
    private static final String TAG = "SuperSDK";
    /** The stand-in's only answer code: not signed in, or not paid. */
    private static final int CODE_FAILED = -1;

    public static void invoke(String moduleName, String funcName, Map<String, Object> params) {
        Log.i(TAG, "invoke " + moduleName + "." + funcName + " " + JSON.toJSONString(params));
        if (!"platform".equals(moduleName)) {
            return;
        }
        if ("login".equals(funcName) || "openLoginPage".equals(funcName)) {
            answer(moduleName, funcName, "not signed in", new JSONObject());
        } else if ("pay".equals(funcName)) {
            answer(moduleName, funcName, "unpaid", params == null ? new JSONObject() : new JSONObject(params));
        }
    }

    public static boolean invokeBool(String moduleName, String funcName, Map<String, Object> params) {
        Log.i(TAG, "invokeBool " + moduleName + "." + funcName + " " + JSON.toJSONString(params));
        return false;
    }

    public static String invokeString(String moduleName, String funcName, Map<String, Object> params) {
        Log.i(TAG, "invokeString " + moduleName + "." + funcName + " " + JSON.toJSONString(params));
        if ("stats".equals(moduleName) && "getDeviceInfo".equals(funcName)) {
            JSONObject info = new JSONObject();
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            return info.toJSONString();
        }
        return "";
    }

    public static void openLog(boolean open) {
        Log.i(TAG, "openLog " + open);
    }

    private static void answer(final String moduleName, final String funcName, String msg, JSONObject data) {
        JSONObject result = new JSONObject();
        result.put("code", CODE_FAILED);
        result.put("msg", msg);
        result.put("data", data);
        final String json = result.toJSONString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                YooZooAgent.getInstance().updateCallback(moduleName, funcName, json);
            }
        });
    }
}
