/*
 * Shows lectures grouped by type as scrollable tabs over a pager. onCreate reads the title and an
 * "id" type from the Intent, adds a search button, then requests the list of lecture types. When a
 * reply arrives with a non-empty type list, it builds an OnlineLecturePagerAdapter whose tabs come
 * from those types. An empty list or a non-success code hides the tabs and pager and shows an
 * error in the ViewStub instead.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.Model.LectureTypeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.LectureTypeResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineLecturePagerAdapter;

import org.json.JSONException;

public class OnlineLectureActivity1 extends BaseActivity implements OnResponseCallback {
    private TabLayout tab_layout;
    private ZNViewPager viewpage;
    private LectureTypeDao lectureTypeDao = new LectureTypeDao(this);
    private OnlineLecturePagerAdapter adapter;
    /**
     * Tag sent with the type request. onRequestSuccess does not check it, because the type request
     * is the only request this class sends.
     */
    public final int getTag = 1;
    private ViewStub viewStub;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_lecture1);
        initTitle();
        initView();
    }

    private void initTitle() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Defaults to 1 when the Intent has no int "id". The value is later passed to the pager
        // adapter in initData.
        type = intent.getIntExtra("id", 1);
        ZLog.d("来了", type + "");

        setMobClick(type);

        setRightBtnRes(R.drawable.icon_search);
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(LectureSearchActivity.class);
            }
        });
    }

    private void setMobClick(int type) {
    }

    private void initView() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        viewpage = (ZNViewPager) findViewById(R.id.viewpage);
        viewStub = (ViewStub) findViewById(R.id.viewStub);
        // The dialog stays up until one of the two callbacks closes it.
        showDialogLoading();
        lectureTypeDao.sendLectureType(getTag);
    }

    private void initData(LectureTypeResponseJson responseJson) {
        adapter = new OnlineLecturePagerAdapter(getSupportFragmentManager(), type);
        adapter.setTitles(responseJson.typeList);
        viewpage.setAdapter(adapter);
        // setupWithViewPager builds one tab per page from the adapter's titles, so the adapter
        // must be set on the pager first.
        tab_layout.setupWithViewPager(viewpage);
        // Scrollable mode lets many types be reached by scrolling sideways instead of squeezing
        // every tab into the screen width.
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void onRequestSuccess(String object, int tag) throws JSONException {
        dismissDialogLoading();
        LectureTypeResponseJson responseJson = new LectureTypeResponseJson();
        responseJson.parse(object);
        if (responseJson.code == 1) {
            // Code 1 with a null or empty type list counts as "no results" (暂无结果) and hides the
            // tabs and pager, rather than showing a toast.
            if (responseJson.typeList == null || responseJson.typeList.size() == 0) {
                showError(viewStub, "暂无结果", R.drawable.icon_no_data_msg);
                tab_layout.setVisibility(View.GONE);
                viewpage.setVisibility(View.GONE);
            } else {
                hiddenError();
                tab_layout.setVisibility(View.VISIBLE);
                viewpage.setVisibility(View.VISIBLE);
                initData(responseJson);
            }
        } else {
            // On a failure code, the server message is both shown as a toast and used as the error
            // text.
            ToastUtils.getInstance().show(responseJson.msg);
            tab_layout.setVisibility(View.GONE);
            viewpage.setVisibility(View.GONE);
            showError(viewStub, responseJson.msg, R.drawable.icon_no_data_msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed request leaves the views as they were; no error layout is shown.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
