/*
 * Lists goods in a RecyclerView through ListOfGoodsAdapter, one page inside the order tabs.
 * startLoadView hides the title, reads an optional group_id from the arguments, then builds the
 * list. Tapping any row opens CommodityDetailActivity. A response tagged getTag is parsed as
 * GetMarketingResponseJson and its photoList is appended to the adapter. initView must therefore
 * have run before any response arrives, since the success handler uses adapter and recyclerView.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingNewDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetUserFollowListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.CommodityDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.ListOfGoodsAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ListOfGoodsAllAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class OrderAllFragment extends BaseFragment implements OnResponseCallback {

    private ListOfGoodsAdapter adapter;
    private ListOfGoodsAllAdapter alladapter;
    protected RefreshRecyclerView recyclerView;
    private int group_id;
    private int min_id=0;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private GetUserFollowListDao getUserFollowListDao;
    private List<PhotoInfo> photoList=new ArrayList<>();

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_order_all, null);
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
    }
    @Override
    public void initTitle() {
        showTitle(false);
    }

    /**
     * When the arguments are null, group_id keeps its default of 0. An empty Bundle also gives 0,
     * because getInt returns 0 for a missing key.
     */
    private void getIntentData() {
        if (getArguments() != null) {
            group_id = getArguments().getInt("group_id");
        }
    }
    @Override
    public void refreshData(boolean isAutoRefresh) {

    }
    GetMarketingResponseJson responseJson;
    GetMarketingNewDao getMarketingNewDao;
    /**
     * Compile-time constant, which lets it serve as the case label in onRequestSuccess.
     */
    protected final int getTag = 1;
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getTag:
                responseJson = new GetMarketingResponseJson();
                responseJson.parse(result);
                // A response with code other than 1 is dropped without any message; only the
                // failure callback shows a toast.
                if (responseJson.code == 1) {
                    // New rows are appended rather than replacing the list. notifyMoreFinish(true)
                    // then ends the load-more state while keeping further loading enabled.
                    adapter.notifyAddDatas(responseJson.photoList);

                    recyclerView.notifyMoreFinish(true);

                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Only hides the loading indicator and shows the error text; the list is left unchanged.
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }
    private void initView(View rootView) {
        recyclerView = (RefreshRecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager( getActivity()));
        adapter = new ListOfGoodsAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The intent carries no extras, so the clicked position and item data are not
                // passed to the detail screen.
                Intent intent = new Intent(getContext(), CommodityDetailActivity.class);
                startActivity(intent);
            }
        });

    }
}
