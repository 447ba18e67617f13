/*
 * Hosts a tabbed pager of organization pages. startLoadView wires it in a fixed order: views are
 * looked up, the tab strip is styled and given an unselect listener, then the pager adapter is
 * built on the child fragment manager and bound to the tabs. The unselect listener reads
 * pagerAdapter, which exists only once initViewPager has run, so it relies on that order. When a
 * tab loses selection its page is told it went to the background, and setPhotoFragmentStatus lets
 * outside code update the first page.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TabLayoutIndicatorUtils;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizPagerAdapter;

import java.lang.reflect.Field;

public class OrganizFragment extends BaseFragment {

    protected TabLayout tabLayout;
    protected ZNViewPager viewpage;
    protected RelativeLayout reTitle;

    protected OrganizPagerAdapter pagerAdapter;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_organiz, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        // initView must run before the tab and pager steps, which dereference tabLayout and
        // viewpage.
        initView(rootView);
        initTabLayout();
        initViewPager();
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    private void initView(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewpage = (ZNViewPager) rootView.findViewById(R.id.viewpage);

    }

    /**
     * 顶部tab切换时设置指示器相关属性
     */
    private void initTabLayout() {
        tabLayout.setSelectedTabIndicatorColor(QXApp.getAppSelf().getResources().getColor(R.color.colorAccent));
        tabLayout.setSelectedTabIndicatorHeight(6);
        tabLayout.setPadding(10,0,10,0);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            /**
             * 页面失去焦点的时候调用
             * @param tab
             */
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab != null){
                    int pos = tab.getPosition();
                    // The position check keeps a tab index past the adapter's count from reaching
                    // getItem; the result is cast to BaseFragment, so each page the adapter
                    // returns must extend it.
                    if (pos < pagerAdapter.getCount() && pagerAdapter.getItem(pos) != null) {
                    ((BaseFragment) pagerAdapter
                            .getItem(pos)).onPageTurnBackground();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 初始化viewPager的相关操作
     */
    private void initViewPager() {
        pagerAdapter = new OrganizPagerAdapter(getChildFragmentManager());
        viewpage.setAdapter(pagerAdapter);
        // setupWithViewPager runs after setAdapter so the tabs are created from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewpage);
        // Keeps up to four pages on each side of the current one alive rather than destroying them
        // when swiped away.
        viewpage.setOffscreenPageLimit(4);
        TabLayoutIndicatorUtils.setIndicator(tabLayout , 15 , 15);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After the normal detach, the support Fragment's private child manager field is
            // cleared through reflection; if no field has that name, the error is rethrown
            // unchecked and detach crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    public void setPhotoFragmentStatus(){
        PhotoFragment photofragment = null;
        FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) viewpage.getAdapter();
        if (fragmentPagerAdapter!=null){
            // On a FragmentPagerAdapter, instantiateItem returns the fragment already attached at
            // position 0 when there is one, so the page on screen is updated; the cast requires
            // page 0 to be a PhotoFragment.
            photofragment = (PhotoFragment) fragmentPagerAdapter.instantiateItem(viewpage, 0);
            if (photofragment!=null){
                photofragment.setTitleChangeStatus();
            }
        }
    }


}
