/*
 * Runs the screen for writing a post with media: the user picks images, records a video or
 * attaches a voice clip, and may also pick an album, a location, who can see the post, people to
 * remind, and a link preview. Picked files are handed to NewQiNiuManager, and each finished upload
 * comes back through onUploadInfo. That callback appends to parallel lists (URLs, widths, heights,
 * times, keys) and rebuilds the grid's newimgUrlList. The sub-screens return their choices through
 * onActivityResult into fields that sendDynamic later reads. Network replies share
 * onRequestSuccess and are routed by the tag constants QINIUTAG, LINK and DYNAMIC.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.Glide;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteLinkDialog;
import com.galsatra.framelib.dialog.NewSelectImgDialog;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddPictureDao;
import com.rallenor.hahaxiaoyuan.Model.AddewDynamicDao;
import com.rallenor.hahaxiaoyuan.Model.LinkDistinguishDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.engine.GlideEngine;
import com.rallenor.hahaxiaoyuan.json.response.GetLinkResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.ImgRecycleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SendPhotoListAdapter1;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.Picker;
import com.rallenor.hahaxiaoyuan.utils.PicturePickerUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own callback for both the HTTP daos (OnResponseCallback) and the upload
 * manager (OnNewQiNiuUploadListener).
 */
public class UplodePhotoActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {
    @BindView(R.id.select_location1)
    LinearLayout selectLocation;
    @BindView(R.id.see_tv)
    TextView see_tv;
    @BindView(R.id.gridview)
    RecyclerView gridview;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.publish_phone_des)
    EditText publishPhoneDes;
    @BindView(R.id.select_set)
    LinearLayout selectSet;
    @BindView(R.id.select_send)
    LinearLayout selectSend;
    @BindView(R.id.select_look)
    LinearLayout selectLook;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.horizontal_recyclerview)
    RecyclerView horizontalRecyclerview;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.tv_get_send)
    TextView tv_get_send;
    @BindView(R.id.remind_tv)
    TextView remind_tv;
    @BindView(R.id.link_liner)
    LinearLayout link_liner;
    @BindView(R.id.link_img)
    ImageView link_img;
    @BindView(R.id.link_title)
    TextView link_title;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Request code for TakeVidioActivity; its result is handled whenever data is non-null,
     * whatever the result code.
     */
    private static final int REQUEST_TAKE_IMGS = 1003;
    /**
     * Request code shared by both image pickers, the one started in onCreate and the one started
     * from the selector dialog.
     */
    private static final int REQUEST_CODE_CHOOSE_IMGS = 1;
    /**
     * Public request code whose result sets photo_name and id and writes to photo_name_tv.
     */
    public static final int PHOTO_SELECT = 1001;
    private static final int SELECT_LOCATION = 1002;
    /**
     * Request code for PhotoListActivity; its result sets photo_id, which sendDynamic sends.
     */
    private static final int PHOTOLIST = 333;

    private TextView photo_name_tv;
    private EditText publish_phone_des;
    private String photo_name;
    private String photo_id;
    String group_id;
    String mGroup_id;
    /**
     * Filled from the SEESET result; lableUseridList is joined into look_type_user, and lableList
     * is used for the tvSet label.
     */
    private ArrayList<String> lableUseridList, lableList, selectList, realList;
    private SendPhotoListAdapter1 adapter;
    private TakeVoiceActivity newinstance;
    /**
     * imgUrlList holds uploaded non-mp3 paths in upload order; widthList and heightList grow with
     * it, so index i of all three describes the same image. newimgUrlList is what the grid shows,
     * usually imgUrlList plus a trailing "" that acts as the add cell.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>(), idList, newimgUrlList = new ArrayList<>(), pathList = new ArrayList<>(), selectGroupList, userIdList, imgList, selectRealList;
    String album_id;
    String aloumname;
    private ImgRecycleAdapter imgRecycleAdapter;
    private int id = 0;
    private AddewDynamicDao addewDynamicDao;
    private NewSelectImgDialog newSelectImgDialog;
    private DeleteLinkDialog deleteLinkDialog;
    private ArrayList<String> widthList = new ArrayList<>();
    private ArrayList<String> heightList = new ArrayList<>();
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<String> voiceList = new ArrayList<>();
    /**
     * Upper limit given to the picker from the selector dialog; the request asks for allCount
     * minus the images already uploaded.
     */
    int allCount = 30;
    /**
     * Static reference set in onCreate so other code can reach the current instance.
     */
    public static UplodePhotoActivity instance;
    private NewQiNiuGetTokenDao daoModel;
    private Uri voiceUri;
    private String urlVidio;
    /**
     * Assigned here and not read anywhere in this class.
     */
    private int is_to_square = 0;

    private boolean isMy = false;
    /**
     * Tag values passed to the daos and switched on in onRequestSuccess; each must differ from the
     * others so replies are routed correctly.
     */
    public final int QINIUTAG = 6;
    public final int LINK = 1;
    public final int DYNAMIC = 2;
    /**
     * Request codes for the visibility, send-target and remind screens; REMIND's value is also
     * passed to SelectContactActivity as its "type" extra.
     */
    public final int SEESET = 110;
    public final int SEND = 120;
    public final int REMIND = 130;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With type 1 the picker opens at once, capped at 30 images; its result arrives later
        // through onActivityResult, after the layout below has been bound.
        if (1 == getIntent().getIntExtra("type", 0)) {
            Picker.from(this)
                    .count(30)
                    .enableCamera(false)
                    .setEngine(new GlideEngine(0, 0))
                    .forResult(REQUEST_CODE_CHOOSE_IMGS);
        }
        setContentView(R.layout.activity_send_photo);
        ButterKnife.bind(this);
        // Set before the init calls so the static reference exists while the screen is running.
        instance = this;
        group_id = getIntent().getStringExtra("group_id");
        mGroup_id = getIntent().getStringExtra("mGroup_id");
        album_id = getIntent().getStringExtra("album_id");
        aloumname = getIntent().getStringExtra("name");
        // The order matters: initView assigns publish_phone_des, which initEvent then uses;
        // initDao creates linkDistinguishDao, which the delayed link runnable needs; initAdpter
        // creates imgRecycleAdapter, which the REMIND result fills.
        initDao();
        initTitle();
        initView();
        initEvent();
        initAdpter();
    }

    /**
     * Creates the three daos and at once asks for an upload token; its reply is handled under
     * QINIUTAG in onRequestSuccess.
     */
    private void initDao() {
        daoModel = new NewQiNiuGetTokenDao(this);
        linkDistinguishDao = new LinkDistinguishDao(this);
        addewDynamicDao = new AddewDynamicDao(this);
        daoModel.sendRequest(this, QINIUTAG);
    }

    /**
     * Sets up the horizontal strip that shows the avatars returned from the remind screen.
     */
    private void initAdpter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(linearLayoutManager);
        imgRecycleAdapter = new ImgRecycleAdapter(this);
        horizontalRecyclerview.setAdapter(imgRecycleAdapter);
    }

    /**
     * Picks up results that arrive through static fields and not through onActivityResult: a voice
     * clip from TakeVoiceActivity and an album chosen elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("动态");
        newinstance = TakeVoiceActivity.instance;
        if (newinstance != null) {
            ZLog.d("imgUrlList", "list.fff顶顶顶3=");
            // newinstance.uri is cleared in onUploadInfo after a successful upload, so a later
            // onResume does not upload the same clip again.
            if (newinstance.uri != null) {
                voiceUri = newinstance.uri;
                // The voice post replaces any earlier images, so the list is emptied before the
                // clip's image and then its mp3 are uploaded.
                imgUrlList.clear();
                NewQiNiuManager.init().setOnUploadListener(this).startUpload(TakeVoiceActivity.instance.uri);
                if (!TextUtil.isEmpty(newinstance.voicePath)) {
                    NewQiNiuManager.init().setOnUploadListener(this).startUpload(newinstance.voicePath);
                }
            }
        }
        // QXApp.photo_id is a one-shot handoff: it is copied into photo_id and tvSend, then reset
        // to "" so the same album is not applied twice.
        if (!"".equals(QXApp.photo_id)) {
            photo_id = QXApp.photo_id;
            photo_name = QXApp.photo_name;
            tvSend.setText(photo_name);
            QXApp.photo_id = "";
            QXApp.photo_name = "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("动态");
    }

    /**
     * Watches the description for a link: each change schedules mConnTimeOutRunnable two seconds
     * later, and afterTextChanged stores the text the runnable will read.
     */
    private void initEvent() {
        publish_phone_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new Handler and runnable are posted on every change and none is removed, so
                // typing five characters leads to five checks, each about two seconds after its
                // keystroke.
                new Handler().postDelayed(mConnTimeOutRunnable, 2000);
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputContent = s.toString();
            }
        });
    }

    /**
     * Builds the 4-column media grid. It starts with one "" entry, the add cell, so an empty post
     * shows only that cell.
     */
    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridview.setLayoutManager(gridLayoutManager);
        adapter = new SendPhotoListAdapter1(this, isMy);
        gridview.setAdapter(adapter);
        newimgUrlList.add("");
        adapter.notifySetDatas(newimgUrlList);

        photo_name_tv = (TextView) findViewById(R.id.photo_name);
        // Shows the default album name until PHOTOLIST or the QXApp handoff replaces it.
        tvSend.setText("默认相册");
        publish_phone_des = (EditText) findViewById(R.id.publish_phone_des);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                adapter.setType(0);
                // The last cell is handled by the first branch that matches: a video opens the
                // player; exactly nine images opens the photo wall; a voice clip reopens
                // TakeVoiceActivity with type 5; otherwise the add dialog opens, unless 30 images
                // are already chosen. Example: with 3 images the grid is [a,b,c,""], and only
                // position 3 reaches this test.
                if (position == newimgUrlList.size() - 1) {
                    if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("video", urlVidio);
                        Intent intent = new Intent(UplodePhotoActivity.this, ShowPlayVideoActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (9 == imgUrlList.size() && position < imgUrlList.size()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArrayList("img", imgUrlList);
                        bundle.putBoolean("del", false);
                        Intent intent = new Intent(UplodePhotoActivity.this, PhotoWallActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (newinstance != null && !TextUtil.isEmpty(newinstance.voicePath)) {
                        Intent intent = new Intent(UplodePhotoActivity.this, TakeVoiceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("voiceList", imgUrlList);
                        bundle.putString("voice", newinstance.voicePath);
                        bundle.putString("voiceUri", voiceUri.toString());
                        bundle.putInt("type", 5);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        if (30 == imgUrlList.size()) {
                            ToastUtils.getInstance().show("已经选择30张照片");
                        } else {
                            showImaSelectorDialog();
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("img", imgUrlList);
                    bundle.putBoolean("del", false);
                    Intent intent = new Intent(UplodePhotoActivity.this, PhotoWallActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Hides the base title bar and sizes the custom one under the status bar, then wires the send
     * and back buttons.
     */
    private void initTitle() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDynamic();
            }
        });
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is asked for if any of these hold: the text is not blank, a
                // location or visibility was chosen, a send target was chosen, a link reply exists
                // with an empty title, any image is uploaded, or remind avatars were returned.
                // Otherwise the screen closes at once. onBackPressed uses the same test.
                if (!TextUtil.isEmpty(publish_phone_des.getText().toString().trim()) ||
                        !TextUtil.isEmpty(locationName)||
                        !TextUtils.isEmpty(getStatus) ||
                        !TextUtils.isEmpty(selectOrganization) ||
                        (null != getLinkResponseJson && TextUtil.isEmpty(getLinkResponseJson.title)) ||
                        (null != imgUrlList && imgUrlList.size() > 0) ||
                        null != imgList && imgList.size() > 0
                    ) {
                    showExitDialog();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Removes one media item by index from every parallel list that has entries, so widths,
     * heights and keys stay aligned with imgUrlList, then rebuilds the grid from what is left.
     */
    public void setDeleteImg(int position) {
        if (null != widthList && widthList.size() > 0) {
            widthList.remove(position);
        }
        if (null != heightList && heightList.size() > 0) {
            heightList.remove(position);
        }
        if (null != timeList && timeList.size() > 0) {
            timeList.remove(position);
        }
        if (null != voiceList && voiceList.size() > 0) {
            voiceList.remove(position);
        }
        if (null != imgUrlList && imgUrlList.size() > 0) {
            imgUrlList.remove(position);
        }
        if (null != pathList && pathList.size() > 0) {
            pathList.remove(position);
        }
        // The grid list is cleared in full and rebuilt below, not edited in place.
        if (null != newimgUrlList && newimgUrlList.size() > 0) {
            newimgUrlList.clear();
        }
        // Clearing urlVidio makes the grid and onItemClick treat the remaining items as images,
        // not as a video.
        if (!TextUtil.isEmpty(urlVidio)) {
            urlVidio = "";
        }
        // The loop runs one step past the last image to place the add cell, but only while there
        // are fewer than nine images. Example: 8 left gives 8 images plus ""; 9 left gives 9
        // images and no add cell.
        for (int i = 0; i <= imgUrlList.size(); i++) {
            if (i == imgUrlList.size()) {
                if (i < 9) {
                    newimgUrlList.add(i, "");
                }
            } else {
                newimgUrlList.add(i, imgUrlList.get(i));
            }
        }
        adapter.notifySetDatas(newimgUrlList);
    }

    /**
     * Fields built by sendDynamic from the selections that onActivityResult stores.
     */
    private String send_groups, send_groups_first;
    private String locationName;
    private String name = "";
    private String userid = "";
    private String selectOrganization;
    private String desc;
    private String look_type_user, look_type_user_first;
    private String look_type;
    private String remind_user, remind_user_first;
    private String getStatus;
    /**
     * Visibility starts as public; the SEESET result can replace it, including with null.
     */
    private String selectedStatus = "公开";
    JSONObject address = new JSONObject();
    JSONObject data_video = new JSONObject();
    JSONObject data_voice = new JSONObject();
    private List<JSONObject> data_imgs = new ArrayList<>();

    /**
     * Gathers the post: the description, the target groups, the address, the media JSON, the
     * visibility and the remind list. It then shows a loading dialog and sends the add request
     * tagged DYNAMIC, which onRequestSuccess finishes.
     */
    private void sendDynamic() {
        desc = publish_phone_des.getText().toString().trim();
        // The target is chosen from the main screen's selected tab first: tab 0 sends "0", tab 2
        // sends the stored organization's group_id. Only for other tabs do the user's choices
        // count.
        if (MainActivity.instance.selectedTab == 0) {
            send_groups = "0";
        } else if (2 == MainActivity.instance.selectedTab) {
            send_groups = String.valueOf(SettingManager.getInstance().getDBOrganiz().group_id);
        } else if ("个人中心".equals(selectOrganization)) {
            //只发送到个人中心
            send_groups = "0";
        } else {
            // The chosen group ids are joined with commas and the last comma is cut off. Example:
            // ["5","7"] becomes "5,7," and then "5,7". If no ids were chosen, send_groups keeps
            // whatever value it had before.
            send_groups_first = "";
            if (idList != null && idList.size() > 0) {
                for (int i = 0; i < idList.size(); i++) {
                    send_groups_first += idList.get(i) + ",";
                }
            }
            if (!TextUtil.isEmpty(send_groups_first)) {
                send_groups = send_groups_first.substring(0, send_groups_first.lastIndexOf(","));
            }
        }
        try {
            // Choosing "不显示位置" writes empty text and coordinates; otherwise the address is filled
            // only when a LatLng was returned from the map, and is left as it was if none was.
            if ("不显示位置".equals(locationName)) {
                address.put("text", "");
                address.put("lat", "");
                address.put("lon", "");
            } else {
                if (null != latLng) {
                    address.put("text", locationName);
                    address.put("lat", String.valueOf(latLng.latitude));
                    address.put("lon", String.valueOf(latLng.longitude));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // data_imgs is cleared so that sending twice does not duplicate images.
        data_imgs.clear();
        try {
            if (null != imgUrlList && imgUrlList.size() > 0) {
                // The first URL decides the kind of media: an mp4 fills data_video from index 0;
                // if there is any mp3, data_voice takes index 0 of each list; otherwise each image
                // becomes its own JSON object.
                if (imgUrlList.get(0).contains(".mp4")) {
                    for (int z = 0; z < imgUrlList.size(); z++) {
                        data_video.put("source_name", imgUrlList.get(0));
                        data_video.put("time", timeList.get(0));
                    }
                } else {
                    if (null != voiceList && voiceList.size() > 0) {
                        for (int z = 0; z < imgUrlList.size(); z++) {
                            data_voice.put("voice_source_name", voiceList.get(0));
                            data_voice.put("img_source_name", imgUrlList.get(0));
                            data_voice.put("time", timeList.get(0));
                            data_voice.put("width", widthList.get(0));
                            data_voice.put("height", heightList.get(0));
                        }
                    } else {
                        // Reads widthList and heightList at the same index as imgUrlList, which
                        // relies on onUploadInfo adding the three together. Example: two images
                        // give two objects, each with source_name, width and height.
                        for (int z = 0; z < imgUrlList.size(); z++) {
                            JSONObject img = new JSONObject();
                            img.put("source_name", imgUrlList.get(z));
                            img.put("width", widthList.get(z));
                            img.put("height", heightList.get(z));
                            data_imgs.add(img);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Visibility maps to look_type: public 1, private 2, partly visible 3, hidden from some 4.
        // For the first two, look_type_user is "0". A null or empty status falls back to public,
        // and an unknown status leaves look_type as it was.
        if (!TextUtils.isEmpty(selectedStatus)) {
            if ("公开".equals(selectedStatus)) {
                look_type = "1";
                look_type_user = "0";
            } else if ("私密".equals(selectedStatus)) {
                look_type = "2";
                look_type_user = "0";
            } else if ("部分可见".equals(selectedStatus)) {
                look_type = "3";
                look_type_user_first = "";
                // The label user ids are joined with commas, the single userid is added, and then
                // every comma is removed by replace before StringUtils.getRightString gets the
                // string. Example: ["12","34"] with userid "56" gives "12,34,56", which becomes
                // "123456".
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        look_type_user_first += lableUseridList.get(i) + ",";
                    }
                }
                if (!TextUtil.isEmpty(userid)) {
                    look_type_user = StringUtils.getRightString((look_type_user_first + userid).replace(",", ""));
                } else {
                    look_type_user = StringUtils.getRightString(look_type_user_first.replace(",", ""));
                }

            } else if ("不给谁看".equals(selectedStatus)) {
                look_type = "4";
                look_type_user_first = "";
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        look_type_user_first += lableUseridList.get(i) + ",";
                    }
                }
                if (!TextUtil.isEmpty(userid)) {
                    look_type_user = StringUtils.getRightString((look_type_user_first + userid).replace(",", ""));
                } else {
                    look_type_user = StringUtils.getRightString(look_type_user_first.replace(",", ""));
                }
            }
        } else {
            look_type = "1";
            look_type_user = "0";
        }

        // The remind user ids are joined the same way as the groups, with the final comma cut off;
        // with none, remind_user keeps its earlier value.
        remind_user_first = "";
        if (userIdList != null && userIdList.size() > 0) {
            ZLog.d("哈哈11", userIdList.get(0));
            for (int i = 0; i < userIdList.size(); i++) {
                remind_user_first += userIdList.get(i) + ",";
            }
        }
        if (!TextUtil.isEmpty(remind_user_first)) {
            ZLog.d("哈哈", remind_user_first);
            remind_user = remind_user_first.substring(0, remind_user_first.lastIndexOf(","));
        }
        showDialogLoading("正在上传...");
        AddPictureDao addPictureDao = new AddPictureDao(this);
        // The album id is sent as group_id when it is set and not empty, and as an empty string
        // otherwise.
        if (!"".equals(group_id) && group_id != null) {
            addPictureDao.sendRequest(this, DYNAMIC, group_id, desc, photo_id, data_imgs);
        } else {
            addPictureDao.sendRequest(this, DYNAMIC, "", desc, photo_id, data_imgs);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked Uri starts its own upload; the loading dialog stays up until onUploadInfo
        // rebuilds the grid or a failure is reported.
        if (requestCode == REQUEST_CODE_CHOOSE_IMGS && resultCode == RESULT_OK) {
            showDialogLoading("正在上传");
            List<Uri> uris = PicturePickerUtils.obtainResult(data);
            if (null != uris && uris.size() > 0) {
                for (int i = 0; i < uris.size(); i++) {
                    ZLog.d("JCameraView", "1234bitmap = " + uris.get(i) + "");
                    NewQiNiuManager.init().setOnUploadListener(this).startUpload(uris.get(i));
                }
            }
        }
        // A video result replaces the grid with the single mp4 path before its upload starts.
        // onUploadInfo then switches the adapter to the video type and does not rebuild the grid.
        if (requestCode == REQUEST_TAKE_IMGS && null != data) {
            showDialogLoading("正在上传");
            urlVidio = data.getStringExtra("urlVidio");
            ZLog.d("JCameraView", "dd顶顶顶bitmap = " + urlVidio);
            if (urlVidio.contains(".mp4")) {
                newimgUrlList.clear();
                newimgUrlList.add(urlVidio);
            }
            NewQiNiuManager.init().setOnUploadListener(this).startUpload(urlVidio);
        }
        // The remaining request codes are handled only when the result is RESULT_OK; each one
        // stores the returned selections in fields that sendDynamic or the exit check reads.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_SELECT) {
                photo_name = data.getStringExtra("photo_name");
                id = data.getIntExtra("photo_id", 0);
                if (TextUtil.isEmpty(photo_name)) {
                    photo_name = "默认相册";
                }
                photo_name_tv.setText(photo_name);
            } else if (requestCode == SELECT_LOCATION) {
                if (null != data) {
                    // Only latLng is read from the result; latLonPoint is never assigned in this
                    // class, so the second log branch is the one that can run.
                    latLng = data.getParcelableExtra("latLng");
                    if (null != latLonPoint) {
                        ZLog.d("TakeawayEditAddressActivity", "拿到的经纬度=" + latLonPoint.getLatitude() + "--" + latLonPoint.getLongitude());
                    } else if (null != latLng) {
                        ZLog.d("TakeawayEditAddressActivity", "拿到的经纬度=" + latLng.latitude + "--" + latLng.longitude);
                    }
                    locationName = data.getStringExtra("title");
                    if (!TextUtil.isEmpty(locationName)) {
                        tvLocation.setText(locationName);
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_loca);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvLocation.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            } else if (requestCode == SEESET) {//标签
                // Both selectedStatus and getStatus take the returned status. getStatus is what
                // the exit check looks at; selectedStatus drives sendDynamic and is passed back to
                // SeeSetActivity.
                lableList = data.getStringArrayListExtra("lableList");
                lableUseridList = data.getStringArrayListExtra("lableUseridList");
                selectList = data.getStringArrayListExtra("selectList");
                realList = data.getStringArrayListExtra("realList");
                name = data.getStringExtra("name");
                userid = data.getStringExtra("userid");
                selectedStatus = data.getStringExtra("selectedStatus");
                getStatus = data.getStringExtra("selectedStatus");
                // The label names are joined with a trailing comma. A single chosen name is
                // appended directly, for example "A,B," plus "Tom" gives "A,B,Tom"; with labels
                // only, the final comma is cut off.
                String setName = "";
                if (lableList != null && lableList.size() > 0) {
                    for (int i = 0; i < lableList.size(); i++) {
                        setName += lableList.get(i) + ",";
                    }
                }
                if ("不给谁看".equals(selectedStatus)) {
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText("除去 " + setName + name);
                    } else if (!TextUtil.isEmpty(setName)) {
                        tvSet.setText("除去 " + setName.substring(0, setName.lastIndexOf(",")));
                    } else {
                        tvSet.setText(selectedStatus);
                    }
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_kejian02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    see_tv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText(setName + name);
                    } else if (!TextUtil.isEmpty(setName)) {
                        tvSet.setText(setName.substring(0, setName.lastIndexOf(",")));
                    } else {
                        tvSet.setText(selectedStatus);
                    }
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_kejian02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    see_tv.setCompoundDrawables(drawable, null, null, null);
                }
            } else if (requestCode == SEND) {
                // idList and selectOrganization are read by sendDynamic, and selectOrganization
                // also feeds the exit check.
                idList = data.getStringArrayListExtra("idList");
                selectGroupList = data.getStringArrayListExtra("selectGroupList");
                selectOrganization = data.getStringExtra("selectOrganization");
                tvSend.setText(selectOrganization);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_tongbu02);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_get_send.setCompoundDrawables(drawable, null, null, null);

                if (idList != null && idList.size() > 0) {
                    ZLog.d("酷酷酷", idList.size() + "");
                }
            } else if (requestCode == REMIND) {//提醒人
                // userIdList becomes remind_user when sending; the avatars in imgList go to the
                // horizontal strip only when the list has entries.
                imgList = data.getStringArrayListExtra("imgList");
                userIdList = data.getStringArrayListExtra("userIdList");
                selectRealList = data.getStringArrayListExtra("selectRealList");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_a02);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                remind_tv.setCompoundDrawables(drawable, null, null, null);
                if (imgList != null && imgList.size() > 0) {
                    imgRecycleAdapter.notifySetDatas(imgList);
                }
            } else if (requestCode == PHOTOLIST) {
                photo_id = data.getStringExtra("photo_id");
                photo_name = data.getStringExtra("photo_name");
                tvSend.setText(photo_name);
            }
        }
    }

    /**
     * Clears the voice path held by TakeVoiceActivity's instance so that a later opening of this
     * screen does not take the voice branches in onItemClick or onUploadInfo.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (newinstance != null) {
            newinstance.voicePath = null;
        }
    }

    /**
     * The dialog is created once and reused. Its "photo" choice opens the video recorder, and its
     * "picture" choice opens the image picker.
     */
    public void showImaSelectorDialog() {
        if (newSelectImgDialog == null) {
            newSelectImgDialog = new NewSelectImgDialog(this);
            newSelectImgDialog.setOnclickLister(new NewSelectImgDialog.onEditclickLister() {
                @Override
                public void photo() {
                    Intent intent = new Intent(UplodePhotoActivity.this, TakeVidioActivity.class);
                    intent.putStringArrayListExtra("Img", imgUrlList);
                    startActivityForResult(intent, REQUEST_TAKE_IMGS);
                }

                @Override
                public void picture() {
                    // Asks for only the remaining room. Example: 12 images already uploaded allows
                    // up to 18 more out of 30.
                    Picker.from(UplodePhotoActivity.this)
                            .count((allCount - imgUrlList.size()), allCount)
                            .enableCamera(false)
                            .setEngine(new GlideEngine(0, 0))
                            .forResult(REQUEST_CODE_CHOOSE_IMGS);
                }
            });
        }
        newSelectImgDialog.show();
    }

    /**
     * The "picture" callback removes the link: it clears the detected URL and swaps the link card
     * back to the media grid.
     */
    public void showDeleteLinkDialog() {
        if (deleteLinkDialog == null) {
            deleteLinkDialog = new DeleteLinkDialog(this, "是否删除照片？", "删除");
            deleteLinkDialog.setOnclickLister(new DeleteLinkDialog.onEditclickLister() {
                @Override
                public void photo() {
                }

                @Override
                public void picture() {
                    if (!TextUtil.isEmpty(getInputUrl)) {
                        getInputUrl = "";
                    }
                    link_liner.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);
                }
            });
        }
        deleteLinkDialog.show();
    }

    private String inputContent;
    private String getInputUrl;
    private LinkDistinguishDao linkDistinguishDao;
    private GetLinkResponseJson getLinkResponseJson;

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case QINIUTAG:
                // The token and its URL from the initial request are saved to shared preferences.
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "1234bitmap = " + qiniu.token);
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
            case LINK:
                getLinkResponseJson = new GetLinkResponseJson();
                getLinkResponseJson.parse(result);
                // The preview card replaces the grid only when the reply has a title; data_link is
                // filled from the reply either way.
                if (!TextUtil.isEmpty(getLinkResponseJson.title)) {
                    gridview.setVisibility(View.GONE);
                    link_liner.setVisibility(View.VISIBLE);
                    Glide.with(this).load(getLinkResponseJson.img).into(link_img);
                    link_title.setText(getLinkResponseJson.title);
                }
                try {
                    data_link.put("url", getLinkResponseJson.url);
                    data_link.put("img", getLinkResponseJson.img);
                    data_link.put("title", getLinkResponseJson.title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // A successful post closes the loading dialog, sends message 1025 through the app's
            // event dispatcher, and closes the screen.
            case DYNAMIC:
                dismissDialogLoading();
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what = 1025;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        if (isOk) {
            if (path.contains(".mp3")) {
                voiceList.add(path);
            } else {
                imgUrlList.add(path);
                widthList.add(width);
                heightList.add(height);
            }
            // A time is recorded only when one is supplied, so timeList can be shorter than
            // imgUrlList.
            if (!TextUtil.isEmpty(time)) {
                timeList.add(time);
            }
            // Every successful upload records its key, whatever the media type.
            pathList.add(key);
            gridview.setVisibility(View.VISIBLE);
            // Clearing the voice activity's uri here is what stops onResume from uploading the
            // same clip again.
            if (newinstance != null) {
                newinstance.uri = null;
            }
            if (!TextUtil.isEmpty(urlVidio)) {
                if (urlVidio.contains(".mp4")) {
                    adapter.setType(1);
                    adapter.notifySetDatas(newimgUrlList);
                    dismissDialogLoading();
                }
            }
        } else {
            dismissDialogLoading();
            ToastUtils.getInstance().show("上传失败");
        }
        // Rebuild the grid from imgUrlList unless an mp4 video is showing. In the voice case no
        // trailing "" add cell is added and the adapter uses type 2. Otherwise an add cell follows
        // the images while there are fewer than 40.
        if (TextUtil.isEmpty(urlVidio) || !urlVidio.contains(".mp4")) {
            newimgUrlList.clear();
            if (newinstance != null) {
                if (!TextUtil.isEmpty(newinstance.voicePath)) {
                    for (int i = 0; i < imgUrlList.size(); i++) {
                        newimgUrlList.add(i, imgUrlList.get(i));
                    }
                    adapter.setType(2);
                    adapter.notifySetDatas(newimgUrlList);
                    dismissDialogLoading();
                } else {
                    for (int i = 0; i <= imgUrlList.size(); i++) {
                        if (i == imgUrlList.size()) {
                            if (i < 40) {
                                newimgUrlList.add(i, "");
                            }
                        } else {
                            newimgUrlList.add(i, imgUrlList.get(i));
                        }
                    }
                    adapter.notifySetDatas(newimgUrlList);
                    dismissDialogLoading();
                }
            } else {
                for (int i = 0; i <= imgUrlList.size(); i++) {
                    if (i == imgUrlList.size()) {
                        if (i < 40) {
                            newimgUrlList.add(i, "");
                        }
                    } else {
                        newimgUrlList.add(i, imgUrlList.get(i));
                    }
                }
                adapter.notifySetDatas(newimgUrlList);
                dismissDialogLoading();
            }
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {

    }

    /**
     * latLng is set from the map result and read by sendDynamic.
     */
    private LatLonPoint latLonPoint;
    private LatLng latLng;
    private Runnable mConnTimeOutRunnable = () -> {
        runOnUiThread(() -> {
            if (inputContent.contains(".com")) {
                if (inputContent.contains("https://")) {
                    getInputUrl = StringUtils.cutUrl(inputContent, "https://", getInputUrl);
                } else if (inputContent.contains("http://")) {
                    getInputUrl = StringUtils.cutUrl(inputContent, "http://", getInputUrl);
                } else if (inputContent.contains("www.")) {
                    getInputUrl = StringUtils.cutUrl(inputContent, "www.", getInputUrl);
                }
            }
            if (!TextUtil.isEmpty(getInputUrl)) {
                ZLog.d("Url", getInputUrl);
                linkDistinguishDao.sendRequest(this, LINK, getInputUrl);
            }
        });
    };

    @OnClick({R.id.select_set, R.id.select_send, R.id.liner_top, R.id.link_liner, R.id.select_location1, R.id.select_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_set:
                Intent intent = new Intent(this, SeeSetActivity.class);
                if (!TextUtil.isEmpty(selectedStatus)) {
                    intent.putExtra("newSelectedStatus", selectedStatus);
                }
                if (!TextUtil.isEmpty(mGroup_id)) {
                    intent.putExtra("mGroup_id", mGroup_id);
                }
                if (!TextUtil.isEmpty(name)) {
                    intent.putExtra("newGetName", name);
                }
                if (lableList != null && lableList.size() > 0) {
                    intent.putStringArrayListExtra("newlableList", lableList);
                }
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    intent.putStringArrayListExtra("newLableUseridList", lableUseridList);
                }
                if (realList != null && realList.size() > 0) {
                    intent.putStringArrayListExtra("realList", realList);
                }
                startActivityForResult(intent, SEESET);
                break;

            case R.id.select_send:
                Intent intent1 = new Intent(this, PhotoListActivity.class).putExtra("group_id", group_id);
                startActivityForResult(intent1, PHOTOLIST);
                break;

            // Tapping the top area hides the soft keyboard for the window of the tapped view.
            case R.id.liner_top:
                ZLog.d("酷酷酷", "隐藏");
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;

            case R.id.link_liner:
                showDeleteLinkDialog();
                break;

            case R.id.select_location1:
                ZLog.d("JCameraView", "12366yyzzbitmap = " + "酷酷酷");
                Intent intent2 = new Intent(this, MapActivity.class);
                if (!TextUtil.isEmpty(locationName)) {
                    intent2.putExtra("address", locationName);
                }
                startActivityForResult(intent2, SELECT_LOCATION);
                break;

            case R.id.select_look://提醒好友
                Intent remindIntent = new Intent(this, SelectContactActivity.class);
                remindIntent.putExtra("type", 130);
                if (selectRealList != null && selectRealList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newRealList", selectRealList);
                }
                if (imgList != null && imgList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newImgList", imgList);
                }
                if (userIdList != null && userIdList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newUserIdList", userIdList);
                }
                startActivityForResult(remindIntent, REMIND);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!TextUtil.isEmpty(publish_phone_des.getText().toString().trim()) ||
                !TextUtil.isEmpty(locationName)||
                !TextUtils.isEmpty(getStatus) ||
                !TextUtils.isEmpty(selectOrganization) ||
                (null != getLinkResponseJson && TextUtil.isEmpty(getLinkResponseJson.title)) ||
                (null != imgUrlList && imgUrlList.size() > 0) ||
                null != imgList && imgList.size() > 0
            ) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * A new dialog is built on each call; only the right button closes the screen, and the left
     * one just dismisses the prompt.
     */
    private void showExitDialog() {
        LoginOutDialog dialog = new LoginOutDialog(this, "退出此次编辑吗?");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Holds the url, img and title of the last link reply; the link-delete dialog does not clear
     * it.
     */
    JSONObject data_link = new JSONObject();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommontUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
