/*
 * Shows a list of people, passed in through intent extras, in a RecyclerView. initIntentData reads
 * the title, the "PeopleInfoList" parcelable list and the isShowReason, type and column_id options
 * into fields. initTitle and initView read those fields, so onCreate calls it before both.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.PeopleInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.PersonnelAdapter;

import java.util.ArrayList;

//人员名单
public class PersonnelListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private PersonnelAdapter adapter;
    private String title;
    private String column_id;//栏目id
    private int type;//是否是签到反馈
    private boolean isShowReason;//是否显示请假理由
    private ArrayList<PeopleInfo> peopleInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_list);
        initIntentData();
        initTitle();
        initView();
    }

    private void initIntentData() {
        // When keys are missing, isShowReason is false, type is 0 and column_id is an empty
        // string; title and the list have no default and come back null.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        peopleInfoList = bundle.getParcelableArrayList("PeopleInfoList");
        isShowReason = bundle.getBoolean("isShowReason", false);
        type = bundle.getInt("type", 0);
        column_id = bundle.getString("column_id", "");
    }

    private void initTitle() {
        setTitle(title);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonnelAdapter(this);
        // The list and the three options are handed to the adapter before setAdapter, so it is
        // fully configured when attached.
        adapter.setDatas(peopleInfoList);
        adapter.setShowReason(isShowReason);
        adapter.setType(type);
        adapter.setColumn_id(column_id);
        recyclerView.setAdapter(adapter);
    }
}
