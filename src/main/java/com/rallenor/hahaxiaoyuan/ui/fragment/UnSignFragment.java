/*
 * Lists the sign-in entries for one article, fetched by GetActivitySignInListDao using the
 * article_id and type read from the arguments. startLoadView builds the views and adapter before
 * initDao sends the request, so the response handler can clear and fill the adapter. An empty
 * result shows no_group_layout instead of rows. The scan button opens QRCodeCaptureActivity, and
 * tapping a row's phone action shows a dialog whose right button opens the dialer with that
 * number.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetActivitySignInListDao;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingWorksTypeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.GetActivitySignInListInfo;
import com.rallenor.hahaxiaoyuan.entity.PhotoInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetActivitySignInListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetMarketingWorksResponseJson;
import com.rallenor.hahaxiaoyuan.ui.activity.QRCodeCaptureActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.UnSignedAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 未签到
 */
public class UnSignFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnResponseCallback {

    protected RecyclerView recyclerView;
    private UnSignedAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private GetActivitySignInListDao getActivitySignInListDao;
    private RelativeLayout rl_scan_code;
    private LinearLayout no_group_layout;
    /**
     * Read from the arguments and sent with every list request; Bundle.getString returns null when
     * the key is missing.
     */
    private String article_id;
    private String type;
    GetMarketingWorksResponseJson responseJson;
    GetMarketingWorksTypeDao getMarketingNewDao;
    /**
     * Set to 0 on refresh; 0 makes the response handler clear the adapter before setting new data.
     */
    private int min_id = 0;
    private List<PhotoInfo> photoList = new ArrayList<>();
    protected final int getActivitySignInListDaoTag = 1;


    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_unsign, null);
    }

    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float position, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        initTitle();
        getIntentData();
        initView(rootView);
        showLoading();
        initDao();
    }

    private void initDao() {
        getActivitySignInListDao = new GetActivitySignInListDao(this);
        // The initial load and onRefresh send the same arguments, including the literal "1".
        getActivitySignInListDao.sendRequest(getContext(), getActivitySignInListDaoTag, article_id, "1");
    }

    @Override
    public void initTitle() {
        showTitle(false);
    }

    private void getIntentData() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            article_id = mBundle.getString("article_id");
            type = mBundle.getString("type");
        }
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case getActivitySignInListDaoTag:
                GetActivitySignInListResponseJson getActivitySignInListResponseJson = new GetActivitySignInListResponseJson();
                getActivitySignInListResponseJson.parse(response);
                // Clears old rows when min_id is 0, which it is on first load and after onRefresh.
                if (min_id == 0)
                    adapter.clearAllData();
                // no_group_layout is shown only when the parsed list is empty.
                if (getActivitySignInListResponseJson.typeList.size() > 0) {
                    no_group_layout.setVisibility(View.GONE);
                } else {
                    no_group_layout.setVisibility(View.VISIBLE);
                }
                // The type is handed over before the data so rows are bound with it.
                adapter.setType(type);
                adapter.notifySetDatas(getActivitySignInListResponseJson.typeList);
                swipeRefresh.setRefreshing(false);

                break;

        }


    }


    @Override
    public void onRequestFailed(String response, int tag) {
        dismissLoading();
        if (tag == getActivitySignInListDaoTag) {
            swipeRefresh.setRefreshing(false);
        }
        ToastUtils.getInstance().show(response);
    }


    private void initView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        no_group_layout = (LinearLayout) rootView.findViewById(R.id.no_group_layout);
        rl_scan_code = (RelativeLayout) rootView.findViewById(R.id.rl_scan_code);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new UnSignedAdapter(getActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
            }
        });
        // Opens the QR code scanner screen.
        rl_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnSignFragment.this.startActivity(new Intent(UnSignFragment.this.getContext(), QRCodeCaptureActivity.class));
            }
        });
        adapter.SetCallPhoneListener(new UnSignedAdapter.SetCallPhoneListener() {
            @Override
            public void SetCallPhone(int position) {
                // Looks up the phone number from the adapter's current data at the tapped
                // position.
                showDeleteDialog(adapter.getDatas().get(position).user_phone);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting min_id makes the response clear the existing rows.
        min_id = 0;
        getActivitySignInListDao.sendRequest(getContext(), getActivitySignInListDaoTag, article_id, "1");

    }


    private void showDeleteDialog(final String phone) {
        // The dialog text is the call prefix followed by the number.
        DeleteDialog deleteDialog = new DeleteDialog(getContext(), "拨打:" + phone);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                Intent localIntent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                localIntent.setAction("android.intent.action.DIAL");
                localIntent.setData(Uri.parse("tel:" + phone));
                startActivity(localIntent);
            }
        });
        deleteDialog.show();
    }
}
