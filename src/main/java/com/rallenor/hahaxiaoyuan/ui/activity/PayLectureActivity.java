/*
 * Pays for a lecture through two chained server requests followed by a WeChat payment. Tapping
 * re_pay creates an order from the lecture_id, type and price intent extras; when that reply has
 * code 1, the returned order_id is sent in a pay request. If the pay reply has Paycode
 * "NetPaying", pay_type 11 and a payInfo, ZooerPay is set up and asked to start the payment in
 * WeChat. The outcome arrives later as UI event 1006, whose listener is registered in onCreate and
 * removed in onDestroy. An errCode of 0 then shows a success message and closes the activity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.CreateLectureOrderDao;
import com.rallenor.hahaxiaoyuan.Model.PayDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.CreateLectureOrderResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.PayResponseJson;
import com.rallenor.hahaxiaoyuan.pay.ZooerPay;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONException;

//在线支付(微信)
public class PayLectureActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    protected RelativeLayout rePay;
    private int order_id;
    private int lecture_id;//讲座id
    private int type;//选的什么课程
    private String price;
    /**
     * Both daos are given this activity, which implements OnResponseCallback, so each reply lands
     * in onRequestSuccess or onRequestFailed with its tag.
     */
    private CreateLectureOrderDao createLectureOrderDao = new CreateLectureOrderDao(this);
    private PayDao payDao = new PayDao(this);
    /**
     * createTag and payTag tell onRequestSuccess which of the two chained requests answered; they
     * are constants, so they can serve as case labels.
     */
    private final int createTag = 1;
    private final int payTag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_pay_lecture);
        setTitle("在线支付");
        initView();
        getIntentData();
        registers();
    }

    private void registers() {
        // Registering makes handleUIEvent receive the payment result; onDestroy removes the
        // listener with the same event code.
        QXApp.getAppSelf().getEventController().addUIEventListener(1006, this);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Missing int extras default to 0 and a missing price is null; these values go into
            // the order request unchanged.
            lecture_id = getIntent().getIntExtra("lecture_id", 0);
            price = getIntent().getStringExtra("price");
            type = getIntent().getIntExtra("type", 0);
            ZLog.d("PayLectureActivity", "lecture_id=" + lecture_id + "  price=" + price);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_pay:
                // The dialog spans both requests: onRequestSuccess dismisses it, then shows it
                // again before sending the pay request.
                showDialogLoading();
                createLectureOrderDao.sendCreateLectureOrder(createTag, lecture_id, type, price);
                break;
            default:
                break;
        }
    }

    private void initView() {
        rePay = (RelativeLayout) findViewById(R.id.re_pay);
        rePay.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case createTag:
                CreateLectureOrderResponseJson responseJson = new CreateLectureOrderResponseJson();
                responseJson.parse(result);
                if(responseJson.code==1){
                    order_id = responseJson.order_id;
                    showDialogLoading();
                    payDao.sendPay(payTag,order_id);
                }
                else{
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case payTag:
                PayResponseJson payResponseJson = new PayResponseJson();
                payResponseJson.parse(result);
                // Any other Paycode or pay_type reaches break with no message, and the screen
                // stays open.
                if ("NetPaying".equals(payResponseJson.Paycode) && payResponseJson.pay_type == 11) {
                    if (payResponseJson.payInfo != null) {
                        // 发起微信支付前，请务必调用此方法进行appid等设置
                        String errorMsg = ZooerPay.initWechatPay(PayLectureActivity.this, "YOUR_WECHAT_APP_ID");
                        // Any result other than the string "SUCCESS" is treated as an error
                        // message and shown as a toast, and no payment is requested.
                        if (errorMsg.equals("SUCCESS")) {
                            // 启动微信支付
                            ZooerPay.getInstance(PayLectureActivity.this).reqWXPaymentViaAPP(payResponseJson.payInfo);
                        } else {
                            Toast.makeText(PayLectureActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PayLectureActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    //支付结果监听
    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {
            case 1006: // 微信支付结果监听
                BaseResp resp = (BaseResp) msg.obj;
                // Any other errCode is ignored, so the user stays on this screen; tapping re_pay
                // again creates a new order rather than reusing order_id.
                if (resp.errCode == 0) // 客户端微信支付完成
                {
                    paySuccess();
                }
                break;
        }
    }

    private void paySuccess() {
        ToastUtils.getInstance().show("支付成功");
        finish();
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QXApp.getAppSelf().getEventController().removeUIEventListener(1006, this);
    }
}
