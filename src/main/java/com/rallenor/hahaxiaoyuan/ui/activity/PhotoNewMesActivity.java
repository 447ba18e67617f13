/*
 * Lists new photo messages and opens the detail screen for a tapped one. onCreate sets up the
 * recycler and adapter, then requests the list through PhotoEngineModel. onRequestSuccess parses
 * the response's new_lists into the adapter. Tapping an item passes its photo_id and group_id to
 * PhotoNewMeDelActivity, which reads them under the same keys.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.PhotoEngineModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.PhotoNewMesJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.PhotoNewMesAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.List;

import org.json.JSONException;

public class PhotoNewMesActivity extends BaseActivity implements OnResponseCallback, RecyclerBaseAdapter.OnItemClickListener {
    private RefreshRecyclerView recycler_view;
    private PhotoNewMesAdapter photonewmesadapter;
    public final int NEWDYNAMICLIST = 1;
    private PhotoEngineModel photoEngineModel = new PhotoEngineModel(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phto_new_message);
        initview();
        initData();
    }

    private void initview() {
        setTitle("消息");
        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // The footer is disabled, so this list has no load-more; one request is made each time the
        // screen is created.
        recycler_view.isFooterEnable(false);
        photonewmesadapter = new PhotoNewMesAdapter(this);
        photonewmesadapter.setOnItemClickListener(this);
        recycler_view.setAdapter(photonewmesadapter);
    }

    private void initData() {
        photoEngineModel.newDynamicList(NEWDYNAMICLIST);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The tag is not checked because this screen sends only the NEWDYNAMICLIST request.
        PhotoNewMesJson photoNewMesJson = new PhotoNewMesJson();
        photoNewMesJson.parse(result);
        if (photoNewMesJson != null && photoNewMesJson.data != null) {
            List<PhotoNewMesJson.DataBean.NewListsBean> list = photoNewMesJson.data.new_lists;
            // A missing data object or new_lists leaves the adapter unchanged.
            if (list != null) {
                photonewmesadapter.addDatas(list);
                recycler_view.notifyMoreFinish(true);
            }
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
        // data is the adapter's item cast to the new-list bean; a null item opens nothing.
        PhotoNewMesJson.DataBean.NewListsBean bean = (PhotoNewMesJson.DataBean.NewListsBean) data;
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("photo_id", bean.photo_id);
            // group_id goes in as an int because the detail screen reads it with getInt.
            bundle.putInt("group_id", bean.group_id);
            startActivity(PhotoNewMeDelActivity.class, bundle);
        }
    }
}
