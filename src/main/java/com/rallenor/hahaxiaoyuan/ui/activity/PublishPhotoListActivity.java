/*
 * Shows the user's photo albums and returns the chosen one to the calling screen. onResume
 * requests the album list through PublishPhotoListDetailsDao, which reports back to this activity
 * through onRequestSuccess or onRequestFailed. On success the parsed albums are placed in
 * listDetailses behind one blank leading entry and handed to the adapter, together with the
 * default photo, time and count. Tapping a row puts that entry's id and name into the result
 * intent and finishes, and the title's right text opens PublishPhotoCreateActivity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.PublishPhotoListDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoListDetails;
import com.rallenor.hahaxiaoyuan.json.response.PublishPhotoListDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.PublishPhotoListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PublishPhotoListActivity extends BaseActivity implements OnResponseCallback{

    private PublishPhotoListDetailsDao detailsDao;
    private RecyclerView mRecyclerView;
    /**
     * Backs both the adapter and the click handler, so adapter positions index straight into it;
     * index 0 is the blank entry added on each successful load.
     */
    private List<PhotoListDetails>listDetailses=new ArrayList<>();
    private PublishPhotoListAdapter photoListAdapter;
    /**
     * Request tag passed to the DAO and echoed back in both callbacks; the callbacks here do not
     * branch on it.
     */
    public final int tag=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_photo_list);
        detailsDao=new PublishPhotoListDetailsDao(this);
        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, means an album created in
        // PublishPhotoCreateActivity appears when the user returns. The loading dialog is
        // dismissed in both callbacks.
        showDialogLoading();
        detailsDao.sendRequest(tag);
    }

    private void initView(){
        mRecyclerView= (RecyclerView) findViewById(R.id.publish_phone_recycle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        photoListAdapter=new PublishPhotoListAdapter(this);
        mRecyclerView.setAdapter(photoListAdapter);
        photoListAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Position 0 maps to the blank PhotoListDetails, so choosing it returns that
                // object's unset id and name.
                PhotoListDetails details=listDetailses.get(position);
                Intent intent=new Intent();
                intent.putExtra("photo_id",details.id);
                intent.putExtra("photo_name",details.name);
                // The caller reads the album through the "photo_id" and "photo_name" extras on
                // RESULT_OK.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

    }

    //标题
    private void initTitle() {
        setTitle("相册列表");
        setRightText("新建相册");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublishPhotoListActivity.this,PublishPhotoCreateActivity.class));
            }
        });
    }

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissDialogLoading();
        PublishPhotoListDetailsResponseJson responseJson=new PublishPhotoListDetailsResponseJson();
        responseJson.parse(response);
        // Only code 1 counts as success; any other code keeps the previous list and shows the
        // server's msg.
        if (responseJson.code==1){
            listDetailses.clear();
            // A blank entry takes slot 0 ahead of the server albums, which start at index 1; with
            // 3 albums the list holds 4 items.
            listDetailses.add(new PhotoListDetails());
            listDetailses.addAll(1,responseJson.photoListDetailsList);
            photoListAdapter.setDefaultPhoto(responseJson.defauilPhoto,responseJson.defaultTime,responseJson.defaultCount);
            photoListAdapter.notifySetDatas(listDetailses);
        }else {
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Clearing the list on failure empties the screen rather than leaving old albums that a
        // tap could still select.
        listDetailses.clear();
        photoListAdapter.notifySetDatas(listDetailses);
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
