/*
 * Shows a tab strip bound to a view pager whose pages come from OrganizPagerAdapter, and holds
 * them as child fragments of this one. startLoadView builds everything in a fixed order: title,
 * view lookups, tab listener, then pager and adapter, so the pager and tabs must be found before
 * they are wired. Each change in this fragment's visibility stops voice playback in three other
 * feed fragments, reached through their static instance fields. Selecting a pager page logs an
 * analytics event. On detach the support Fragment's private child manager is cleared by
 * reflection.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TabLayoutIndicatorUtils;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementAreaActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class NewMessageFragment extends BaseFragment implements View.OnClickListener {

    protected RelativeLayout reTitle;
    protected TabLayout tabLayout;
    protected ZNViewPager viewpage;
    private RelativeLayout re_title;
    private RelativeLayout rl_newcommtent;
    protected OrganizPagerAdapter pagerAdapter;
    private ImmersionBar mImmersionBar;
    private LinearLayout title_img_left;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_news, null);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (DynamicCampusFragment.instance != null) {
            DynamicCampusFragment.instance.stopPlayVoice();
        }
        if (NewMainDynamicFragment.instance != null) {
            NewMainDynamicFragment.instance.stopPlayVoice();
        }
        if (DynamicFragment.instance != null) {
            DynamicFragment.instance.stopPlayVoice();
        }
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        // initView must run first: initTabLayout, initViewPager and setTitleBar all use views that
        // initView looks up.
        initTitle();
        initView(rootView);
        initTabLayout();
        initViewPager();
        ImmersionBar.setTitleBar(getActivity(), re_title);
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void initView(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewpage = (ZNViewPager) rootView.findViewById(R.id.view_pager);
        re_title = (RelativeLayout) rootView.findViewById(R.id.re_title);
        rl_newcommtent = (RelativeLayout) rootView.findViewById(R.id.rl_newcommtent);
        title_img_left = (LinearLayout) rootView.findViewById(R.id.title_img_left);
        // The left title button starts hidden, so onClick cannot run for it unless something shows
        // it again.
        title_img_left.setVisibility(View.GONE);
        title_img_left.setOnClickListener(this);
        // The listener is installed with setOnPageChangeListener, which keeps one listener.
        // setupWithViewPager later attaches the tab strip through its own add-listener path.
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 logs event "0005", and every other page logs "0006". For example, swiping
                // to page 1 sends "0006".
                if (position == 0) {
                    MobclickAgent.onEvent(getContext(), "0005");
                } else {
                    MobclickAgent.onEvent(getContext(), "0006");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTabLayout() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (null != tab) {
                    tab.getPosition();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {
        // The child fragment manager nests the pages inside this fragment, so they follow its
        // lifecycle.
        pagerAdapter = new OrganizPagerAdapter(getChildFragmentManager());
        viewpage.setAdapter(pagerAdapter);
        // The tabs are rebuilt from the adapter's pages and page titles, and the tabs and pages
        // stay in sync both ways.
        tabLayout.setupWithViewPager(viewpage);
        // Up to two pages on each side of the current one stay alive, so swiping between nearby
        // tabs does not recreate them.
        viewpage.setOffscreenPageLimit(2);
        TabLayoutIndicatorUtils.setIndicator(tabLayout, 15, 15);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // The private field is set to null so that a later attach builds a new child manager
            // instead of reusing the one tied to the old host. Either reflection failure is
            // rethrown unchecked and stops the app.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setPhotoFragmentStatus() {
        // getAdapter returns null until initViewPager has run, and then the method does nothing.
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) viewpage.getAdapter();
        PhotoFragment photofragment;
        if (adapter != null) {
            // instantiateItem returns the page-0 fragment that is already added, or creates it.
            // The cast requires page 0 to be a PhotoFragment, or it throws ClassCastException.
            photofragment = (PhotoFragment) adapter.instantiateItem(viewpage, 0);

            if (photofragment != null) {
                photofragment.setTitleChangeStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_img_left:
                // Opens ManagementAreaActivity with the extra type_id set to the string "0".
                Intent intent = new Intent(getContext(), ManagementAreaActivity.class);
                intent.putExtra("type_id", "0");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
