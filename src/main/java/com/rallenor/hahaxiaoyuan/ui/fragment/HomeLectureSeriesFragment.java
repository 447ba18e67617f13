/*
 * Lists the series courses of one lecture room, identified by the "roomId" argument, in a
 * RecyclerView. startLoadView reads the room id and builds the adapter. Loading happens in
 * refreshData, and again in onResume once needRefresh is set; both send the same request with type
 * 2. Page-1 replies replace the adapter contents and later pages are appended. An error view is
 * shown when page 1 is empty or the server returns a code other than 1.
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
import com.rallenor.hahaxiaoyuan.ui.adapter.HomeLectueSeriesAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import org.json.JSONException;

/**
 * 系列课程
 */

public class HomeLectureSeriesFragment extends BaseFragment implements OnResponseCallback {
    protected ViewStub framlibViewStub;
    /**
     * Created when the field is initialised and reports its replies back to this fragment.
     */
    private GetLectureRoomHomeDao getLectureRoomHomeDao = new GetLectureRoomHomeDao(this);
    protected RefreshRecyclerView recycler;
    private HomeLectueSeriesAdapter adapter;
    public final int getTag = 1;
    /**
     * Only read here, so each request sends its starting value of 1.
     */
    private int page = 1;
    /**
     * Public flag that onResume resets to false before reloading, so one setting causes one
     * reload.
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
        // roomId has to be read before initView, which passes it to the adapter.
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
        // Sends type 2, where HomeLectureFragment sends 1 to the same request.
        getLectureRoomHomeDao.sendLectureRoomHome(getTag, page, 2, roomId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            showLoading();
            getLectureRoomHomeDao.sendLectureRoomHome(getTag, page, 2, roomId);
        }
    }

    private void initView(View rootView) {
        recycler = (RefreshRecyclerView) rootView.findViewById(R.id.recycler);
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeLectueSeriesAdapter(getActivity(), roomId,this);
        // The room id reaches the adapter twice: through the constructor and through setRoomId.
        adapter.setRoomId(roomId);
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
                        // Hides any error view left by an earlier reply before showing rows.
                        hiddenError();
                        recycler.setVisibility(View.VISIBLE);
                        if (responseJson.page == 1) {
                            adapter.setDatas(responseJson.lectureList);
                        } else {
                            adapter.addDatas(responseJson.lectureList);
                        }

                        // For example, page 1 of a totalpage of 2 passes true, and page 2 of 2
                        // passes false.
                        recycler.notifyMoreFinish(responseJson.page < responseJson.totalpage);
                    } else {
                        // The empty state appears only for page 1; an empty later page keeps the
                        // rows already loaded.
                        if (responseJson.page == 1) {
                            showError(framlibViewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            recycler.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A code other than 1 shows the server's msg in the error view; the list's
                    // visibility is not touched.
                    showError(framlibViewStub, responseJson.msg, R.drawable.icon_no_data_msg);
                }
                break;
        }


    }

    @Override
    public void onRequestFailed(String error, int tag) {

        // On failure only a toast is shown, and the list and error view keep their state.
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }
}
