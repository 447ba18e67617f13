/*
 * Sign-in screen made of a TabLayout tied to a ZNViewPager. The pager adapter is chosen by the
 * intent's "type" extra, and the event id is passed to it as a string. onCreate reads the intent
 * before building the pager, because the adapter choice depends on type. The activity stores
 * itself in a static field. When a reply tagged getInfoTag arrives, the parsed user info is
 * forwarded to AddFriendDetailActivity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TabLayoutIndicatorUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.Model.GetTargetUserInfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetTargetUserInfoResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.SignPagerAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SignPagerTwoAdapter;

import org.json.JSONException;

/**
 * 签到
 */
public class SignActivity extends BaseActivity implements OnResponseCallback {

    @BindView(R.id.view_pager)
    ZNViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private SignPagerAdapter pagerAdapter;
    private SignPagerTwoAdapter pagerTwoAdapter;
    private int article_id;
    private int type;
    /**
     * Assigned in onCreate, so it refers to the most recently created instance.
     */
    public static SignActivity instance = null;
    private GetTargetUserInfoDao getTargetUserInfoDao;
    /**
     * Used as a switch case label in onRequestSuccess, which it can be because it is a final field
     * holding a constant.
     */
    public final int getInfoTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        instance = this;
        getIntentData();
        initTitle();
        initDao();
        initListenter();
        initTabLayout();
        initViewPager();

    }

    private void initTabLayout() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    tab.getPosition();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getIntentData() {
        if(getIntent() != null){
            // Both extras default to 0 when missing.
            type=getIntent().getIntExtra("type",0);
            article_id=getIntent().getIntExtra("article_id",0);
        }
    }

    private void initListenter() {

    }

    private void initDao() {
        getTargetUserInfoDao=new GetTargetUserInfoDao(this);
    }

    private void initViewPager() {
        // type 1 and type 2 each get their own adapter. Any other value, including the default 0,
        // attaches no adapter.
        if(type==1){
            pagerAdapter = new SignPagerAdapter(getSupportFragmentManager(),String.valueOf(article_id));
            viewPager.setAdapter(pagerAdapter);
        }else if(type==2){
            pagerTwoAdapter = new SignPagerTwoAdapter(getSupportFragmentManager(), String.valueOf(article_id));
            viewPager.setAdapter(pagerTwoAdapter);
        }

        // Called after the adapter is set so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // when swiping.
        viewPager.setOffscreenPageLimit(2);
        TabLayoutIndicatorUtils.setIndicator(tabLayout, 15, 15);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initTitle() {
        setTitle("签到");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();

        switch (tag) {
            case getInfoTag:
                GetTargetUserInfoResponseJson getTargetUserInfoResponseJson = new GetTargetUserInfoResponseJson();
                getTargetUserInfoResponseJson.parse(result);
                // putExtra accepts the parsed object only because it is Serializable or
                // Parcelable, and the next screen reads it under the key
                // "getFriendInfoResponseJson".
                Intent intent = new Intent(SignActivity.this, AddFriendDetailActivity.class);
                intent.putExtra("getFriendInfoResponseJson", getTargetUserInfoResponseJson);
                startActivity(intent);
                break;

        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }
}
