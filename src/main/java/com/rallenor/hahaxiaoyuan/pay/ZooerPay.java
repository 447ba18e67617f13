/*
 * Starts in-app payments through WeChat or Alipay. A public request method validates the order
 * data, posts it to the bill server on ZooerCacheMgr's pool, and on a ret_code of 0 launches the
 * matching payment app; failures before that point reach the ZooerCallback with code -1. The
 * WeChat calls rely on the static wxAPI, so initWechatPay must run first or the WeChat checks
 * return false and the launch does nothing. Outcomes after launch reach the app as
 * event-dispatcher messages: 1007 from the Alipay path here, 1006 from ZooerWechatPaymentActivity.
 */
package com.rallenor.hahaxiaoyuan.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.galsatra.framelib.application.ZooerApp;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.manager.TemporaryThreadManager;
import com.rallenor.hahaxiaoyuan.pay.entity.ZooerPayReqParams;
import com.rallenor.hahaxiaoyuan.pay.entity.ZooerReqParams;
import com.rallenor.hahaxiaoyuan.pay.entity.async.ZooerCallback;
import com.rallenor.hahaxiaoyuan.pay.entity.async.ZooerResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZooerPay {
    public static final String TAG = "ZooerPay";

    private static ZooerPay instance = null;
    /**
     * Shared WeChat API handle, set by initWechatPay once its arguments pass the checks, even if
     * WeChat then turns out not to be installed; every WeChat method here reads it.
     */
    public static IWXAPI wxAPI = null;

    /**
     * Context from the latest getInstance call; the Alipay path casts it to Activity, so it must
     * be an Activity by the time that path runs.
     */
    private static Context context = null;

    private ZooerPay() {

    }

    /**
     * Each call replaces the stored context even when the singleton already exists, so the last
     * caller's context is the one Alipay uses.
     */
    public static synchronized ZooerPay getInstance(Context mContext) {
        context = mContext;
        if (instance == null) {
            instance = new ZooerPay();
        }
        return instance;
    }

    /**
     * Builds a fresh Alipay PayTask bound to the given activity only to run its account check.
     */
    public static boolean isAliPaySupport(Activity activity) {
        PayTask aliPay = new PayTask(activity);
        return aliPay.checkAccountIfExist();
    }

    public static boolean isWXPaySupported() {
        boolean isPaySupported = false;
        // Before initWechatPay, wxAPI is null and this returns false.
        if (wxAPI != null) {
            // 支付所需的最低微信SDK版本
            if (wxAPI.getWXAppSupportAPI() >= 570425345) {
                isPaySupported = true;
            } else {
                isPaySupported = false;
            }
        }
        return isPaySupported;
    }

    public static boolean isWXAppInstalledAndSupported() {
        boolean isWXAppInstalledAndSupported = false;
        if (wxAPI != null) {
            // Unlike isWXPaySupported, this compares against the SDK's own minimum constant and
            // also requires the app to be installed.
            if (wxAPI.isWXAppInstalled() && wxAPI.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT) {
                isWXAppInstalledAndSupported = true;
            } else {
                isWXAppInstalledAndSupported = false;
            }
        }
        return isWXAppInstalledAndSupported;
    }

    /**
     * Returns the literal SUCCESS or the message for the first failure found, so callers must
     * compare the string. Checks run in order: null context, empty app id, WeChat installed,
     * payment support, then registerApp with the given id. The context parameter hides the static
     * field and is only null-checked.
     */
    public static String initWechatPay(Context context, String wx_appid) {
        String errMsg = "SUCCESS";
        if (context == null) {
            errMsg = "Error: context参数不能为null.";
            ZLog.d("PAY " + errMsg);
        } else if (wx_appid == null || wx_appid.length() == 0) {
            errMsg = "Error: wx_appid必须为合法的微信AppID.";
            ZLog.d("PAY " + errMsg);
        } else {
            //注册到微信
            wxAPI = WXAPIFactory.createWXAPI(ZooerApp.getAppSelf(), "YOUR_WECHAT_APP_ID", false);
            try {
				if (!wxAPI.isWXAppInstalled()) {
					errMsg = "微信未安装，请安装微信！";
                    ZLog.d("PAY not installed");
				} else {
					if (isWXPaySupported()) {
                        wxAPI.registerApp(wx_appid);
                        ZLog.d("PAY register");
                    } else {
                        errMsg = "安装的微信版本不支持支付";
                        ZLog.d("PAY " + errMsg);
                    }
                }
            } catch (Exception ignored) {
                errMsg = "无法注册微信 " + wx_appid + ". Exception: " + ignored.getMessage();
                ZLog.d("PAY " + errMsg);
            }
        }
        return errMsg;

    }

    /**
     * 微信支付下单
     */
    public void reqWXPaymentAsync(String title, Integer totalFee, String billNum,
                                  Map<String, String> optionalParams, ZooerCallback callback) {
        // Passes null as the timeout, so these orders carry no bill timeout.
        reqPaymentAsync(ZooerReqParams.ZooerChannelTypes.WX_APP, title, totalFee, billNum,
                null, optionalParams, callback);

    }

    /**
     * 支付宝app支付
     */
    public void reqAliPaymentAsync(String title, Integer totalFee, String billNum,
                                   Map<String, String> optionalParams, ZooerCallback callback) {
        // Same flow as the WeChat entry point; only the channel differs.
        reqPaymentAsync(ZooerReqParams.ZooerChannelTypes.ALI_APP, title, totalFee, billNum,
                null, optionalParams, callback);
    }

    /**
     * 请求订单, 一次性调用获得支付参数调起支付
     *
     * @param channelType
     *            渠道类型,支持 wx_app, ali_app
     * @param billTitle
     *            订单标题, 长度32个字节内, 汉字以2个字节计
     * @param billTotalFee
     *            订单总金额, 只能为整数, 单位为分
     * @param billNum
     *            订单号, 8~32位字母和/或数字
     * @param billTimeout
     *            订单超时时间
     * @param optional
     *            可选参数
     * @param callback
     *            回调
     */
    private void reqPaymentAsync(final ZooerReqParams.ZooerChannelTypes channelType,
                                 final String billTitle,
                                 final Integer billTotalFee,
                                 final String billNum,
                                 final Integer billTimeout,
                                 final Map<String, String> optional,
                                 final ZooerCallback callback) {
        // A null callback aborts before any work, since no result could be delivered; only a
        // warning is logged.
        if (callback == null) {
        	Log.w(TAG, "请初始化callback");
            return;
        }
        // Everything below runs on the shared pool, so the callback is invoked on a pool thread,
        // not the UI thread.
        ZooerCacheMgr.executorService.execute(new Runnable() {
            @Override
            public void run() {

                // 准备请求参数, 失败返回
                ZooerPayReqParams reqParams;
                try {
                    // The constructor may reject the channel with ZooerException, whose message is
                    // handed back as the failure text.
                    reqParams = new ZooerPayReqParams(channelType);
                } catch (ZooerException e) {
                    callback.done(new ZooerResult(-1, e.getMessage()));
                    return;
                }

                // 参数检查, 不合法的情况下返回
                String paramValidRes = prepareParametersForPay(billTitle, billTotalFee, billNum, optional, reqParams);
                if (paramValidRes != null) {
                    // 请求参数不合法
                    callback.done(new ZooerResult(-1, paramValidRes));
                    return;
                }

                // 设置超时时间
                reqParams.billTimeout = billTimeout;

                // 进行post请求获取预支付id
                byte[] retContent = ZooerHttpClientUtil.httpPost(WXConstants.REQ_BILL_URL, reqParams.transToBillReqMapParams()); // http post
                JSONObject json = parseContent2JSON(retContent);

                // -1 remains if ret_code is missing or not an int, which routes to the
                // server-error branch below carrying the whole JSON text.
                int retCode = -1;
                if (json != null) {
                    try {
                        retCode = json.getInt("ret_code");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // On success the callback is not called here; WeChat's result comes back
                    // through ZooerWechatPaymentActivity and Alipay's through message 1007.
                    if (retCode == 0) {
                        switch (channelType) {
                            case WX_APP:
                                // 调起微信APP支付
                                reqWXPaymentViaAPP(json);
                                break;
                            case ALI_APP:
                                // 调起支付宝APP支付
                                reqAliPaymentViaAPP("");
                                break;
                            default:
                                callback.done(new ZooerResult(-1, "channelType参数不合法"));
                        }
                    } else {
                        callback.done(new ZooerResult(-1, "服务器返回" + ": " + json.toString()));
                    }
                } else {
                    callback.done(new ZooerResult(-1, "json解析异常"));
                }

            }
        });

    }

    /**
     * Returns null on any failure, including null bytes or text that is not a JSON object, and the
     * caller treats null as a parse error.
     */
    private JSONObject parseContent2JSON(byte[] content) {
        JSONObject jsonObject = null;
        try {
            String jsonStr = new String(content, "UTF-8");
            jsonObject = new JSONObject(jsonStr);
        } catch (Exception e) {
        	Log.e(TAG, "parseJsonError : " + e.getMessage());
        }
        return jsonObject;
    }

    /**
     * 调起微信支付
     */
    public void reqWXPaymentViaAPP(JSONObject json) {
        // Copies the server's fields into the WeChat request by key; optString gives an empty
        // string for a missing key, so a gap leaves an empty field instead of throwing.
        PayReq req = new PayReq();
        req.appId = json.optString("appid");
        req.partnerId = json.optString("partnerid");
        req.prepayId = json.optString("prepayid");
        req.packageValue = json.optString("package");
        req.nonceStr = json.optString("noncestr");
        req.timeStamp = json.optString("timestamp");
        req.sign = json.optString("sign");

        // Without initWechatPay, wxAPI is null and the request is skipped with no callback or
        // message reporting it.
        if (wxAPI != null) {
            ZLog.d("PaySelect req wx pay start111111111");

            wxAPI.sendReq(req);
        }
    }

    /**
     * 调起支付宝支付
     */
    public void reqAliPaymentViaAPP(final String orderStr) {

        // Runs on a thread from TemporaryThreadManager so the Alipay call stays off the caller's
        // thread.
        TemporaryThreadManager.get().start(new Runnable() {

            @Override
            public void run() {
                try {
                    // The cast needs the context from the last getInstance call to be an Activity;
                    // otherwise the exception is caught below and a failure message is sent.
                    PayTask aliPay = new PayTask((Activity) ZooerPay.context);
                    String result = aliPay.pay(orderStr);

                    ZLog.f("alipay_result : " + result, "alipay.log", true);

                    // Success and failure both post what 1007; listeners tell them apart by obj,
                    // which is the raw result string or null.
                    Message msg = new Message();
                    msg.what = 1007;
                    msg.obj = result;

                    ZooerApp.getAppSelf().getEventDispatcher().sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // 失败
                    Message msg = new Message();
                    msg.what = 1007;
                    msg.obj = null;
                    ZooerApp.getAppSelf().getEventDispatcher().sendMessage(msg);
                }
            }
        });

    }

    /**
     * 支付参数检核并初始化到 reqParams
     *
     * @return 错误信息, 参数合法时为null
     */
    private String prepareParametersForPay(String billTitle,
                                           Integer billTotalFee,
                                           String billNum,
                                           Map<String, String> optionalParams,
                                           ZooerPayReqParams reqParams) {

        String errMsg = null;

        // 检查订单标题的有效性
        if (!ZooerValidationUtil.isValidBillTitleLength(billTitle)) {
            errMsg = "parameters: 不合法的参数-订单标题长度不合法, 32个字节内, 汉字以2个字节计";
            return errMsg;
        }

        // 检查订单编号的有效性
        if (!ZooerValidationUtil.isValidBillNum(billNum)) {
            errMsg = "parameters: 订单号必须是长度8~32位字母和/或数字组合成的字符串";
            return errMsg;
        }

        // 总价只能是整数, 以分为单位
        if (billTotalFee < 0) {
            errMsg = "parameters: billTotalFee " + billTotalFee + " 格式不正确, 必须是以分为单位的正整数, 比如100表示1元";
            return errMsg;
        }

        // 参数检核都通过, 初始化到reqParams
        reqParams.title = billTitle;
        reqParams.totalFee = billTotalFee;
        reqParams.billNum = billNum;
        reqParams.optional = optionalParams;

        return errMsg;
    }

}
