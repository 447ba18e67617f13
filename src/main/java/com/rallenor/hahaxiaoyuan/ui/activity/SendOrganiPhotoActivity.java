/*
 * Builds an album photo post. The user can pick up to 30 local images, take a photo or video, or
 * bring back a voice recording from TakeVoiceActivity. Each file is uploaded through
 * NewQiNiuManager, scaled first on a background thread unless it is an mp4. onUploadInfo appends
 * each result to parallel lists (imgUrlList, widthList, heightList, timeList, voiceList,
 * pathList), and the grid is rebuilt from them. Creation first requests a Qiniu token and saves it
 * in SharedPreUtil. Typing text schedules link recognition, and the visibility, location,
 * sync-target and remind pickers report back through onActivityResult into fields that sendDynamic
 * later reads. Leaving with any of that entered asks for confirmation first.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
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
import com.rallenor.hahaxiaoyuan.utils.FileUtil;
import com.rallenor.hahaxiaoyuan.utils.PhotoOperate;
import com.rallenor.hahaxiaoyuan.utils.Picker;
import com.rallenor.hahaxiaoyuan.utils.PicturePickerUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传照片
 */
public class SendOrganiPhotoActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {
    /**
     * Four-column grid whose items are newimgUrlList; depending on the mode it shows uploaded
     * images, a single local video path, or a voice cover image.
     */
    @BindView(R.id.gridview)
    RecyclerView gridview;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * Horizontal strip showing the contacts chosen for reminding, filled from imgList when the
     * REMIND result returns.
     */
    @BindView(R.id.horizontal_recyclerview)
    RecyclerView horizontalRecyclerview;
    @BindView(R.id.tv_get_send)
    TextView tv_get_send;
    @BindView(R.id.select_look)
    LinearLayout selectLook;
    @BindView(R.id.select_location1)
    LinearLayout selectLocation;
    @BindView(R.id.select_set)
    LinearLayout selectSet;
    @BindView(R.id.select_send)
    LinearLayout selectSend;
    @BindView(R.id.remind_tv)
    TextView remind_tv;
    @BindView(R.id.publish_phone_des)
    EditText publishPhoneDes;
    @BindView(R.id.see_tv)
    TextView see_tv;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.link_img)
    ImageView link_img;
    @BindView(R.id.link_title)
    TextView link_title;
    /**
     * Link preview block; it is shown in place of the grid once a link is recognised, and the grid
     * comes back when the link is deleted.
     */
    @BindView(R.id.link_liner)
    LinearLayout link_liner;
    private ImgRecycleAdapter imgRecycleAdapter;
    /**
     * Grid adapter whose setType value changes per mode: 0 is set on every click, 1 in video mode
     * and 2 in voice mode.
     */
    private SendPhotoListAdapter1 adapter;
    private TextView photo_name_tv;
    /**
     * All three come from the launching intent; group_id goes to the upload request and aloumname
     * is shown on tvSend.
     */
    String aloumname,album_id, group_id;
    /**
     * Captured from TakeVoiceActivity.instance in onResume; its uri and voicePath are read here,
     * and this screen also clears them.
     */
    private TakeVoiceActivity newinstance;
    private NewSelectImgDialog newSelectImgDialog;
    private DeleteLinkDialog deleteLinkDialog;
    /**
     * Used both by the picker opened from onCreate when type is 1 and by the picture option of the
     * select dialog.
     */
    private static final int REQUEST_CODE_CHOOSE_IMGS = 1;//发布界面打开相册
    private static final int REQUEST_TAKE_IMGS = 1003;
    private static final int SELECT_LOCATION = 1002;
    private EditText publish_phone_des;
    public static final int PHOTO_SELECT = 1001;//返回的获取相册返回的相册
    private Uri voiceUri;
    /**
     * Set from the location picker result; sendDynamic writes its coordinates into the address
     * JSON only when it is non-null.
     */
    private LatLng latLng;// 经纬度
    private LatLonPoint latLonPoint;//经纬度
    private String locationName;//地名

    private ArrayList<String> lableList;
    private ArrayList<String> lableUseridList;
    private ArrayList<String> selectList;
    private ArrayList<String> realList;
    private ArrayList<String> userIdList;
    /**
     * Group ids returned by the SEND picker; sendDynamic joins them with commas when no fixed
     * target applies.
     */
    private ArrayList<String> idList;
    private ArrayList<String> selectGroupList;
    private ArrayList<String> imgList;
    private ArrayList<String> selectRealList;

    private String selectOrganization;
    private String photo_name;
    /**
     * Album id from the PHOTO_SELECT result, with 0 when the extra is absent.
     */
    private int id = 0;
    private int last;
    private NewQiNiuGetTokenDao daoModel;//七牛token
    private AddewDynamicDao addewDynamicDao;//发布动态接口
    private LinkDistinguishDao linkDistinguishDao;
    private GetLinkResponseJson getLinkResponseJson;
    /**
     * Static reference assigned in onCreate so other screens can reach this activity.
     */
    public static SendOrganiPhotoActivity instance;
    private int is_to_square = 0;
    private boolean isMy = false;
    /**
     * widthList and heightList gain an entry together with imgUrlList for every non-mp3 upload, so
     * index i in each describes the same image.
     */
    private ArrayList<String> widthList = new ArrayList<>();//照片宽
    private ArrayList<String> heightList = new ArrayList<>();//照片高
    private ArrayList<String> timeList = new ArrayList<>();//视频时长
    private ArrayList<String> imgUrlList = new ArrayList<>();//照片list
    private ArrayList<String> voiceList = new ArrayList<>();//声音list
    /**
     * The list the grid actually shows; normally the uploaded URLs plus one trailing "" entry that
     * acts as the add tile.
     */
    private ArrayList<String> newimgUrlList = new ArrayList<>();//照片list
    /**
     * Qiniu keys, one appended per successful upload whatever the file type.
     */
    private ArrayList<String> pathList = new ArrayList<>();//七牛返回的path list
    /**
     * Path returned by TakeVidioActivity; a value containing ".mp4" switches click handling,
     * upload handling and grid rebuilding into video mode.
     */
    private String urlVidio;//视频
    /**
     * Upper limit for picked images; the picker is asked for allCount minus what is already
     * uploaded, e.g. 12 uploaded leaves 18.
     */
    int allCount = 30;//选择照片张数
    private String getInputUrl;//获取的链接
    //七牛标识
    public final int QINIUTAG = 6;
    public final int LINK = 1;
    public final int DYNAMIC = 2;
    public final int SEESET = 110;
    public final int SEND = 120;
    public final int REMIND = 130;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With type 1 the picker opens immediately; its result is delivered to onActivityResult
        // later, after the views below have been bound.
        int type = getIntent().getIntExtra("type", 0);
        if(1==type){
            //打开相册，选择本地的照片
                Picker.from(this)
                        //允许勾选图片的数量.
                        .count(30)
                        //禁止拍摄图片
                        .enableCamera(false)
                        .setEngine(new GlideEngine(0, 0))
                        //回传码
                        .forResult(REQUEST_CODE_CHOOSE_IMGS);
        }
        setContentView(R.layout.activity_send_photo);
        ButterKnife.bind(this);
        // Assigned before the init calls so the static reference exists as soon as the views are
        // bound.
        instance = this;

        group_id = getIntent().getStringExtra("group_id");
        album_id = getIntent().getStringExtra("album_id");
        aloumname = getIntent().getStringExtra("name");
        // initView must run before initEvent, because initEvent attaches its watcher to
        // publish_phone_des, which initView looks up.
        initDao();
        initTitle();
        initView();
        initEvent();
        initAdpter();
    }

    /**
     * 初始化Dao
     */
    private void initDao() {
        // The token request is tagged QINIUTAG; onRequestSuccess stores the returned token and url
        // in SharedPreUtil.
        daoModel = new NewQiNiuGetTokenDao(this);
        linkDistinguishDao = new LinkDistinguishDao(this);
        addewDynamicDao = new AddewDynamicDao(this);
        daoModel.sendRequest(this, QINIUTAG);//查询七牛的token
    }


    /**
     * 初始化adpter
     */
    private void initAdpter() {
        // The strip starts empty and is only populated by a REMIND result.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(linearLayoutManager);
        imgRecycleAdapter = new ImgRecycleAdapter(this);
        horizontalRecyclerview.setAdapter(imgRecycleAdapter);
    }

    /**
     * Picks up a recording made in TakeVoiceActivity: when its uri is set, the cover image is
     * scaled and uploaded and the voice file is uploaded too. onUploadInfo clears that uri on
     * success, so a later resume does not upload the same recording again.
     */
    @Override protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("动态");
        //接收录音回调
        newinstance = TakeVoiceActivity.instance;
        if (newinstance != null) {
            ZLog.d("imgUrlList", "list.fff顶顶顶3=");
            if (newinstance.uri != null) {
                voiceUri = newinstance.uri;
                // The voice cover replaces any images uploaded so far, so the grid rebuilt in
                // onUploadInfo holds only it.
                imgUrlList.clear();
                String imagePath = FileUtil.getPath(this,newinstance.uri);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File outputFile = null;
                        try {
                            // scal writes a scaled copy and the upload uses that copy's path; an
                            // IOException is printed and that file is simply not uploaded.
                            outputFile = photoOperate.scal(imagePath);
                            NewQiNiuManager.init().setOnUploadListener(SendOrganiPhotoActivity.this).startUpload(outputFile.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                // The voice file is uploaded unscaled; onUploadInfo sends any path containing
                // ".mp3" into voiceList instead of imgUrlList.
                if (!TextUtil.isEmpty(newinstance.voicePath))
                    NewQiNiuManager.init().setOnUploadListener(this).startUpload(newinstance.voicePath);
            }
        }
    }

    @Override protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("动态");
    }

    /**
     * 初始化监听
     */
    private void initEvent() {
        // publish_phone_des here is the field filled by findViewById in initView.
        publish_phone_des.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change posts its own check 2 seconds later, and earlier posts are not
                // cancelled. Each of them runs and reads whatever inputContent holds at that
                // moment.
                new Handler().postDelayed(mConnTimeOutRunnable, 2000);
            }

            @Override public void afterTextChanged(Editable s) {
                // Set right after onTextChanged, so it already holds the new text when the delayed
                // check runs.
                inputContent = s.toString();
            }
        });
    }

    private String inputContent;
    private Runnable mConnTimeOutRunnable = new Runnable() {
        @Override public void run() {
            runOnUiThread(new Runnable() {
                @Override public void run() {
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
                        //识别链接
                        linkDistinguishDao.sendRequest(SendOrganiPhotoActivity.this, LINK, getInputUrl);
                    }
                }
            });
        }
    };

    /**
     * 初始化布局
     */
    private void initView() {
        // The grid starts with only the "" entry, so the first thing shown is the add tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridview.setLayoutManager(gridLayoutManager);
        adapter = new SendPhotoListAdapter1(this, isMy);
        gridview.setAdapter(adapter);

        //初始化图片list内容
        newimgUrlList.add("");
        adapter.notifySetDatas(newimgUrlList);

        // photo_name_tv is looked up by id rather than bound, and is only written when a
        // PHOTO_SELECT result arrives.
        photo_name_tv = (TextView) findViewById(R.id.photo_name);
        publish_phone_des = (EditText) findViewById(R.id.publish_phone_des);
        tvSend.setText(aloumname);


        //点击加号添加图片
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            // The last position means different things per mode. In video mode newimgUrlList holds
            // only the video, so tapping position 0 plays it. In voice mode there is no
            // placeholder, so the last tile is the cover and opens the recorder. Otherwise the
            // last tile is the add tile.
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                adapter.setType(0);
                if (position == newimgUrlList.size() - 1) {//点击的是加号
                    if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {//打开视频
                        Bundle bundle = new Bundle();
                        bundle.putString("video", urlVidio);
                        Intent intent = new Intent(SendOrganiPhotoActivity.this, ShowPlayVideoActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (9 == imgUrlList.size() && position < imgUrlList.size()) {//跳转照片墙没有蒙层，用于查看大图
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putStringArrayList("img", imgUrlList);
                        bundle.putBoolean("del", false);
                        Intent intent = new Intent(SendOrganiPhotoActivity.this, PhotoWallActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (newinstance != null && !TextUtil.isEmpty(newinstance.voicePath)) {//点击带蒙层，用于删除声音
                        Intent intent = new Intent(SendOrganiPhotoActivity.this, TakeVoiceActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("voiceList", imgUrlList);
                        bundle.putString("voice", newinstance.voicePath);
                        bundle.putString("voiceUri", voiceUri.toString());
                        bundle.putInt("type", 5);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (30 == imgUrlList.size()) {//最多选择30张照片
                        ToastUtils.getInstance().show("已经选择30张照片");
                    } else {
                        showImaSelectorDialog();//重新选择图片
                    }
                } else {
                    // Any other tile opens the photo wall at the tapped index with deletion turned
                    // off.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("img", imgUrlList);
                    bundle.putBoolean("del", false);
                    Intent intent = new Intent(SendOrganiPhotoActivity.this, PhotoWallActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 初始化title
     */
    private void initTitle() {
        // The base title bar is hidden and this layout's own re_title is padded for the status bar
        // instead.
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(SendOrganiPhotoActivity.this, re_title);
        LollipopUtils.setStatusbarColor(SendOrganiPhotoActivity.this, Color.parseColor("#28A1F7"));

        //点击title发送按钮
        send.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sendDynamic();
            }
        });

        //点击title返回
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Leaves at once only when nothing has been entered: empty text, no location, no
                // visibility choice, no sync target, the link check, no uploaded images and no
                // reminded contacts. onBackPressed uses the same condition.
                if (TextUtil.isEmpty(publish_phone_des.getText().toString().trim()) && TextUtil.isEmpty(locationName) && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(selectOrganization) && (getLinkResponseJson == null || !TextUtil.isEmpty(getLinkResponseJson.title)) && (imgUrlList == null || imgUrlList.size() <= 0) && (imgList == null || imgList.size() <= 0)) {
                    finish();
                } else {
                    showExitDialog();
                }
            }
        });
    }

    /**
     * 同步和级别
     */
    private String send_groups;
    /**
     * The *_first strings hold comma-joined ids with a trailing comma; the values without it are
     * derived from them in sendDynamic.
     */
    private String send_groups_first;
    private String look_type;
    private String look_type_user;
    private String look_type_user_first;
    private String remind_user;
    private String remind_user_first;
    /**
     * Default visibility; sendDynamic maps it to look_type "1".
     */
    private String selectedStatus = "公开";
    private String desc;
    /**
     * These JSON objects are fields, so values put in them persist between calls to sendDynamic.
     */
    JSONObject address = new JSONObject();
    JSONObject data_video = new JSONObject();
    JSONObject data_voice = new JSONObject();
    JSONObject data_link = new JSONObject();
    private List<JSONObject> data_imgs = new ArrayList<>();
    /**
     * Contact name and id returned by the visibility picker; they are added to the label text and
     * the visibility user list.
     */
    private String name = "";
    private String userid = "";
    private String comment_pid = "0";
    private String pid = "0";
    private String toppid = "0";

    /**
     * 删除图片
     *
     * @param position
     */
    public void setDeleteImg(int position) {
        // Removes the given index from every non-empty parallel list, then rebuilds newimgUrlList
        // from imgUrlList. It also clears urlVidio, so the grid leaves video mode. position must
        // be a valid index in each list that is non-empty.
        if (widthList != null && widthList.size() > 0) {
            widthList.remove(position);
        }
        if (heightList != null && heightList.size() > 0) {
            heightList.remove(position);
        }
        if (timeList != null && timeList.size() > 0) {
            timeList.remove(position);
        }
        if (voiceList != null && voiceList.size() > 0) {
            voiceList.remove(position);
        }
        if (imgUrlList != null && imgUrlList.size() > 0) {
            imgUrlList.remove(position);
        }
        if (pathList != null && pathList.size() > 0) {
            pathList.remove(position);
        }

        if (newimgUrlList != null && newimgUrlList.size() > 0) {
            newimgUrlList.clear();
        }

        if (!TextUtil.isEmpty(urlVidio)) {
            urlVidio = "";
        }
        // The loop runs one step past the end to add the "" add tile, but only while fewer than 9
        // images remain; e.g. 4 left gives 4 URLs plus "", while 9 left gives no tile.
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
     * 发表动态
     */
    private void sendDynamic() {
        desc = publish_phone_des.getText().toString().trim();

        //判断同步
        if (MainActivity.instance.selectedTab == 0) {//发到广场
            send_groups = "0";
        } else if (MainActivity.instance.selectedTab == 2) {//发到学校
            send_groups = String.valueOf(SettingManager.getInstance().getDBOrganiz().group_id);
        } else if ("个人中心".equals(selectOrganization)) {//发到个人中心
            send_groups = "0";
        } else {
            //发到组织
            send_groups_first = "";
            if (idList != null && idList.size() > 0) {
                for (int i = 0; i < idList.size(); i++) {
                    send_groups_first = send_groups_first + idList.get(i) + ",";
                }
            }
            if (!TextUtil.isEmpty(send_groups_first)) {
                // Strips the trailing comma, e.g. ids 12 and 34 give "12,34," and then "12,34".
                // With an empty idList send_groups keeps its previous value.
                send_groups = send_groups_first.substring(0, send_groups_first.lastIndexOf(","));
            }
        }

        //经纬度
        try {
            // "不显示位置" blanks all three keys; otherwise the address is filled only when the map
            // returned coordinates, and untouched keys keep earlier values.
            if ("不显示位置".equals(locationName)) {
                address.put("text", "");
                address.put("lat", "");
                address.put("lon", "");
            } else {
                if (latLng != null) {
                    address.put("text", locationName);
                    address.put("lat", String.valueOf(latLng.latitude));
                    address.put("lon", String.valueOf(latLng.longitude));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //视频照片
        data_imgs.clear();
        try {
            if (imgUrlList != null && imgUrlList.size() > 0) {
                // An mp4 first entry makes this a video post and a non-empty voiceList makes it a
                // voice post; both JSON objects take their values from index 0 of the lists.
                if (imgUrlList.get(0).contains(".mp4")) {//视频
                    for (int z = 0; z < imgUrlList.size(); z++) {
                        data_video.put("source_name", imgUrlList.get(0));
                        data_video.put("time", timeList.get(0));
                    }
                } else if (voiceList != null && voiceList.size() > 0) {//声音
                    for (int z = 0; z < imgUrlList.size(); z++) {
                        data_voice.put("voice_source_name", voiceList.get(0));
                        data_voice.put("img_source_name", imgUrlList.get(0));
                        data_voice.put("time", timeList.get(0));
                        data_voice.put("width", widthList.get(0));
                        data_voice.put("height", heightList.get(0));
                    }
                } else {
                    // One JSON object per image, pairing imgUrlList[z] with widthList[z] and
                    // heightList[z], which onUploadInfo adds together.
                    for (int z = 0; z < imgUrlList.size(); z++) {
                        JSONObject img = new JSONObject();
                        img.put("source_name", imgUrlList.get(z));
                        img.put("width", widthList.get(z));
                        img.put("height", heightList.get(z));
                        data_imgs.add(img);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //权限
        if (TextUtils.isEmpty(selectedStatus)) {
            look_type = "1";
            look_type_user = "0";
        } else if ("公开".equals(selectedStatus)) {
            look_type = "1";
            look_type_user = "0";
        } else if ("私密".equals(selectedStatus)) {
            look_type = "2";
            look_type_user = "0";
        } else if ("部分可见".equals(selectedStatus)) {
            look_type = "3";
            look_type_user_first = "";
            if (lableUseridList != null && lableUseridList.size() > 0) {
                for (int i = 0; i < lableUseridList.size(); i++) {
                    look_type_user_first = look_type_user_first + lableUseridList.get(i) + ",";
                }
            }
            //通讯录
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
                    look_type_user_first = look_type_user_first + lableUseridList.get(i) + ",";
                }
            }
            //通讯录
            if (!TextUtil.isEmpty(userid)) {
                look_type_user = StringUtils.getRightString((look_type_user_first + userid).replace(",", ""));
            } else {
                look_type_user = StringUtils.getRightString(look_type_user_first.replace(",", ""));
            }
        }

        //提醒选人
        remind_user_first = "";
        if (userIdList != null && userIdList.size() > 0) {
            ZLog.d("哈哈11", userIdList.get(0));
            for (int i = 0; i < userIdList.size(); i++) {
                remind_user_first = remind_user_first + userIdList.get(i) + ",";
            }
        }
        if (!TextUtil.isEmpty(remind_user_first)) {
            ZLog.d("哈哈", remind_user_first);
            // Removes the trailing comma, e.g. ids 5 and 8 give "5,8". With no ids remind_user
            // keeps its previous value.
            remind_user = remind_user_first.substring(0, remind_user_first.lastIndexOf(","));
        }
        // Dismissed by onRequestSuccess for DYNAMIC or by onRequestFailed.
        showDialogLoading("正在上传...");

        AddPictureDao addPictureDao = new AddPictureDao(this);
        if (!"".equals(group_id) && group_id != null) {
            // Success broadcasts event 1025 and finishes this screen. Only
            // the image list, group, description and album are passed, and an empty or null
            // group_id is sent as "".
            addPictureDao.sendRequest(this, DYNAMIC, group_id, desc, album_id, data_imgs);
        } else {
            addPictureDao.sendRequest(this, DYNAMIC, "", desc, album_id, data_imgs);
        }
    }

    /**
     * Created at construction time with this activity and shared by the background scaling threads
     * started in onResume and onActivityResult.
     */
    private PhotoOperate photoOperate = new PhotoOperate(this);
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //photo select
        if (requestCode == REQUEST_CODE_CHOOSE_IMGS && resultCode == RESULT_OK) {
            // onUploadInfo closes this dialog when it rebuilds the grid.
            showDialogLoading("正在上传");
            List<Uri> uris = PicturePickerUtils.obtainResult(data);
            if (uris != null && uris.size() > 0) {
                for (int i = 0; i < uris.size(); i++) {
                    ZLog.d("JCameraView", "1234bitmap = " + String.valueOf(uris.get(i)));
                    String imagePath = FileUtil.getPath(this,uris.get(i));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File outputFile = null;
                            try {
                                outputFile = photoOperate.scal(imagePath);
                                NewQiNiuManager.init().setOnUploadListener(SendOrganiPhotoActivity.this).startUpload(outputFile.getPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        }

        //上传视频或照片
        if (requestCode == REQUEST_TAKE_IMGS && null != data) {
            showDialogLoading("正在上传");
            urlVidio = data.getStringExtra("urlVidio");
            ZLog.d("JCameraView", "dd顶顶顶bitmap = " + urlVidio);
            // A video is shown in the grid by its local path right away and uploaded unscaled;
            // anything else is treated as a photo and scaled first.
            if (urlVidio.contains(".mp4")) {
                newimgUrlList.clear();
                newimgUrlList.add(urlVidio);
                NewQiNiuManager.init().setOnUploadListener(this).startUpload(urlVidio);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File outputFile = null;
                        try {
                            outputFile = photoOperate.scal(urlVidio);
                            NewQiNiuManager.init().setOnUploadListener(SendOrganiPhotoActivity.this).startUpload(outputFile.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }

        // The remaining request codes are handled only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_SELECT) {
                photo_name = data.getStringExtra("photo_name");
                id = data.getIntExtra("photo_id", 0);
                if (TextUtil.isEmpty(photo_name)) {
                    // Falls back to the default album name when the picker returns none.
                    photo_name = "默认相册";
                }
                photo_name_tv.setText(photo_name);
            } else if (requestCode == SELECT_LOCATION) {//位置
                if (data != null) {
                    // latLng feeds the address JSON and the title feeds both the label and the
                    // "不显示位置" check in sendDynamic.
                    latLng = data.getParcelableExtra("latLng");
                    if (latLonPoint != null) {
                        ZLog.d("TakeawayEditAddressActivity", "拿到的经纬度=" + latLonPoint.getLatitude() + "--" + latLonPoint.getLongitude());
                    } else if (latLng != null) {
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
            } else if (requestCode == SEESET) {
                lableList = data.getStringArrayListExtra("lableList");
                lableUseridList = data.getStringArrayListExtra("lableUseridList");
                selectList = data.getStringArrayListExtra("selectList");
                realList = data.getStringArrayListExtra("realList");

                name = data.getStringExtra("name");
                userid = data.getStringExtra("userid");
                selectedStatus = data.getStringExtra("selectedStatus");
                // Copying the status into getStatus makes the exit checks treat this screen as
                // edited.
                getStatus = selectedStatus;
                String setName = "";

                // Label names are joined with a trailing comma, e.g. ["A","B"] gives "A,B,". With
                // a contact name "C" the label reads "A,B,C"; without one the trailing comma is
                // cut to "A,B". If both are empty the status text is shown.
                if (lableList != null && lableList.size() > 0) {
                    for (int i = 0; i < lableList.size(); i++) {
                        setName = setName + lableList.get(i) + ",";
                    }
                }

                if ("不给谁看".equals(selectedStatus)) {

                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText("除去 " + setName + name);
                    } else {
                        if (!TextUtil.isEmpty(setName)) {
                            tvSet.setText("除去 " + setName.substring(0, setName.lastIndexOf(",")));
                        } else {
                            tvSet.setText(selectedStatus);
                        }
                    }
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_kejian02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    see_tv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    if (!TextUtil.isEmpty(name)) {
                        tvSet.setText(setName + name);
                    } else {
                        if (!TextUtil.isEmpty(setName)) {
                            tvSet.setText(setName.substring(0, setName.lastIndexOf(",")));
                        } else {
                            tvSet.setText(selectedStatus);
                        }
                    }
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_kejian02);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    see_tv.setCompoundDrawables(drawable, null, null, null);
                }
            } else if (requestCode == SEND) {
                // idList and selectOrganization are read by sendDynamic; a value of "个人中心" sends
                // to group "0".
                idList = data.getStringArrayListExtra("idList");
                selectGroupList = data.getStringArrayListExtra("selectGroupList");
                selectOrganization = data.getStringExtra("selectOrganization");
                tvSend.setText(selectOrganization);

                Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_tongbu02);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_get_send.setCompoundDrawables(drawable, null, null, null);

                if (idList != null && idList.size() > 0) {
                    ZLog.d("酷酷酷", "" + idList.size());
                }
            } else if (requestCode == REMIND) {
                //获取联系人名字
                imgList = data.getStringArrayListExtra("imgList");
                //获取联系人id
                userIdList = data.getStringArrayListExtra("userIdList");
                //获取真实名字
                selectRealList = data.getStringArrayListExtra("selectRealList");

                Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_a02);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                remind_tv.setCompoundDrawables(drawable, null, null, null);

                // An empty or missing list leaves the strip showing the previous selection.
                if (imgList != null && imgList.size() > 0) {
                    imgRecycleAdapter.notifySetDatas(imgList);
                }
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the recording path on the shared TakeVoiceActivity instance, which the click
        // handler and onUploadInfo use to detect voice mode.
        if (newinstance != null)
            newinstance.voicePath = null;
    }


    /**
     * 选择图片对话框
     */
    public void showImaSelectorDialog() {
        // Created once and reused. photo() opens the camera and video screen with the current
        // list, and picture() opens the picker limited to the remaining slots.
        if (newSelectImgDialog == null) {
            newSelectImgDialog = new NewSelectImgDialog(this);
            newSelectImgDialog.setOnclickLister(new NewSelectImgDialog.onEditclickLister() {
                @Override
                public void photo() {
                    Intent intent = new Intent(SendOrganiPhotoActivity.this, TakeVidioActivity.class);
                    intent.putStringArrayListExtra("Img", imgUrlList);
                    startActivityForResult(intent, REQUEST_TAKE_IMGS);
                }

                @Override
                public void picture() {
                    Picker.from(SendOrganiPhotoActivity.this)
                            //允许勾选图片的数量.
                            .count(allCount - imgUrlList.size(), allCount)
                            //禁止拍摄图片
                            .enableCamera(false)
                            .setEngine(new GlideEngine(0, 0))
                            //回传码
                            .forResult(REQUEST_CODE_CHOOSE_IMGS);
                }
            });
        }
        newSelectImgDialog.show();
    }

    /**
     * 删除链接对话框
     */
    public void showDeleteLinkDialog() {
        // Created once. picture() clears getInputUrl, hides the preview and shows the grid again;
        // if the text still contains a URL, a later delayed check will extract it again.
        if (deleteLinkDialog == null) {
            deleteLinkDialog = new DeleteLinkDialog(this, "是否删除照片？", "删除");
            deleteLinkDialog.setOnclickLister(new DeleteLinkDialog.onEditclickLister() {
                @Override
                public void photo() {
                }

                @Override
                public void picture() {
                    if (!TextUtil.isEmpty(getInputUrl)) getInputUrl = "";
                    link_liner.setVisibility(View.GONE);
                    gridview.setVisibility(View.VISIBLE);
                }
            });
        }
        deleteLinkDialog.show();
    }

    /**
     * 网络请求成功
     * @param result
     * @param tag
     * @throws JSONException
     */
    @Override public void onRequestSuccess(String result, int tag) throws JSONException {
        // DYNAMIC ends the screen, LINK fills the preview and the data_link JSON, and QINIUTAG
        // stores the upload token.
        switch (tag) {
            case DYNAMIC:
                dismissDialogLoading();
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what = 1025;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
            case LINK:
                getLinkResponseJson = new GetLinkResponseJson();
                getLinkResponseJson.parse(result);
                // The preview only replaces the grid when the response has a title, but data_link
                // is filled in either case.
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
            case QINIUTAG:
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "1234bitmap = " + qiniu.token);
                // Token and base URL are kept in SharedPreUtil rather than in this activity.
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
            default:
                break;
        }
    }

    /**
     * Every tag ends here, including token and link failures, so each one closes the loading
     * dialog and shows the error text.
     */
    @Override public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * 七牛上传回调
     * @param key 七牛的key,url之类
     * @param isOk 是否成功
     * @param path 完整的链接
     * @param width 宽
     * @param height 高
     * @param time 时间
     */
    @Override public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        // On success an ".mp3" path goes only to voiceList and anything else to imgUrlList with
        // its size. A time is recorded only when non-empty, and the key is always kept.
        if (isOk) {
            if (path.contains(".mp3")) {
                voiceList.add(path);
            } else {
                imgUrlList.add(path);
                widthList.add(width);
                heightList.add(height);
            }
            if (!TextUtil.isEmpty(time))
                timeList.add(time);
            pathList.add(key);
            gridview.setVisibility(View.VISIBLE);
            // Clearing the recorder's uri stops onResume from uploading the same recording again.
            if (newinstance != null)
                newinstance.uri = null;
            // In video mode the grid keeps the single local video path set in onActivityResult,
            // shown with adapter type 1.
            if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {
                adapter.setType(1);
                adapter.notifySetDatas(newimgUrlList);
                dismissDialogLoading();
            }
        } else if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {
            dismissDialogLoading();
        }
        // This rebuild runs whether or not the upload succeeded, so the grid and the loading
        // dialog are also refreshed after a failed upload. A camera photo (urlVidio not an mp4)
        // is rebuilt here too.
        if (TextUtil.isEmpty(urlVidio) || !urlVidio.contains(".mp4")) {
            newimgUrlList.clear();
            // Voice mode shows only the uploaded image with no add tile, using adapter type 2.
            if (newinstance != null && !TextUtil.isEmpty(newinstance.voicePath)) {
                for (int i = 0; i < imgUrlList.size(); i++) {
                    newimgUrlList.add(i, imgUrlList.get(i));
                }
                adapter.setType(2);
                adapter.notifySetDatas(newimgUrlList);
                dismissDialogLoading();
            } else {
                // Normal mode appends the "" add tile while fewer than 40 images are present, e.g.
                // 3 uploads give 3 URLs plus "".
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

    /**
     * Progress is ignored; only the loading dialog signals activity.
     */
    @Override public void onUploadProgress(String key, int percent) {

    }

    /**
     * Set only from the SEESET result and read only by the exit checks.
     */
    private String getStatus;//可见权限

    /**
     * select_send is bound but has no case, so a click on it does nothing here.
     */
    @OnClick({ R.id.select_set, R.id.liner_top, R.id.link_liner, R.id.select_location1, R.id.select_look, R.id.select_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_set://设置
                Intent intent = new Intent(SendOrganiPhotoActivity.this, SeeSetActivity.class);
                // Current choices are passed back so SeeSetActivity can show them preselected.
                if (!TextUtil.isEmpty(selectedStatus)) {
                    intent.putExtra("newSelectedStatus", selectedStatus);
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
            case R.id.liner_top:
                ZLog.d("酷酷酷", "隐藏");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping the top area hides the soft keyboard.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.link_liner://删除链接
                showDeleteLinkDialog();
                break;
            case R.id.select_location1://位置
                ZLog.d("JCameraView", "12366yyzzbitmap = " + "酷酷酷");
                Intent intent1 = new Intent(SendOrganiPhotoActivity.this, MapActivity.class);
                // The current place name is passed so the map can show it.
                if (!TextUtil.isEmpty(locationName)) {
                    intent1.putExtra("address", locationName);
                }

                startActivityForResult(intent1, SELECT_LOCATION);
                break;
            case R.id.select_look: //提醒选人
                Intent remindIntent = new Intent(this, SelectContactActivity.class);
                // The type extra is the REMIND code, the same one used as the request code.
                remindIntent.putExtra("type", REMIND);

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
            default:
                break;
        }
    }

    /**
     * 点击返回键，显示提示
     */
    @Override public void onBackPressed() {
        // Same condition as the title back button; anything entered leads to the confirmation
        // dialog.
        if (TextUtil.isEmpty(publish_phone_des.getText().toString().trim()) && TextUtil.isEmpty(locationName) && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(selectOrganization) && (getLinkResponseJson == null || !TextUtil.isEmpty(getLinkResponseJson.title)) && (imgUrlList == null || imgUrlList.size() <= 0) && (imgList == null || imgList.size() <= 0)) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * 返回提示框
     */
    private void showExitDialog() {
        // The left button only closes the dialog; the right button finishes the screen and drops
        // the edit.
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

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // On each touch down the keyboard is hidden when CommontUtils judges the touch to be
            // outside the focused view; the event is then dispatched as usual.
            if (CommontUtils.isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
