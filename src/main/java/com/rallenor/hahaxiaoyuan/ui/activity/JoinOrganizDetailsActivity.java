/*
 * Shows an organization's detail page: a header with photo, status, name and school, and three
 * tabs (info, album, more) in a pager. onCreate reads the organization id, builds the views, pager
 * and tabs, then sends the details request with this activity as callback. onRequestSuccess fills
 * the header from the parsed response, and onRequestFailed shows the error as a toast. Every tab
 * fragment receives the same group_id in its arguments.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.Model.OwnOrganizDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetOwnOrganizDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.fragment.JoinInfoFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.JoinMoreFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.JoinPhotoFragment;

import org.json.JSONException;

public class JoinOrganizDetailsActivity extends BaseActivity implements OnResponseCallback {
    protected SimpleDraweeView organizationDetailsUserPhoto;
    protected TextView tvStatus;
    protected RelativeLayout reHead;
    protected TextView tvOrganizName;
    protected TextView tvSchoolName;
    protected TabLayout tabLayout;
    protected ZNViewPager viewpage;
    /**
     * Its length sets the page count, and its order must match the cases in getItem.
     */
    private String[] title = {"资讯", "相册", "更多"};
    private JoinPagerAdapter pagerAdapter;
    public static final String KEY = "organiz_id";
    /**
     * Set to the most recently created activity in onCreate; nothing in this class resets it.
     */
    public static JoinOrganizDetailsActivity instance;

    /**
     * Organization id from the intent; it stays 0 when the intent is null or the extra is missing.
     */
    private int group_id;
    /**
     * Passed with the details request and echoed back to the callbacks, which here ignore it.
     */
    protected final int getTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_join_organiz_details);
        setTitle("组织详情");
        instance = this;
        // Must run before the pager and the request so that group_id is set when it is sent and
        // when getItem puts it into fragment arguments.
        getIntentData();
        initView();
        // The pager and pagerAdapter are created before initTabLayout, whose unselect listener
        // reads pagerAdapter.
        initViewPager();
        initTabLayout();
        registers();
    }

    private void registers() {
        OwnOrganizDetailsDao detailsDao = new OwnOrganizDetailsDao(JoinOrganizDetailsActivity.this);
        // The result returns through onRequestSuccess or onRequestFailed, since this activity is
        // the callback.
        detailsDao.sendOrganizationDetails(getTag,group_id);

    }

    private void getIntentData() {
        if (getIntent()!=null){
            group_id = getIntent().getIntExtra(KEY,0);
        }
    }

    private void initView() {
        organizationDetailsUserPhoto = (SimpleDraweeView) findViewById(R.id.organization_details_user_photo);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        reHead = (RelativeLayout) findViewById(R.id.re_head);
        tvOrganizName = (TextView) findViewById(R.id.tv_organiz_name);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewpage = (ZNViewPager) findViewById(R.id.viewpage);

    }


    /**
     * 设置滑动界面
     */
    private void initViewPager() {
        pagerAdapter = new JoinPagerAdapter(getSupportFragmentManager());
        viewpage.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per page and labels it from getPageTitle, so tab text
        // comes from title.
        tabLayout.setupWithViewPager(viewpage);
    }

    private void initTabLayout() {
        // 设置下划线颜色
        tabLayout.setSelectedTabIndicatorColor(QXApp.getAppSelf().getResources().getColor(R.color.colorAccent));
        // 设置下划线高度
        tabLayout.setSelectedTabIndicatorHeight(6);
        // 设置如何确定Tab的宽度.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setPadding(0, 0, 0, 0);
        // 设置TabLayout的点击事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null) {
                    return;
                }
                // The bounds check keeps pos within positions 0 to 2, the only ones getItem builds
                // a fragment for.
                int pos = tab.getPosition();
                if (pos < pagerAdapter.getCount() && pagerAdapter.getItem(pos) != null) {
                    ((BaseFragment) pagerAdapter.getItem(pos)).onPageTurnBackground(); // 调用当前fragment的后台操作
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for that
     * position yet.
     */
    public class JoinPagerAdapter extends FragmentPagerAdapter {
        public JoinPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each position creates its fragment, and each receives group_id under the key
            // "group_id".
            BaseFragment ft =  null;
            Bundle bundleOne = new Bundle();
            switch (position){
                case 0:
                    ft =  new JoinInfoFragment();
                    bundleOne.putInt("group_id",group_id);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft =  new JoinPhotoFragment();
                    bundleOne.putInt("group_id",group_id);
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft =  new JoinMoreFragment();
                    bundleOne.putInt("group_id",group_id);
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            // Adding a tab therefore needs both a new title and a new case in getItem.
            return title.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default answer is POSITION_UNCHANGED, so pages are not rebuilt on
            // notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
            GetOwnOrganizDetailsResponseJson responseJson = new GetOwnOrganizDetailsResponseJson();
            // A malformed body throws JSONException here, which leaves this method as declared
            // after the dialog is already dismissed.
            responseJson.parse(result);
            // Without organizInfo the header keeps its layout defaults, including tvStatus's
            // initial visibility.
            if (responseJson.organizInfo != null){
                tvStatus.setText(responseJson.organizInfo.qua_name);
                tvStatus.setVisibility(View.VISIBLE);
                tvSchoolName.setText(responseJson.organizInfo.school);
                tvOrganizName.setText(responseJson.organizInfo.title);
                // head_image is passed as a string URI for Fresco to load.
                organizationDetailsUserPhoto.setImageURI(responseJson.organizInfo.head_image);
            }
    }


    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
