/*
 * Searches lectures as the user types and shows the results page by page in a RefreshRecyclerView.
 * Each text change resets page to 1 and requests the trimmed keyword. Scrolling to the end opens a
 * loading dialog, increments page and requests the next page for the last keyword. The shared page
 * field tells onRequestSuccess whether to replace or append the adapter's list, and whether an
 * empty result shows the no-data view. On failure page is stepped back, so the next load-more asks
 * for the same page again.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.SearchLectureDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.LectureListInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.OnlineLectureListAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import org.json.JSONException;

/**
 * 讲座搜索
 */
public class LectureSearchActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {

    private EditText et_searvh;
    private TextView tv_finish;
    private RefreshRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private OnlineLectureListAdapter adapter;
    /**
     * The last trimmed search text, which load-more reuses.
     */
    private String kewwords;
    /**
     * The 1-based page of the latest request.
     */
    private int page = 1;
    private SearchLectureDao searchLectureDao = new SearchLectureDao(this);
    /**
     * Passed with every request; onRequestSuccess ignores the tag.
     */
    public int SEARCH = 1;
    private ViewStub viewStub;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lecture_search);
        initTitle();
        initView();
    }

    private void initTitle() {
        showTitle(false);
    }

    private void initView() {
        et_searvh = (EditText) findViewById(R.id.et_searvh);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);

        recyclerView = (RefreshRecyclerView) findViewById(R.id.recyclerView);
        viewStub = (ViewStub) findViewById(R.id.viewStub);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOnRecyclerLoadMoreListener(new OnRecyclerLoadMoreListener() {
            @Override
            public void onLoadMore() {
                showDialogLoading();
                // Example: after page 1 has loaded, this sends page 2; if it fails,
                // onRequestFailed sets page back to 1.
                page++;
                searchLectureDao.sendRequest(kewwords, page, SEARCH);
            }
        });
        adapter = new OnlineLectureListAdapter(this);
        recyclerView.setAdapter(adapter);

        et_searvh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                kewwords = editable.toString().trim();
                // Empty text after trimming sends nothing, and the list keeps what it last showed.
                if (!TextUtil.isEmpty(kewwords)) {
                    // A new keyword restarts paging, so its reply replaces the list instead of
                    // appending to it.
                    page = 1;
                    searchLectureDao.sendRequest(kewwords, page, SEARCH);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        LectureListInfo lectureListInfo = new LectureListInfo();
        lectureListInfo.parse(result);
        if (lectureListInfo.code == 1) {
            if (lectureListInfo.rows != null && lectureListInfo.rows.size() > 0) {
                hiddenError();
                recyclerView.setVisibility(View.VISIBLE);
                // The page value read here is the one the matching request was sent with, unless
                // another request has changed it since.
                if (page == 1) {
                    adapter.setDatas(lectureListInfo.rows);
                } else {
                    adapter.addDatas(lectureListInfo.rows);
                }
                // True while pages remain: page 2 of 3 passes true, and page 3 of 3 passes false.
                recyclerView.notifyMoreFinish(lectureListInfo.page < lectureListInfo.totalpage);
            } else {
                // An empty later page leaves both the list and the load-more state untouched.
                if (page == 1) {
                    //显示暂无数据
                    showError(viewStub, "暂无数据", R.drawable.icon_no_data_msg);
                    recyclerView.setVisibility(View.GONE);
                    recyclerView.notifyMoreFinish(false);
                }
            }
        } else {
            // A code other than 1 only shows the message; the list and page stay as they are.
            ToastUtils.getInstance().show(lectureListInfo.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // A failure on page 1 leaves page at 1 and does not touch the load-more state.
        if (page > 1) {
            page--;
            recyclerView.notifyMoreFinish(true);
        }
        ToastUtils.getInstance().show(error);
    }
}
