/*
 * Loads one contest work by the id from the launching intent, shows its images in a list, and
 * sends a collect request when the title bar's right button is pressed. Detail requests (getTag)
 * and collect requests (collectTag) both report back to onRequestSuccess and onRequestFailed,
 * which tell them apart by tag. The status from a detail reply that has images decides which
 * collect request a press sends. currentType remembers which one was sent, so its reply can switch
 * the icon. A successful collect change is followed by a new detail request, which refreshes
 * status.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.CollectionDao;
import com.rallenor.hahaxiaoyuan.Model.ContestsWorksDetailsDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ContestsWorksDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.WorksDetailsRecycleAdapter;

import org.json.JSONException;

/**
 * 大赛--作品库--作品详情Activity
 */
public class ContestsWorksDetailsActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Tag for detail requests, matched as a switch case in onRequestSuccess.
     */
    public final int getTag = 1;
    /**
     * Tag for collect requests, handled separately from detail replies.
     */
    public final int collectTag = 2;
    private RecyclerView refreshRecycle;
    private ViewStub viewStub;
    private SwipeRefreshLayout swipe;
    private WorksDetailsRecycleAdapter adapter;
    private ContestsWorksDetailsDao detailsDao;
    private ContestsWorksDetailsResponseJson detailsResponseJson;
    /**
     * id is 0 when the intent has no "id" extra. status stays 0 until a detail reply with images
     * arrives, and while it is 0 collect() sends nothing.
     */
    private int id,status;
    private CollectionDao collectionDao;
    /**
     * Set to 1 when a collect request is sent while status is 1, and to 2 when sent while status
     * is 2; the collect reply reads it to pick the icon.
     */
    private int currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_details);
        detailsDao = new ContestsWorksDetailsDao(this);
        collectionDao = new CollectionDao(this);
        initTitle();
        initView();
    }

    private void initView() {
        if(getIntent() != null){
            id = getIntent().getIntExtra("id", 0);
        }
        // The loading dialog shown here is dismissed by whichever callback answers the request.
        showDialogLoading();
        // The request goes out before refreshRecycle, swipe and adapter are assigned, and the
        // handlers use those fields, so the reply must arrive after initView returns.
        detailsDao.sendRequest(getTag, id);
        refreshRecycle = (RecyclerView) findViewById(R.id.works_details_recycle);
        viewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        adapter = new WorksDetailsRecycleAdapter(this);
        refreshRecycle.setLayoutManager(new LinearLayoutManager(this));
        refreshRecycle.setAdapter(adapter);

        //下拉刷新
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        swipe.setProgressViewOffset(false,
                0, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                24, getResources().getDisplayMetrics()));
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Re-fetches the same id. The spinner stops when a detail response succeeds or
                // fails.
                detailsDao.sendRequest(getTag, id);
            }
        });

        // 放大图集
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Passes the whole image list and the tapped position, so NewPhotoWallActivity can
                // open at the tapped image.
                if(detailsResponseJson.imageList != null && detailsResponseJson.imageList.size() >= 1){
                    Bundle bundle = new Bundle();
                    bundle.putInt("position",position);
                    bundle.putStringArrayList("img", detailsResponseJson.imageList);
                    Intent intent = new Intent(ContestsWorksDetailsActivity.this, NewPhotoWallActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void initTitle() {
        setTitle("作品详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // A press shows the loading dialog and lets collect() choose the request from the current
        // status.
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                collect();
            }
        });
    }

    // 收藏
    private void collect() {
        // status 1 sends (-1, 2, 1) and status 2 sends (1, 2, 2) after id. Any other status sends
        // nothing and leaves currentType unchanged.
        if (status == 1) {
            collectionDao.sendRequest(collectTag, id, -1, 2, 1);
            currentType = 1;
        } else if (2 == status) {
            collectionDao.sendRequest(collectTag, id, 1, 2, 2);
            currentType = 2;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The dialog is dismissed for both detail and collect replies.
        dismissDialogLoading();
        switch (tag){
            case getTag:
                detailsResponseJson = new ContestsWorksDetailsResponseJson();
                detailsResponseJson.parse(result);
                if(detailsResponseJson.code == 1){
                    // A reply with no images shows the no-data view and leaves status and the
                    // right-button icon as they were.
                    if (detailsResponseJson.imageList == null || detailsResponseJson.imageList.size() == 0) {
                            showError(viewStub, "暂无数据", R.drawable.icon_no_data_msg);
                            refreshRecycle.setVisibility(View.GONE);
                    } else {
                        hiddenError();
                        refreshRecycle.setVisibility(View.VISIBLE);
                        adapter.notifySetDatas(detailsResponseJson.imageList);
                        ZLog.d("wen",detailsResponseJson.imageList.size() +"====");
                        // status is updated only here, from a successful reply that has images.
                        status = detailsResponseJson.status;
                        if(detailsResponseJson.status == 1){
                            setRightBtnRes(R.drawable.works_details_has_collect);
                        }else if(2 == detailsResponseJson.status){
                            setRightBtnRes(R.drawable.works_details_collect);
                        }
                    }
                }else{
                    showError(viewStub, detailsResponseJson.msg, R.drawable.icon_no_data_msg);
                    ToastUtils.getInstance().show(detailsResponseJson.msg);
                    refreshRecycle.setVisibility(View.GONE);
                }
                // The spinner stops after every detail reply, whether the code is 1 or not;
                // collect replies never touch it.
                swipe.setRefreshing(false);
                break;
            case  collectTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // 收藏状态变化
                    if (1 == currentType) {
                        setRightBtnRes(R.drawable.works_details_collect);
                    } else if (2 == currentType) {
                        setRightBtnRes(R.drawable.works_details_has_collect);
                    }
                    // Fetching the details again refreshes status, so the next press sends the
                    // other request. The reply also sets the icon again from the server's status.
                    detailsDao.sendRequest(getTag, id);
                }else{
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Only a failed detail request stops the spinner; a failed collect request just dismisses
        // the dialog and shows the error.
        if (tag == getTag) {
            swipe.setRefreshing(false);
        }
        ToastUtils.getInstance().show(error);
    }
}
