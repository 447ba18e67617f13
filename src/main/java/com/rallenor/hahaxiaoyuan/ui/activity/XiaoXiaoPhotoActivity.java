/*
 * Shows a single-column list of default activity cover images fetched from the server and returns
 * the tapped one to the calling screen. onCreate builds the views before initDao sends the
 * request, so the adapter exists when onRequestSuccess passes it the parsed typeList. Tapping an
 * item puts that item's source name, height and width in the result intent and finishes with
 * RESULT_OK.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetActivityDefaultCoverListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetActivityDefaultCoverListInfo;
import com.rallenor.hahaxiaoyuan.entity.ImageBean;
import com.rallenor.hahaxiaoyuan.json.response.GetActivityDefaultCoverListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.XIaoXiaoPhotolDetilsAdapter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 效效图库，选择活动默认封面图片
 */
@SuppressLint("WrongConstant")
public class XiaoXiaoPhotoActivity extends BaseActivity implements OnResponseCallback {

    protected RecyclerView gridview;
    private LinearLayout rlayout_top;


    public static final String KEY_IMG_DATA = "img";
    private GridLayoutManager gridLayoutManager;
    private ArrayList<ImageBean> listImg;
    private XIaoXiaoPhotolDetilsAdapter adapter;
    private PopupWindow sharePopWindow;
    private ArrayList<String> list;
    /**
     * The tag sent with the cover request and matched in onRequestSuccess.
     */
    public final int getActivityDefaultCoverListTag = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_look_library_photo);
        initTitle();
        initView();
        initDao();
    }

    private void initDao() {
        // 获取活动默认封面列表
        GetActivityDefaultCoverListDao getActivityDefaultCoverListDao = new GetActivityDefaultCoverListDao(this);
        // sendRequest receives this activity and the tag, and onRequestSuccess matches the same
        // tag when the reply arrives.
        getActivityDefaultCoverListDao.sendRequest(this, getActivityDefaultCoverListTag);
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        showTitle(true);
        setTitle("效效图库");
    }

    private void initView() {
        rlayout_top = (LinearLayout) findViewById(R.id.rlayout_top);
        gridview = (RecyclerView) findViewById(R.id.recycler);

        // A span count of 1 lays out one item per row.
        gridLayoutManager = new GridLayoutManager(this, 1);
        gridview.setLayoutManager(gridLayoutManager);
        adapter = new XIaoXiaoPhotolDetilsAdapter(this);
        gridview.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object o) {
                //跳回上一页 并传递数据
                Intent intent = new Intent();
                // The tapped item is read by position from the adapter's current data. The caller
                // must look these extras up under the same keys, each ending in _xiaoxiao.
                intent.putExtra("source_name_xiaoxiao", adapter.getDatas().get(position).source_name);
                intent.putExtra("height_xiaoxiao", adapter.getDatas().get(position).height);
                intent.putExtra("width_xiaoxiao", adapter.getDatas().get(position).width);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case getActivityDefaultCoverListTag://获取默认封面列表
                GetActivityDefaultCoverListResponseJson getActivityDefaultCoverListResponseJson = new GetActivityDefaultCoverListResponseJson();
                // The parsed typeList goes straight to the adapter, with no check of a response
                // code.
                getActivityDefaultCoverListResponseJson.parse(result);
                adapter.notifySetDatas(getActivityDefaultCoverListResponseJson.typeList);
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // A failed request shows the error text as a toast and leaves the list as it was.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
