/*
 * Shows the lecture room's balance with links to the withdraw screen and three web record pages.
 * Each resume shows a loader and requests the balance with the getTag tag. onRequestSuccess writes
 * the result into tvBalance, and either callback dismisses the loader. Each record row opens
 * ZooerBrowserActivity with a URL built from QXApp.api_host_debug, a page path and the current
 * user's token.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetBalanceDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetBalanceResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import org.json.JSONException;

/**
 * 讲座间收益
 */
public class LectureRevenueActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    /**
     * These fields are bound in initView to view ids whose names differ from the fields' roles.
     * The click dispatch matches those ids, so both places must change together.
     */
    protected TextView tvWithdraw;
    protected TextView tvBalance;
    protected TextView tvWithdrawRecord;
    protected TextView tvTradeRecord;
    protected TextView tvGiveRecord;
    private GetBalanceDao getBalanceDao = new GetBalanceDao(this);
    /**
     * The only request tag; onRequestSuccess ignores any other value.
     */
    public final int getTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lecture_revenue);
        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from withdrawal or a record page reloads the balance.
        showDialogLoading();
        getBalanceDao.sendGetBalance(getTag);
    }

    private void initTitle() {
        setTitle("讲座间收益");
    }

    @Override
    public void onClick(View v) {
        // The three browser branches differ only in the page path. Each one passes the title flag,
        // an empty title and the URL under the keys shown.
        if (v.getId() == R.id.left_friend) {
            startActivity(WithdrawActivity.class);
        } else if (v.getId() == R.id.coordinatorlayout) {//提现记录
            Intent intent0 = new Intent(this, ZooerBrowserActivity.class);
            intent0.putExtra("com.zooernet.mall.activity.showTitle", true);
            intent0.putExtra("com.zooernet.amll.activity.title", "");
            // The token is appended unencoded as the only query parameter, so the page URL changes
            // when the user's token changes.
            intent0.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug+"/wap/apph5/cash_list.html?token=" + UserInfoManager.getInstance().getToken());
            startActivity(intent0);
        } else if (v.getId() == R.id.title_img_left) {//交易记录
            Intent intent1 = new Intent(this, ZooerBrowserActivity.class);
            intent1.putExtra("com.zooernet.mall.activity.showTitle", true);
            intent1.putExtra("com.zooernet.amll.activity.title", "");
            intent1.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug+"/wap/apph5/trade_list.html?token=" + UserInfoManager.getInstance().getToken());
            startActivity(intent1);
        } else if (v.getId() == R.id.all_liner) {//打赏记录
            Intent intent1 = new Intent(this, ZooerBrowserActivity.class);
            intent1.putExtra("com.zooernet.mall.activity.showTitle", true);
            intent1.putExtra("com.zooernet.amll.activity.title", "");
            intent1.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug+"/wap/apph5/reward_list.html?token=" + UserInfoManager.getInstance().getToken());
            startActivity(intent1);
        }
    }

    private void initView() {
        tvWithdraw = (TextView) findViewById(R.id.left_friend);
        tvWithdraw.setOnClickListener(this);
        // The balance view gets no listener; it only shows text.
        tvBalance = (TextView) findViewById(R.id.left_custom);
        tvWithdrawRecord = (TextView) findViewById(R.id.coordinatorlayout);
        tvWithdrawRecord.setOnClickListener(this);
        tvTradeRecord = (TextView) findViewById(R.id.title_img_left);
        tvTradeRecord.setOnClickListener(this);
        tvGiveRecord = (TextView) findViewById(R.id.all_liner);
        tvGiveRecord.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(final String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetBalanceResponseJson json = new GetBalanceResponseJson();
                json.parse(result);
                if (json.code == 1) {
                    // The balance is shown as parsed after a "￥ " prefix, with no formatting.
                    tvBalance.setText("￥ " + json.balance);
                } else {
                    ToastUtils.getInstance().show(json.msg);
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
