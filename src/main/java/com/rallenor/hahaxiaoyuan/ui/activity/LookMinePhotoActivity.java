/*
 * Shows one photo album and the actions on it. The album's details are fetched from the server on
 * every resume and fill a list of photo groups and a list of sub-albums. Upload, create, share,
 * follow, clear and delete actions are offered depending on whether the viewer owns the album and
 * on the delete and upload permissions the server grants. Every server call goes through a Dao
 * that reports back to onRequestSuccess or onRequestFailed with an int tag, and the switch there
 * decides how the reply is parsed and what the screen does next. The last album reply is kept in
 * responseJson and read by the click handlers, the share popup and the sub-album navigation, so
 * several handlers return early while it is still null. An album_id of "0" marks the default
 * album, which changes which buttons and popup entries appear.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.EditDialog;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.dialog.MineAlbumDialog;
import com.galsatra.framelib.dialog.MoreDialogThree;
import com.galsatra.framelib.dialog.MoreDialogTwo;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.DeleteImgDao;
import com.rallenor.hahaxiaoyuan.Model.DltAlbumDao;
import com.rallenor.hahaxiaoyuan.Model.DltDefAlbumDao;
import com.rallenor.hahaxiaoyuan.Model.GetAlbumDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizPhotoDao;
import com.rallenor.hahaxiaoyuan.Model.GetPhotoDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.SetCollectionDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.DeleteImgDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.LookPhotoBean;
import com.rallenor.hahaxiaoyuan.json.response.DeleteImgResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetPowerResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.LookPhotoListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.LookPhotoListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.OrganizPhotoAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * The activity is also the server-reply callback, the upload listener and the toolbar click
 * listener. That is why every Dao, QiNiuManager and both toolbar icons are handed this same
 * instance.
 */
@SuppressLint("WrongConstant")
public class LookMinePhotoActivity extends BaseActivity implements OnResponseCallback, OnQiNiuUploadListener, View.OnClickListener {

    protected RecyclerView recycler;
    protected ViewStub framlibViewStub;
    protected RecyclerView gridview;
    private GetPhotoDetailsDao getPhotoDetailsDao;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    private TextView photo_count;
    private TextView photo_name;
    private SimpleDraweeView publish_photo_first_photo;

    private LookPhotoListAdapter adapter;
    private OrganizPhotoAdapter re_adapter;
    protected RecyclerView re_xiangce;

    private DeleteImgDao deleteImgDao;
    /**
     * A list of strings, cleared only when an addTag reply succeeds. It is separate from
     * photolist, which holds the beans shown in the photo list.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Taken from the "album_id" extra. registers() turns an empty value into "0", the default
     * album, before onResume sends the first request with it.
     */
    String album_id;
    /**
     * Never null after getIntentData, because a missing extra becomes "". This lets initView call
     * equals on it directly.
     */
    String user_id;

    public static final String IS_CAN_OPERA = "is_can_opera";

    /**
     * Read from the IS_CAN_OPERA extra and false when the extra is absent.
     */
    private boolean isCanOpera;//是否可以编辑
    private String name;
    private DeleteImgDialog dialog;
    /**
     * Holds the path of the last upload that reported success, and is left unchanged when an
     * upload fails.
     */
    private String curImageUrl;//图片

    /**
     * 获取数据
     */
    public final int getTag = 1;
    /**
     * 权限判断
     */
    public final int powerTag = 2;
    /**
     * 相册式添加图片
     */
    public final int addTag = 3;
    /**
     * 删除图片
     */
    public final int deleteTag = 4;
    /**
     * These request tags are passed to each Dao and echoed back to onRequestSuccess. As final ints
     * with literal values they are constant expressions, which the switch needs for its case
     * labels, and two equal values would not compile there. getALTag has no case of its own, so a
     * reply under it falls to default and is ignored.
     */
    public final int getALTag = 5;
    public final int DELDEF = 6;
    public final int DEL = 16;
    public final int SETCOllECTION = 17;

    /**
     * Replaced by every getTag reply, even one whose code is not 1.
     */
    LookPhotoListResponseJson responseJson;
    ImgSelectorDialog imgSelectorDialog;

