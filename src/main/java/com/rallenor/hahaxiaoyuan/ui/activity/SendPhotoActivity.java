/*
 * Builds a post from text, uploaded media (images, a recorded video, or a voice clip with an
 * image), a location, a visibility choice, target groups and users to remind, then submits it.
 * onCreate requests an upload token first, and the reply is stored through SharedPreUtil. Each
 * picked or recorded file is passed to NewQiNiuManager, and onUploadInfo appends the returned URL
 * to parallel lists (widthList, heightList, timeList, voiceList, imgUrlList, pathList). It then
 * rebuilds newimgUrlList, the list the grid displays. The picker screens report back through
 * onActivityResult into fields that sendDynamic later joins into strings and JSON for
 * AddewDynamicDao. A DYNAMIC success broadcasts event 1025 and closes the screen, and typing in
 * the text box schedules link parsing two seconds later.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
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
import com.rallenor.hahaxiaoyuan.ui.adapter.SendPhotoListAdapter;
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
 * 发布"新鲜事"页面
 */
public class SendPhotoActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener  {

    /**
     * Assigned to the current activity in onCreate, so other classes can reach the open screen
     * through this static field.
     */
    public static SendPhotoActivity instance = null;

    @BindView(R.id.publish_phone_des)
    EditText publishPhoneDes;
    @BindView(R.id.see_tv)
    TextView see_tv;
    @BindView(R.id.remind_tv)
    TextView remind_tv;
    @BindView(R.id.select_location1)
    LinearLayout selectLocation;
    @BindView(R.id.select_look)
    LinearLayout selectLook;
    @BindView(R.id.select_set)
    LinearLayout selectSet;
    @BindView(R.id.select_send)
    LinearLayout selectSend;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.horizontal_recyclerview)
    RecyclerView horizontalRecyclerview;
    @BindView(R.id.link_liner)
    LinearLayout link_liner;
    @BindView(R.id.link_img)
    ImageView link_img;
    @BindView(R.id.link_title)
    TextView link_title;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.gridview)
    RecyclerView gridview;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_get_send)
    TextView tv_get_send;

    private AddewDynamicDao addewDynamicDao;
    private TextView photo_name_tv;
    private String photo_name;//选择相册的名字
    /**
     * Filled from the PHOTO_SELECT result extra "photo_id", falling back to 0 when the extra is
     * absent.
     */
    private int id = 0;//选择相册的ID
    private int is_to_square = 0;
    /**
     * Passed once to the SendPhotoListAdapter constructor in initView.
     */
    private boolean isMy = false;
    /**
     * Assigned in initView with findViewById on the same view id as the ButterKnife field
     * publishPhoneDes. It is the field the text watcher, sendDynamic and the exit checks read.
     */
    private EditText publish_phone_des;
    /**
     * Width and height strings are added only for non-mp3 uploads, so their indexes line up with
     * imgUrlList. sendDynamic reads widthList.get(z) and heightList.get(z) for each image z.
     */
    private ArrayList<String> widthList = new ArrayList<>();
    private ArrayList<String> heightList = new ArrayList<>();
    /**
     * Gets an entry only when an upload returns a non-empty time, so it can hold fewer items than
     * imgUrlList. sendDynamic reads only index 0 of it.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    private ArrayList<String> imgUrlList = new ArrayList<>();
    private ArrayList<String> voiceList = new ArrayList<>();
    /**
     * Grid contents: the uploaded URLs plus a trailing "" slot that acts as the add tile while
     * fewer than 9 images exist. After an mp4 recording it holds only the video path.
     */
    private ArrayList<String> newimgUrlList = new ArrayList<>();
    /**
     * Upload keys, one for each successful upload of any kind, including mp3.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private SendPhotoListAdapter adapter;
    /**
     * Copy of TakeVoiceActivity.uri taken in onResume. The grid click handler sends it back as a
     * string when the voice screen is reopened.
     */
    private Uri voiceUri;
    /**
     * Set in afterTextChanged and read by mConnTimeOutRunnable when it runs two seconds later.
     */
    private String inputContent;//输入的内容
    /**
     * Passed as the third argument to StringUtils.cutUrl and never cleared here, so it keeps the
     * last extracted URL between runs.
     */
    private String getInputUrl;//输入的URL

    private int last;
    private LinkDistinguishDao linkDistinguishDao;//链接解析
    /**
     * Refreshed from TakeVoiceActivity.instance in each onResume. The grid click, upload callback
     * and onDestroy read it.
     */
    private TakeVoiceActivity newinstance;
    private ImgRecycleAdapter imgRecycleAdapter;
    private NewSelectImgDialog newSelectImgDialog;
    /**
     * Request code for the album picker. Its result fills photo_name and id.
     */
    public static final int PHOTO_SELECT = 1001;
    private static final int REQUEST_TAKE_IMGS = 1003;
    private static final int SELECT_LOCATION = 1002;
    private String desc;
    private String look_type, look_type_user_first, look_type_user;
    private String send_groups_first, send_groups;
    private String remind_user_first, remind_user;
    private GetLinkResponseJson getLinkResponseJson;//获取网址链接的信息
    /**
     * Tags 6, 1 and 2 (QINIUTAG, LINK, DYNAMIC) identify which request answered in
     * onRequestSuccess.
     */
    public final int QINIUTAG = 6;
    public final int LINK = 1;//网址解析
    public final int DYNAMIC = 2;//发布动态
    /**
     * Values 110, 120 and 130 (SEESET, SEND, REMIND) are request codes for startActivityForResult.
     * REMIND is also passed to SelectContactActivity as the "type" extra.
     */
    public final int SEESET = 110;//可见设置
    public final int SEND = 120;//发送给
    public final int REMIND = 130;//提醒ta看
    /**
     * Not referenced by any method in this class.
     */
    private DeleteLinkDialog deleteLinkDialog;

    /**
     * 七牛token请求
     */
    private NewQiNiuGetTokenDao daoModel;
    /**
     * Default visibility. With this value sendDynamic sends look_type "1" and look_type_user "0".
     * SEESET results overwrite it.
     */
    private String selectedStatus = "公开";

    /**
     * Name and user id from the SEESET result. In sendDynamic a non-empty userid is appended after
     * the joined label ids.
     */
    private String name = "";
    private String userid = "";
    /**
     * No method in this class changes these three ids, so each post is sent with "0" for
     * comment_pid, pid and toppid.
     */
    private String comment_pid = "0";
    private String pid = "0";
    private String toppid = "0";

    /**
     * 声明JSONObject对象参数
     */
    JSONObject address = new JSONObject();
    /**
     * Reused across sends. data_video and data_voice are overwritten key by key rather than
     * recreated, and data_link is filled only by a LINK response.
     */
    JSONObject data_video = new JSONObject();
    JSONObject data_voice = new JSONObject();
    JSONObject data_link = new JSONObject();
    /**
     * Cleared at the start of each data-building pass in sendDynamic and then refilled with one
     * object per image.
     */
    private List<JSONObject> data_imgs = new ArrayList<JSONObject>();

    /**
     * 声明LatLng对象参数(获取位置经纬度)
     */
    private LatLng latLng;

    /**
     * 声明LatLonPoint对象参数(获取位置经纬度)
     */
    private LatLonPoint latLonPoint;

    /**
     * Place title from MapActivity. The value "不显示位置" makes sendDynamic send an address with empty
     * text, lat and lon.
     */
    private String locationName;

    /**
     * 声明名称的集合(后台要求传递名字给他)
     */
    private ArrayList<String> selectList;
    /**
     * 声明名字的集合(名字叠加)
     */
    private ArrayList<String> lableList;
    /**
     * 声明id的集合(回传给他id,,id)
     */
    private ArrayList<String> lableUseridList;
    /**
     * 声明名字的集合(list名字叠加)
     */
    private ArrayList<String> realList;

    /**
     * 声明名字的集合(后台需要传递的)
     */
    private ArrayList<String> selectRealList;

    /**
     * User ids chosen on the remind screen. sendDynamic joins them into remind_user.
     */
    private ArrayList<String> userIdList;

    /**
     * Group names and ids from SendToActivity, sent back under "new..." keys when that screen is
     * reopened. sendDynamic joins idList into send_groups.
     */
    private ArrayList<String> selectGroupList;
    private ArrayList<String> idList;
    /**
     * Target label chosen on SendToActivity. The value "个人中心" makes sendDynamic use send_groups
     * "0".
     */
    private String selectOrganization;

    /**
     * Same value as selectedStatus, but written only by the SEESET result. Only the exit checks
     * read it, so it shows whether the user ever changed visibility.
     */
    private String getStatus;


    /**
     * Request code for the multi-image picker started in showImaSelectorDialog.
     */
    private static final int REQUEST_CODE_CHOOSE_IMGS = 1;

    /**
     * Images of reminded users from the REMIND result. They are shown in the horizontal list and
     * counted by the exit checks.
     */
    private ArrayList<String> imgList;
    /**
     * Upper limit on images. The picker is asked for allCount - imgUrlList.size(), so with 3
     * images uploaded it allows 6 more.
     */
    int allCount = 9;
    private String album_id;
    /**
     * Video file path returned by TakeVidioActivity. When it contains ".mp4" the grid stays in
     * video mode and taps on the last tile play it.
     */
    private String urlVidio;//视频地址


    /**
     * Order matters: views must be bound before the init methods touch them. initView must run
     * before initEvent, because initEvent attaches the watcher to publish_phone_des, which
     * initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_photo);
        ButterKnife.bind(this);
        instance = this;
        // Also starts the upload-token request, so the token is saved before the user can pick
        // anything.
        initDao();
        initTitle();
        initView();
        initEvent();
        initAdpter();
    }

    private void initDao() {
        daoModel = new NewQiNiuGetTokenDao(this);
        linkDistinguishDao = new LinkDistinguishDao(this);
        addewDynamicDao = new AddewDynamicDao(this);
        // The reply arrives in onRequestSuccess under QINIUTAG, where the token and URL are saved
        // with SharedPreUtil.
        daoModel.sendRequest(this, QINIUTAG);
    }

    /**
     * Sets up the horizontal list that shows imgList, the images of users chosen to be reminded.
     */
    private void initAdpter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(linearLayoutManager);
        imgRecycleAdapter = new ImgRecycleAdapter(this);
        horizontalRecyclerview.setAdapter(imgRecycleAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("动态"); //统计页面
        // Picks up a recording made on TakeVoiceActivity while this screen was in the background.
        newinstance = TakeVoiceActivity.instance;
        if (newinstance != null) {
            ZLog.d("imgUrlList", "list.fff顶顶顶3=");
            // onUploadInfo nulls newinstance.uri after a successful upload, so coming back to this
            // screen again does not upload the same file twice.
            if (newinstance.uri != null) {
                voiceUri = newinstance.uri;
                // A new recording replaces all media uploaded so far, so every parallel list
                // starts empty before the new uploads report back.
                imgUrlList.clear();
                voiceList.clear();
                widthList.clear();
                heightList.clear();
                timeList.clear();
                // The recording uri and, when present, the voice file are uploaded separately.
                // Each upload calls onUploadInfo, which routes paths containing ".mp3" into
                // voiceList.
                NewQiNiuManager.init().setOnUploadListener(this).startUpload(newinstance.uri);
                if (!TextUtil.isEmpty(newinstance.voicePath)) {
                    NewQiNiuManager.init().setOnUploadListener(this).startUpload(newinstance.voicePath);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("动态"); //统计页面
    }

    private void initEvent() {
        /**
         * 编辑框监听
         */
        publish_phone_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change posts its own run of mConnTimeOutRunnable 2000 ms later, and
                // earlier posts are not removed. Typing five characters therefore leads to five
                // runs, each of which can send a link request.
                new Handler().postDelayed(mConnTimeOutRunnable, 2000);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged for the same edit, so the delayed runnable sees the
                // latest text.
                inputContent = s.toString();
            }
        });
    }

    private void initView() {
        // Four columns of thumbnails. Tiles are bound from newimgUrlList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridview.setLayoutManager(gridLayoutManager);
        adapter = new SendPhotoListAdapter(this, isMy);
        gridview.setAdapter(adapter);
        // Starts with one "" entry, the add tile, so an empty post shows a single add button.
        newimgUrlList.add("");
        adapter.notifySetDatas(newimgUrlList);
        photo_name_tv = (TextView) findViewById(R.id.photo_name);
        publish_phone_des = (EditText) findViewById(R.id.publish_phone_des);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Resets the adapter to type 0 before handling the tap. Type 1 is set for video
                // and type 2 for voice in onUploadInfo.
                adapter.setType(0);
                // The last tile is the add tile, the video, or the ninth image, and which one it
                // is decides the action below.
                if (position == newimgUrlList.size() - 1) {
                    if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("video", urlVidio);
                        Intent intent = new Intent(SendPhotoActivity.this, ShowPlayVideoActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // With 9 images there is no "" slot, so the last tile is an image and
                        // tapping it opens PhotoWallActivity instead of the picker.
                        if (position != 9) {
                            if (9 == imgUrlList.size()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", position);
                                bundle.putStringArrayList("img", imgUrlList);
                                bundle.putBoolean("del", false);
                                Intent intent = new Intent(SendPhotoActivity.this, PhotoWallActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // When a voice recording exists, the last tile reopens
                                // TakeVoiceActivity in mode 5 with the current image list.
                                // voiceUri was set in onResume from the same recording.
                                if (null != newinstance) {
                                    if (!TextUtil.isEmpty(newinstance.voicePath)) {
                                        Intent intent = new Intent(SendPhotoActivity.this, TakeVoiceActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putStringArrayList("voiceList", imgUrlList);
                                        bundle.putString("voice", newinstance.voicePath);
                                        bundle.putString("voiceUri", voiceUri.toString());
                                        bundle.putInt("type", 5);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        showImaSelectorDialog();
                                    }
                                } else {
                                    showImaSelectorDialog();
                                }
                            }
                        }
                    }
                } else {
                    // Any tile that is not last opens the viewer at that index, with "del" false.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    bundle.putStringArrayList("img", imgUrlList);
                    bundle.putBoolean("del", false);
                    Intent intent = new Intent(SendPhotoActivity.this, PhotoWallActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * The right title text submits through sendDynamic. The left button closes directly only when
     * nothing has been entered, and otherwise asks for confirmation.
     */
    private void initTitle() {
        setTitle("传相册");
        setRightText("上传");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDynamic();
            }
        });
        setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as onBackPressed, so the back key and the title back button behave
                // alike.
                if (TextUtil.isEmpty(publish_phone_des.getText().toString().trim()) && TextUtil.isEmpty(locationName)
                        && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(selectOrganization)
                        && (getLinkResponseJson == null || !TextUtil.isEmpty(getLinkResponseJson.title))
                        && (imgUrlList == null || imgUrlList.size() <= 0)
                        && (imgList == null || imgList.size() <= 0)) {
                    finish();
                } else {
                    showExitDialog();
                }
            }
        });
    }

    /**
     * 动态删除照片及其他信息
     */
    public void setDeleteImg(int position) {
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
            // The grid list is rebuilt from imgUrlList rather than edited in place, so the "" add
            // slot ends up in the right spot.
            newimgUrlList.clear();
        }
        if (!TextUtil.isEmpty(urlVidio)) {
            urlVidio = "";
        }

        // The loop runs one step past the last image to add the "" slot when fewer than 9 remain.
        // Example: [a,b,c] with position 1 becomes [a,c], and the grid becomes [a,c,""]; with 9
        // images no slot is added.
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
     * 发布动态
     */
    private void sendDynamic() {
        // Text is required: an empty or blank description shows a toast and nothing is sent.
        desc = publish_phone_des.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.getInstance().show("请输入新鲜事");
            return;
        } else {
            // Chooses send_groups from MainActivity's selected tab. Tab 0 gives "0", tab 2 gives
            // the stored organization's group_id, and any other tab uses the "个人中心" label or the
            // joined idList. This reads MainActivity.instance, so that activity must exist.
            if (MainActivity.instance.selectedTab == 0) {
                send_groups = "0";
            } else if (2 == MainActivity.instance.selectedTab) {
                send_groups = String.valueOf(SettingManager.getInstance().getDBOrganiz().group_id);
            } else if ("个人中心".equals(selectOrganization)) {
                send_groups = "0";
            } else {
                send_groups_first = "";
                if (idList != null && idList.size() > 0) {
                    for (int i = 0; i < idList.size(); i++) {
                        send_groups_first = send_groups_first + idList.get(i) + ",";
                    }
                }
                if (TextUtil.isEmpty(send_groups_first)) {
                    ToastUtils.getInstance().show("请选择组织或个人");
                    return;
                } else {
                    // Drops the trailing comma from the join. Example: idList ["3","7"] gives
                    // "3,7," and then "3,7".
                    send_groups = send_groups_first.substring(0, send_groups_first.lastIndexOf(","));
                }
            }
            //后台留的文字地址参数
            try {
                // If neither branch matches, address keeps the keys it already had, which are none
                // on a first send.
                if ("不显示位置".equals(locationName)) {
                    address.put("text", "");
                    address.put("lat", "");
                    address.put("lon", "");
                } else if (null != latLng) {
                    address.put("text", locationName);
                    address.put("lat", String.valueOf(latLng.latitude));
                    address.put("lon", String.valueOf(latLng.longitude));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //后台留的视频,语音参数
            try {
                // The media type comes from the upload lists: an mp4 first entry means video, a
                // non-empty voiceList means voice plus image, and anything else means a list of
                // images.
                data_imgs.clear();
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    // Only the first entry and timeList.get(0) are used, so the inner loop writes
                    // the same values each time. timeList needs at least one entry here.
                    if (imgUrlList.get(0).contains(".mp4")) {
                        for (int z = 0; z < imgUrlList.size(); z++) {
                            data_video.put("source_name", imgUrlList.get(0));
                            data_video.put("time", timeList.get(0));
                        }
                    } else {
                        if (voiceList != null && voiceList.size() > 0) {
                            // Voice posts use the first voice, image, time, width and height
                            // entries. Those lists each need at least one item.
                            for (int z = 0; z < imgUrlList.size(); z++) {
                                data_voice.put("voice_source_name", voiceList.get(0));
                                data_voice.put("img_source_name", imgUrlList.get(0));
                                data_voice.put("time", timeList.get(0));
                                data_voice.put("width", widthList.get(0));
                                data_voice.put("height", heightList.get(0));
                            }
                        } else {
                            //图片,多张
                            for (int z = 0; z < imgUrlList.size(); z++) {
                                // One JSON object per image, pairing imgUrlList.get(z) with
                                // widthList.get(z) and heightList.get(z).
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

            // Maps the visibility label to look_type: empty or "公开" gives 1, "私密" gives 2, "部分可见"
            // gives 3 and "不给谁看" gives 4, the last two with a list of user ids. Any other label
            // leaves look_type and look_type_user as they were.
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
                if (!TextUtil.isEmpty(userid)) {
                    String newType = look_type_user_first + userid;
                    // The ids are joined with commas. For example, ["12", "34"] plus userid "56"
                    // gives "12,34,56".
                    look_type_user = StringUtils.getRightString(newType);
                } else {
                    look_type_user = StringUtils.getRightString(look_type_user_first);
                }
            } else if ("不给谁看".equals(selectedStatus)) {
                look_type = "4";
                look_type_user_first = "";
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        look_type_user_first = look_type_user_first + lableUseridList.get(i) + ",";
                    }
                }
                if (!TextUtil.isEmpty(userid)) {
                    String newType = look_type_user_first + userid;
                    look_type_user = StringUtils.getRightString(newType);
                } else {
                    look_type_user = StringUtils.getRightString(look_type_user_first);
                }
            }

            // Reset on each send so ids from an earlier attempt are not repeated.
            remind_user_first = "";
            if (userIdList != null && userIdList.size() > 0) {
                ZLog.d("哈哈11", userIdList.get(0));
                for (int i = 0; i < userIdList.size(); i++) {
                    remind_user_first = remind_user_first + userIdList.get(i) + ",";
                }
            }
            // remind_user is only assigned when some user was chosen. Otherwise it keeps its
            // previous value, which starts as null.
            if (!TextUtil.isEmpty(remind_user_first)) {
                ZLog.d("哈哈", remind_user_first);
                remind_user = remind_user_first.substring(0, remind_user_first.lastIndexOf(","));
            }
            // The dialog is closed in onRequestSuccess for DYNAMIC or in onRequestFailed.
            showDialogLoading("正在发表动态...");
            addewDynamicDao.sendRequest(this, DYNAMIC, desc, data_imgs, data_video, data_voice, data_link, address, comment_pid, pid, toppid, look_type, look_type_user, send_groups, remind_user, album_id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uploads each picked image separately. Each finished upload calls onUploadInfo, which
        // closes the loading dialog and redraws the grid.
        if (requestCode == REQUEST_CODE_CHOOSE_IMGS && resultCode == RESULT_OK) {
            showDialogLoading("正在上传");
            List<Uri> uris = PicturePickerUtils.obtainResult(data);
            if (null != uris && uris.size() > 0) {
                for (int i = 0; i < uris.size(); i++) {
                    ZLog.d("JCameraView", "1234bitmap = " + String.valueOf(uris.get(i)));
                    NewQiNiuManager.init().setOnUploadListener(this).startUpload(uris.get(i));
                }
            }
        }
        // Checks only that data is present, not resultCode. The recorder must return a non-null
        // "urlVidio" extra, because contains is called on it.
        if (requestCode == REQUEST_TAKE_IMGS && data != null) {
            showDialogLoading("正在上传");
            urlVidio = data.getStringExtra("urlVidio");
            ZLog.d("JCameraView", "dd顶顶顶bitmap = " + urlVidio);
            // For a video, the grid list is replaced by that single path before the upload
            // finishes.
            if (urlVidio.contains(".mp4")) {
                newimgUrlList.clear();
                newimgUrlList.add(urlVidio);
            }
            NewQiNiuManager.init().setOnUploadListener(this).startUpload(urlVidio);
        }
        // The remaining screens only count when they return RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_SELECT) {
                photo_name = data.getStringExtra("photo_name");
                id = data.getIntExtra("photo_id", 0);
                // An album without a name is shown as "默认相册".
                if (TextUtil.isEmpty(photo_name)) {
                    photo_name = "默认相册";
                }
                photo_name_tv.setText(photo_name);
            } else if (requestCode == SELECT_LOCATION) {
                //点击位置控件,获取的返回信息
                if (null != data) {
                    // The map screen returns coordinates in "latLng" and the place name in
                    // "title". sendDynamic needs latLng to send a real address.
                    latLng = data.getParcelableExtra("latLng");
                    if (null != latLonPoint) {
                        ZLog.d("TakeawayEditAddressActivity", "拿到的经纬度=" + latLonPoint.getLatitude() + "--" + latLonPoint.getLongitude());
                    } else if (null != latLng) {
                        ZLog.d("TakeawayEditAddressActivity", "拿到的经纬度=" + latLng.latitude + "--" + latLng.longitude);
                    }
                    locationName = data.getStringExtra("title");
                    if (!TextUtil.isEmpty(locationName)) {
                        tvLocation.setText(locationName);
                        // setCompoundDrawables draws a drawable using its bounds, so the bounds
                        // are set first. Without them the icon would not appear.
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_loca);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvLocation.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            } else if (requestCode == SEESET) {
                // Stores every selection so the next SeeSetActivity launch can restore it and
                // sendDynamic can build look_type_user.
                lableList = data.getStringArrayListExtra("lableList");
                lableUseridList = data.getStringArrayListExtra("lableUseridList");
                selectList = data.getStringArrayListExtra("selectList");
                realList = data.getStringArrayListExtra("realList");
                name = data.getStringExtra("name");
                userid = data.getStringExtra("userid");
                selectedStatus = data.getStringExtra("selectedStatus");
                getStatus = data.getStringExtra("selectedStatus");
                // Joins the label names with commas. Example: lableList ["A","B"] gives "A,B,".
                String setName = "";
                if (lableList != null && lableList.size() > 0) {
                    for (int i = 0; i < lableList.size(); i++) {
                        setName = setName + lableList.get(i) + ",";
                    }
                }
                // For "不给谁看" the label gets the prefix "除去 ". Example: labels A and B with name
                // "C" show "除去 A,B,C", and without a name show "除去 A,B".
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
                    // Same label rules without the prefix. With no labels and no name, the status
                    // text itself is shown.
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
                // Stores the chosen groups and shows the chosen label with the synced icon.
                idList = data.getStringArrayListExtra("idList");
                selectGroupList = data.getStringArrayListExtra("selectGroupList");//后台留的名字
                selectOrganization = data.getStringExtra("selectOrganization");
                tvSend.setText(selectOrganization);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_tongbu02);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_get_send.setCompoundDrawables(drawable, null, null, null);
                if (null != idList && idList.size() > 0) {
                    ZLog.d("酷酷酷", "" + idList.size());
                }
            } else if (requestCode == REMIND) {
                // Stores the reminded users. The horizontal list is refreshed only when images
                // came back, so an empty result leaves the old images shown.
                imgList = data.getStringArrayListExtra("imgList");
                userIdList = data.getStringArrayListExtra("userIdList");
                selectRealList = data.getStringArrayListExtra("selectRealList");

                Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_a02);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                remind_tv.setCompoundDrawables(drawable, null, null, null);

                if (null != imgList && imgList.size() > 0) {
                    imgRecycleAdapter.notifySetDatas(imgList);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the voice path on the recorder screen. A later tap on the last tile then opens
        // the selector instead, and onResume no longer uploads that voice file.
        if (newinstance != null)
            newinstance.voicePath = null;
    }

    /**
     * The dialog is built once and reused. photo() opens the video recorder and picture() opens
     * the image picker.
     */
    public void showImaSelectorDialog() {
        if (newSelectImgDialog == null) {
            newSelectImgDialog = new NewSelectImgDialog(this);
            newSelectImgDialog.setOnclickLister(new NewSelectImgDialog.onEditclickLister() {

                @Override
                public void photo() {
                    //调用自研的录制小视频获取小视频的url,后上传图片回来显示在上面
                    Intent intent = new Intent(SendPhotoActivity.this, TakeVidioActivity.class);
                    // Passes the current image URLs to the recorder. Its result comes back under
                    // REQUEST_TAKE_IMGS.
                    intent.putStringArrayListExtra("Img", imgUrlList);
                    startActivityForResult(intent, REQUEST_TAKE_IMGS);
                }

                @Override
                public void picture() {
                    //选择图片,最多9张
                    Picker.from(SendPhotoActivity.this)
                            .count(allCount - imgUrlList.size())
                            .enableCamera(false)
                            .setEngine(new GlideEngine(0, 0))
                            .forResult(REQUEST_CODE_CHOOSE_IMGS);
                }
            });
        }
        // Shows the cached dialog. Its callbacks read imgUrlList when tapped, so they see the
        // current count.
        newSelectImgDialog.show();
    }

    /**
     * Handles replies by tag: LINK shows a link card, QINIUTAG saves upload credentials, and
     * DYNAMIC finishes the post.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case LINK:
                getLinkResponseJson = new GetLinkResponseJson();
                getLinkResponseJson.parse(result);
                // The link card replaces the image grid only when the page has a title. data_link
                // is still filled below even without one.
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
            case QINIUTAG://获取七牛的token
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "1234bitmap = " + qiniu.token);
                // Saved for later uploads.
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);

                break;
            case DYNAMIC:
                dismissDialogLoading();// 停止刷新
                // Posts event code 1025 through the app-wide dispatcher, then closes this screen.
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what = 1025;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
        }
    }

    /**
     * Used for every tag, including the token and link requests. It closes the loading dialog and
     * shows the server's error text.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * Runs once per uploaded file. Since each call closes the loading dialog, the first finished
     * upload of a batch already hides it.
     */
    @Override
    public void onUploadInfo(String key, boolean success, String path, String width, String height, String time) {
        if (success) {
            // Voice files are told apart by ".mp3" in the returned path. They do not add width or
            // height, so the image lists stay aligned.
            if (path.contains(".mp3")) {
                voiceList.add(path);
            } else {
                imgUrlList.add(path);
                widthList.add(width);
                heightList.add(height);
            }
            // Time is recorded only when the uploader supplies one.
            if (!TextUtil.isEmpty(time)) {
                timeList.add(time);
            }
            pathList.add(key);
            gridview.setVisibility(View.VISIBLE);
            if (null != newinstance) {
                // Marks the pending recording as handled so onResume does not start it again.
                newinstance.uri = null;
            }
            // With a recorded mp4, the grid switches to video mode (type 1). The loading dialog is
            // closed here after a successful upload, and below when the upload fails.
            if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {
                adapter.setType(1);
                adapter.notifySetDatas(newimgUrlList);
                dismissDialogLoading();
            }
        } else if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {
            dismissDialogLoading();
        }

        // This block also runs when the upload failed, as long as no mp4 video is set. It redraws
        // the grid from the current lists and closes the loading dialog.
        if (TextUtil.isEmpty(urlVidio) || !urlVidio.contains(".mp4")) {
            newimgUrlList.clear();
            // In voice mode the grid shows only the uploaded images with no add slot, using
            // adapter type 2.
            if (newinstance != null && !TextUtil.isEmpty(newinstance.voicePath)) {
                for (int i = 0; i < imgUrlList.size(); i++) {
                    newimgUrlList.add(i, imgUrlList.get(i));
                }
                adapter.setType(2);
                adapter.notifySetDatas(newimgUrlList);
                dismissDialogLoading();
            } else {
                // Same rebuild as setDeleteImg. Example: two images give [a,b,""], and nine give
                // nine tiles with no add slot.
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
                dismissDialogLoading();
            }
        }
    }

    /**
     * Upload progress is not shown.
     */
    @Override
    public void onUploadProgress(String key, int percent) {

    }


    @OnClick({R.id.select_set, R.id.select_send, R.id.liner_top, R.id.select_location1, R.id.select_look, R.id.horizontal_recyclerview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicks on the horizontal list are ignored.
            case R.id.horizontal_recyclerview:

                break;
            case R.id.select_set://选择可见设置
                // Earlier choices go back under "new..." keys, and only non-empty ones are sent,
                // so SeeSetActivity can show the current state.
                Intent intent = new Intent(SendPhotoActivity.this, SeeSetActivity.class);
                if (!TextUtil.isEmpty(selectedStatus)) {
                    intent.putExtra("newSelectedStatus", selectedStatus);
                }

                if (!TextUtil.isEmpty(name)) {
                    intent.putExtra("newGetName", name);
                }
                if (null != lableList && lableList.size() > 0) {
                    intent.putStringArrayListExtra("newlableList", lableList);
                }
                if (null != lableUseridList && lableUseridList.size() > 0) {
                    intent.putStringArrayListExtra("newLableUseridList", lableUseridList);
                }

                if (null != realList && realList.size() > 0) {
                    intent.putStringArrayListExtra("realList", realList);
                }
                startActivityForResult(intent, SEESET);
                break;
            case R.id.select_send://选择发送
                // Earlier group choices go back to SendToActivity the same way.
                Intent sendIntent = new Intent(SendPhotoActivity.this, SendToActivity.class);

                if (!TextUtil.isEmpty(selectOrganization)) {
                    sendIntent.putExtra("newSelectOrganization", selectOrganization);
                }
                if (null != selectGroupList && selectGroupList.size() > 0) {
                    sendIntent.putStringArrayListExtra("newSelectGroupList", selectGroupList);
                }
                if (null != idList && idList.size() > 0) {
                    sendIntent.putStringArrayListExtra("newIdList", idList);
                }
                startActivityForResult(sendIntent, SEND);
                break;
            case R.id.liner_top:
                ZLog.d("酷酷酷", "隐藏");
                // A tap on the top area hides the soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                break;

            //地址拿到经纬度
            case R.id.select_location1:
                ZLog.d("JCameraView", "12366yyzzbitmap = " + "酷酷酷");
                // Sends the previous place name, if any, so the map screen can start from it. The
                // answer arrives under SELECT_LOCATION.
                Intent intent1 = new Intent(SendPhotoActivity.this, MapActivity.class);
                if (!TextUtil.isEmpty(locationName)) {
                    intent1.putExtra("address", locationName);
                }
                startActivityForResult(intent1, SELECT_LOCATION);
                break;
            case R.id.select_look:
                //提醒ta看
                Intent remindIntent = new Intent(SendPhotoActivity.this, SelectContactActivity.class);
                // The REMIND result fills imgList, userIdList and selectRealList.
                remindIntent.putExtra("type", REMIND);
                if (null != selectRealList && selectRealList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newRealList", selectRealList);
                }
                if (null != imgList && imgList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newImgList", imgList);
                }
                if (null != userIdList && userIdList.size() > 0) {
                    remindIntent.putStringArrayListExtra("newUserIdList", userIdList);
                }
                startActivityForResult(remindIntent, REMIND);
                break;
        }
    }

    /**
     * 延时从输入内容中提取网址并请求解析
     */
    private Runnable mConnTimeOutRunnable = new Runnable() {
        // Runs on the main thread because the Handler was created there in onTextChanged.
        // runOnUiThread therefore executes the inner block right away.
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (inputContent.contains(".com")) {
                        if (inputContent.contains("https://")) {
                            getInputUrl = StringUtils.cutUrl(inputContent, "https://", getInputUrl);
                        } else if (inputContent.contains("http://")) {
                            getInputUrl = StringUtils.cutUrl(inputContent, "http://", getInputUrl);
                        } else if (inputContent.contains("www.")) {
                            getInputUrl = StringUtils.cutUrl(inputContent, "www.", getInputUrl);
                        }
                    }
                    // getInputUrl is never reset, so once a URL has been found, later runs resend
                    // the same request even when the new text has none.
                    if (!TextUtil.isEmpty(getInputUrl)) {
                        ZLog.d("Url", getInputUrl);
                        linkDistinguishDao.sendRequest(SendPhotoActivity.this, LINK, getInputUrl);
                    }
                }
            });
        }
    };

    @Override
    public void onBackPressed() {
        // Closes at once only when text, location, visibility, target, media and reminder images
        // are all untouched. Otherwise showExitDialog asks first.
        if (TextUtil.isEmpty(publish_phone_des.getText().toString().trim()) && TextUtil.isEmpty(locationName)
                && TextUtils.isEmpty(getStatus) && TextUtils.isEmpty(selectOrganization)
                && (getLinkResponseJson == null || !TextUtil.isEmpty(getLinkResponseJson.title))
                && (imgUrlList == null || imgUrlList.size() <= 0)
                && (imgList == null || imgList.size() <= 0))
            finish();
        else {
            showExitDialog();
        }
    }

    /**
     * The left button just closes the dialog and keeps editing. The right button finishes the
     * activity and discards the draft.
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

}
