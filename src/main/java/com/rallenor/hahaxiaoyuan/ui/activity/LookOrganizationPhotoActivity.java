/*
 * Shows one album of a group or page: its cover, name, photo count, photos grouped into sections,
 * and child albums, and offers upload, album creation, sharing, collecting and deletion. Each
 * onResume asks GetAlbumDetailsDao for the album with the integer tag getTag. Every server reply
 * comes back through onRequestSuccess, which switches on that tag to pick the JSON parser and what
 * to refresh. The parsed reply is kept in responseJson, and the click handlers, the share popup
 * and the option dialogs all read it, so they either return early or rely on the first reply
 * having arrived. The file_id extra selects the album, with "0" standing for the default album,
 * and together with the reply's power_delete and power_upload flags it decides which buttons are
 * shown.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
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
 * 描述:查看照片详情
 */
@SuppressLint("WrongConstant")
public class LookOrganizationPhotoActivity extends BaseActivity implements OnResponseCallback, OnQiNiuUploadListener, View.OnClickListener {
    protected ViewStub framlibViewStub;
    protected RecyclerView recycler;
    protected RecyclerView re_xiangce;

    /**
     * Static handle assigned in onCreate; each new instance, including child albums opened from
     * re_xiangce, overwrites it, and nothing in this class resets it.
     */
    public static LookOrganizationPhotoActivity instance;
    /**
     * Adapter for the child album list re_xiangce; it is refilled from responseJson.album_list on
     * each successful getTag reply.
     */
    private OrganizPhotoAdapter re_adapter;
    /**
     * Album id sent with every details, delete and settings request; "0" is the default album and
     * is also what registers falls back to when the extra is missing or empty.
     */
    String file_id = "0";
    /**
     * Group id from the intent, 0 when absent; a non-zero value switches the upload and create
     * buttons into group mode.
     */
    private int group_id;
    private SimpleDraweeView publish_photo_first_photo;
    private DeleteImgDao deleteImgDao;
    private GetPhotoDetailsDao getPhotoDetailsDao;
    private LinearLayout ll_parent;
    private TextView photo_name;
    private TextView photo_count;
    private GetOrganizPhotoDao getOrganizPhotoDao;
    /**
     * String list that is reset on a successful addTag reply, with an "add" entry appended only
     * when isCanOpera is true; it is separate from photolist, which feeds the photo adapter.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    private LookPhotoListAdapter adapter;
    private ImageView toolbar_left;
    private ImageView toolbar_right;
    private LinearLayout rlayout_top;
    private PopupWindow sharePopWindow;
    /**
     * Last parsed album details reply; it is null until the first getTag reply arrives, which is
     * why the click handlers check it before use.
     */
    LookPhotoListResponseJson responseJson;
    /**
     * Request tags: each request passes one of these, and onRequestSuccess switches on the tag it
     * gets back to choose the parser and the follow-up step.
     */
    public final int getTag = 1;
    public final int powerTag = 2;
    public final int addTag = 3;
    public final int deleteTag = 4;
    public final int getALTag = 5;
    /**
     * DELDEF and DEL differ: DELDEF clears the default album by group and then reloads, while DEL
     * deletes this album by file_id and closes the screen.
     */
    public final int DELDEF = 6;
    public final int DEL = 16;
    public final int SETCOllECTION = 17;
    private MoreDialogTwo moreDialog;
    MoreDialogThree threeDialog;
    private DeleteImgDialog dialog;
    private GetAlbumDetailsDao getAlbumDetailsDao;
    private String album_id;
    /**
     * 1 when the reply marks the album as collected, else 0; set from each getTag reply and
     * flipped locally after a successful SETCOllECTION reply, so the share popup shows the
     * matching button without a reload.
     */
    private int is_collection = 0;
    private String curImageUrl;
    private LinearLayout ll_child_shangchuan;
    private LinearLayout ll_child_chuangjian;
    private LinearLayout lbt_shangchuan;
    /**
     * Intent extra key for a boolean; when true, a successful addTag reply also requests the
     * group's permission and adds the "add" entry to photoList.
     */
    public static final String  IS_CAN_OPERA = "is_can_opera";
    private boolean isCanOpera;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_look_organization_photo);

        instance = this;
        getPhotoDetailsDao = new GetPhotoDetailsDao(this);
        getOrganizPhotoDao = new GetOrganizPhotoDao(this);
        deleteImgDao = new DeleteImgDao(this);
        // Order matters: the intent must be read before initView, because OrganizPhotoAdapter is
        // built with group_id, and before registers, which defaults file_id.
        getIntentData();
        initTitle();
        initView();
        registers();
        initEvent();
    }

    private void initEvent() {
    }

    /**
     * Shows the loading dialog that the first reply dismisses, and turns a missing or empty
     * file_id into "0" so the default-album branches apply; the details request itself is sent
     * from onResume, which runs after onCreate.
     */
    private void registers() {
        showDialogLoading();
        if (TextUtil.isEmpty(file_id)) {
            file_id = "0";
        }

    }

    /**
     * A missing album_id or file_id extra leaves that field null; group_id falls back to 0 and
     * isCanOpera to false.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            album_id = getIntent().getStringExtra("album_id"); //页主id
            group_id = getIntent().getIntExtra("group_id", 0);
            file_id = getIntent().getStringExtra("file_id"); //相册id
            isCanOpera = getIntent().getBooleanExtra(IS_CAN_OPERA,false);
        }
    }

    private void initTitle() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        showTitle(false);
    }

    /**
     * Offers rename, which opens EditPhoneNameActivity for this file_id and group_id, and delete,
     * which goes through the confirmation in showDelete.
     */
    private void showEditDialog() {
        EditDialog editDialog = new EditDialog(this);
        editDialog.setOnclickLister(new EditDialog.onEditclickLister() {
            @Override
            public void edit() {
                editDialog.dismiss();
                Intent intent = new Intent(LookOrganizationPhotoActivity.this, EditPhoneNameActivity.class);
                intent.putExtra("file_id", file_id); //相册id
                intent.putExtra("group_id", group_id);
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

    //构建dialog
    private void showDelete() {
        // A new dialog is built on each call and replaces the field; only the right button sends
        // the delete request.
        dialog = new DeleteImgDialog(this);
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                // Integer.parseInt needs file_id to be a decimal number such as "12", and a
                // non-numeric value throws NumberFormatException; the deleteTag reply closes the
                // screen on success.
                deleteImgDao.sendRequest(deleteTag, group_id, Integer.parseInt(file_id));
            }
        });
        dialog.show();
    }

    /**
     * Looks up the views, routes both toolbar buttons to onClick, and gives both lists vertical
     * linear layouts with nested scrolling turned off.
     */
    private void initView() {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        ll_child_shangchuan = (LinearLayout) findViewById(R.id.ll_child_shangchuan);
        ll_child_chuangjian = (LinearLayout) findViewById(R.id.ll_child_chuangjian);
        lbt_shangchuan = (LinearLayout) findViewById(R.id.lbt_shangchuan);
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
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        re_xiangce.setLayoutManager(linearLayoutManager1);
        // Built with the group_id read from the intent, so getIntentData must run before this.
        re_adapter = new OrganizPhotoAdapter(this, group_id, false);
        re_xiangce.setAdapter(re_adapter);

        re_adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Tapping a child album opens another copy of this activity for it, taking the id
                // and name from responseJson.album_list at the same position, so the adapter must
                // hold that list in the same order.
                Intent intent = new Intent(LookOrganizationPhotoActivity.this, LookOrganizationPhotoActivity.class);
                intent.putExtra("file_id", responseJson.album_list.get(position).id); //相册id
                intent.putExtra("group_id", group_id);
                intent.putExtra("photo_name", responseJson.album_list.get(position).name);
                startActivity(intent);
            }
        });

        // throttleFirst keeps only the first tap in each 2-second window, so a double tap opens
        // one screen.
        RxView.clicks(ll_child_shangchuan).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (responseJson == null) return;
                    Intent intent = new Intent(this, SendOrganiPhotoActivity.class);
                    // When album_id is set and group_id is non-zero, the group block runs second
                    // and its putExtra replaces "name" and "album_id"; for example, album_id "7"
                    // with group_id 3 sends the reply's album_id and group_id "3".
                    if (!"".equals(album_id) && album_id != null) {
                        intent.putExtra("name", responseJson.name);
                        intent.putExtra("album_id", album_id);
                    }
                    if (group_id != 0) {
                        intent.putExtra("name", responseJson.name);
                        intent.putExtra("group_id", "" + group_id);
                        intent.putExtra("album_id", responseJson.album_id);
                    }
                    startActivity(intent);
                });

        // Builds the same intent as the header upload button, for the bottom upload button.
        RxView.clicks(lbt_shangchuan).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (responseJson == null) return;
                    Intent intent = new Intent(this, SendOrganiPhotoActivity.class);
                    if (!"".equals(album_id) && album_id != null) {
                        intent.putExtra("name", responseJson.name);
                        intent.putExtra("album_id", album_id);
                    }
                    if (group_id != 0) {
                        intent.putExtra("name", responseJson.name);
                        intent.putExtra("group_id", "" + group_id);
                        intent.putExtra("album_id", responseJson.album_id);
                    }
                    startActivity(intent);
                });

