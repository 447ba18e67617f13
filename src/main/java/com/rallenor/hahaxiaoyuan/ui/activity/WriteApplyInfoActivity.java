/*
 * Lets the user fill in the fields of a sign-up form and returns the values to the calling screen.
 * The caller supplies an ArrayList of DocumentInfo under DOCUMETN_KEY. onCreate reads it and hands
 * it to ApplyInfoAdapter for display, and the title bar's right-hand text acts as the submit
 * button. Submitting joins each item's inputname with commas into the result extra "document" and
 * finishes with RESULT_OK.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.DocumentInfo;
import com.rallenor.hahaxiaoyuan.ui.adapter.ApplyInfoAdapter;

import java.util.ArrayList;

/**
 * 填写报名资料
 */
public class WriteApplyInfoActivity extends BaseActivity {

    // 填写报名资料
    protected RecyclerView recycler;
    protected AppCompatButton btnCommit;

    private ApplyInfoAdapter adapter;

    /**
     * This starts as an empty list so there is something to iterate when the intent carries no
     * extras. It is replaced by whatever the bundle holds under DOCUMETN_KEY.
     */
    private ArrayList<DocumentInfo> document = new ArrayList<>();
    /**
     * The extras key under which the caller puts the DocumentInfo list. Its spelling must match on
     * both sides.
     */
    public static final String DOCUMETN_KEY = "document_key";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_write_applyinfo);
        initTitle();
        // The intent is read before setData so the passed list is shown. initView must run before
        // setData because it creates the adapter.
        getIntentData();
        initView();
        setData();
    }

    //显示数据
    private void setData() {
        // A null or empty list leaves the adapter without any data set.
        if (document != null && document.size() > 0) {
            adapter.notifySetDatas(document);
        }
    }


    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                document = bundle.getParcelableArrayList(DOCUMETN_KEY);
                ZLog.d("WriteApplyInfoActivity", "size=" + document.size());
            }
        }
    }

    private void initTitle() {
        setTitle("填写报名资料");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setRightText("提交");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZLog.d("WriteApplyInfoActivity", " adapter.getDatas()=" + adapter.getDatas().size());
                StringBuffer buffer = new StringBuffer();
                // The loop reads the activity's own document list, which is the list handed to the
                // adapter in setData, rather than adapter.getDatas().
                for (DocumentInfo documentInfo : document) {
                    // Any blank entry stops the whole submit with a toast, so a result is returned
                    // only when every field is filled.
                    if (TextUtil.isEmpty(documentInfo.inputname)) {
                        ToastUtils.getInstance().show("请填写完整信息");
                        return;
                    } else {
                        buffer.append(documentInfo.inputname);
                        buffer.append(",");
                    }
                }
                // This drops the trailing comma: entries "Tom" and "Class 3" give "Tom,Class 3".
                // With an empty list nothing was appended, and the result is an empty string.
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                } else {
                    buffer.append("");
                }
                Intent intent = new Intent();
                intent.putExtra("document", buffer.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initView() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        btnCommit = (AppCompatButton) findViewById(R.id.btn_commit);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ApplyInfoAdapter(this);
        recycler.setAdapter(adapter);
    }
}
