/*
 * Shows the enrollment list for one event, whose id and host flag come from the launching intent.
 * The list is requested through GetActivityEnrollListDao when the screen is created and again on
 * each swipe refresh. Replies arrive in onRequestSuccess or onRequestFailed and are told apart by
 * an int tag: 3 for the list and 1 for the email export. The export button opens an address dialog
 * that sends the export request. Tapping a row opens either the viewer's own page or the other
 * user's profile.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetActivityEnrollListDao;
import com.rallenor.hahaxiaoyuan.Model.SendActivityEnrollToEmailDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.EmialBtnEditDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetActivityEnrollListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SignUpAcountAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;

import org.json.JSONException;

/**
 *
 * 活动报名名单
 */

public class SiginUpAcountActivity extends BaseActivity implements OnResponseCallback, SwipeRefreshLayout.OnRefreshListener{

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout no_group_layout;
    private RefreshRecyclerView researchRecycler;
    private SignUpAcountAdapter adapter;
    private TextView export_email;//导出email
    private int article_id;//活动id
    private int is_host;// 1 活动发起者

    private GetActivityEnrollListDao getActivityEnrollListDao;//获取活动报名名单
    private GetActivityEnrollListResponseJson getActivityEnrollListResponseJson;
    /**
     * Tag for list replies; it must differ from sendActivityEnrollToEmailTag because both share
     * one switch. As a final int with a constant value, it can be used as a case label.
     */
    public final int getActivityEnrollListTag = 3;

    public final int sendActivityEnrollToEmailTag = 1;//导出到邮箱


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_account);

        // initDataView has to run before initDao, because the request sends article_id. initView
        // has to run before setListenter and before any reply, because both use adapter and
        // export_email.
        initDataView();
        initTitle();
        initView();
        initDao();

        setListenter();
    }

    private void setListenter() {
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {

                // Compares the tapped row's user_id with the logged-in user's id. A match opens
                // MainMineActivity with "dyn_auther_id"; any other user opens FriendInfoActivity
                // with "fuser_id".
                if ((adapter.getDatas().get(position)).user_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)) {
                    startActivity(new Intent(SiginUpAcountActivity.this, MainMineActivity.class).putExtra("dyn_auther_id", adapter.getDatas().get(position).user_id));
                } else {
                    Intent intent = new Intent(SiginUpAcountActivity.this, FriendInfoActivity.class);
                    intent.putExtra("fuser_id", adapter.getDatas().get(position).user_id);
                    startActivity(intent);
                }

            }
        });

        // throttleFirst passes the first click and drops any further clicks for the next 2
        // seconds, so a quick double tap opens only one dialog.
        RxView.clicks(export_email).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showEmailDialog();
            }
        });
    }

    private void initDao() {
        getActivityEnrollListDao = new GetActivityEnrollListDao(this);//活动报名名单
        // The id goes as a string; if the intent had no "article_id", this sends "0".
        getActivityEnrollListDao.sendRequest(this, getActivityEnrollListTag,article_id+"");
    }

    private void initTitle() {
        setTitle("报名名单");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {

        researchRecycler = (RefreshRecyclerView) findViewById(R.id.research_recycler_news);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        no_group_layout = (LinearLayout) findViewById(R.id.no_group_layout);
        export_email = (TextView) findViewById(R.id.export_email);

        // 为RecyclerView设置 线性布局
        researchRecycler.setLayoutManager(new LinearLayoutManager(this));
        //设置Adapter
        adapter = new SignUpAcountAdapter(this);
        researchRecycler.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this);
    }

    private void initDataView() {

        if (getIntent() != null) {
            // Both extras default to 0 when absent, and 0 matches neither is_host branch in
            // onRequestSuccess.
            article_id = getIntent().getIntExtra("article_id", 0);//活动id
            is_host = getIntent().getIntExtra("is_host", 0);// 1 活动发起者
        }

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();

        switch (tag) {
            case sendActivityEnrollToEmailTag://导出成功

                ToastUtils.getInstance().show("导出成功");

                break;
            case getActivityEnrollListTag://获取活动报名名单

                getActivityEnrollListResponseJson = new GetActivityEnrollListResponseJson();
                getActivityEnrollListResponseJson.parse(result);

                // A non-null, non-empty list hides the empty placeholder and replaces the adapter
                // data. Otherwise the placeholder is shown and the export button is hidden
                // whatever is_host is.
                if (getActivityEnrollListResponseJson.typeList != null && getActivityEnrollListResponseJson.typeList.size() > 0) {
                    no_group_layout.setVisibility(View.GONE);

                    adapter.notifySetDatas(getActivityEnrollListResponseJson.typeList);
                    researchRecycler.notifyMoreFinish(true);

                    // is_host 1 shows export and 2 hides it; any other value leaves the button's
                    // visibility as it already was.
                    if (is_host == 1) {//1 活动发起者
                        export_email.setVisibility(View.VISIBLE);
                    } else if (is_host == 2) {
                        export_email.setVisibility(View.GONE);
                    }


                } else {
                    no_group_layout.setVisibility(View.VISIBLE);
                    export_email.setVisibility(View.GONE);
                }

                // Stops the pull-to-refresh spinner only for list replies; an export reply does
                // not touch it.
                swipeRefresh.setRefreshing(false);

                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Runs for either tag, so a failed refresh still stops the spinner.
        swipeRefresh.setRefreshing(false);
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onRefresh() {
        // Reissues the same request with the same tag, so the reply takes the same path and
        // replaces the adapter's data.
        getActivityEnrollListDao.sendRequest(SiginUpAcountActivity.this, getActivityEnrollListTag,article_id+"");
    }

    //将邮箱地址填写的dialog
    private void showEmailDialog() {
        final EmialBtnEditDialog dialog = new EmialBtnEditDialog(this, "请输入活动报名名单的接受邮箱地址");
        //确定和取消接口的实现
        dialog.setOnClickListener(new EmialBtnEditDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // A new dao is built on each confirm click.
                SendActivityEnrollToEmailDao sendActivityEnrollToEmailDao = new SendActivityEnrollToEmailDao(SiginUpAcountActivity.this);//导出到邮箱

                // Blank input shows a prompt and keeps the dialog open. Any non-empty text is sent
                // as the address, together with the event id, and then the dialog is closed.
                if (TextUtil.isEmpty(dialog.editText.getText().toString())) {
                    ToastUtils.getInstance().show("请输入邮箱");
                } else {
                    sendActivityEnrollToEmailDao.sendRequest(SiginUpAcountActivity.this, sendActivityEnrollToEmailTag, String.valueOf(article_id), dialog.editText.getText().toString());
                    dialog.dismiss();
                }
            }

        });
        dialog.show();
    }

}