//        头部添加按钮
        RxView.clicks(ll_child_chuangjian).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    if (responseJson == null) return;
                    if (group_id != 0) {
                        Intent intent1 = new Intent(this, CreatePhotoAlbumActivity.class);
                        intent1.putExtra("group_id", "" + group_id);
                        intent1.putExtra("pid", responseJson.album_id);
                        startActivity(intent1);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when RESULT_OK and only after showImaSelectorDialog has built
        // the selector; a cancelled pick is dropped here.
        if (resultCode == RESULT_OK) {
            if (imgSelectorDialog != null)
                imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
        }

    }

    ImgSelectorDialog imgSelectorDialog;

    /**
     * Builds the selector once and reuses it; after a crop the upload goes to QiNiuManager with
     * this activity as listener, so progress and result arrive in onUploadProgress and
     * onUploadInfo.
     */
    public void showImaSelectorDialog() {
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
                    QiNiuManager.init().setOnUploadListener(LookOrganizationPhotoActivity.this).startUpload(uri);
                }
            });
        }
        imgSelectorDialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is dismissed for every tag, before the reply is parsed.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                // A new parse object replaces responseJson even when code is not 1, and the name,
                // count, cover and button state below are then set from that reply whatever its
                // code.
                responseJson = new LookPhotoListResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    // photolist is cleared and rebuilt on each reply by flattening every section's
                    // beans in order; for example, sections of 2 and 3 photos give 5 entries.
                    photolist.clear();
                    for (int i = 0; i < responseJson.listbean.size(); i++) {
                        for (int j = 0; j < responseJson.listbean.get(i).bean.size(); j++) {
                            photolist.add(responseJson.listbean.get(i).bean.get(j));
                        }
                    }
                    // A fresh adapter is created for each reply because it takes power_delete in
                    // its constructor; the sections are then handed over separately through
                    // notifySetDatas.
                    adapter = new LookPhotoListAdapter(LookOrganizationPhotoActivity.this, photolist, responseJson.power_delete);
                    recycler.setAdapter(adapter);
                    adapter.notifySetDatas(responseJson.listbean);
                    re_adapter.notifySetDatas(responseJson.album_list);
                }
                photo_name.setText(responseJson.name);
                // The count gets the 张 suffix, so 12 shows as "12张".
                photo_count.setText(responseJson.count_num + "张");
                // Hidden here when upload is not allowed; the branch below may change it again.
                if ("0".equals(responseJson.power_upload)) {//下面的上传按钮
                    lbt_shangchuan.setVisibility(View.GONE);
                }

                // The cover is replaced only when it is non-empty, so an empty cover leaves the
                // previous image.
                if (!"".equals(responseJson.cover) && responseJson.cover != null) {
                    publish_photo_first_photo.setImageURI(responseJson.cover);
                }

                // Any value other than "1", including null, counts as not collected.
                if ("1".equals(responseJson.is_collection)) {
                    is_collection = 1;
                } else {
                    is_collection = 0;
                }

                // Worked cases: file_id "0" hides ll_parent and leaves the bottom button as set
                // above; otherwise power_delete "1" shows ll_parent and hides the bottom upload,
                // power_upload "0" hides both, and anything else shows only the bottom upload
                // button.
                if ("0".equals(file_id)) {
                    ll_parent.setVisibility(View.GONE);
                } else {
                    if ("1".equals(responseJson.power_delete)) {
                        ll_parent.setVisibility(View.VISIBLE);
                        lbt_shangchuan.setVisibility(View.GONE);
                    } else if ("0".equals(responseJson.power_upload)) {
                        ll_parent.setVisibility(View.GONE);
                        lbt_shangchuan.setVisibility(View.GONE);
                    } else {
                        ll_parent.setVisibility(View.GONE);
                        lbt_shangchuan.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case powerTag:
                GetPowerResponseJson powerResponseJson = new GetPowerResponseJson();
                powerResponseJson.parse(result);
                // Only a failure code has a visible effect, which is showing the server message.
                if (powerResponseJson.code == 1) {
                    if (powerResponseJson.power == 1) {


                    } else if (powerResponseJson.power == 2) {

                    }

                } else {
                    ToastUtils.getInstance().show(powerResponseJson.msg);
                }

                break;

            case addTag:
                ShareResponseJson addResponse = new ShareResponseJson();
                addResponse.parse(result);
                // On success the list is reset and the details are fetched again through
                // getPhotoDetailsDao; its reply comes back as getTag and rebuilds the screen.
                if (addResponse.code == 1) {
                    photoList.clear();
                    if (isCanOpera) {
                        getOrganizPhotoDao.sendGetPowder(powerTag, group_id);
                        photoList.add("add");
                    }

                    getPhotoDetailsDao.sendGetPhotoDetails(getTag, group_id, file_id);
                } else {
                    ToastUtils.getInstance().show(addResponse.msg);
                }
                break;
            case deleteTag:
                DeleteImgResponseJson deleteResponse = new DeleteImgResponseJson();
                deleteResponse.parse(result);
                // A successful delete closes the screen; a failure shows the server message and
                // stays.
                if (deleteResponse.code == 1) {
                    finish();
                } else {
                    ToastUtils.getInstance().show(deleteResponse.msg);
                }
                break;

            case getALTag:
                break;

            case DELDEF://删除默认相册
                ShareResponseJson addResponse1 = new ShareResponseJson();
                addResponse1.parse(result);
                if (addResponse1.code == 1) {
                    // Reloads through getAlbumDetailsDao, which onResume created, with the same
                    // arguments as onResume, so the emptied default album is shown again.
                    getAlbumDetailsDao.sendRequest(this, getTag, group_id + "", "", file_id);
                } else {
                    ToastUtils.getInstance().show(addResponse1.msg);
                }
                break;

            case DEL://删除相册
                ShareResponseJson addResponse2 = new ShareResponseJson();
                addResponse2.parse(result);
                // Deleting the album shows the server message and then closes this screen.
                if (addResponse2.code == 1) {
                    ToastUtils.getInstance().show(addResponse2.msg);
                    finish();
                } else {
                    ToastUtils.getInstance().show(addResponse2.msg);
                }
                break;

            case SETCOllECTION://收藏或取消收藏
                ShareResponseJson addResponse3 = new ShareResponseJson();
                addResponse3.parse(result);
                if (addResponse3.code == 1) {
                    ToastUtils.getInstance().show(addResponse3.msg);
                    // The local flag is flipped only on success, matching the collect ("1") or
                    // uncollect ("2") request that was sent.
                    if (is_collection == 1) {
                        is_collection = 0;
                    } else {
                        is_collection = 1;
                    }
                } else {
                    ToastUtils.getInstance().show(addResponse3.msg);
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
        // At 95% or more the loading dialog is closed; below that its text shows the progress, so
        // 40 gives "已上传40%".
        if (progress >= 95) { //防止可以关闭
            if (isShowLoading()) {
                dismissDialogLoading();
            }

        } else {
            setLoadingText("已上传" + progress + "%");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left:
                finish();
                break;
            case R.id.toolbar_right:
                // Before the first getTag reply there is nothing to share, so the tap is ignored.
                if (responseJson == null) {
                    break;
                }
                // The popup is rebuilt on each tap so that its buttons reflect the current
                // responseJson and is_collection.
                initSharePopupWindow();
                sharePopWindow.showAtLocation(rlayout_top, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    MineAlbumDialog clearDialog;

    /**
     * Builds the two-option menu: btn0 opens album settings, btn1 shows the share popup, btn2
     * collects the album and btn3 asks before deleting it; these read responseJson and
     * sharePopWindow, so they need a reply and a built popup.
     */
    public void showImaStatsDialog() {
        if (moreDialog == null) {
            moreDialog = new MoreDialogTwo(this);
            moreDialog.setOnclickLister(new MoreDialogTwo.onEditclickLister() {
                @Override
                public void btn0() {
                    Intent intent = new Intent(LookOrganizationPhotoActivity.this, PhotoAlbumSettingActivity.class);
                    intent.putExtra("album_id", file_id);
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
                    SetCollectionDao setCollectionDao = new SetCollectionDao(LookOrganizationPhotoActivity.this);
                    // Action "1" collects; the reply is handled under SETCOllECTION, which flips
                    // is_collection.
                    setCollectionDao.sendRequest(LookOrganizationPhotoActivity.this, SETCOllECTION, "1", null, null, responseJson.album_id);

                }

                @Override
                public void delete() {

                }

                @Override
                public void btn3() {
                    showMessageDialog("确认删除该相册吗？");
                }
            });
            moreDialog.show();
        }
    }

    /**
     * Offers the same actions as showImaStatsDialog through the three-option menu.
     */
    public void elseShowImaStatsDialog() {
        if (threeDialog == null) {
            threeDialog = new MoreDialogThree(this);
            threeDialog.setOnclickLister(new MoreDialogThree.onEditclickLister() {
                @Override
                public void btn0() {
                    Intent intent = new Intent(LookOrganizationPhotoActivity.this, PhotoAlbumSettingActivity.class);
                    intent.putExtra("album_id", file_id);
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
                    SetCollectionDao setCollectionDao = new SetCollectionDao(LookOrganizationPhotoActivity.this);
                    setCollectionDao.sendRequest(LookOrganizationPhotoActivity.this, SETCOllECTION, "1", null, null, responseJson.album_id);
                }

                @Override
                public void delete() {

                }

                @Override
                public void btn3() {
                    showMessageDialog("确认删除该相册吗？");
                }
            });
            threeDialog.show();
        }
    }


    /**
     * Offers to empty the default album: btn1 sends the DELDEF request for this group, and a
     * successful reply reloads the details.
     */
    public void showClearStatsDialog() {
        if (clearDialog == null) {
            clearDialog = new MineAlbumDialog(this);
            clearDialog.setOnclickLister(new MineAlbumDialog.onEditclickLister() {
                @Override
                public void btn1() {
                    showDialogLoading();
                    DltDefAlbumDao dltdefAlbumDao = new DltDefAlbumDao(LookOrganizationPhotoActivity.this);
                    dltdefAlbumDao.sendRequest(LookOrganizationPhotoActivity.this, DELDEF, group_id + "");
                }

                @Override
                public void delete() {
                }
            });
            clearDialog.show();
        }
    }

    /**
     * Runs on first start and on each return, for example from SendOrganiPhotoActivity or
     * PhotoAlbumSettingActivity, so the screen is refreshed from the server; the DAO is recreated
     * each time and kept for the DELDEF reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAlbumDetailsDao = new GetAlbumDetailsDao(this);
        getAlbumDetailsDao.sendRequest(this, getTag, group_id + "", "", file_id);
    }

    /**
     * Flattened photos of all sections, rebuilt on each getTag reply and handed to
     * LookPhotoListAdapter.
     */
    private ArrayList<LookPhotoBean> photolist = new ArrayList<>();

    /**
     * 初始化底部分享弹窗
     */
    private void initSharePopupWindow() {
        // Share content comes from the reply: the image, link, title and description form one web
        // card that every platform button uses.
        UMImage umImage = new UMImage(LookOrganizationPhotoActivity.this, responseJson.share_img);
        final UMWeb web = new UMWeb(responseJson.share_url);
        web.setTitle(responseJson.share_title);
        web.setThumb(umImage);
        web.setDescription(responseJson.share_intro);
        //定义弹框的内容
        LayoutInflater inflater = (LayoutInflater) LookOrganizationPhotoActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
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

        // With delete power, the default album ("0") shows only empty-album and hides share, while
        // another album shows settings, delete and either collect or collected; without it, the
        // default album shows a no-permission toast and hides share, while another album shows
        // only collect or collected.
        if ("1".equals(responseJson.power_delete)) {
            //管理相册
            if ("0".equals(file_id)) {
                //默认相册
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
        } else {
            if ("0".equals(file_id)) {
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

        //QQ空间
        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QZONE sharing is allowed only when the QQ client is installed; otherwise the
                // popup stays open after the toast.
                if (!UMShareAPI.get(LookOrganizationPhotoActivity.this).isInstall(LookOrganizationPhotoActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(LookOrganizationPhotoActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });

        //QQ好友
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(LookOrganizationPhotoActivity.this).isInstall(LookOrganizationPhotoActivity.this, SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(LookOrganizationPhotoActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });

        //浏览器
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens share_url in whichever app handles ACTION_VIEW for that link.
                Uri content_url = Uri.parse(responseJson.share_url);
                intent.setData(content_url);
                LookOrganizationPhotoActivity.this.startActivity(intent);
                sharePopWindow.dismiss();
            }
        });

        //微信好友
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(LookOrganizationPhotoActivity.this).isInstall(LookOrganizationPhotoActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(LookOrganizationPhotoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });

        // Moments sharing uses WEIXIN_CIRCLE but checks for the WEIXIN client, the same as the
        // friend share.
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(LookOrganizationPhotoActivity.this).isInstall(LookOrganizationPhotoActivity.this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(LookOrganizationPhotoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });

        ll_empty_albums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                DltDefAlbumDao dltdefAlbumDao = new DltDefAlbumDao(LookOrganizationPhotoActivity.this);
                // Sends the same DELDEF request as showClearStatsDialog; the popup closes at once
                // while the loading dialog waits for the reply.
                dltdefAlbumDao.sendRequest(LookOrganizationPhotoActivity.this, DELDEF, group_id + "");
                sharePopWindow.dismiss();
            }
        });

        ll_photo_album_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LookOrganizationPhotoActivity.this, PhotoAlbumSettingActivity.class);
                intent.putExtra("album_id", file_id);
                intent.putExtra("pid", responseJson.pid);
                startActivity(intent);
            }
        });

        ll_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                SetCollectionDao setCollectionDao = new SetCollectionDao(LookOrganizationPhotoActivity.this);
                // Action "1" collects the album; the ll_alreadycollected button sends "2" to
                // uncollect it.
                setCollectionDao.sendRequest(LookOrganizationPhotoActivity.this, SETCOllECTION, "1", null, null, responseJson.album_id);
                sharePopWindow.dismiss();
            }
        });

        ll_alreadycollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                SetCollectionDao setCollectionDao = new SetCollectionDao(LookOrganizationPhotoActivity.this);
                setCollectionDao.sendRequest(LookOrganizationPhotoActivity.this, SETCOllECTION, "2", null, null, responseJson.album_id);
                sharePopWindow.dismiss();
            }
        });

        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes, and the confirmation dialog decides whether DEL is sent.
                showMessageDialog("确认删除该相册吗？");
                sharePopWindow.dismiss();
            }
        });


        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });
        // Focusable, together with the background drawable and outside touch, lets a tap outside
        // the popup or Back close it.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the popup closes.
                CommontUtils.setBackgroundAlpha(LookOrganizationPhotoActivity.this, 1.0f);
            }
        });
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);
    }

    /**
     * 提示对话框
     *
     * @param message
     */
    private void showMessageDialog(String message) {
        // Only the right button sends the request: DltAlbumDao deletes this file_id with action
        // "2", and a success reply under DEL closes the screen.
        final DeleteDialog deleteDialog = new DeleteDialog(this, message);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                DltAlbumDao dltAlbumDao = new DltAlbumDao(LookOrganizationPhotoActivity.this);
                dltAlbumDao.sendRequest(LookOrganizationPhotoActivity.this, DEL, file_id, "2");
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();

    }

    /**
     * Share results are reported only by toast; a failure also logs the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
            ZLog.d("失败", t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };
}
