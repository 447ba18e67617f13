/*
 * Shows one activity's photo wall as a two-column staggered grid and lets users add a batch of up
 * to nine photos. On create it reads the activity id and status from the intent. It then requests
 * an upload token, which is stored in SharedPreUtil, and the first page of pictures. Replies come
 * back through onRequestSuccess and are told apart by tag. Each picked image is processed and
 * uploaded on its own thread, and onUploadInfo collects the results. Once the batch is complete
 * they are sent to the add request, whose reply reloads the list from the start. min_id is the
 * paging state shared by refresh, load-more and the list handler.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddActivityPictureDao;
import com.rallenor.hahaxiaoyuan.Model.GetActivityPictureListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.engine.GlideEngine;
import com.rallenor.hahaxiaoyuan.entity.GetActivityPictureListInfo;
import com.rallenor.hahaxiaoyuan.entity.GetMsgTypeBean;
import com.rallenor.hahaxiaoyuan.json.response.GetActivityPictureListResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.adapter.photoWallCampignAdapter;
import com.rallenor.hahaxiaoyuan.utils.FileUtil;
import com.rallenor.hahaxiaoyuan.utils.PhotoOperate;
import com.rallenor.hahaxiaoyuan.utils.Picker;
import com.rallenor.hahaxiaoyuan.utils.PicturePickerUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoWallCampignActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnNewQiNiuUploadListener {
    @BindView(R.id.research_recycler_news)
    RefreshRecyclerView researchRecycler;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.no_group_layout)
    LinearLayout no_group_layout;


    /**
     * Id from the "article_id" extra, 0 when absent, sent as a string with every list and add
     * request.
     */
    private int article_id;
    /**
     * Paging cursor. "0" marks a reload from the first page, which makes the list handler clear
     * the adapter. Otherwise it holds the id of the last item of the latest page, which onLoadMore
     * sends.
     */
    private String min_id;

    private NewQiNiuGetTokenDao daoModel;//七牛获取token
    private GetActivityPictureListDao getActivityPictureListDao;   //获取活动照片
    /**
     * Items of the latest page only, not the whole list; onLoadMore reads its last element.
     */
    private List<GetActivityPictureListInfo> listbean;
    private photoWallCampignAdapter adapter;
    private AddActivityPictureDao addActivityPictureDao; //添加活动照片墙


    public final int addTag = 1;


    /**
     * Request code given to the picker and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_IMGS = 1;        //多图

    /**
     * Tag of list requests, matched in both onRequestSuccess and onRequestFailed.
     */
    public final int getActivityPictureListTag = 2;
    /**
     * Number of images of the current batch still expected: the number picked, less each failed
     * upload. The batch is registered once this many uploads have succeeded.
     */
    private int uriSize;

    /**
     * Tag of the request that registers an uploaded batch; its reply triggers a reload.
     */
    public final int addActivityPictureTag = 3;

    public List<GetMsgTypeBean> infoList = new ArrayList<>();

    public String msg_type_id;

    private ArrayList<String> urlList = new ArrayList<>();
    PhotoOperate photoOperate = new PhotoOperate(this);
    /**
     * Tag of the upload-token request; its reply is saved through SharedPreUtil.
     */
    public final int QINIUTAG = 6;

    /**
     * widthList, heightList and imgUrlList are parallel, with one entry per successful upload in
     * completion order, so index i of each describes the same image.
     */
    private ArrayList<String> widthList = new ArrayList<>();
    private ArrayList<String> heightList = new ArrayList<>();
    private ArrayList<String> imgUrlList = new ArrayList<>();
    /**
     * From the "status" extra; when it equals 2 no upload button is set up.
     */
    private int status;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_wall_campgin);
        ButterKnife.bind(this);
        // initDataView must run before initDao, which sends article_id in the first list request.
        initDataView();
        initDao();
        initTitle();
        initView();
    }


    private void initDao() {
        daoModel = new NewQiNiuGetTokenDao(this);//七牛
        // The token and list requests are sent together; their replies arrive under QINIUTAG and
        // getActivityPictureListTag.
        daoModel.sendRequest(this, QINIUTAG);

        addActivityPictureDao = new AddActivityPictureDao(this);
        getActivityPictureListDao = new GetActivityPictureListDao(this);
        // An empty last argument asks for the first page. initView, run right after, sets min_id
        // to "0", so this first reply replaces the adapter contents.
        getActivityPictureListDao.sendRequest(this, getActivityPictureListTag, String.valueOf(article_id), "");
    }


    /**
     * 标题栏设置
     */
    private void initTitle() {
        setTitle("活动照片墙");
        // Status 2 leaves the title bar without the upload button or its listener, so no batch can
        // be started.
        if (status != 2) {
            setRightBtnRes(R.mipmap.icon_act_upload);
            showLayoutStatus(EmptyLayout.Status.NORMAL);
            setOnRightBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The three lists are emptied before each pick so a new batch never mixes with
                    // entries from the previous one.
                    imgUrlList.clear();
                    heightList.clear();
                    widthList.clear();
                    // At most nine images, camera allowed; the result returns to onActivityResult
                    // under REQUEST_CODE_CHOOSE_IMGS.
                    Picker.from(PhotoWallCampignActivity.this)
                            .count(9)
                            .enableCamera(true)
                            .setEngine(new GlideEngine(0, 0))
                            .forResult(REQUEST_CODE_CHOOSE_IMGS);

                }
            });
        }


    }

    private void initView() {
        min_id = "0";
        // Two columns stacked vertically, so items of different heights pack without gaps.
        StaggeredGridLayoutManager recyclerViewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        researchRecycler.setLayoutManager(recyclerViewLayoutManager);
        adapter = new photoWallCampignAdapter(this);
        researchRecycler.setAdapter(adapter);
        researchRecycler.setOnRecyclerLoadMoreListener(this);
        swipeRefresh.setOnRefreshListener(this);
    }

    private void initDataView() {
        if (getIntent() != null) {
            // Both extras default to 0 when absent.
            article_id = getIntent().getIntExtra("article_id", 0);
            status = getIntent().getIntExtra("status", 0);
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is closed on every reply, including token and list replies, not only
        // after an upload batch.
        dismissDialogLoading();
        switch (tag) {
            case getActivityPictureListTag:
                GetActivityPictureListResponseJson getActivityPictureListResponseJson = new GetActivityPictureListResponseJson();
                getActivityPictureListResponseJson.parse(result);
                if (getActivityPictureListResponseJson != null && getActivityPictureListResponseJson.infoList != null) {
                    listbean = getActivityPictureListResponseJson.infoList;
                    if (listbean != null && listbean.size() > 0) {
                        no_group_layout.setVisibility(View.GONE);
                        researchRecycler.setVisibility(View.VISIBLE);
                        // A first-page reply, after a refresh or a registered batch, clears the
                        // adapter and scrolls to the top; any other page is appended.
                        if ("0".equals(min_id)) {
                            adapter.clearAllData();
                            researchRecycler.smoothScrollToPosition(0);
                        }
                        adapter.addDatas(listbean);
                        // true tells the recycler that more pages may follow.
                        researchRecycler.notifyMoreFinish(true);
                    } else {

                        // An empty page with items already shown ends load-more by passing false.
                        // With nothing shown at all, the empty layout replaces the list.
                        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                            researchRecycler.notifyMoreFinish(false);
                        } else {
                            researchRecycler.setVisibility(View.GONE);
                            no_group_layout.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    researchRecycler.setVisibility(View.GONE);
                    no_group_layout.setVisibility(View.VISIBLE);
                }

                swipeRefresh.setRefreshing(false);
                break;


            case addActivityPictureTag:
                // Once a batch is registered, the list is fetched again from the start, as a refresh.
                min_id = "0";
                getActivityPictureListDao.sendRequest(this, getActivityPictureListTag, String.valueOf(article_id), "");
                break;


            case QINIUTAG:
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;


        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Load-more is re-armed whatever request failed, so scrolling again retries.
        researchRecycler.notifyMoreFinish(true);
        if (tag == getActivityPictureListTag) {
            swipeRefresh.setRefreshing(false);
        }
        ToastUtils.getInstance().show(error);
    }


    @Override
    public void onRefresh() {
        min_id = "0";
        getActivityPictureListDao.sendRequest(this, getActivityPictureListTag, String.valueOf(article_id), "");
    }

    @Override
    public void onLoadMore() {
        // If the latest page was empty or missing, the previous min_id is sent again unchanged.
        if (listbean != null && listbean.size() > 0) {
            min_id = listbean.get(listbean.size() - 1).id;
        }
        getActivityPictureListDao.sendRequest(this, getActivityPictureListTag, String.valueOf(article_id), min_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_IMGS:
                if (resultCode == RESULT_OK) {

                    // One dialog covers the whole batch. A failed upload closes it, and so does
                    // the reply to the add request.
                    showDialogLoading("正在上传");
                    final List<Uri> uris = PicturePickerUtils.obtainResult(data);
                    // uriSize is set before any upload starts so that onUploadInfo can compare its
                    // successes against it.
                    uriSize = uris.size();
                    if (uris != null && uris.size() > 0) {
                        for (int i = 0; i < uris.size(); i++) {
                            final String imagePath = FileUtil.getPath(this, uris.get(i));
                            // One thread per image, so uploads run in parallel and may finish in
                            // any order.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File outputFile = photoOperate.scal(imagePath);
                                        // Results of each upload come back through onUploadInfo on
                                        // this activity.
                                        NewQiNiuManager.init().setOnUploadListener(PhotoWallCampignActivity.this).startUpload(outputFile.getPath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // An image that cannot be scaled counts as a failed upload.
                                        runOnUiThread(() -> onUploadInfo(null, false, "", "", "", ""));
                                    }

                                }
                            }).start();
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String duration) {
        ZLog.d("计算机世界嗷嗷", path);
        // Only successful uploads are recorded; a failed one is no longer waited for.
        if (isOk) {
            imgUrlList.add(path);
            heightList.add(height);
            widthList.add(width);
        } else {
            // The expected count drops so the batch can still complete without this image. The
            // dialog closes and the toast shows even while other uploads are still running.
            uriSize--;
            dismissDialogLoading();
            ToastUtils.getInstance().show("上传失败");
        }
        // The batch is sent once every picked image has finished and at least one succeeded. For
        // example, with 3 picked and one failed it fires when the third finishes.
        if (imgUrlList.size() > 0 && uriSize == (imgUrlList.size())) {
            // Each entry pairs source_name, width and height from the same index of the three
            // lists.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < imgUrlList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("source_name", imgUrlList.get(i));
                    jsonObject.put("width", widthList.get(i));
                    jsonObject.put("height", heightList.get(i));
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The reply arrives under addActivityPictureTag, which resets min_id and reloads the
            // list.
            addActivityPictureDao.sendRequest(this, addActivityPictureTag, String.valueOf(article_id), jsonArray);


        }

    }

    @Override
    public void onUploadProgress(String key, int percent) {

    }

}
