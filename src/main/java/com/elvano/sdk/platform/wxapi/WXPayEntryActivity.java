/*
 * Receives the result the WeChat app returns after a payment and relays it inside this app.
 * onCreate and onNewIntent pass each incoming intent to an IWXAPI, which calls back onReq or
 * onResp. onResp broadcasts the error code of payment responses and then closes the activity.
 */
package com.elvano.sdk.platform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvano.sdk.platform.plugin.a.d;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d.d(TAG, "onCreate");
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent rather than the one the activity was
        // first started with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        d.b(TAG, "onReq:" + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        d.b(TAG, "onResp" + resp);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            d.b(TAG, "onWXPayFinish, errCode=" + resp.errCode + ", " + resp.errStr);
            // Forward the payment result to the SDK inside this app
            Intent intent = new Intent();
            // Limits delivery to receivers in this app's own package.
            intent.setPackage(getPackageName());
            intent.setAction("com.elvano.sdk.wxpay.action");
            intent.putExtra("result_status", resp.errCode);
            sendBroadcast(intent);
        }
        // Runs for every response type, so the activity closes even when nothing was broadcast.
        finish();
    }
}