    private MoreDialogTwo moreDialog;
    MoreDialogThree threeDialog;
    MineAlbumDialog clearDialog;
    /**
     * Set to 1 when the last album reply's is_collection was "1", and to 0 otherwise. It decides
     * whether the share popup offers follow or unfollow.
     */
    private int is_collection = 0;

    private LinearLayout rlayout_top;
    private ImageView toolbar_left;
    private ImageView toolbar_right;

    private GetAlbumDetailsDao getAlbumDetailsDao;
    private LinearLayout ll_parent;
    private LinearLayout ll_child_shangchuan;
    private LinearLayout ll_child_chuangjian;
    private LinearLayout lbt_shangchuan;
    /**
     * Static reference assigned in onCreate. When a sub-album click opens another instance of this
     * activity, it points at the newest one.
     */
    public static LookMinePhotoActivity instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_look_organization_photo);
        instance = this;
        getPhotoDetailsDao = new GetPhotoDetailsDao(this);
        getOrganizPhotoDao = new GetOrganizPhotoDao(this);
        deleteImgDao = new DeleteImgDao(this);
        // getIntentData must run before initView, because initView compares user_id and album_id
        // to pick which buttons are visible.
        getIntentData();
        initTitle();
        initView();
        registers();
        initEvent();
    }

    private void initEvent() {
    }

    private void registers() {
        // The loading dialog shown here stays up until the first reply or failure arrives. That
        // first request is sent from onResume, which always follows onCreate.
        showDialogLoading();
        // An album id that TextUtil reports as empty is replaced by "0", so the request in
        // onResume asks for the default album.
        if (TextUtil.isEmpty(album_id)) {
            album_id = "0";
        }
    }

    private void getIntentData() {
        // Extras that are missing leave their field null, except user_id, which is turned into ""
        // below.
        if (getIntent() != null) {
            album_id = getIntent().getStringExtra("album_id");
            name = getIntent().getStringExtra("name");
            user_id = getIntent().getStringExtra("user_id");
            if (user_id == null) {
                user_id = "";
            }
            isCanOpera = getIntent().getBooleanExtra(IS_CAN_OPERA, false);
        }
    }

    private void initTitle() {
        // The base activity's title bar is hidden. Back and menu are handled by the layout's own
        // toolbar_left and toolbar_right views, wired in initView.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        showTitle(false);
    }

    /**
     * 编辑对话框
     */
    private void showEditDialog() {
        // The edit choice passes album_id as both file_id and group_id to EditPhoneNameActivity.
        // The delete choice closes this dialog first and then opens the confirmation from
        // showDelete.
        EditDialog editDialog = new EditDialog(this);
        editDialog.setOnclickLister(new EditDialog.onEditclickLister() {
            @Override
            public void edit() {
                editDialog.dismiss();
                Intent intent = new Intent(LookMinePhotoActivity.this, EditPhoneNameActivity.class);
                intent.putExtra("file_id", album_id);
                intent.putExtra("group_id", album_id);
                startActivity(intent);
            }

            @Override
            public void delete() {
                editDialog.dismiss();
                showDelete();
            }
        });
        editDialog.show();
    }

    /**
     * 删除相册对话框询问
     */
    private void showDelete() {
        // The dialog is kept in a field so its listener can dismiss it. A left click does nothing,
        // and a right click only dismisses it.
        dialog = new DeleteImgDialog(this);
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {

            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initView() {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_child_shangchuan = (LinearLayout) findViewById(R.id.ll_child_shangchuan);
        ll_child_chuangjian = (LinearLayout) findViewById(R.id.ll_child_chuangjian);
        lbt_shangchuan = (LinearLayout) findViewById(R.id.lbt_shangchuan);
        // Owner viewing the default album: only the single upload button lbt_shangchuan. Owner
        // viewing another album: the ll_parent row with upload and create-sub-album. Another
        // user's album: neither. A later reply with power_upload "0" can still hide
        // lbt_shangchuan.
        if (user_id.equals(UserInfoManager.getInstance().getUserInfo().user_id)) {
            if ("0".equals(album_id)) {
                ll_parent.setVisibility(View.GONE);
                lbt_shangchuan.setVisibility(View.VISIBLE);
            } else {
                ll_parent.setVisibility(View.VISIBLE);
                lbt_shangchuan.setVisibility(View.GONE);
            }
        } else {
            ll_parent.setVisibility(View.GONE);
            lbt_shangchuan.setVisibility(View.GONE);
        }
        rlayout_top = (LinearLayout) findViewById(R.id.rlayout_top);
        publish_photo_first_photo = (SimpleDraweeView) findViewById(R.id.publish_photo_first_photo);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        photo_name = (TextView) findViewById(R.id.photo_name);
        photo_count = (TextView) findViewById(R.id.photo_count);
        framlibViewStub = (ViewStub) findViewById(R.id.framlib_viewStub);
        toolbar_left = (ImageView) findViewById(R.id.toolbar_left);
        toolbar_right = (ImageView) findViewById(R.id.toolbar_right);
        toolbar_left.setOnClickListener(this);
        toolbar_right.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        recycler.setNestedScrollingEnabled(false);

        re_xiangce = (RecyclerView) findViewById(R.id.re_xiangce);
        re_xiangce.setNestedScrollingEnabled(false);
        LinearLayoutManager reLayoutManager = new LinearLayoutManager(this);
        re_xiangce.setLayoutManager(reLayoutManager);
        // Each sub-album click reads responseJson.album_list at the clicked position. This works
        // because re_adapter is filled from that same list in onRequestSuccess, so positions line
        // up.
        re_adapter = new OrganizPhotoAdapter(this,0,false);
        re_xiangce.setAdapter(re_adapter);
        re_adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // The child screen gets album_id and name but no user_id. Its user_id therefore
                // becomes "", and its initView hides both the upload button and the owner row
                // unless the current user's own id is "".
                Intent intent = new Intent(LookMinePhotoActivity.this, LookMinePhotoActivity.class);
                intent.putExtra("album_id", responseJson.album_list.get(position).id);
                intent.putExtra("name", responseJson.album_list.get(position).name);
                startActivity(intent);
            }
        });

        // throttleFirst lets through only the first click in each 2-second window, so a double tap
        // opens one upload screen, not two. Nothing happens until an album reply exists, since the
        // album name comes from responseJson.
        RxView.clicks(lbt_shangchuan).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (responseJson == null) return;
            Intent intent = new Intent(LookMinePhotoActivity.this, SendOrganiPhotoActivity.class);
            if (!"".equals(album_id) && album_id != null) {
                intent.putExtra("name", responseJson.name);
                intent.putExtra("album_id", album_id);
            }
            startActivity(intent);
        });

        // Same behaviour as the single upload button, for the upload entry inside the owner's row.
        RxView.clicks(ll_child_shangchuan).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (responseJson == null) return;
            Intent intent = new Intent(LookMinePhotoActivity.this, SendOrganiPhotoActivity.class);
            if (!"".equals(album_id) && album_id != null) {
                intent.putExtra("name", responseJson.name);
                intent.putExtra("album_id", album_id);
            }
            startActivity(intent);
        });
        // The new album's parent id comes from the server reply's album_id, not from the id in the
        // intent.
        RxView.clicks(ll_child_chuangjian).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            if (responseJson == null) return;
            Intent intent = new Intent(LookMinePhotoActivity.this, CreatePhotoAlbumActivity.class);
            intent.putExtra("pid", responseJson.album_id);
            startActivity(intent);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded, and only after showImaSelectorDialog has created
        // the selector. Cancelled picks stop here.
        if (resultCode == Activity.RESULT_OK && imgSelectorDialog != null) {
            imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }
    }

    /**
     * 显示选择图片对话框
     */
    public void showImaSelectorDialog() {
        // The selector is built once and reused. Its crop callback starts a QiNiuManager upload
        // with this activity as listener, so onUploadProgress and onUploadInfo drive the loading
        // text and its dismissal.
        if (imgSelectorDialog == null) {
            imgSelectorDialog = new ImgSelectorDialog(this);

            imgSelectorDialog.setActivityCallBack(this, new SysPhotoCropper.PhotoCropCallBack() {

                @Override
                public void onFailed(String message) {
                    ToastUtils.getInstance().show(message);
                }

                @Override
                public void onPhotoCropped(Uri uri) {
                    showDialogLoading("正在上传");
                    QiNiuManager.init().setOnUploadListener(LookMinePhotoActivity.this).startUpload(uri);
                }
            });
        }
        imgSelectorDialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Every reply, whatever its tag, closes the loading dialog first.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                // With code 1, the photo groups in listbean are flattened into photolist in order.
                // For example, groups holding 3 and 2 photos give a 5-item list. A new adapter is
                // built on each reply so it gets the current power_delete value.
                responseJson = new LookPhotoListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    photolist.clear();
                    for (int npos = 0; npos < responseJson.listbean.size(); npos++) {
                        for (int n = 0; n < responseJson.listbean.get(npos).bean.size(); n++) {
                            photolist.add(responseJson.listbean.get(npos).bean.get(n));
                        }
                    }
                    adapter = new LookPhotoListAdapter(this, photolist, responseJson.power_delete);
                    recycler.setAdapter(adapter);
                    adapter.notifySetDatas(responseJson.listbean);
                    re_adapter.notifySetDatas(responseJson.album_list);
                }
                // The name, count, upload permission, cover and follow state are applied even when
                // code is not 1, using whatever the parse left in responseJson.
                photo_name.setText(responseJson.name);
                // The count gets the unit suffix appended; for example, count_num 12 is shown as
                // "12张".
                photo_count.setText(responseJson.count_num + "张");
                // A power_upload of "0" hides the single upload button even for the owner. No
                // branch here makes it visible again.
                if ("0".equals(responseJson.power_upload)) {
                    lbt_shangchuan.setVisibility(View.GONE);
                }
                // The cover is replaced only by a non-empty URL, so an empty cover keeps the image
                // shown before.
                if (!"".equals(responseJson.cover) && responseJson.cover != null) {
                    publish_photo_first_photo.setImageURI(responseJson.cover);
                }
                if ("1".equals(responseJson.is_collection)) {
                    is_collection = 1;
                } else {
                    is_collection = 0;
                }
                break;
            // Only a code other than 1 has a visible effect: its msg is toasted.
            case powerTag:
                GetPowerResponseJson powerResponseJson = new GetPowerResponseJson();
                powerResponseJson.parse(result);
                if (powerResponseJson.code == 1) {
                    if (powerResponseJson.power == 1) {
                    } else if (powerResponseJson.power == 2) {
                    }
                } else {
                    ToastUtils.getInstance().show(powerResponseJson.msg);
                }
                break;
            case addTag:// 相册添加图片
                ShareResponseJson addResponse = new ShareResponseJson();
                addResponse.parse(result);
                if (addResponse.code == 1) {
                    photoList.clear();
                }
                break;
            case deleteTag:// 删除图片
                DeleteImgResponseJson deleteResponse = new DeleteImgResponseJson();
                deleteResponse.parse(result);
                // A successful image delete closes this screen.
                if (deleteResponse.code == 1) {
                    finish();
                } else {
                    ToastUtils.getInstance().show(deleteResponse.msg);
                }
                break;
            // After the default album is cleared, the album is fetched again with the same
            // arguments as onResume. That reuses the Dao onResume created, which exists before any
            // click can send DELDEF.
            case DELDEF://清空默认相册
                ShareResponseJson defAlbumResponse = new ShareResponseJson();
                defAlbumResponse.parse(result);
                if (defAlbumResponse.code == 1) {
                    getAlbumDetailsDao.sendRequest(this, getTag, "", user_id, album_id);
                } else {
                    ToastUtils.getInstance().show(defAlbumResponse.msg);
                }
                break;
            case DEL:
                ShareResponseJson albumDeleteResponse = new ShareResponseJson();
                albumDeleteResponse.parse(result);
                // Either way the server's msg is toasted; success also closes this screen.
                if (albumDeleteResponse.code == 1) {
                    ToastUtils.getInstance().show(albumDeleteResponse.msg);
                    finish();
                } else {
                    ToastUtils.getInstance().show(albumDeleteResponse.msg);
                }
                break;
            // Both outcomes only toast the msg. is_collection is not changed here, so the popup's
            // follow or unfollow entry changes only after the next getTag reply, such as on the
            // next resume.
            case SETCOllECTION:
                ShareResponseJson collectionResponse = new ShareResponseJson();
                collectionResponse.parse(result);
                if (collectionResponse.code == 1) {
                    ToastUtils.getInstance().show(collectionResponse.msg);
                } else {
                    ToastUtils.getInstance().show(collectionResponse.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


    @Override
    public void onUploadInfo(String key, boolean isOk, String path) {
        dismissDialogLoading();
        if (isOk) {
            curImageUrl = path;
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // At 95% or more the loading dialog is closed early if it is still showing. Below that the
        // text tracks progress; for example, 40 shows "已上传40%".
        if (progress >= 95) {
            if (isShowLoading()) dismissDialogLoading();
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }


    @Override
    public void onClick(View v) {
        // The right icon waits for an album reply. The share popup is then rebuilt on every tap,
        // so it reflects the current delete permission and follow state, and it is shown at the
        // bottom of rlayout_top's window.
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.toolbar_right:
                if (responseJson == null) break;
                initSharePopupWindow();
                sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }

    }

    public void showImaStatsDialog() {
        // The dialog is built once. btn0 opens album settings with tuijian "1", and btn1 shows
        // sharePopWindow, which initSharePopupWindow must already have built. btn2 sends a follow
        // request of type "1", and btn3 asks to confirm deleting the album.
        if (moreDialog == null) {
            moreDialog = new MoreDialogTwo(this);
            moreDialog.setOnclickLister(new MoreDialogTwo.onEditclickLister() {
                @Override
                public void btn0() { // 相册编辑
                    Intent intent = new Intent(LookMinePhotoActivity.this, PhotoAlbumSettingActivity.class);
                    intent.putExtra("album_id", album_id);
                    intent.putExtra("pid", responseJson.pid);
                    intent.putExtra("tuijian", "1");
                    startActivity(intent);
                }

                @Override
                public void btn1() { // 分享
                    sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void btn2() { // 关注
                    showDialogLoading();
                    SetCollectionDao setCollectionDao = new SetCollectionDao(LookMinePhotoActivity.this);
                    setCollectionDao.sendRequest(LookMinePhotoActivity.this, SETCOllECTION, "1", null, null, responseJson.album_id);
                }

                @Override
                public void btn3() {
                    showMessageDialog("确认删除该相册吗？");
                }

                @Override
                public void delete() {
                }
            });
            moreDialog.show();
        }
    }

    /**
     * Same choices as showImaStatsDialog, except that album settings open without the tuijian
     * extra.
     */
    public void elseShowImaStatsDialog() {
        if (threeDialog == null) {
            threeDialog = new MoreDialogThree(this);
            threeDialog.setOnclickLister(new MoreDialogThree.onEditclickLister() {
                @Override
                public void btn0() {
                    Intent intent = new Intent(LookMinePhotoActivity.this, PhotoAlbumSettingActivity.class);
                    intent.putExtra("album_id", album_id);
                    intent.putExtra("pid", responseJson.pid);
                    startActivity(intent);
                }

                @Override
                public void btn1() {
                    sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                @Override
                public void btn2() {
                    showDialogLoading();
                    SetCollectionDao setCollectionDao = new SetCollectionDao(LookMinePhotoActivity.this);
                    setCollectionDao.sendRequest(LookMinePhotoActivity.this, SETCOllECTION, "1", null, null, responseJson.album_id);
                }

                @Override
                public void btn3() {
                    showMessageDialog("确认删除该相册吗？");
                }

                @Override
                public void delete() {

                }
            });
            threeDialog.show();
        }
    }

    /**
     * btn1 sends the DELDEF clear request. Its reply makes onRequestSuccess fetch the album again.
     */
    public void showClearStatsDialog() {
        if (clearDialog == null) {
            clearDialog = new MineAlbumDialog(this);
            clearDialog.setOnclickLister(new MineAlbumDialog.onEditclickLister() {
                @Override
                public void btn1() {
                    showDialogLoading();
                    DltDefAlbumDao dltdefAlbumDao = new DltDefAlbumDao(LookMinePhotoActivity.this);
                    dltdefAlbumDao.sendRequest(LookMinePhotoActivity.this, DELDEF, "");
                }

                @Override
                public void delete() {

                }
            });
            clearDialog.show();
        }
    }


    /**
     * Reused across replies: it is cleared and refilled on each successful getTag reply and then
     * handed to a new adapter.
     */
    private ArrayList<LookPhotoBean> photolist = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // The album is fetched on every resume, so changes made in the upload, create or settings
        // screens appear on return. The Dao is kept in a field so the DELDEF reply can send the
        // same request again.
        getAlbumDetailsDao = new GetAlbumDetailsDao(this);
        getAlbumDetailsDao.sendRequest(this, getTag, "", user_id, album_id);
    }


    /**
     * Null until the first initSharePopupWindow call, and replaced by a new window on each call.
     */
    private PopupWindow sharePopWindow;
    /**
     * 自定义分享窗口
     */
    private void initSharePopupWindow() {
        // The web share payload is built from the reply's share fields. Each share entry below
        // captures this same object.
        UMImage image = new UMImage(this, responseJson.share_img);//网络图片
        UMWeb web = new UMWeb(responseJson.share_url);
        web.setTitle(responseJson.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(responseJson.share_intro);//描述
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);

        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_share = (LinearLayout) layout.findViewById(R.id.ll_share);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);
        LinearLayout ll_setting = (LinearLayout) layout.findViewById(R.id.ll_setting);
        ll_setting.setVisibility(View.VISIBLE);
        LinearLayout ll_photo_album_setting = (LinearLayout) layout.findViewById(R.id.ll_photo_album_setting);
        LinearLayout ll_collection = (LinearLayout) layout.findViewById(R.id.ll_collection);
        LinearLayout ll_alreadycollected = (LinearLayout) layout.findViewById(R.id.ll_alreadycollected);
        LinearLayout ll_empty_albums = (LinearLayout) layout.findViewById(R.id.ll_empty_albums);
        LinearLayout ll_delete = (LinearLayout) layout.findViewById(R.id.ll_delete);

        // With power_delete "1": the default album shows only the clear entry and hides share, and
        // any other album shows settings, delete, and follow or unfollow from is_collection.
        // Without it: the default album toasts that there is no permission and hides share, and
        // other albums show only follow or unfollow. Entries not made visible here keep the
        // layout's own visibility.
        if ("1".equals(responseJson.power_delete)) {//可编辑
            if ("0".equals(album_id)) {
                ll_empty_albums.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.GONE);
            } else {
                ll_photo_album_setting.setVisibility(View.VISIBLE);
                ll_delete.setVisibility(View.VISIBLE);
                if (is_collection == 1) {
                    ll_alreadycollected.setVisibility(View.VISIBLE);
                } else {
                    ll_collection.setVisibility(View.VISIBLE);
                }
            }
        } else {//不可编辑
            if ("0".equals(album_id)) {
                // The toast appears while the popup is being built, before it is shown.
                ToastUtils.getInstance().show("无操作权限");
                ll_share.setVisibility(View.GONE);
            } else {
                if (is_collection == 1) {
                    ll_alreadycollected.setVisibility(View.VISIBLE);
                } else {
                    ll_collection.setVisibility(View.VISIBLE);
                }
            }
        }

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QZONE entry checks whether the SHARE_MEDIA.QQ client is installed before
                // sharing. The popup closes only after a share is started.
                if (!UMShareAPI.get(LookMinePhotoActivity.this).isInstall(LookMinePhotoActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(LookMinePhotoActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UMShareAPI.get(LookMinePhotoActivity.this).isInstall(LookMinePhotoActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(LookMinePhotoActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {//浏览器打开
            @Override
            public void onClick(View view) {
                // The share URL opens in whatever installed app handles ACTION_VIEW, and the popup
                // is closed right after the activity is started.
                Intent intent = new Intent();
                // share_url must parse to a URI that some installed app can open.
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(responseJson.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The friend and circle entries both check the SHARE_MEDIA.WEIXIN client, then
                // share to WEIXIN or WEIXIN_CIRCLE.
                if (!UMShareAPI.get(LookMinePhotoActivity.this).isInstall(LookMinePhotoActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(LookMinePhotoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });  //微信好友
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UMShareAPI.get(LookMinePhotoActivity.this).isInstall(LookMinePhotoActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(LookMinePhotoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });  //微信朋友圈
        // Sends the same DELDEF clear request as clearDialog. Its reply triggers a fresh fetch of
        // the album.
        ll_empty_albums.setOnClickListener(new View.OnClickListener() {//清空相册
            @Override
            public void onClick(View v) {
                showDialogLoading();
                DltDefAlbumDao dltdefAlbumDao = new DltDefAlbumDao(LookMinePhotoActivity.this);
                dltdefAlbumDao.sendRequest(LookMinePhotoActivity.this, DELDEF, "");
                sharePopWindow.dismiss();
            }
        });
        // Album settings open with personal "1", and this entry does not dismiss the popup.
        ll_photo_album_setting.setOnClickListener(new View.OnClickListener() {//相册设置
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LookMinePhotoActivity.this, PhotoAlbumSettingActivity.class);
                intent.putExtra("album_id", album_id);
                intent.putExtra("pid", responseJson.pid);
                intent.putExtra("personal", "1");
                startActivity(intent);
            }
        });
        // Type "1" asks the server to follow the album named by the reply's album_id.
        ll_collection.setOnClickListener(new View.OnClickListener() {//关注
            @Override
            public void onClick(View v) {
                showDialogLoading();
                SetCollectionDao setCollectionDao = new SetCollectionDao(LookMinePhotoActivity.this);
                setCollectionDao.sendRequest(LookMinePhotoActivity.this, SETCOllECTION, "1", null, null, responseJson.album_id);
                sharePopWindow.dismiss();
            }
        });
        // Type "2" asks the server to remove the follow for the same album id.
        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {//已收藏，点击取消收藏
            @Override
            public void onClick(View v) {
                showDialogLoading();
                SetCollectionDao setCollectionDao = new SetCollectionDao(LookMinePhotoActivity.this);
                setCollectionDao.sendRequest(LookMinePhotoActivity.this, SETCOllECTION, "2", null, null, responseJson.album_id);
                sharePopWindow.dismiss();
            }
        });
        // The popup closes at once while the delete confirmation dialog stays on screen.
        ll_delete.setOnClickListener(new View.OnClickListener() {//删除相册
            @Override
            public void onClick(View v) {
                showMessageDialog("确认删除该相册吗？");
                sharePopWindow.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {//收回分享窗口
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
            }
        });

        // Focusable lets the window take key input, so the back key reaches it. When it is
        // dismissed, CommontUtils sets the activity background alpha back to 1.0.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(LookMinePhotoActivity.this, 1.0f);
            }
        });
        // 设置PopupWindow的背景
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        // A background drawable is set above because, on older Android versions, a PopupWindow
        // without one ignores outside touches and the back key.
        sharePopWindow.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
    }

    /**
     * 友盟分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {  //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
            ZLog.d("失败", t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };

    /**
     * A right click sends DltAlbumDao for album_id with "2" under tag DEL, and the DEL reply
     * closes this screen on success. No loading dialog is shown here before the request.
     */
    private void showMessageDialog(String s) {
        DeleteDialog deleteDialog = new DeleteDialog(this, s);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {

            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                DltAlbumDao dltAlbumDao = new DltAlbumDao(LookMinePhotoActivity.this);
                dltAlbumDao.sendRequest(LookMinePhotoActivity.this, DEL, album_id, "2");
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }


}
