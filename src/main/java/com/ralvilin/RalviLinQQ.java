/*
 * Sends text or image shares to QQ chats, and text shares to Qzone, through the Tencent open SDK.
 * attachBaseContext must run before init, since init builds the Tencent instance from the stored
 * appKey. doShare needs init done, because every share goes through mTencent. All share calls use
 * one listener that turns SDK completion, error and cancel into ralviLinCallBack results, and the
 * host must forward onActivityResult so that listener is reached.
 */
package com.ralvilin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.elvano.bcore.module.ralvilin.RalviLinBase;
import com.elvano.bcore.module.ralvilin.RalviLinBean;
import com.elvano.bcore.module.ralvilin.RalviLinUtils;

import java.util.ArrayList;

/**
 * QQ and Qzone share channel, kept as one instance per process. Results go to ralviLinCallBack with
 * 1 for success, 2 for cancel and 3 for error.
 */
public class RalviLinQQ extends RalviLinBase {

    private static RalviLinQQ instance;
    private Tencent mTencent;
    private String appKey;
    private String url;
    
    private String platformName = "QQ";
    private IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            Log.d("bcore", "qq分享成功 onComplete");
            ralviLinCallBack(1, platformName, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Log.d("bcore", "qq分享异常 error= " + uiError.toString());
            ralviLinCallBack(3, platformName, "分享异常 error= " + uiError);
        }

        @Override
        public void onCancel() {
            Log.d("bcore", "qq分享取消");
            ralviLinCallBack(2, platformName, "分享取消");
        }

        // Warnings only log and never call ralviLinCallBack, so the caller gets no result for them.
        @Override
        public void onWarning(int i) {
            Log.d("bcore", "qq分享 onWarning"+i);
        }
    };

    private RalviLinQQ() {
    }

    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public static synchronized RalviLinQQ getInstance() {
        if (null == instance) {
            instance = new RalviLinQQ();
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Context context, String appKey, String url) {
        super.attachBaseContext(context, appKey, url);
        this.appKey = appKey;
        this.url = url;
    }


    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Declares to the SDK that the user's permission has been granted, and is set before
        // createInstance runs.
        Tencent.setIsPermissionGranted(true);
        // Provider authority passed to createInstance, built from the package name: package
        // com.example.game gives com.example.game.yz_file_provider.
        String provider=activity.getPackageName()+".yz_file_provider";
        Log.d("bcore", "provider = "+provider);
        mTencent = Tencent.createInstance(appKey, activity.getApplicationContext(),provider);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the SDK together with the shared listener, which is how shares that
        // come back through this activity reach ralviLinCallBack.
        Tencent.onActivityResultData(requestCode, resultCode,data,iUiListener);
    }


    @Override
    public boolean isAppInstalled() {
        return RalviLinUtils.checkAppInstalled(mActivity, QQConstants.PACKAGENAME);
    }

    @Override
    public void doShare(int shareType, RalviLinBean ralviLinBean) {
        try {
            // Any platform type other than exactly "QQ", null included, goes to Qzone as a text
            // share whatever shareType is.
            if ("QQ".equals(ralviLinBean.getPlatformType())) {
                // Only type 6 (image) and type 5 (text) are handled for QQ; any other value
                // reports error 3 without sending anything.
                if (6 == shareType) {
                    shareImage(ralviLinBean.getImages());
                } else if (5 == shareType) {
                    shareText(ralviLinBean);
                } else {
                    ralviLinCallBack(3, getPlatformName(), "暂不支持该分享类型");
                }
            } else {
                shareQzone(ralviLinBean);
            }
        } catch (Exception e) {
            // An exception while building or sending a request, such as mTencent still being null
            // before init, is reported as error 3.
            e.printStackTrace();
            ralviLinCallBack(3, platformName, "分享异常");
        }
    }

    //分享图片
    private void shareImage(String imagePath) {
        Bundle  params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imagePath);
        params.putInt("cflag", 2);
        mTencent.shareToQQ(mActivity, params, iUiListener);
    }

    //只分享文本
    private void shareText(RalviLinBean ralviLinBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", ralviLinBean.getTitle());// 标题
        bundle.putString("summary", ralviLinBean.getContent());// 分享文本类容
        // Every text share links to the url stored by attachBaseContext, not to anything in the
        // bean.
        bundle.putString("targetUrl", url);// 跳转页面
        mTencent.shareToQQ(mActivity, bundle, iUiListener);
    }

    //QQ空间文本
    private void shareQzone(RalviLinBean ralviLinBean) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", ralviLinBean.getTitle());//标题
        params.putString("summary",ralviLinBean.getContent());//摘要
        params.putString("targetUrl",url);//内容地址

        // Qzone takes a list of image URLs; the bean's single images string becomes its only
        // entry.
        ArrayList<String> list = new ArrayList<>();
        list.add(ralviLinBean.getImages());
        params.putStringArrayList("imageUrl",list);
        mTencent.shareToQzone(mActivity,params,iUiListener);
    }


    @Override
    public String getPlatformName() {
        return platformName;
    }
}
