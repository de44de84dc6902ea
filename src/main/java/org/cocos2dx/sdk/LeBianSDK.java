/*
 * Keeps one shared instance holding the game activity and exposes static wrappers that pass that
 * activity to LebianSdk for resource extraction, background downloading, size queries and
 * single-file fetches. initWithActivity must run before the wrappers, since each reads the stored
 * activity at call time and would otherwise pass null. Download progress and full-resource results
 * come back through callbacks that forward an event name and an int to NativeAgent.AgentCallback.
 * setPrivacyChecked uses the Application it is given instead of the stored activity.
 */
package org.cocos2dx.sdk;

import android.app.Application;
import android.util.Log;

import com.excelliance.lbsdk.IDownloadFullResCallback;
import com.excelliance.lbsdk.IDownloadProportionCallback;
import com.excelliance.lbsdk.LebianSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

public class LeBianSDK {
    private static final String TAG = "lebian";
    private static LeBianSDK instance = null;

    private Cocos2dxActivity _activity = null;

    //单例类，不能实例化
    private LeBianSDK()
    {
    }
    /**
     * Created on first call; every static wrapper goes through this instance to read the activity.
     */
    public static LeBianSDK getInstance()
    {
        if(instance == null) {
            instance = new LeBianSDK();
        }
        return instance;
    }

    public static void initWithActivity(Cocos2dxActivity activity){
        Log.v("LeBianSDK", "initWithActivity");
        // Replaces any activity stored earlier; wrappers called after this use the new one.
        LeBianSDK.getInstance().setActivity(activity);
    }

    public void setActivity(Cocos2dxActivity activity){
        _activity = activity;
        Log.v("LeBianSDK", "twiceLoadBackground");
    }

    public Cocos2dxActivity getActivity()
    {
        return this._activity;
    }

    public static void setResExtracting(boolean b) {
        Log.v(TAG, "setResExtracting ");
        LebianSdk.setResExtracting(LeBianSDK.getInstance().getActivity(), b);
    }

    public static void twiceLoadBackground() {
        Log.v(TAG, "twiceLoadBackground");
        LebianSdk.twiceLoadBackground(LeBianSDK.getInstance().getActivity());
    }

    public static String getResCachePath() {
        Log.v(TAG, "getResCachePath");
        return LebianSdk.getResCachePath(LeBianSDK.getInstance().getActivity());
    }

    public static boolean isDownloadFinished() {
        Log.v(TAG, "isDownloadFinished");
        return LebianSdk.isDownloadFinished(LeBianSDK.getInstance().getActivity());
    }

    public static int getTotalSize(boolean isSingle) {
        Log.v(TAG, "getTotalSize");
        // Narrows the library's value to int for the caller, so a size beyond int range does not
        // survive the cast; getCurrentDlSize below does the same.
        return (int)LebianSdk.getTotalSize(LeBianSDK.getInstance().getActivity(), isSingle);
    }

    public static int getCurrentDlSize() {
        Log.v(TAG, "getCurrentDlSize");
        return (int)LebianSdk.getCurrentDlSize(LeBianSDK.getInstance().getActivity());
    }

    public static void openDownload() {
        Log.v(TAG, "openDownload");
        LebianSdk.openDownload(LeBianSDK.getInstance().getActivity());
    }

    public static void closeDownload() {
        Log.v(TAG, "closeDownload");
        LebianSdk.closeDownload(LeBianSDK.getInstance().getActivity());
    }

    public static boolean isSmallPkg() {
        Log.v(TAG, "isSmallPkg");
        return LebianSdk.isSmallPkg(LeBianSDK.getInstance().getActivity());
    }

    public static int singleFileDownload(String fileName) {
        Log.v(TAG, "singleFileDownload");
        return LebianSdk.singleFileDownload(LeBianSDK.getInstance().getActivity(), fileName);
    }

    public static void getDownloadProportion() {
        // Nothing is returned here; each progress value reaches the caller only as an
        // "onDownloadProportion" event with the value as the int argument and an empty string.
        IDownloadProportionCallback callback = new IDownloadProportionCallback() {
            @Override
            public void onDownloadProportion(int progress) {
                Log.v(TAG, "progress=" + progress);
                NativeAgent.getInstance().AgentCallback("onDownloadProportion",progress,"");
            }
        };
        LebianSdk.getDownloadProportion(LeBianSDK.getInstance().getActivity(), callback);
    }

    public static void downloadFullRes(boolean b) {
        // The result code is forwarded unchanged as an "onDownloadResult" event, and the flag b is
        // passed straight to the library.
        IDownloadFullResCallback callback = new IDownloadFullResCallback() {
            @Override
            public void onDownloadResult(int code) {
                Log.v(TAG, "onDownloadResult=" + code);
                NativeAgent.getInstance().AgentCallback("onDownloadResult",code,"");
            }
        };
        Log.v(TAG, "downloadFullRes");
        LebianSdk.downloadFullRes(LeBianSDK.getInstance().getActivity(), b, callback);
    }

    /**
     * 用户同意隐私协议后调用
     */
    public static void setPrivacyChecked(Application  application) {
        Log.v(TAG, "setPrivacyChecked");
        LebianSdk.setPrivacyChecked(application);
    }
}
