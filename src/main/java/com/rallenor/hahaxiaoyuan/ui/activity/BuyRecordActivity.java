/*
 * Shows the purchase records screen as tabbed pages. BuyRecordPagerAdapter supplies one fragment
 * per page through the support fragment manager, and the tab strip is linked to the pager so that
 * tabs and pages stay in step.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.ui.adapter.BuyRecordPagerAdapter;

/*
 * 购买记录
 * */
public class BuyRecordActivity extends BaseActivity {

    private ViewStub viewStub;
    private TabLayout tab_layout;
    private ZNViewPager viewpage;
    private BuyRecordPagerAdapter adapter;

    public final int getTag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_record);
        initTitle();
        initView();
    }

    private void initTitle() {
        setTitle("购买记录");
    }

    //先加载viewPage
    private void initView() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        viewpage = (ZNViewPager) findViewById(R.id.viewpage);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        // Using the support fragment manager ties the page fragments to this activity's lifecycle.
        adapter = new BuyRecordPagerAdapter(getSupportFragmentManager());
        viewpage.setAdapter(adapter);
        // This must run after setAdapter, because the tabs are built from the adapter's pages and
        // page titles.
        tab_layout.setupWithViewPager(viewpage);
    }


}
