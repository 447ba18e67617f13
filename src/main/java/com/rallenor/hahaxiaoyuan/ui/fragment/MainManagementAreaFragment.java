/*
 * Hosts a two-page NoScrollViewPager whose pages are built on demand by AttentionPagerAdapter. The
 * start page depends on the group_id held by MainActivity.instance: page 0 when it is not "0", and
 * page 1 when it is. On every resume the adapter is told its data changed; because getItemPosition
 * returns POSITION_NONE, the pager destroys and re-instantiates each page item. When a response
 * with tag getPrecinctConf arrives, the callback parses it into a public field.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetGroupDetilsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetPrecinctConfListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.MainActivity;
import com.rallenor.hahaxiaoyuan.view.NoScrollViewPager;

import org.json.JSONException;

public class MainManagementAreaFragment extends BaseFragment implements OnResponseCallback{
    AttentionPagerAdapter pagerAdapter;
    NoScrollViewPager viewPager;
    /**
     * Tag that identifies precinct-config responses in onRequestSuccess.
     */
    public final int getPrecinctConf = 18;
    GetGroupDetilsResponseJson response;
    public GetPrecinctConfListResponseJson getPrecinctConfListResponseJson;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.activity_main_management_area, null);
    }

    @Override
    public void onPageTurnBackground() {}

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {}

    @Override
    public void startLoadView() {
        setTitle();
        getview(rootView);
        // getview must come before initViewPager, which sets the adapter on viewPager.
        initEvent();
        initViewPager();
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setTitle() {
        showTitle(false);
    }

    private void initEvent() {

    }

    private void getview(View rootView) {
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.view_pager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pagerAdapter is created in initViewPager, which runs from startLoadView, so this assumes
        // that call has already happened.
        pagerAdapter.notifyDataSetChanged();
    }

    private void initViewPager() {
        pagerAdapter = new AttentionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // MainActivity.instance and its response are read without a null check, so both must be
        // set before this runs. For example, a group_id of "0" selects page 1.
        if(!"0".equals(MainActivity.instance.getPrecinctConfListResponseJson.group_id)){
            viewPager.setCurrentItem(0);
        }
        else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getPrecinctConf:
                getPrecinctConfListResponseJson = new GetPrecinctConfListResponseJson();
                getPrecinctConfListResponseJson.parse(result);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
    }

    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount keeps the pager to those two.
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    ft = new AttentionOrganizDetailsTestFragment();
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new ManagementAreaFragment();
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
            // keeping them.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // No page titles are provided.
            return null;
        }
    }
}
