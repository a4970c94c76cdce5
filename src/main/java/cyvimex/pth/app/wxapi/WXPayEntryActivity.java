/*
 * Receives the WeChat SDK's callback after a payment. The activity hands its launching intent, and
 * any intent delivered later, to an IWXAPI built with the app id. The SDK then calls onResp, and a
 * pay response's error code is posted on the EventBus under the "wechatpay" tag before the
 * activity closes.
 */
package cyvimex.pth.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.simple.eventbus.EventBus;

/**
 * 微信支付结果回调，把结果码（0成功，-1错误，-2取消）通过"wechatpay"交给支付页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    //与PayCourseActivity使用的AppId一致
    private static final String WX_APP_ID = "your_wechat_app_id";

    /**
     * Built in onCreate and reused by onNewIntent, so onCreate must run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // created the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(Integer.valueOf(resp.errCode), "wechatpay");
        }
        // The activity closes after every response, whether or not it is a payment.
        finish();
    }
}
