/*
 * Hosts a view pager of child fragments from SquarePagerAdapter, linked to a TabLayout.
 * startLoadView first finds the views, then styles the tabs and adds the tab listener, then sets
 * the adapter and links the pager to the tabs. When a tab loses selection, its page fragment is
 * told through onPageTurnBackground. onDetach clears the Fragment's private child fragment manager
 * by reflection.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TabLayoutIndicatorUtils;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.SquarePagerAdapter;

import java.lang.reflect.Field;

public class SquareFragment extends BaseFragment {
    protected ZNViewPager viewpager;
    private SquarePagerAdapter squarePagerAdapter;
    protected TabLayout tabLayout;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_square_layout, null);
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
        initView(rootView);
        initTabLayout();
        initViewPager();
    }

    @Override
    public void refreshData(boolean isQuiet) {

    }

    private void initView(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewpager = (ZNViewPager) rootView.findViewById(R.id.viewpager);
        viewpager.setScrollEnable(false);
    }

    private void initTabLayout() {
        tabLayout.setSelectedTabIndicatorColor(QXApp.getAppSelf().getResources().getColor(R.color.colorAccent));
        // setSelectedTabIndicatorHeight and setPadding take raw pixels, so these values do not
        // scale with screen density.
        tabLayout.setSelectedTabIndicatorHeight(6);
        tabLayout.setPadding(10, 0, 10, 0);
        // The listener is added before squarePagerAdapter exists. onTabUnselected can only run
        // after setupWithViewPager has created tabs, by which point the adapter is set.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                } else if (2 == tab.getPosition()) {
                } else if (3 == tab.getPosition()) {
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    int pos = tab.getPosition();
                    // The position is checked against the adapter count and the item checked for
                    // null. The cast then requires every page to be a BaseFragment.
                    if (pos < squarePagerAdapter.getCount() && squarePagerAdapter.getItem(pos) != null)
                        ((BaseFragment) squarePagerAdapter.getItem(pos)).onPageTurnBackground();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initViewPager() {
        squarePagerAdapter = new SquarePagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(squarePagerAdapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on tab switches.
        viewpager.setOffscreenPageLimit(2);
        // Called after setAdapter because setupWithViewPager builds the tabs from the adapter's
        // pages.
        tabLayout.setupWithViewPager(viewpager);

        TabLayoutIndicatorUtils.setIndicator(tabLayout, 15, 15);

    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // getDeclaredField is needed because mChildFragmentManager is private in the support
            // Fragment class. Setting it to null makes the next getChildFragmentManager call build
            // a new manager instead of reusing the detached one.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, (Object) null);
        } catch (NoSuchFieldException e) {
            // A missing field or denied access turns into a RuntimeException, so detach fails
            // loudly instead of continuing.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
