/*
 * Lets the user find groups: on creation it requests a recommended group list, and every edit in
 * the search box sends a search request with the current text. Both requests report back through
 * onRequestSuccess, which tells them apart by the code given to sendRequest, parses the JSON with
 * the same response type and feeds the list into one shared adapter. The recommended list is kept
 * in getUserLabelList so an empty search can fall back to it. The item-click handler uses the hint
 * views' visibility to know which of the two lists the adapter is showing.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetRecommendFollowGroupListDao;
import com.rallenor.hahaxiaoyuan.Model.SearchGroupDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetRecommendFollowGroupModel;
import com.rallenor.hahaxiaoyuan.json.response.GetRecommendFollowGroupListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicPagerAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ManagementFollowSearchAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 功能:搜索添加圈子
 */
public class ManagementSearchActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    public static ManagementSearchActivity instance = null;
    /**
     * Request code for the recommended list. It and LABLE are final with constant initializers,
     * which is what lets onRequestSuccess use them as case labels.
     */
    public final  int             FOLLOWLABLE = 2;
    private final int    LABLE       = 1;
    private       EditText et_search;
    private       int      mid;

    private GetRecommendFollowGroupListDao getRecommendFollowGroupListDao;
    protected RecyclerView                recycler;
    /**
     * Holds the recommended list only. Search responses never overwrite it, so it stays available
     * as the fallback when a search finds nothing; until the recommended response arrives it is
     * the empty initial list.
     */
    public    List<GetRecommendFollowGroupModel> getUserLabelList           = new ArrayList<>();
    private   ManagementFollowSearchAdapter     adapter;
    private   TextView                    tv_quxiao;
    private   RelativeLayout              ll_tishi;
    private   LinearLayout                ll_tishi1;
    private   SearchGroupDao              searchGroupDao;
    protected DynamicPagerAdapter         pagerAdapter;
    protected RelativeLayout              reTitle;
    /**
     * Most recently parsed response of either kind; the click handler reads its list whenever the
     * no-result hint is not visible.
     */
    GetRecommendFollowGroupListResponseJson getRecommendFollowGroupListResponseJson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search_organization);
        setTitle();
        //首先初始化页面
        instance = this;
        initView();

        //获取推荐圈子列表
        getRecommendFollowGroupListDao = new GetRecommendFollowGroupListDao(this);
        // Code 2 routes the response to the FOLLOWLABLE branch, which stores and displays the
        // recommended list.
        getRecommendFollowGroupListDao.sendRequest(this, FOLLOWLABLE);
    }

    private void setTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, so both flags are changed before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor("#28A1F7"));
    }

    /**
     * 通过输入信息搜索对应圈子
     * @param search：获取用户输入的搜索信息
     */
    private void initDao(String search) {
        //搜索圈子列表
        searchGroupDao = new SearchGroupDao(this);
        // A new SearchGroupDao is built for every call, and the LABLE code sends its result to the
        // search branch of onRequestSuccess.
        searchGroupDao.sendRequest(this, LABLE, search, mid);
    }

    private void initView() {
        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_tishi = (RelativeLayout) findViewById(R.id.ll_tishi);
        ll_tishi1 = (LinearLayout) findViewById(R.id.ll_tishi1);

        //搜索功能
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so each edit sends its own search with the full current
                // text, including an empty string after the box is cleared.
                Log.e("输入过程中执行该方法", "文字变化");
                //通过输入信息搜索对应圈子
                initDao(et_search.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.e("输入前确认执行该方法", "开始输入");

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("输入结束执行该方法", "输入结束");
            }
        });
        recycler = (RecyclerView) findViewById(R.id.recycleView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recycler.setLayoutManager(linearLayoutManager);

        adapter = new ManagementFollowSearchAdapter(this);

        recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position, View view, Object data) {
                // The position indexes the stored recommended list while the no-result hint is
                // shown, and the most recently parsed response list otherwise.
                List<GetRecommendFollowGroupModel> shown = ll_tishi.getVisibility() == View.VISIBLE ? getUserLabelList : getRecommendFollowGroupListResponseJson.getUserLabelList;
                // For example, after a search returns three groups, tapping position 1 opens the
                // detail screen with the second result's group_id under the organiz_id extra.
                startActivity(new Intent(ManagementSearchActivity.this, AttentionOrganizDetailsOneActivity.class).putExtra("organiz_id", shown.get(position).group_id));
            }
        });

        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button opens ManagementAreaActivity instead of finishing, the create button
        // opens CreateOrganizationActivity1, and any other view id does nothing.
        Intent intent;
        switch (v.getId()) {
            case R.id.title_img_left://返回键
                intent = new Intent(ManagementSearchActivity.this, ManagementAreaActivity.class);
                startActivity(intent);
                break;
            //创建我的组织
            case R.id.tv_chuangjian:
                intent = new Intent(ManagementSearchActivity.this, CreateOrganizationActivity1.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onRequestSuccess(String json, int requestCode) throws JSONException {
        //判断requestCode
        //1代表搜索结果
        //2代表推荐圈子列表
        switch (requestCode) {
            case LABLE:
                getRecommendFollowGroupListResponseJson = new GetRecommendFollowGroupListResponseJson();
                getRecommendFollowGroupListResponseJson.parse(json);
                // A non-empty result replaces the adapter data and hides both hints, which also
                // switches the click handler over to this search list.
                if (getRecommendFollowGroupListResponseJson.getUserLabelList.size() > 0) {
                    adapter.notifySetDatas(getRecommendFollowGroupListResponseJson.getUserLabelList);
                    ll_tishi.setVisibility(View.GONE);
                    ll_tishi1.setVisibility(View.GONE);
                } else {
                    //无搜索结果时显示提示并回到推荐列表
                    ll_tishi.setVisibility(View.VISIBLE);
                    ll_tishi1.setVisibility(View.VISIBLE);
                    // If a search answers before the recommended response has arrived, this shows
                    // the empty initial list.
                    adapter.notifySetDatas(getUserLabelList);
                }


                break;
            case FOLLOWLABLE:
                getRecommendFollowGroupListResponseJson = new GetRecommendFollowGroupListResponseJson();
                getRecommendFollowGroupListResponseJson.parse(json);
                // Only this branch updates getUserLabelList. The response field is overwritten
                // too, so both now hold the same list and the click handler finds the right items
                // either way.
                getUserLabelList = getRecommendFollowGroupListResponseJson.getUserLabelList;
                adapter.notifySetDatas(getUserLabelList);
                break;
        }
    }

    @Override
    public void onRequestFailed(String errormsg, int requestCode) {
        // Both request types fail the same way: the message is shown as a toast, and the current
        // list and hints stay as they were.
        ToastUtils.getInstance().show(errormsg);
    }
}
