/*
 * Shows the user's withdrawable balance and linked Alipay account, and sends a withdrawal request.
 * Each onResume shows a loading dialog and asks GetWithdrawInfoDao for the account id, name, card
 * and balance. onRequestSuccess with tag 1 stores these in fields and fills the views. The confirm
 * and withdraw-all clicks check those stored fields before ApplyWithdrawDao sends a request with
 * tag 2, and a successful reply closes the screen. Both requests end in the same callback methods,
 * so the tag is what tells the two replies apart.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.ApplyWithdrawDao;
import com.rallenor.hahaxiaoyuan.Model.GetWithdrawInfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetWithdrawInfoResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * 提现申请
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    protected TextView tvAlipay;
    protected TextView tvBalance;
    protected AppCompatButton btnSure;
    protected EditText etMoney;
    protected TextView tvAll;
    /**
     * These fields are filled only by a successful info reply. Until then id is 0 and the strings
     * are null, which the click checks treat as no linked account and no balance.
     */
    private int id;
    private String name;
    private String bankCard;
    private String balance;

    /**
     * Both DAOs are built with this activity, and each request carries one of the tags below so
     * its reply can be matched in onRequestSuccess.
     */
    private GetWithdrawInfoDao getWithdrawInfoDao = new GetWithdrawInfoDao(this);
    private ApplyWithdrawDao applyWithdrawDao = new ApplyWithdrawDao(this);

    /**
     * Request tags that onRequestSuccess switches on: 1 for fetching the withdrawal info and 2 for
     * applying to withdraw.
     */
    private final int getTag = 1;
    private final int applyTag = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_withdraw);
        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate loads the data again each time the screen comes
        // back to the front, such as after AlipaySettingActivity closes.
        super.onResume();
        showDialogLoading();
        getWithdrawInfoDao.sendGetWithdrawInfo(getTag);
    }

    private void initTitle() {
        setTitle("申请提现");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_alipay) {//添加支付宝
            Intent intent = new Intent(this, AlipaySettingActivity.class);
            // Concatenating with "" makes each of these extras a non-null String.
            intent.putExtra("id", id);
            intent.putExtra("name", "" + name);
            intent.putExtra("bankCard", "" + bankCard);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_sure) {//确认
            // The balance is the server's string. An empty or zero balance stops here, before the
            // amount field is read.
            if (TextUtil.isEmpty(balance) || Float.parseFloat(balance) == 0) {
                ToastUtils.getInstance().show("余额不足");
                return;
            }
            String money = etMoney.getText().toString().trim();
            if (TextUtil.isEmpty(money)) {
                // An empty amount returns without any message.
                return;
            }
            // Amounts are compared as floats. With a balance of "50.00", an input of "60" is
            // refused and "50" passes.
            if (Float.parseFloat(money) > Float.parseFloat(balance)) {
                ToastUtils.getInstance().show("余额不足");
                return;
            }
            // An id of 0 is the value before any account arrives, and here it means no Alipay
            // account is linked.
            if (id == 0) {
                ToastUtils.getInstance().show("请添加支付宝账号");
                return;
            }

            // The dialog is dismissed again in onRequestSuccess or onRequestFailed.
            showDialogLoading();
            applyWithdrawDao.sendApplyWithdraw(applyTag, money, id);
        } else if (view.getId() == R.id.tv_all) {//全部提现
            // Withdraw-all ignores the amount field and sends the balance string exactly as the
            // server returned it.
            if (TextUtil.isEmpty(balance) || Float.parseFloat(balance) == 0) {
                ToastUtils.getInstance().show("余额不足");
                return;
            }
            if (id == 0) {
                ToastUtils.getInstance().show("请添加支付宝账号");
                return;
            }
            showDialogLoading();
            applyWithdrawDao.sendApplyWithdraw(applyTag, balance, id);
        }
    }

    private void initView() {
        tvAlipay = (TextView) findViewById(R.id.tv_alipay);
        tvAlipay.setOnClickListener(this);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        btnSure = (AppCompatButton) findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        etMoney = (EditText) findViewById(R.id.et_money);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvAll.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissing first closes the dialog whichever request this is and whatever code comes
        // back.
        dismissDialogLoading();
        switch (tag) {
            case getTag://获取提现信息
                GetWithdrawInfoResponseJson getWithdrawInfoResponseJson = new GetWithdrawInfoResponseJson();
                getWithdrawInfoResponseJson.parse(result);
                // A code of 1 marks success. Any other code shows the server's message and leaves
                // the stored fields as they were.
                if (getWithdrawInfoResponseJson.code == 1) {
                    id = getWithdrawInfoResponseJson.id;
                    name = getWithdrawInfoResponseJson.name;
                    bankCard = getWithdrawInfoResponseJson.bank_card;
                    balance = getWithdrawInfoResponseJson.balance;
                    tvBalance.setText("可提现金额" + balance + "元");
                    // An empty card is treated as no linked account, so the row shows a prompt to
                    // add one.
                    if (!TextUtil.isEmpty(bankCard)) {
                        tvAlipay.setText(name + " (" + bankCard + ")");
                    } else {
                        tvAlipay.setText("添加支付宝账号");
                    }
                } else {
                    ToastUtils.getInstance().show(getWithdrawInfoResponseJson.msg);
                }
                break;
            case applyTag://申请提现
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // On success the activity closes. Otherwise it stays open with the message shown,
                // so the user can try again.
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("提现成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
