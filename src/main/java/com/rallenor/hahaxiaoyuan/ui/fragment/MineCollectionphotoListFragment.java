/*
 * Shows the user's collected albums in a vertical list, opens an album on tap, and opens the album
 * creation screen from the rl_newalbum row. startLoadView builds the list and adapter, shows the
 * loading indicator and sends one collection-list request. The reply arrives in onRequestSuccess
 * or onRequestFailed, and both hide the indicator. A successful reply replaces photoList and
 * passes it to the adapter, so item clicks can index photoList by adapter position. onResume uses
 * the static TAG flag to skip one resume after each reset to 0 and to re-send the request on later
 * resumes.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumListDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserCollectionListDao;
import com.rallenor.hahaxiaoyuan.Model.RecentPhotoModel;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetAlbumBean;
import com.rallenor.hahaxiaoyuan.json.response.GetAlbumListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateAlbumActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.LookMinePhotoActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecentPhotoAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 我的收藏图集
 */
public class MineCollectionphotoListFragment extends BaseFragment implements OnResponseCallback,
        RecyclerBaseAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    private RecentPhotoModel recentPhotoModel = new RecentPhotoModel(this);
    public final int RECENTMYPHOTO = 1;
    private RecentPhotoAdapter recentphotoadapter;
    protected RecyclerView recycler;
    protected ViewStub framlibViewStub;
    private boolean isMy = false;
    private int user_id = 0;
    private GetAlbumListDao getAlbumListDao;
    private GetUserCollectionListDao getUserCollectionListDao;
    private RelativeLayout rl_newalbum;
    GetAlbumListResponseJson responseJson;
    public final int getDynamicListTag = 1;
    private int id = 0;
    /**
     * Static, so every instance of this fragment shares one flag. At 0 the next onResume only sets
     * it to 1; at 1 each onResume reloads the list.
     */
    private static int TAG = 0;
    /**
     * Empty until the first reply with code 1, and replaced, not merged, by each such reply.
     */
    private List<GetAlbumBean> photoList = new ArrayList<>();

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.activity_collection_photo_layout, null);
    }
    @Override
    public void onPageTurnBackground() {

    }
    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        getIntentData();
        initView(rootView);
        initData();
        showLoading();
        getUserCollectionListDao = new GetUserCollectionListDao(this);
        // The other arguments are passed to the request as written.
        getUserCollectionListDao.sendRequest(getContext(), getTag,"2", "");
        // Resetting here means a resume that follows right after this does not send a second
        // request.
        TAG=0;

    }

    private void initData() {

    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    /**
     * Final with a constant initializer, so it can serve as the case label in onRequestSuccess.
     */
    protected final int getTag = 1;

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetAlbumListResponseJson();
                responseJson.parse(result);
                // Any other code is ignored without a message, and photoList and the adapter keep
                // their previous rows.
                if (responseJson.code == 1) {
                    photoList=responseJson.photoList;
                    if(recentphotoadapter!=null){
                        recentphotoadapter.notifySetDatas(photoList);
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(msg);
    }

    private void initView(View rootView) {
        framlibViewStub = (ViewStub) rootView.findViewById(R.id.framlib_viewStub);
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(layoutManager);
        recentphotoadapter = new RecentPhotoAdapter(getActivity());
        recycler.setAdapter(recentphotoadapter);
        recentphotoadapter.setOnItemClickListener(this);
        rl_newalbum = (RelativeLayout) rootView.findViewById(R.id.rl_newalbum);
        rl_newalbum.setOnClickListener(this);
    }


    @Override
    public void onRefresh() {
    }
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
        Intent intent =new Intent(getActivity(),LookMinePhotoActivity.class);
        // The adapter position is used directly on photoList, which holds the rows last passed to
        // notifySetDatas. The album's id goes to the viewer as album_id.
        intent.putExtra("album_id",photoList.get(position).id);
        startActivity(intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_newalbum:
                Intent intent =new Intent(getContext(), CreateAlbumActivity.class);
                startActivity(intent);

                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: startLoadView sets TAG to 0, the next resume takes the else branch and sets it
        // to 1, and a resume after returning from the album viewer or creation screen takes this
        // branch and re-sends the same request.
        if(TAG==1){
            getUserCollectionListDao = new GetUserCollectionListDao(this);
            getUserCollectionListDao.sendRequest(getContext(), getTag,"2", "");
        }else {
            TAG=1;
        }
    }
}
