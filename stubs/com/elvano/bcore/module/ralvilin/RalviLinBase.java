/*
 * Small replacement for the SDK's share-channel host: the base class that a share plug-in extends.
 * The SDK calls attachBaseContext, init, doShare and onActivityResult; results go back to it
 * through ralviLinCallBack, logged here.
 */
package com.elvano.bcore.module.ralvilin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class RalviLinBase {
    private static final String TAG = "RalviLin";
    protected Context mContext;
    protected Activity mActivity;

    public void attachBaseContext(Context context, String appKey, String url) {
        mContext = context;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract boolean isAppInstalled();

    public abstract void doShare(int shareType, RalviLinBean ralviLinBean);

    public abstract String getPlatformName();

    public void ralviLinCallBack(int code, String platform, String msg) {
        Log.i(TAG, "result " + code + " " + platform + " " + msg);
    }
}
