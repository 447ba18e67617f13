/*
 * Keeps a course's lecture list in step with PlayVideoActivity and marks the lecture the user
 * taps. The list view and adapter are built in initView. setData then fills the adapter with the
 * lecture details of a CourseDetailInfo and keeps that object for the click handler.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CourseDetailInfo;
import com.rallenor.hahaxiaoyuan.ui.activity.PlayVideoActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.PlayerListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

/**
 * Shows a course's lecture list. This fragment sends no request; its data arrives only through
 * setData, from PlayVideoActivity's answer or, when that came first, when the page is made.
 */
public class VideoSchedulFragment extends BaseFragment {
    private RefreshRecyclerView recyclerView;
    private LinearLayout ll_no_data;
    private  LinearLayoutManager linearLayoutManager;
    private PlayerListAdapter adapter;
    /**
     * Last course details given to setData; null until then, which makes taps do nothing.
     */
    private CourseDetailInfo responseJson;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_video_player, null);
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
        // The course details that came before this page was made.
        PlayVideoActivity activity = (PlayVideoActivity) getActivity();
        // The cast above needs the host to be PlayVideoActivity. If its info is still null, the
        // list stays empty until the activity calls setData.
        if (activity.info != null) setData(activity, activity.info);
    }

    @Override
    public void refreshData(boolean recoverFromKilled) {

    }

    private void initView(RelativeLayout view) {
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The whole lecture list comes in one object, so the load-more footer is turned off.
        recyclerView.isFooterEnable(false);
        adapter = new PlayerListAdapter(mContext);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CourseDetailInfo.RowsBean.DetailBean>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, CourseDetailInfo.RowsBean.DetailBean data) {
                if (responseJson!= null){
                    if (responseJson.rows.detail.size()>=1){
                        // Tapping the lecture that is already current does nothing. Any other row
                        // becomes adapter.currentPosition and the list is redrawn; for example,
                        // tapping row 2 while row 0 is current moves the mark to row 2.
                        if (adapter.currentPosition != position){
                            adapter.currentPosition = position;
                            CourseDetailInfo.RowsBean.DetailBean detailBean =   responseJson.rows.detail.get(position);
                            recyclerView.notifyDataSetChanged();
                        }
                    }

                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * adapter and recyclerView are created in initView, so this needs startLoadView to have run
     * first. It replaces the adapter's data with rows.detail.
     */
    public void setData(PlayVideoActivity playVideoActivity, CourseDetailInfo responseJson) {
        this.responseJson = responseJson;
        adapter.setDatas(responseJson.rows.detail);
        recyclerView.notifyDataSetChanged();
    }

}
