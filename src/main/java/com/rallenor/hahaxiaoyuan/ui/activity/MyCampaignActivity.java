/*
 * Shows two tabs of activities, launched and participated, as LaunchFragment and
 * ParticipateFragment in a ZNViewPager. Above the pager is a custom header of two labels, each
 * with an underline. Views are injected by ButterKnife, then the fragments are built once and
 * served by MyPager. The header state is set in two places that must match: onPageSelected after a
 * swipe and onViewClicked after a tap. Network replies come to onRequestSuccess, where a user-info
 * reply opens a detail screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.Model.GetActivityListDao;
import com.rallenor.hahaxiaoyuan.Model.GetTargetUserInfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetTargetUserInfoResponseJson;
import com.rallenor.hahaxiaoyuan.ui.fragment.LaunchFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.ParticipateFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyCampaignActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Set to the newest instance in onCreate.
     */
    public static MyCampaignActivity instance;
    @BindView(R.id.tv_my_Launch)
    TextView tvMyLaunch;
    @BindView(R.id.line_Launch)
    View lineLaunch;
    @BindView(R.id.tv_my_participate)
    TextView tvMyParticipate;
    @BindView(R.id.line_participate)
    View lineParticipate;
    private GetTargetUserInfoDao getTargetUserInfoDao;
    private String user_code;
    /**
     * Pages in pager order: 0 is LaunchFragment and 1 is ParticipateFragment; MyPager indexes
     * straight into this list.
     */
    private List<Fragment> listFragment;

    @BindView(R.id.view_pager)
    ZNViewPager view_pager;
    @BindView(R.id.liner_Launch)
    LinearLayout linerLaunch;
    @BindView(R.id.liner_participate)
    LinearLayout linerParticipate;
    public final int getInfoTag = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        // bind must follow setContentView and come before initFragment, which uses view_pager and
        // the header views.
        ButterKnife.bind(this);
        instance=this;
        initFragment();
        initTitle();
        initDao();

    }

    /**
     * 初始化控件
     */
    private void initFragment() {

        listFragment = new ArrayList<>();
        LaunchFragment launchFragment = new LaunchFragment();
        ParticipateFragment participateFragment = new ParticipateFragment();
        listFragment.add(launchFragment);
        listFragment.add(participateFragment);
        view_pager.setAdapter(new MyPager(getSupportFragmentManager()));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 0 and 1 match the order in which the fragments were added. Position 0 darkens
                // the launch label and shows its underline; position 1 does the reverse.
                if (position == 0) {
                    lineParticipate.setVisibility(View.INVISIBLE);
                    lineLaunch.setVisibility(View.VISIBLE);
                    tvMyLaunch.setTextColor(getResources().getColor(R.color.colorTextContentDark));
                    tvMyParticipate.setTextColor(getResources().getColor(R.color.textview_1));
                } else if (1 == position) {
                    lineParticipate.setVisibility(View.VISIBLE);
                    lineLaunch.setVisibility(View.INVISIBLE);
                    tvMyLaunch.setTextColor(getResources().getColor(R.color.textview_1));
                    tvMyParticipate.setTextColor(getResources().getColor(R.color.colorTextContentDark));

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化Dao
     */
    private void initDao() {
        new GetActivityListDao(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        setTitle("我的活动");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is dismissed before the tag is checked, so every reply clears it.
        dismissDialogLoading();
        switch (tag) {
            // The parsed response is handed to AddFriendDetailActivity under
            // the key "getFriendInfoResponseJson".
            case getInfoTag:
                GetTargetUserInfoResponseJson
                        getTargetUserInfoResponseJson = new GetTargetUserInfoResponseJson();
                getTargetUserInfoResponseJson.parse(result);
                Intent intent = new Intent(this, AddFriendDetailActivity.class);
                intent.putExtra("getFriendInfoResponseJson", getTargetUserInfoResponseJson);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);

    }


    /**
     * 联动viewPager
     * @param view
     */
    @OnClick({R.id.liner_Launch, R.id.liner_participate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The header is updated here as well as in onPageSelected, because tapping the tab
            // already shown changes no page and fires no selection event.
            case R.id.liner_Launch:
                lineParticipate.setVisibility(View.INVISIBLE);
                lineLaunch.setVisibility(View.VISIBLE);
                tvMyLaunch.setTextColor(getResources().getColor(R.color.colorTextContentDark));
                tvMyParticipate.setTextColor(getResources().getColor(R.color.textview_1));
                // false jumps without animation; when the page does change, onPageSelected repeats
                // the same header change.
                view_pager.setCurrentItem(0, false);
                break;
            case R.id.liner_participate:
                lineParticipate.setVisibility(View.VISIBLE);
                lineLaunch.setVisibility(View.INVISIBLE);
                tvMyLaunch.setTextColor(getResources().getColor(R.color.textview_1));
                tvMyParticipate.setTextColor(getResources().getColor(R.color.colorTextContentDark));
                view_pager.setCurrentItem(1, false);

                break;
        }
    }


    /**
     * Serves the prebuilt fragments; FragmentPagerAdapter keeps created fragments in the
     * FragmentManager, so getItem runs only for pages not yet attached.
     */
    private class MyPager extends FragmentPagerAdapter {
        public MyPager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            // The count follows listFragment, so the pages and the header positions 0 and 1 stay
            // tied to its order.
            return listFragment.size();
        }


    }
}
