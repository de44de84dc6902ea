/*
 * Shares text or a local image to WeChat through the WeChat open SDK. attachBaseContext stores the
 * app key, init creates and registers the IWXAPI with it, and doShare then builds a request whose
 * scene comes from the bean's platform type. Results reach ralviLinCallBack as 1 once sendReq
 * returns, whatever it returned, or as 3 for an unsupported type or an exception. What the user
 * does inside WeChat is not reported here.
 */
package com.ralvilin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvano.bcore.module.ralvilin.RalviLinBase;
import com.elvano.bcore.module.ralvilin.RalviLinBean;
import com.elvano.bcore.module.ralvilin.RalviLinUtils;

public class RalviLinWeChat extends RalviLinBase {

    private static RalviLinWeChat instance;
    private IWXAPI api;
    private String appKey;
    
    private String platformName = "WeChat";

    private RalviLinWeChat() {
    }


    public static synchronized RalviLinWeChat getInstance() {
        if (null == instance) {
            instance = new RalviLinWeChat();
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Context context, String appKey, String url) {
        super.attachBaseContext(context, appKey, url);
        this.appKey = appKey;
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
        api = WXAPIFactory.createWXAPI(activity, appKey, true);
        // registerApp registers the app key with WeChat before any sendReq is made.
        api.registerApp(appKey);
    }


    @Override
    public boolean isAppInstalled() {
        return RalviLinUtils.checkAppInstalled(mActivity, WechatConstants.PACKAGENAME);
    }

    @Override
    public void doShare(int shareType, RalviLinBean ralviLinBean) {
        try {
            // 6 selects an image share and 5 a text share; anything else reports error 3 and
            // returns before the success callback.
            if (6 == shareType) {
                shareImage(ralviLinBean.getImages(), ralviLinBean.getPlatformType());
            } else {
                if (5 == shareType) {
                    shareText(ralviLinBean.getContent(), ralviLinBean.getPlatformType());
                } else {
                    ralviLinCallBack(3, getPlatformName(), "暂不支持该分享类型");
                    return;
                }
            }
            ralviLinCallBack(1, platformName, "分享成功");
        } catch (Exception e) {
            // A null api left by a missing init, for example, ends here as error 3.
            e.printStackTrace();
            ralviLinCallBack(3, platformName, "分享异常");
        }
    }


    /**
     * 分享文字的具体实现方法
     *
     * @param text     分享的文字
     * @param platformType  分享的位置  朋友、朋友圈或者微信收藏
     */
    private void shareText(String text, String platformType) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The text doubles as the message description.
        msg.description = text;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Scene choice: "微信收藏" goes to favorites, "朋友圈" to the timeline, and any other value, null
        // included, to a chat session.
        if ("微信收藏".equals(platformType)) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        } else if ("朋友圈".equals(platformType)) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }

    /**
     * 分享图片的具体实现方法
     *
     * @param imagePath 分享的图片的路径
     * @param platformType  分享的位置  朋友、朋友圈或者微信收藏
     */
    private void shareImage(String imagePath, String platformType) {
        // decodeFile loads the whole image into memory and returns null when the file is missing
        // or cannot be decoded.
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if ("微信收藏".equals(platformType)) {
            req.scene = SendMessageToWX.Req.WXSceneFavorite;
        } else if ("朋友圈".equals(platformType)) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        // 调用api接口，发送数据到微信
        api.sendReq(req);
    }

    @Override
    public String getPlatformName() {
        return platformName;
    }
}
