/*
 * Lists the courses of one lecture room, identified by the "roomId" argument, in a RecyclerView.
 * startLoadView reads the room id and builds the adapter. Loading happens in refreshData, and
 * again in onResume once needRefresh is set; both send the same request with type 1. Replies under
 * getTag replace the list for page 1 and are appended for later pages. An error view is shown when
 * page 1 is empty or the server returns a code other than 1.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetLectureRoomHomeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetLectureRoomHomeResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.HomeLectueAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import org.json.JSONException;

/**
 * 讲堂首页-课程
 */

public class HomeLectureFragment extends BaseFragment implements OnResponseCallback {
    protected ViewStub framlibViewStub;
    /**
     * Created when the field is initialised, with this fragment as the callback for its replies.
     */
    private GetLectureRoomHomeDao getLectureRoomHomeDao = new GetLectureRoomHomeDao(this);
    protected RefreshRecyclerView recycler;
    private HomeLectueAdapter adapter;
    public final int getTag = 1;
    /**
     * This class only reads page, so every request sends its current value, which starts at 1.
     */
    private int page = 1;
    /**
     * Public flag. onResume clears it before reloading, so one setting causes one reload.
     */
    public boolean needRefresh = false;
    private int roomId;

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.activity_refresh_recycler, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        showTitle(false);
        // The arguments are read before initView because the adapter is constructed with roomId.
        getIntentData();
        initView(rootView);
    }

    private void getIntentData() {
        if (getArguments() != null) {
            roomId = getArguments().getInt("roomId");
        }

    }

    @Override
    public void refreshData(boolean isAutoRefresh) {
        showLoading();
        // Sends type 1, where HomeLectureSeriesFragment sends 2.
        getLectureRoomHomeDao.sendLectureRoomHome(getTag, page, 1, roomId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            showLoading();
            getLectureRoomHomeDao.sendLectureRoomHome(getTag, page, 1, roomId);
        }
    }

    private void initView(View rootView) {
        recycler = (RefreshRecyclerView) rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeLectueAdapter(getActivity(), roomId,this);
        recycler.setAdapter(adapter);

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                GetLectureRoomHomeResponseJson responseJson = new GetLectureRoomHomeResponseJson();
                responseJson.parse(result);//结果分析
                if (responseJson.code == 1) {
                    if (responseJson.lectureList != null && responseJson.lectureList.size() != 0) {
                        // Clears any error view left by an earlier reply before showing rows.
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        if (responseJson.page == 1) {
                            adapter.setDatas(responseJson.lectureList);
                        } else {
                            adapter.addDatas(responseJson.lectureList);
                        }

                        // For example, page 2 of a totalpage of 3 passes true, and page 3 of 3
                        // passes false.
                        recycler.notifyMoreFinish(responseJson.page < responseJson.totalpage);
                    } else {
                        // An empty later page changes nothing, so the rows already shown stay.
                        if (responseJson.page == 1) {
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            recycler.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A code other than 1 shows the server's msg in the error view and leaves the
                    // list's visibility unchanged.
                    showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);
                }
                break;
        }


    }

    @Override
    public void onRequestFailed(String error, int tag) {

        // A failed request only shows a toast; rows and any error view stay as they were.
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }
}
