/*
 * Receives WeChat's reply to a payment launched by ZooerPay: the activity is started with an
 * intent that the SDK parses and passes back to onResp. onResp maps the result code to a short
 * toast, forwards the raw response to the app's event dispatcher as message 1006, and closes the
 * activity. onNewIntent handles a reply that arrives while the activity already exists.
 */
package com.rallenor.hahaxiaoyuan.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.galsatra.framelib.application.ZooerApp;
import com.galsatra.framelib.utlis.ZLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收微信返回参数的Activity
 */
public class ZooerWechatPaymentActivity extends Activity implements
        IWXAPIEventHandler {
    private static final String TAG = "ZooerWechatPaymentActivity";

    private IWXAPI wxAPI;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZLog.d("WXPAY " + "onCreate into weixin return activity");
        try {
            // Builds its own IWXAPI instead of using ZooerPay.wxAPI; any exception is only logged,
            // which can leave wxAPI null so later intents are skipped.
            wxAPI = WXAPIFactory.createWXAPI(ZooerApp.getAppSelf(), "YOUR_WECHAT_APP_ID", false);
            wxAPI.registerApp("YOUR_WECHAT_APP_ID");
            wxAPI.handleIntent(getIntent(), this);
        } catch (Exception ex) {
            ZLog.d("WXPAY " + "exception " + ex.toString());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZLog.d("WXPAY " + "onNewIntent ");
        try {
            // setIntent makes getIntent return the newest intent; the null check covers an
            // onCreate whose setup failed.
            setIntent(intent);
            if (wxAPI != null) {
                wxAPI.handleIntent(intent, this);
            }
        } catch (Exception ex) {
            ZLog.d("WXPAY " + "onNewIntent exception " + ex.toString());
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ZLog.d("WXPAY " + "onReq " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        ZLog.d("WXPAY " + "onPayFinish, result code = " + baseResp.errCode);
        String detailInfo = "";
        // Each known error code gets its own text; any other code falls to the generic failure
        // message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                detailInfo += "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                detailInfo += "一般错误";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                detailInfo += "不支持错误";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                detailInfo += "发送失败";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                detailInfo += "用户取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                detailInfo += "用户支付已成功";
                break;
            default:
                detailInfo += "支付失败";
                break;
        }
        Toast.makeText(this, detailInfo, Toast.LENGTH_SHORT).show();

        // The whole BaseResp goes out as obj so listeners on what 1006 can read errCode
        // themselves; the toast only informs the user.
        Message msg = new Message();
        msg.what = 1006;
        msg.obj = baseResp;
        ZooerApp.getAppSelf().getEventDispatcher().sendMessage(msg);

        // Finishing after every reply means the activity never stays open once a result is
        // handled.
        finish();
    }

}
