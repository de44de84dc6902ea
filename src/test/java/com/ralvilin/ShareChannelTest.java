/*
 * Tests the QQ and WeChat share channels and the WeChat pay entry activity. Share outcomes are
 * read from the RalviLin log tag, where each is logged as "result" plus a code. QQ shares are
 * caught as activities started for result and answered through onActivityResult. WeChat shares are
 * traced through the open SDK's own log. For payments, the test builds the intent the open SDK
 * would deliver, starts WXPayEntryActivity with it, and catches the broadcast the activity sends.
 */
package com.ralvilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.elvano.bcore.module.ralvilin.RalviLinBean;
import com.elvano.sdk.platform.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

public class ShareChannelTest extends AppTestBase {

    /** The results the SDK received from a channel since the last call. */
    private static List<String> results() {
        List<String> results = new ArrayList<>();
        for (String msg : logs("RalviLin")) {
            // Keeps text up to the first space after the code. Example: "result 2 cancel" has its
            // next space at index 8, giving "result 2". Each message must therefore carry more
            // text after the code, or indexOf returns -1 and substring throws.
            results.add(msg.substring(0, msg.indexOf(' ', "result ".length())));
        }
        // Clearing the log makes each call see only results logged since the previous call.
        ShadowLog.clear();
        return results;
    }

    private static RalviLinBean bean(String platformType) {
        RalviLinBean bean = new RalviLinBean();
        bean.setPlatformType(platformType);
        bean.setTitle("Title");
        bean.setContent("Come and play");
        // This path is expected back as imageLocalUrl for the image share and in the imageUrl list
        // for QZone.
        bean.setImages("/sdcard/shot.png");
        return bean;
    }

    private void installQQ() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = QQConstants.PACKAGENAME;
        // Registering a package under QQ's name is what makes isAppInstalled true;
        // qqMissingGivesAnError leaves it out.
        shadowOf(activity.getPackageManager()).installPackage(qq);
    }

    /** The QQ channel as the SDK sets it up. */
    private RalviLinQQ qq() {
        RalviLinQQ qq = RalviLinQQ.getInstance();
        // The third argument comes back as the targetUrl extra of the text share.
        qq.attachBaseContext(activity, "qq_app_id", "https://game.example/share");
        qq.init(activity);
        return qq;
    }

    @Test
    public void qqSharesTextAndImageAndReportsTheResult() {
        installQQ();
        RalviLinQQ qq = qq();
        assertTrue(qq.isAppInstalled());

        qq.doShare(5, bean("QQ"));
        IntentForResult text = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QQConstants.PACKAGENAME, text.intent.getPackage());
        // Kind 5 is sent as req_type 1, with the bean's title and content as title and summary.
        assertEquals(1, text.intent.getIntExtra("req_type", 0));
        assertEquals("Title", text.intent.getStringExtra("title"));
        assertEquals("Come and play", text.intent.getStringExtra("summary"));
        assertEquals("https://game.example/share", text.intent.getStringExtra("targetUrl"));
        // RESULT_OK is logged as result 1 and RESULT_CANCELED (with null data) as result 2. Kind 7
        // gives result 3 directly. doShare itself logs nothing, or the list would be longer than
        // three.
        qq.onActivityResult(text.requestCode, Activity.RESULT_OK, new Intent());
        qq.doShare(6, bean("QQ"));
        IntentForResult image = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("/sdcard/shot.png", image.intent.getStringExtra("imageLocalUrl"));
        qq.onActivityResult(image.requestCode, Activity.RESULT_CANCELED, null);
        qq.doShare(7, bean("QQ"));
        assertEquals(Arrays.asList("result 1", "result 2", "result 3"), results());

        // The same kind 5 with platform type QZone carries the image in a list extra instead.
        qq.doShare(5, bean("QZone"));
        IntentForResult qzone = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Arrays.asList("/sdcard/shot.png"), qzone.intent.getStringArrayListExtra("imageUrl"));
    }

    @Test
    public void qqMissingGivesAnError() {
        RalviLinQQ qq = qq();
        assertFalse(qq.isAppInstalled());
        qq.doShare(5, bean("QQ"));
        // When QQ is not installed, the share reports result 3 at once.
        assertEquals(Arrays.asList("result 3"), results());
    }

    @Test
    public void weChatHandsMessagesToTheOpenSdk() {
        RalviLinWeChat weChat = RalviLinWeChat.getInstance();
        // An empty target URL is accepted for WeChat.
        weChat.attachBaseContext(activity, "wx_app_id", "");
        weChat.init(activity);
        assertFalse(weChat.isAppInstalled());
        weChat.doShare(5, bean("朋友圈"));
        weChat.doShare(5, bean("微信收藏"));
        weChat.doShare(6, bean("微信"));
        weChat.doShare(7, bean("微信"));
        // WeChat is absent here, so the SDK itself declines each request that it is handed.
        List<String> sdk = logs("MicroMsg.SDK.WXApiImplV10");
        // The open SDK's first log line shows it was created with the app id passed in.
        assertTrue(sdk.get(0).startsWith("<init>, appId = wx_app_id"));
        // Three of the four requests reach sendReq and each reports result 1. The fourth, kind 7,
        // reports result 3.
        assertEquals(3, sdk.stream().filter(msg -> msg.startsWith("sendReq")).count());
        assertEquals(Arrays.asList("result 1", "result 1", "result 1", "result 3"), results());
    }

    private Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response in the open SDK's own form. MMessageActV2.send then starts
        // the target activity from the application, and the shadow records that start.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = activity.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(activity.getApplication(), args);
        // WeChat marks what it sends with its token.
        return shadowOf(activity.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    private Intent payBroadcast() {
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            // Returns the first broadcast with the pay action, or null, so a test can check that
            // none was sent.
            if ("com.elvano.sdk.wxpay.action".equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void payResponseIsBroadcastAndTheEntryCloses() {
        PayResp pay = new PayResp();
        pay.errCode = -2;
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(pay)).setup();
        Intent result = payBroadcast();
        // The pay result is broadcast only to this app's own package.
        assertEquals(activity.getPackageName(), result.getPackage());
        assertEquals(-2, result.getIntExtra("result_status", 0));
        assertTrue(entry.get().isFinishing());

        // Cleared so the next payBroadcast finds only the broadcast from the following response.
        shadowOf(activity.getApplication()).clearBroadcastIntents();
        pay.errCode = 0;
        // A response arriving through newIntent on the running entry is broadcast too. The default
        // -1 tells a missing extra apart from status 0.
        entry.newIntent(fromWeChat(pay));
        assertEquals(0, payBroadcast().getIntExtra("result_status", -1));

        shadowOf(activity.getApplication()).clearBroadcastIntents();
        // A share response sends no pay broadcast, but the entry still finishes.
        WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(new SendMessageToWX.Resp())).setup().get();
        assertEquals(null, payBroadcast());
        assertTrue(other.isFinishing());
    }
}
