/*
 * Searches schools by name and returns the one the user picks. The button sends the trimmed name
 * through SearchSchoolDao; a blank name only shows a prompt and sends nothing. A code 1 reply
 * replaces the list shown; an empty result shows 无该学校. Tapping a school returns its id as
 * "school_id" and its title as "school_name" with RESULT_OK and closes the page.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.SearchSchoolDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.SchoolInfo;
import com.rallenor.hahaxiaoyuan.json.response.SearchSchoolResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.SearchSchoolAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches schools by name; the one tapped goes back to the caller as "school_id" and
 * "school_name".
 */
public class SearchSchoolActivity extends BaseActivity implements OnResponseCallback {
    private EditText etSearch;
    private SearchSchoolAdapter adapter;
    private List<SchoolInfo> schools = new ArrayList<>();
    private final SearchSchoolDao searchSchoolDao = new SearchSchoolDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_school);
        setTitle("搜索学校");
        etSearch = (EditText) findViewById(R.id.et_search_school);
        RecyclerView list = (RecyclerView) findViewById(R.id.search_school_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchSchoolAdapter(this);
        list.setAdapter(adapter);
        // The tapped item is cast to SchoolInfo, so the adapter must hold SchoolInfo data.
        adapter.setOnItemClickListener((holder, position, view, info) -> {
            Intent intent = new Intent();
            intent.putExtra("school_id", ((SchoolInfo) info).id);
            intent.putExtra("school_name", ((SchoolInfo) info).title);
            setResult(RESULT_OK, intent);
            finish();
        });
        findViewById(R.id.btn_search_school).setOnClickListener((View v) -> {
            // Trimming means input of spaces only counts as empty, and the name sent has no spaces
            // at either end.
            String title = etSearch.getText().toString().trim();
            if (TextUtil.isEmpty(title)) {
                ToastUtils.getInstance().show("请输入学校名称");
            } else {
                searchSchoolDao.sendSearchSchool(1, "", title);
            }
        });
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        SearchSchoolResponseJson responseJson = new SearchSchoolResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            // Each reply replaces the whole list; results from earlier searches are not kept.
            schools = responseJson.schoolList;
            adapter.setDatas(schools);
            if (schools.isEmpty()) {
                ToastUtils.getInstance().show("无该学校");
            }
        } else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }
}
