/*
 * Shows lecture categories fetched by LectureTypeDao and returns the one the user taps. onCreate
 * builds the list, wires the tap handler and marks the position passed in as 'pos', then sends the
 * request. A successful reply with code 1 fills the adapter. A tap returns pos, typeId and
 * typeName with RESULT_OK and closes the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.LectureTypeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.LectureTypeInfo;
import com.rallenor.hahaxiaoyuan.json.response.LectureTypeResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.LectureTypeAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import org.json.JSONException;

public class SelectLectureTypeActivity extends BaseActivity implements OnResponseCallback {

    protected RecyclerView recycler;
    protected ViewStub framlibViewStub;

    private LectureTypeAdapter adapter;
    /**
     * Created with this activity during field initialisation, before onCreate runs.
     */
    private LectureTypeDao lectureTypeDao = new LectureTypeDao(this);

    //返回数据
    private int typeId;
    private int pos;
    private String typeName;

    /**
     * Tag for the single request, matched in onRequestSuccess.
     */
    public final int getTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_recycler);

        setTitle("选择分类");

        initView();
        initEvent();
        // Must follow initView, because getIntentData uses the adapter that initView creates.
        getIntentData();

        showDialogLoading();
        lectureTypeDao.sendLectureType(getTag);
    }

    private void getIntentData() {
        // Falls back to the field's current value, 0 on a fresh start, when the caller passed no
        // 'pos'.
        pos = getIntent().getIntExtra("pos", pos);
        adapter.setPosition(pos);
        adapter.notifyDataSetChanged();
    }

    private void initEvent() {
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<LectureTypeInfo>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, LectureTypeInfo data) {
                adapter.setPosition(position);
                // A tap with no data only moves the highlight and leaves the screen open.
                if (data != null) {
                    pos = position;
                    typeId = data.id;
                    typeName = data.title;

                    Intent intent = new Intent();
                    intent.putExtra("pos", position);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("typeName", typeName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed before the tag is checked, so every reply closes the loading dialog.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                LectureTypeResponseJson responseJson = new LectureTypeResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // A missing or empty list leaves the adapter unchanged and shows no message.
                    if (responseJson.typeList != null && responseJson.typeList.size() != 0) {
                        adapter.notifySetDatas(responseJson.typeList);
                    }
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    private void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LectureTypeAdapter(this);
        recycler.setAdapter(adapter);
    }
}
