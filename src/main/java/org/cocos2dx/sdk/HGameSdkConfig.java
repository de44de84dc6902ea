/*
 * Loads the "sdkconfig" asset as JSON through init and keeps its values in one shared instance.
 * init reads the text with getAssetFileString, stores the identity strings and the per-feature
 * plugin arrays, and the getters hand those cached values out afterwards. Getters called before
 * init, or for values init never reached, return null, and getAppName relies on the activity that
 * init stores.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HGameSdkConfig {
    private static final String TAG = "cocos2dx";
    private static HGameSdkConfig instance = null;
    private Cocos2dxActivity _activity = null;

    private String appId;
    private String appKey;
    private String channel;
    private String agentName;
    private String fenbaoName;
    private String adCode;
    private String platform;
    private JSONObject plugins;
    private JSONArray user;
    private JSONArray pay;
    private JSONArray analytics;
    private JSONArray crashreport;
    private JSONArray push;
    private JSONArray share;
    private HGameSdkConfig(){}

    public static HGameSdkConfig getInstance() {
        // Created on first call; later calls return the same object, so state loaded by init is
        // shared by all callers.
        if(instance == null) {
            instance = new HGameSdkConfig();
        }
        return instance;
    }

    public static String getAssetFileString(Context context, String fileName ) {
        InputStreamReader inputReader = null ;
        BufferedReader bufReader = null ;
        try {
            inputReader = new InputStreamReader( context.getAssets().open(fileName));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder result = new StringBuilder();
            // readLine drops the line terminators, so the lines are joined with nothing between
            // them: a three-line file of {, "a":1 and } comes back as {"a":1}.
            while((line = bufReader.readLine()) != null) {
                result.append(line);
            }
            Log.i(TAG, result.toString());
            return result.toString();
        }
        catch(Exception e) {

        } finally {
            if(bufReader != null){
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(inputReader != null){
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or reading failed; the exception is dropped, so callers get
        // null for a missing asset and for a read error alike.
        return null;
    }

    public void init(Cocos2dxActivity activity) {
        try {
            Log.i(TAG, "HGameSdkConfig init");
            _activity = activity;
            String jsonStr = getAssetFileString(_activity,"sdkconfig");
            // A null jsonStr from a missing asset makes this parse fail; that exception, like any
            // other below, lands in the catch and ends init quietly.
            JSONObject json = new JSONObject(jsonStr);
            // appId, appKey, channel and plugins are required: getString and getJSONObject throw
            // when a key is absent, and fields assigned before the failure keep their values while
            // later ones stay null.
            appId = json.getString("appId");
            appKey = json.getString("appKey");
            channel = json.getString("channel");
            // Defaults to empty so getAgentName returns "" rather than null when no "agent" key
            // exists, provided parsing gets this far.
            agentName = "";
            if(json.has("adcode")){
                adCode = json.getString("adcode");
            }
            if(json.has("platform")){
                platform = json.getString("platform");
            }
            plugins = json.getJSONObject("plugins");
            // Each feature array is optional; an absent key leaves its field null, while a key
            // whose value is not an array throws and stops init.
            if(plugins.has("user"))
            {
                user = plugins.getJSONArray("user");
            }
            if(plugins.has("pay"))
            {
                pay = plugins.getJSONArray("pay");
            }
            if(plugins.has("analytics"))
            {
                analytics = plugins.getJSONArray("analytics");
            }
            if(plugins.has("crashreport"))
            {
                crashreport = plugins.getJSONArray("crashreport");
            }
            if(plugins.has("push"))
            {
                push = plugins.getJSONArray("push");
            }
            if(plugins.has("share"))
            {
                share = plugins.getJSONArray("share");
            }
            // agent and fenbao are read after plugins, so a config without "plugins" leaves them
            // unset even when present.
            if(json.has("agent")){
                agentName = json.getString("agent");
                Log.i(TAG, "HGameSdkConfig init " + agentName);
            }
            if(json.has("fenbao")){
                fenbaoName = json.getString("fenbao");
                Log.i(TAG, "HGameSdkConfig fenbao " + fenbaoName);
            }

        } catch (Exception e) {
            return;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getAgentName(){
        return agentName;
    }

    public String getFenbaoName(){return fenbaoName;}

    public String getPlatform(){
        return platform;
    }

    public String getAdCode() {
        return adCode;
    }

    public JSONObject getPlugins() {
        return plugins;
    }
    /**
     * Looks a feature up by name at call time: null when plugins never loaded or the name is
     * absent, and a JSONException when the value is not an array.
     */
    public JSONArray getPlugins(String pluginName)
    throws JSONException
    {
        if(plugins == null) {
            Log.i(TAG, "配置读取失败");
            return null;
        }
        if(plugins.has(pluginName))
            return this.plugins.getJSONArray(pluginName);
        else
            return null;
    }
    public JSONArray getUser() {
        return user;
    }

    public JSONArray getPay() {
        return pay;
    }

    public JSONArray getAnalytics() {return analytics;}

    public JSONArray getCrashreport(){return crashreport;}

    public JSONArray getPush(){return push;}

    public JSONArray getShare(){return share;}

    public Cocos2dxActivity getActivity()
    {
        return this._activity;
    }
    public String getAppName(){
        Activity activity = this.getActivity();
        // Resolves the app_name string by name in the app's own package; an empty result falls
        // back to the default below.
        String name = activity.getString(activity.getResources().getIdentifier("app_name", "string", activity.getPackageName()));
        if(TextUtils.isEmpty(name)){
            name="测试";
        }
        return name;
    }

    public boolean isHorizonOrientaion()
    {
        return true;
    }
}
