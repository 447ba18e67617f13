/*
 * Shows a course's images in a two-column grid and opens a full-screen viewer on tap.
 * startLoadView only builds the view and reads course_id. The request to GetVideoImagesDao is sent
 * from refreshData, and its answer comes back to onRequestSuccess or onRequestFailed under the tag
 * GetMsg. A successful non-empty answer fills both the adapter and the rows field, which the click
 * handler later passes to the viewer.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetVideoImagesDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.VideoImagesInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.NewPhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.VideoImagesAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;

public class VideoImagesFragment extends BaseFragment implements OnResponseCallback {
    /**
     * The DAO calls back into this fragment with each answer.
     */
    private GetVideoImagesDao getVideoImagesDao = new GetVideoImagesDao(this);
    /**
     * This must stay a compile-time constant to serve as a case label.
     */
    public final int GetMsg = 1;
    private RefreshRecyclerView recyclerView;
    private VideoImagesAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private int course_id;
    private LinearLayout ll_no_data;
    /**
     * Image list from the last non-empty successful answer; it stays null until one arrives.
     */
    private ArrayList<String> rows;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_video_img, null);
    }

    @Override
    public void onPageTurnBackground() {
    }

    @Override
    public void onPageScrolling(float position, int offset) {
    }

    @Override
    public void startLoadView() {
        showTitle(false);
        initView(rootView);
    }

    @Override
    public void refreshData(boolean recoverFromKilled) {
        // Each call shows the loader and reloads the whole list for course_id.
        showLoading();
        getVideoImagesDao.sendRequest(course_id, GetMsg);
    }

    private void initView(RelativeLayout view) {
        // Arguments carrying course_id are required, since getArguments is used without a null
        // check.
        course_id = getArguments().getInt("course_id");
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The request carries no page number, so the load-more footer is turned off.
        recyclerView.isFooterEnable(false);
        ll_no_data = (LinearLayout) view.findViewById(R.id.ll_no_data);
        adapter = new VideoImagesAdapter(mContext);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, String data) {
                // Taps before any images have arrived do nothing. Otherwise the viewer gets the
                // whole list and the tapped position; for example, position 1 of three images
                // opens on the second.
                if (rows != null) {
                    if (rows.size() >= 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArrayList("img", rows);
                        Intent intent = new Intent(mContext, NewPhotoWallActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case GetMsg:
                VideoImagesInfo videoImagesInfo = new VideoImagesInfo();
                videoImagesInfo.parse(response);
                if (videoImagesInfo.code == 1) {
                    // A null or empty rows list hides the grid instead of filling it.
                    if (videoImagesInfo.rows != null && videoImagesInfo.rows.size() > 0) {
                        hiddenError();
                        rows = videoImagesInfo.rows;
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.setDatas(videoImagesInfo.rows);
                        // notifyMoreFinish(false) marks that no further page follows, in both
                        // branches.
                        recyclerView.notifyMoreFinish(false);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        recyclerView.notifyMoreFinish(false);
                    }
                } else {
                    // Any code other than 1 only shows the response's msg, and the grid keeps what
                    // it showed.
                    ToastUtils.getInstance().show(videoImagesInfo.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }
}
