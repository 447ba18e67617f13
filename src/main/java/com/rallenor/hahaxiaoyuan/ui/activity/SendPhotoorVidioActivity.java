/*
 * Builds and publishes a post made of text, picked images, one video, one voice clip with an
 * image, or a detected link, and also forwards an existing post when the starting intent carries a
 * forward tag. onCreate reads the intent, creates the request objects, asks for an upload token
 * and, for forwards, fetches the forwarded content. Media files are compressed on background
 * threads where needed and handed to NewQiNiuManager, and onUploadInfo gathers the returned paths
 * and sizes into index-aligned lists before rebuilding the grid's list. Visibility, remind, group,
 * album and location choices come back through onActivityResult into fields. sendDynamic turns all
 * of those fields into one request, and the replies come back to onRequestSuccess, routed by their
 * tag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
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

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteLinkDialog;
import com.galsatra.framelib.dialog.NewSelectImgDialog;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddewDynamicDao;
import com.rallenor.hahaxiaoyuan.Model.GetForwardDataDao;
import com.rallenor.hahaxiaoyuan.Model.LinkDistinguishDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.engine.GlideEngine;
import com.rallenor.hahaxiaoyuan.json.response.GetForwardDataResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetLinkResponseJson;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuGetTokenDao;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuManager;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.NewQiNiuToken;
import com.rallenor.hahaxiaoyuan.qiniu.Newqiniu.OnNewQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.ImgRecycleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.FileUtil;
import com.rallenor.hahaxiaoyuan.utils.PhotoOperate;
import com.rallenor.hahaxiaoyuan.utils.Picker;
import com.rallenor.hahaxiaoyuan.utils.PicturePickerUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPhotoorVidioActivity extends BaseActivity implements OnResponseCallback, OnNewQiNiuUploadListener {
    /**
     * Request code for the album list screen; its result sets album_id and the album label.
     */
    private static final int PHOTOLIST = 333;
    /**
     * Result code handled in onActivityResult by storing the returned album name and numeric id,
     * with a default name when none comes back.
     */
    public static final int PHOTO_SELECT = 1001;
    private static final int REQUEST_CODE_CHOOSE_IMGS = 1;    //多选图片
    private static final int REQUEST_TAKE_IMGS = 1003;    //拍摄
    /**
     * Request code for MapMoveActivity; the result supplies latLng and the location title.
     */
    private static final int SELECT_LOCATION = 1002;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    // 删除链接对话框
    private DeleteLinkDialog deleteLinkDialog;
    // 图片选择
    private NewSelectImgDialog newSelectImgDialog;
    /**
     * Looked up by id in initView, not bound by ButterKnife; it shows the album name returned for
     * PHOTO_SELECT.
     */
    private TextView photo_name_tv;
    /**
     * Refers to the same view as publishPhoneDes but is assigned in initView, so initView has to
     * run before initEvent adds watchers to it.
     */
    private EditText publish_phone_des;
    // 相册id
    private int id = 0;
    @BindView(R.id.select_location1)
    LinearLayout selectLocation;
    @BindView(R.id.select_send_album)
    LinearLayout selectSendAlbum;
    @BindView(R.id.select_look)
    RelativeLayout selectLook;
    @BindView(R.id.see_tv)
    TextView see_tv;
    @BindView(R.id.select_set)
    LinearLayout selectSet;
    @BindView(R.id.select_send)
    LinearLayout selectSend;
    @BindView(R.id.tv_get_send_album)
    TextView tvGetSendAlbum;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_send_album)
    TextView tvSendAlbum;
    /**
     * Cleared by the delete-link dialog when the user confirms removing the link card.
     */
    private String getInputUrl;
    /**
     * Copy of the status returned by SeeSetActivity; once non-empty, leaving the screen prompts
     * before discarding.
     */
    private String getStatus;
    private int is_to_square = 0;
    /**
     * Group id passed in by the caller; when present, sendDynamic sends it as send_groups and
     * ignores idList.
     */
    private String mGroup_id;
    @BindView(R.id.link_liner)
    LinearLayout link_liner;
    /**
     * Position returned by MapMoveActivity; sendDynamic writes coordinates into address only when
     * this is non-null.
     */
    private LatLng latLng;
    private String locationName;
    /**
     * Request values computed in sendDynamic from the visibility, remind and group choices; they
     * keep their last values between sends.
     */
    private String look_type, look_type_user, remind_user, send_groups;
    private LatLonPoint latLonPoint;
    // 看与提醒
    @BindView(R.id.remind_tv)
    TextView remind_tv;
    @BindView(R.id.link_forward)
    LinearLayout link_forward;
    // 同步到
    @BindView(R.id.tv_get_send)
    TextView tv_get_send;
    @BindView(R.id.link_forward_img)
    SimpleDraweeView link_forward_img;
    @BindView(R.id.link_img)
    ImageView link_img;
    @BindView(R.id.link_forward_title)
    TextView link_forward_title;
    @BindView(R.id.link_forward_intro)
    TextView link_forward_intro;
    @BindView(R.id.link_title)
    TextView link_title;
    @BindView(R.id.net_scrollview)
    NestedScrollView net_scrollview;
    // 获取输入框的数据
    private String desc;
    // 输入框
    private String inputContent;
    private GetForwardDataDao getForwardDataDao;
    /**
     * Number of images in the last picker batch; onUploadInfo compares it with equalImgUrlList to
     * know when the whole batch has finished uploading.
     */
    private int uriSize;
    private boolean isMy = false;
    private AddewDynamicDao addewDynamicDao;
    // 标志是从哪里转发过来的
    private int dynamicTag;
    // 动态id
    private String dynamic_id;
    private String comment_id;
    /**
     * Width of each uploaded image, kept at the same index as its path in imgUrlList; setDeleteImg
     * and reorderSizes both rely on that alignment.
     */
    private ArrayList<String> widthList = new ArrayList<>();
    private ArrayList<String> heightList = new ArrayList<>();
    /**
     * Duration strings from uploads that reported one; index 0 is read for video and voice posts.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    /**
     * Uploaded image or video paths in display order; sendDynamic builds the media JSON from this
     * list.
     */
    private ArrayList<String> imgUrlList = new ArrayList<>();
    /**
     * Paths uploaded since the last pick; its size reaching uriSize ends the loading dialog, after
     * which it is emptied.
     */
    private ArrayList<String> equalImgUrlList = new ArrayList<>();
    /**
     * Uploaded paths containing ".mp3", i.e. the voice clip of a voice post.
     */
    private ArrayList<String> voiceList = new ArrayList<>();
    /**
     * List shown in the grid: imgUrlList plus a trailing "" cell that acts as the add button, or
     * just the video path in video mode.
     */
    private ArrayList<String> newimgUrlList = new ArrayList<>();
    /**
     * Copy of the grid list handed to MyCallBack for drag-reordering.
     */
    private ArrayList<String> dragImages = new ArrayList<>();
    /**
     * Upload keys reported by onUploadInfo, kept index-aligned with the other media lists.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    @BindView(R.id.gridview)
    RecyclerView gridview;
    @BindView(R.id.horizontal_recyclerview)
    RecyclerView horizontalRecyclerview;
    // 适配器
    private PostArticleImgAdapter adapter;
    // 七牛一些信息
    private NewQiNiuGetTokenDao daoModel;
    // 判断输入框中的链接
    private LinkDistinguishDao linkDistinguishDao;
    private GetLinkResponseJson getLinkResponseJson;
    /**
     * Image limit; the picker gets allCount minus images already uploaded, e.g. 24 - 5 = 19, and
     * the grid stops offering an add cell at this count.
     */
    int allCount = 24;
    // 七牛上传的标志
    public final int QINIUTAG = 6;
    /**
     * LINK, DYNAMIC and getForward are request tags routed in onRequestSuccess; SEESET, SEND and
     * REMIND below are activity request codes.
     */
    public final int LINK = 1;
    public final int DYNAMIC = 2;
    public final int getForward = 3;
    public final int SEESET = 110;
    public final int SEND = 120;
    public final int REMIND = 130;
    /**
     * Default visibility; sendDynamic maps "公开" and an empty status to look_type "1".
     */
    private String selectedStatus = "公开";
    /**
     * Extra names and user ids returned by SeeSetActivity alongside the label lists; both are
     * merged into the visible-to lists.
     */
    private String name = "";
    /**
     * Labels from SeeSetActivity, plus remind avatars and remind user ids from
     * SelectContactActivity.
     */
    private ArrayList<String> lableList, userIdList, imgList;
    /**
     * Ids of the groups chosen on SendToActivity; sendDynamic joins them with commas.
     */
    private ArrayList<String> idList = new ArrayList<>();
    private String photo_name;
    private ArrayList<String> selectList;
    /**
     * Lists from SeeSetActivity, kept only to send back to it when it is reopened.
     */
    private ArrayList<String> userIdList1;
    private ArrayList<String> lableUseridList;
    //动态单张图片
    private String urlVidio;
    //视频的宽和高
    private int imgWidth, imgHeight;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Static handle set in onCreate so other screens can reach this activity.
     */
    public static SendPhotoorVidioActivity instance;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.publish_phone_des)
    EditText publishPhoneDes;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Created in onUploadInfo once images exist; long-press dragging is enabled only after that.
     */
    private ItemTouchHelper itemTouchHelper;
    private ImgRecycleAdapter imgRecycleAdapter;
    /**
     * "个人中心" means no group, which sends send_groups "0"; any other value means idList is used.
     */
    private String selectOrganization = "个人中心";
    private String userid = "";
    private ArrayList<String> selectGroupList = new ArrayList<>();
    private String mGroup_name;
    // 看
    private String look_type_user_first;
    // 提醒
    private String remind_user_first;
    // 发送动态
    String comment_pid = "0";
    String pid = "0";
    String toppid = "0";
    /**
     * Filled in sendDynamic; with no location chosen it stays an empty object.
     */
    JSONObject address = new JSONObject();
    /**
     * Video, voice and link payloads; they are fields, so values put by an earlier send or link
     * reply stay in them.
     */
    JSONObject data_video = new JSONObject();
    JSONObject data_voice = new JSONObject();
    JSONObject data_link = new JSONObject();
    /**
     * One JSON object per image, rebuilt on every send.
     */
    private List<JSONObject> data_imgs = new ArrayList<>();
    // 语音跟图片关联
    private Uri voiceUri;
    private String send_groups_first;
    // 图片压缩
    PhotoOperate photoOperate = new PhotoOperate(this);
    // 看选择的相册id(默认)
    private String album_id = "0";
    /**
     * TakeVoiceActivity.instance captured in onResume; its uri and voicePath decide whether the
     * grid is in voice mode.
     */
    private TakeVoiceActivity newinstance;
    /**
     * Visible-to user list from SeeSetActivity and remind user list from SelectContactActivity,
     * sent back to those screens when they reopen.
     */
    private ArrayList<String> realList;
    private ArrayList<String> selectRealList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_vodio_photo);
        ButterKnife.bind(this);
        // initGetIntent runs before initDao and initTitle because both read dynamicTag; initView
        // and initAdpter run before initEvent, which uses publish_phone_des and imgRecycleAdapter.
        instance = this;
        initGetIntent();
        initDao();
        initTitle();
        initView();
        initAdpter();
        initEvent();
        setListenter();
        // Pictures chosen from the "+" menu come in the intent as the picker's answer.
        if (!PicturePickerUtils.obtainResult(getIntent()).isEmpty()) onActivityResult(REQUEST_CODE_CHOOSE_IMGS, RESULT_OK, getIntent());
    }

    /**
     * Reads caller extras into fields; must run after ButterKnife.bind because it writes to
     * tvSend.
     */
    private void initGetIntent() {
        dynamicTag = getIntent().getIntExtra("DynamicTag", 0);
        dynamic_id = getIntent().getStringExtra("dynamic_id");
        comment_id = getIntent().getStringExtra("comment_id");
        mGroup_name = getIntent().getStringExtra("mGroup_name");
        //同步到的组织ID
        mGroup_id = getIntent().getStringExtra("mGroup_id");
        // A caller-supplied group preselects that group, so the group screen and sendDynamic start
        // with it.
        if (!TextUtil.isEmpty(mGroup_id)) {
            selectOrganization = "我的组织";
            send_groups = mGroup_id;
            idList.add(mGroup_id);
            selectGroupList.add(mGroup_name);
            tvSend.setText(mGroup_name);
        } else {
            tvSend.setText(selectOrganization);
        }
        urlVidio = getIntent().getStringExtra("urlVidio");
        // A video passed in by the caller is uploaded straight away, without compression, and the
        // grid list holds only that path, so initView later skips adding the "" add cell.
        if (urlVidio != null) {
            //包含mp4才行
            if (urlVidio.contains(".mp4")) {
                showDialogLoading("正在上传");
                newimgUrlList.clear();
                newimgUrlList.add(urlVidio);
                NewQiNiuManager.init().setOnUploadListener(this).startUpload(urlVidio);
            }
        }
    }

    /**
     * Creates the request objects with this activity as callback, asks for the upload token under
     * QINIUTAG and, for forward tags, fetches the forwarded content under getForward.
     */
    private void initDao() {
        // 七牛
        daoModel = new NewQiNiuGetTokenDao(this);
        // 是否是链接
        linkDistinguishDao = new LinkDistinguishDao(this);
        // 发布动态
        addewDynamicDao = new AddewDynamicDao(this);
        // 获取转发需要的数据
        getForwardDataDao = new GetForwardDataDao(this);
        // 获取七牛
        daoModel.sendRequest(this, QINIUTAG);
        // Tags 1 and 2 look the source up by dynamic_id, tag 3 by comment_id; each also shows the
        // character counter.
        if (1 == dynamicTag) {
            tv_count.setVisibility(View.VISIBLE);
            getForwardDataDao.sendRequest(this, getForward, dynamic_id, "");
        } else if (2 == dynamicTag) {
            tv_count.setVisibility(View.VISIBLE);
            getForwardDataDao.sendRequest(this, getForward, dynamic_id, "");
        } else if (3 == dynamicTag) {
            tv_count.setVisibility(View.VISIBLE);
            getForwardDataDao.sendRequest(this, getForward, "", comment_id);
        }
    }

    /**
     * Horizontal list showing the avatars of reminded users, filled from the REMIND result.
     */
    private void initAdpter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerview.setLayoutManager(linearLayoutManager);
        imgRecycleAdapter = new ImgRecycleAdapter(this);
        horizontalRecyclerview.setAdapter(imgRecycleAdapter);
    }

    /**
     * Picks up results that other screens leave in shared static state rather than returning
     * through onActivityResult.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("动态");
        newinstance = TakeVoiceActivity.instance;
        //第一次进来是空，需要判断，不然会报空指针
        if (newinstance != null) {
            // A non-null uri means a fresh voice-with-image capture; the media lists are cleared
            // so it replaces any earlier media, and onUploadInfo nulls the uri after a successful
            // upload so it is not uploaded again on the next resume.
            if (newinstance.uri != null) {
                voiceUri = newinstance.uri;
                imgUrlList.clear();
                voiceList.clear();
                timeList.clear();
                widthList.clear();
                heightList.clear();
                //获取手机相册文件的path
                String imagePath = FileUtil.getPath(this, TakeVoiceActivity.instance.uri);
                //防止主线程阻塞，开启子线程处理一堆上传的事宜
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //对图片进行处理
                            File outputFile = photoOperate.scal(imagePath);
                            NewQiNiuManager.init().setOnUploadListener(SendPhotoorVidioActivity.this).startUpload(outputFile.getPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

                //上传音频文件的path
                if (!TextUtil.isEmpty(newinstance.voicePath)) {
                    // The voice clip uploads in parallel with the image; onUploadInfo sends its
                    // ".mp3" path to voiceList.
                    NewQiNiuManager.init().setOnUploadListener(this).startUpload(newinstance.voicePath);
                }
            }
        }

        // An album picked elsewhere is stored in QXApp.photo_id; it is read once and then reset to
        // "" so it applies to this post only.
        if (!"".equals(QXApp.photo_id)) {
            album_id = QXApp.photo_id;
            photo_name = QXApp.photo_name;
            tvSendAlbum.setText(photo_name);
            QXApp.photo_id = "";
            QXApp.photo_name = "";
        }
    }

    /**
     * Ends the analytics page opened in onResume under the same page name.
     */
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("动态");
    }

    private void initEvent() {
        publish_phone_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            /**
             * 输入内容发生变化 会执行
             */
            @Override
            public void afterTextChanged(Editable s) {
                // 判断是否是链接
                if (s.toString().contains("http")) {
                    inputContent = s.toString().substring(s.toString().indexOf("http"), s.toString().length());
                } else if (s.toString().contains("www")) {
                    inputContent = s.toString().substring(s.toString().indexOf("www"), s.toString().length());
                } else if (s.toString().contains("ftp")) {
                    inputContent = s.toString().substring(s.toString().indexOf("ftp"), s.toString().length());
                } else {
                    inputContent = s.toString();
                }
                String str = "^(((ht|f)tp(s?))\\://)?(www.|[a-zA-Z].)[a-zA-Z0-9\\-\\.]+\\.(com|edu|gov|mil|net|org|biz|info|name|museum|us|ca|uk|html|cn)(\\:[0-9]+)*(/($|[a-zA-Z0-9\\.\\,\\;\\?\\'\\\\\\+&%\\$#\\=~_\\-]+))*$";
                // 编译正则表达式
                Pattern pattern = Pattern.compile(str);
                Matcher matcher = pattern.matcher(inputContent);
                // Each match asks the server to resolve the link. The LINK reply takes the link
                // out of this input, which runs this watcher again on the text before it.
                while (matcher.find()) {
                    // 根据是否是链接分发 （如果是链接 则需要刷新输入框中的文字）
                    linkDistinguishDao.sendRequest(SendPhotoorVidioActivity.this, LINK, matcher.group(0));
                }
            }
        });
 /*
        输入框 内容改变时
          */
        publish_phone_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only shows the running length against 1000, e.g. 37 characters give "37/1000";
                // nothing here limits input.
                tv_count.setText(charSequence.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Turns off nested scrolling in the grid while the outer view moves and turns it back on
        // at the bottom, where scrollY equals child height minus view height, e.g. 2400 - 1600 =
        // 800.
        net_scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 向下
                if (scrollY > oldScrollY) {
                    gridview.setNestedScrollingEnabled(false);
                }

                // 向上
                if (scrollY < oldScrollY) {
                    gridview.setNestedScrollingEnabled(false);
                }

                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    gridview.setNestedScrollingEnabled(true);
                }

            }
        });

        // Tapping an avatar reopens contact selection with the current picks, the same as tapping
        // the remind row.
        imgRecycleAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, String data) {
                Intent intent1 = new Intent(SendPhotoorVidioActivity.this, SelectContactActivity.class);
                intent1.putExtra("type", REMIND);
                if (selectRealList != null && selectRealList.size() > 0) {
                    intent1.putStringArrayListExtra("newRealList", selectRealList);
                }
                if (imgList != null && imgList.size() > 0) {
                    intent1.putStringArrayListExtra("newImgList", imgList);
                }
                if (userIdList != null && userIdList.size() > 0) {
                    intent1.putStringArrayListExtra("newUserIdList", userIdList);
                }
                startActivityForResult(intent1, REMIND);
            }
        });
    }

    private void setListenter() {
        // 遮罩层
        RxView.clicks(img_bg).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            img_bg.setVisibility(View.GONE);
            SharedPreUtil.setIsSendDynamic(false);
        });

        // 选择位置
        RxView.clicks(selectLocation).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Passes the current location name so the map screen can show it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SendPhotoorVidioActivity.this, MapMoveActivity.class);
                    if (!TextUtil.isEmpty(locationName)) {
                        intent.putExtra("address", locationName);
                    }
                    startActivityForResult(intent, SELECT_LOCATION);
                }
            }).start();
        });
        // 看设置
        RxView.clicks(selectSet).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SendPhotoorVidioActivity.this, SeeSetActivity.class);
                    if (!TextUtil.isEmpty(mGroup_id)) {
                        intent.putExtra("mGroup_id", mGroup_id);
                    }
                    if (!TextUtil.isEmpty(selectedStatus)) {
                        intent.putExtra("newSelectedStatus", selectedStatus);
                    }
                    if (!TextUtil.isEmpty(mGroup_id)) {
                        intent.putExtra("mGroup_id", mGroup_id);
                    }
                    if (!TextUtil.isEmpty(name)) {
                        intent.putExtra("newGetName", name);
                    }
                    if (!TextUtil.isEmpty(userid)) {
                        intent.putExtra("userid", userid);
                    }
                    if (lableList != null && lableList.size() > 0) {
                        intent.putStringArrayListExtra("newlableList", lableList);
                    }
                    if (lableUseridList != null && lableUseridList.size() > 0) {
                        intent.putStringArrayListExtra("newLableUseridList", lableUseridList);
                    }
                    if (userIdList1 != null && userIdList1.size() > 0) {
                        intent.putStringArrayListExtra("userIdList1", userIdList1);
                    }
                    if (realList != null && realList.size() > 0) {
                        intent.putStringArrayListExtra("realList", realList);
                    }

                    startActivityForResult(intent, SEESET);
                }
            }).start();

        });
        // 提醒谁看
        RxView.clicks(selectLook).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent1 = new Intent(this, SelectContactActivity.class);
            intent1.putExtra("type", REMIND);
            if (selectRealList != null && selectRealList.size() > 0) {
                intent1.putStringArrayListExtra("newRealList", selectRealList);
            }
            if (imgList != null && imgList.size() > 0) {
                intent1.putStringArrayListExtra("newImgList", imgList);
            }
            if (userIdList != null && userIdList.size() > 0) {
                intent1.putStringArrayListExtra("newUserIdList", userIdList);
            }
            startActivityForResult(intent1, REMIND);
        });

        // 同步到组织
        RxView.clicks(selectSend).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            Intent intent = new Intent(this, SendToActivity.class);
            if (!TextUtil.isEmpty(selectOrganization)) {
                intent.putExtra("newSelectOrganization", selectOrganization);
            }
            if (selectGroupList != null && selectGroupList.size() > 0) {
                intent.putStringArrayListExtra("newSelectGroupList", selectGroupList);
            }
            if (selectGroupList != null && selectGroupList.size() > 0) {
            }
            if (idList != null && idList.size() > 0) {
                intent.putStringArrayListExtra("newIdList", idList);
            }
            if (idList != null && idList.size() > 0) {
            }

            startActivityForResult(intent, SEND);
        });

        // 发送到相册
        RxView.clicks(selectSendAlbum).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> {
            // The current group id goes to the album list; the chosen album returns under
            // PHOTOLIST.
            Intent intent = new Intent(this, PhotoListActivity.class).putExtra("group_id", mGroup_id);
            startActivityForResult(intent, PHOTOLIST);
        });
        // 发送
        RxView.clicks(send).throttleFirst(2, TimeUnit.SECONDS).subscribe(aVoid -> sendDynamic());
    }

    /**
     * Shows the guide mask while the stored flag is set, then sets up the four-column grid and its
     * tap and long-press handling.
     */
    private void initView() {
        // 首次发布时显示引导遮罩
        if (SharedPreUtil.getIsSendDynamic()) {
            img_bg.setVisibility(View.VISIBLE);
        } else {
            img_bg.setVisibility(View.GONE);
        }
        adapter = new PostArticleImgAdapter(this);
        // Without a video the grid starts with one "" entry, which the adapter shows as the add
        // cell.
        if (TextUtil.isEmpty(urlVidio)) {
            newimgUrlList.add("");
            adapter.notifySetDatas(newimgUrlList);
        }
        gridview.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        gridview.setAdapter(adapter);
        photo_name_tv = findViewById(R.id.photo_name);
        publish_phone_des = findViewById(R.id.publish_phone_des);
        // 根据点击的位置做出相应的响应
        gridview.addOnItemTouchListener(new OnRecyclerItemClickListener(gridview) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                adapter.setType(0);
                // The last cell is either the video, which plays, or the add cell, or the 24th
                // image when the list is full.
                if (vh.getLayoutPosition() == newimgUrlList.size() - 1) {
                    if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {
                        // 播放视频
                        Bundle mBundle = new Bundle();
                        mBundle.putString("video", urlVidio);
                        mBundle.putInt("imgHeight", imgHeight);
                        mBundle.putInt("imgWidth", imgWidth);
                        Intent intent = new Intent(SendPhotoorVidioActivity.this, ShowPlayVideoActivity.class);
                        intent.putExtras(mBundle);
                        startActivity(intent);
                    } else {
                        // 点击选择图片
                        if (vh.getLayoutPosition() != allCount) {
                            if (allCount == imgUrlList.size()) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", vh.getLayoutPosition());// 图片在集合中的位置
                                bundle.putStringArrayList("img", imgUrlList);//要显示的图片URL的String集合
                                bundle.putBoolean("del", false);
                                bundle.putString("flag", "SEND");
                                Intent intent = new Intent(SendPhotoorVidioActivity.this, PhotoWallActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                // In voice mode the add cell reopens TakeVoiceActivity with the
                                // current images, voice path and uri instead of the picker.
                                if (newinstance != null) {
                                    if (!TextUtil.isEmpty(newinstance.voicePath)) {
                                        Intent intent = new Intent(SendPhotoorVidioActivity.this, TakeVoiceActivity.class);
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
                    // 图片的点击事件
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", vh.getLayoutPosition());// 图片在集合中的位置
                    bundle.putStringArrayList("img", imgUrlList);//要显示的图片URL的String集合
                    bundle.putBoolean("del", false);
                    bundle.putString("flag", "SEND");
                    Intent intent = new Intent(SendPhotoorVidioActivity.this, PhotoWallActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only once itemTouchHelper exists and never on the "" add cell.
                if (itemTouchHelper != null && !TextUtil.isEmpty(newimgUrlList.get(vh.getLayoutPosition()))) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    /**
     * 初始化titleBar
     */
    private void initTitle() {
        // Hides the base title bar and draws the custom one below the status bar.
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(SendPhotoorVidioActivity.this, Color.parseColor("#28A1F7"));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //有未发布的编辑内容
                if ((link_forward_title != null && !TextUtil.isEmpty(link_forward_title.getText().toString().trim())) ||
                        ((getLinkResponseJson != null && !TextUtil.isEmpty(getLinkResponseJson.title.trim())) || !TextUtil.isEmpty(publish_phone_des.getText().toString().trim())
                                || !TextUtil.isEmpty(locationName) || !TextUtils.isEmpty(getStatus) || !selectOrganization.equals("个人中心")
                                || ((getLinkResponseJson != null && TextUtil.isEmpty(getLinkResponseJson.title)) ||
                                (imgUrlList != null && imgUrlList.size() > 0) || (imgList != null && imgList.size() > 0)))
                ) {
                    showExitDialog();
                } else {
                    // hideKeyboard 隐藏输入法
                    hideKeyboard();
                    finish();
                }
            }
        });
        // Only tag 0 is a new post; every other tag titles the screen as a forward.
        if (dynamicTag == 0) {
            tv_title.setText("发动态");
        } else {
            tv_title.setText("转发");
        }
    }

    /**
     * Removes the entry at position from each non-empty aligned list, drops any video, then
     * rebuilds the grid list; e.g. with [a, b, c] and position 1 the grid becomes [a, c, ""].
     * Position must be valid in every non-empty list.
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
            newimgUrlList.clear();
        }
        if (!TextUtil.isEmpty(urlVidio)) {
            urlVidio = "";
        }
        // The add cell is appended only while below allCount, so 24 images leave no "" cell.
        for (int i = 0; i <= imgUrlList.size(); i++) {
            if (i == imgUrlList.size()) {
                // 限制图片数量
                if (i < allCount) {
                    newimgUrlList.add(i, "");
                }
            } else {
                newimgUrlList.add(i, imgUrlList.get(i));
            }
        }
        adapter.notifySetDatas(newimgUrlList);
    }

    /**
     * Gathers text, group, address, media, visibility and remind fields into one publish request,
     * or shows a toast when there is nothing to post.
     */
    private void sendDynamic() {

        //对输入的信息进行处理
        desc = publish_phone_des.getText().toString().trim();
        // Something must be present: a link title, a forward title, text, a link reply without a
        // title, or at least one image.
        if ((getLinkResponseJson != null && !TextUtil.isEmpty(getLinkResponseJson.title.trim())) || !TextUtil.isEmpty(link_forward_title.getText().toString().trim()) || !TextUtil.isEmpty(publish_phone_des.getText().toString().trim())
                || ((getLinkResponseJson != null && TextUtil.isEmpty(getLinkResponseJson.title)) || (imgUrlList != null && imgUrlList.size() > 0))) {
            // Group priority: caller group id, then "0" for "个人中心", then the joined idList, e.g.
            // ["12", "7"] gives "12,7,", trimmed to "12,7"; an empty idList leaves "0".
            if (!TextUtil.isEmpty(mGroup_id)) {
                send_groups = mGroup_id;
            } else {
                send_groups = "0";
                if ("个人中心".equals(selectOrganization)) {
                    send_groups = "0";
                } else {
                    send_groups_first = "";
                    if (idList != null && idList.size() > 0) {
                        for (int i = 0; i < idList.size(); i++) {
                            send_groups_first += idList.get(i) + ",";
                        }
                    }
                    if (!TextUtil.isEmpty(send_groups_first)) {
                        // 截取
                        send_groups = send_groups_first.substring(0, send_groups_first.lastIndexOf(","));
                    }
                }
            }
            // address
            try {
                // "不显示位置" sends empty text and coordinates; a chosen point sends its name and
                // coordinates as strings; otherwise address keeps what it held.
                if ("不显示位置".equals(locationName)) {
                    address.put("text", "");
                    address.put("lat", "");
                    address.put("lon", "");
                } else if (latLng != null) {
                    address.put("text", locationName);
                    address.put("lat", String.valueOf(latLng.latitude));
                    address.put("lon", String.valueOf(latLng.longitude));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //imgs
            data_imgs.clear();
            try {
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    // A first path containing ".mp4" makes a video post; every pass of the loop
                    // writes the entry at index 0, so only the first path and time are sent.
                    if (imgUrlList.get(0).contains(".mp4")) {
                        for (int z = 0; z < imgUrlList.size(); z++) {
                            data_video.put("source_name", imgUrlList.get(0));
                            data_video.put("time", timeList.get(0));
                        }
                    } else if (voiceList != null && voiceList.size() > 0) {
                        // Voice mode sends the first voice clip with the first image's path, time,
                        // width and height, so timeList must hold at least one entry.
                        for (int z = 0; z < imgUrlList.size(); z++) {
                            data_voice.put("voice_source_name", voiceList.get(0));
                            data_voice.put("img_source_name", imgUrlList.get(0));
                            data_voice.put("time", timeList.get(0));
                            data_voice.put("width", widthList.get(0));
                            data_voice.put("height", heightList.get(0));
                        }
                    } else {
                        // Plain image posts send one object per image from aligned lists, e.g. two
                        // images give two {source_name, width, height} objects in grid order.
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
            // 权限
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
                // Label user-id entries have their commas removed before a trailing comma is
                // added, and empty entries are skipped.
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        if (!TextUtil.isEmpty(lableUseridList.get(i))) {
                            if (lableUseridList.get(i).contains(",")) {
                                look_type_user_first += lableUseridList.get(i).replace(",", "") + ",";
                            } else {
                                look_type_user_first += lableUseridList.get(i) + ",";
                            }
                        }
                    }
                    ZLog.d("124抗生素k", look_type_user_first);
                }
                ZLog.d("12抗生素k", String.valueOf(look_type_user_first + "kkk"));
                // Merges label ids with userid, parses each piece as an integer and keeps first
                // occurrences, e.g. "4,9," plus "9,2" gives "4,9,2"; a non-numeric piece makes
                // Integer.parseInt throw NumberFormatException.
                if (!TextUtil.isEmpty(userid)) {
                    String newType = look_type_user_first + userid;
                    ZLog.d("抗生素k", newType);
                    String[] newType_split = newType.split(",");
                    List<Integer> list = new ArrayList<Integer>();
                    for (int i = 0; i < newType_split.length; i++) {
                        if (!list.contains(Integer.parseInt(newType_split[i]))) {
                            list.add(Integer.parseInt(newType_split[i]));
                        }
                    }
                    newType = "";
                    for (int i = 0; i < list.size(); i++) {
                        newType += String.valueOf(list.get(i)) + ',';
                    }
                    // 去掉最后面的逗号
                    look_type_user = newType.substring(0, newType.lastIndexOf(","));
                } else if (!TextUtil.isEmpty(look_type_user_first)) {
                    String[] look_type_user_first_split = look_type_user_first.split(",");
                    List<Integer> list = new ArrayList<Integer>();
                    for (int i = 0; i < look_type_user_first_split.length; i++) {
                        if (!list.contains(Integer.parseInt(look_type_user_first_split[i]))) {
                            list.add(Integer.parseInt(look_type_user_first_split[i]));
                        }
                    }
                    look_type_user_first = "";
                    for (int i = 0; i < list.size(); i++) {
                        look_type_user_first += String.valueOf(list.get(i)) + ',';
                    }
                    // 去掉最后面的逗号
                    look_type_user = look_type_user_first.substring(0, look_type_user_first.lastIndexOf(","));
                }
            } else if ("不给谁看".equals(selectedStatus)) {
                look_type = "4";
                look_type_user_first = "";
                if (lableUseridList != null && lableUseridList.size() > 0) {
                    for (int i = 0; i < lableUseridList.size(); i++) {
                        if (!TextUtil.isEmpty(lableUseridList.get(i))) {
                            if (lableUseridList.get(i).contains(",")) {
                                look_type_user_first += lableUseridList.get(i).replace(",", "") + ",";
                            } else {
                                look_type_user_first += lableUseridList.get(i) + ",";
                            }
                        }
                    }
                }

                // Same merge and deduplication as for type 3, applied to the excluded users.
                if (!TextUtil.isEmpty(userid)) {
                    String newType = look_type_user_first + userid;
                    String[] newType_split = newType.split(",");
                    List<Integer> list = new ArrayList<Integer>();
                    for (int i = 0; i < newType_split.length; i++) {
                        if (!list.contains(Integer.parseInt(newType_split[i]))) {
                            list.add(Integer.parseInt(newType_split[i]));
                        }
                    }
                    newType = "";
                    for (int i = 0; i < list.size(); i++) {
                        newType += String.valueOf(list.get(i)) + ',';
                    }
                    // 去掉最后面的逗号
                    look_type_user = newType.substring(0, newType.lastIndexOf(","));
                } else if (!TextUtil.isEmpty(look_type_user_first)) {
                    String[] look_type_user_first_split = look_type_user_first.split(",");
                    List<Integer> list = new ArrayList<Integer>();
                    for (int i = 0; i < look_type_user_first_split.length; i++) {
                        if (!list.contains(Integer.parseInt(look_type_user_first_split[i]))) {
                            list.add(Integer.parseInt(look_type_user_first_split[i]));
                        }
                    }
                    look_type_user_first = "";
                    for (int i = 0; i < list.size(); i++) {
                        look_type_user_first += String.valueOf(list.get(i)) + ',';
                    }
                    look_type_user = look_type_user_first.substring(0, look_type_user_first.lastIndexOf(","));
                }
            }
            // 提醒
            remind_user_first = "";
            if (userIdList != null && userIdList.size() > 0) {
                for (int i = 0; i < userIdList.size(); i++) {
                    remind_user_first += userIdList.get(i) + ",";
                }
            }
            if (!TextUtil.isEmpty(remind_user_first)) {
                remind_user = remind_user_first.substring(0, remind_user_first.lastIndexOf(","));
            }
            // comment_pid pid topPid 转发才用  发布动态传 0
            showDialogLoading("正在发表动态...");
            addewDynamicDao.sendRequest(this, DYNAMIC, desc, data_imgs, data_video, data_voice, data_link, address,
                    comment_pid, pid, toppid, look_type, look_type_user, send_groups,
                    remind_user, album_id);
        } else {
            ToastUtils.getInstance().show("请添加新鲜事...");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片
        if (requestCode == REQUEST_CODE_CHOOSE_IMGS && resultCode == RESULT_OK) {
            showDialogLoading("正在上传");
            List<Uri> uris = PicturePickerUtils.obtainResult(data);
            if (equalImgUrlList != null && equalImgUrlList.size() > 0) {
                //清空
                equalImgUrlList.clear();
            }
            uriSize = uris.size();
            if (uris != null && uris.size() > 0) {
                for (int i = 0; i < uris.size(); i++) {
                    String imagePath = FileUtil.getPath(this, uris.get(i));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File outputFile = photoOperate.scal(imagePath);
                                NewQiNiuManager.init().setOnUploadListener(SendPhotoorVidioActivity.this).startUpload(outputFile.getPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        }

        // 选择视频
        if (requestCode == REQUEST_TAKE_IMGS) {
            if (data != null) {
                showDialogLoading("正在上传");
                urlVidio = data.getStringExtra("urlVidio");
                ZLog.d("JCameraView", "dd顶顶顶bitmap = " + urlVidio);
                if (urlVidio.contains(".mp4")) {
                    newimgUrlList.clear();
                    newimgUrlList.add(urlVidio);
                    NewQiNiuManager.init().setOnUploadListener(this).startUpload(urlVidio);
                } else {
                    //防止主线程阻塞，开启子线程处理一堆上传的事宜
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File outputFile = photoOperate.scal(urlVidio);
                                NewQiNiuManager.init().setOnUploadListener(SendPhotoorVidioActivity.this).startUpload(outputFile.getPath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        }

        // The remaining request codes act only on RESULT_OK and read their extras from data.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTO_SELECT) {
                // An empty album name falls back to "默认相册".
                photo_name = data.getStringExtra("photo_name");
                id = data.getIntExtra("photo_id", 0);
                if (TextUtil.isEmpty(photo_name)) {
                    photo_name = "默认相册";
                }
                photo_name_tv.setText(photo_name);
            } else if (requestCode == SELECT_LOCATION) {
                if (data != null) {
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
                        // 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvLocation.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                // 看 获取数据
            } else if (requestCode == SEESET) {
                lableList = data.getStringArrayListExtra("lableList");
                lableUseridList = data.getStringArrayListExtra("lableUseridList");
                selectList = data.getStringArrayListExtra("selectList");
                userIdList1 = data.getStringArrayListExtra("userIdList");
                realList = data.getStringArrayListExtra("realList");
                name = data.getStringExtra("name");

                userid = data.getStringExtra("userid");

                selectedStatus = data.getStringExtra("selectedStatus");
                // 组合选择的接口是否为空(选择的状态为 部分可见不为空)
                getStatus = data.getStringExtra("selectedStatus");
                String setName = "";
                if (lableList != null && lableList.size() > 0) {
                    for (int i = 0; i < lableList.size(); i++) {
                        setName = setName + lableList.get(i) + ",";
                    }
                }

                // "不给谁看" prefixes "除去 " to the same label text; with no labels or name, both
                // branches show the status itself.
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
                    // 这一步必须要做,否则不会显示.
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
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    see_tv.setCompoundDrawables(drawable, null, null, null);
                }
                //同步到
            } else if (requestCode == SEND) {
                idList = data.getStringArrayListExtra("idList");
                selectGroupList = data.getStringArrayListExtra("selectGroupList");
                selectOrganization = data.getStringExtra("selectOrganization");
                if (selectOrganization.equals("个人中心")) {
                    tvSend.setText(selectOrganization);
                } else {
                    if (selectGroupList != null && selectGroupList.size() == 1) {
                        tvSend.setText(selectGroupList.get(0));
                    } else {
                        tvSend.setText("已选" + selectGroupList.size() + "组织");
                    }
                }
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_tongbu02);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_get_send.setCompoundDrawables(drawable, null, null, null);

                // 看提醒
            } else if (requestCode == REMIND) {
                imgList = data.getStringArrayListExtra("imgList");
                userIdList = data.getStringArrayListExtra("userIdList");
                selectRealList = data.getStringArrayListExtra("selectRealList");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_a02);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                remind_tv.setCompoundDrawables(drawable, null, null, null);
                if (imgList != null && imgList.size() > 0) {
                    imgRecycleAdapter.notifySetDatas(imgList);
                }
            } else if (requestCode == PHOTOLIST) {//选择相册
                // Stores the chosen album id for sendDynamic and shows its name.
                album_id = data.getStringExtra("photo_id");
                photo_name = data.getStringExtra("photo_name");
                tvSendAlbum.setText(photo_name);
                Drawable drawable = getResources().getDrawable(R.mipmap.photo_icon);
                // 这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvGetSendAlbum.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the voice path left on TakeVoiceActivity so later visits do not open in voice
        // mode.
        if (newinstance != null) {
            newinstance.voicePath = null;
        }
    }

    /**
     * 图片选择对话框
     */
    public void showImaSelectorDialog() {

        // Created once and reused; its buttons open the capture screen or the multi-image picker.
        if (newSelectImgDialog == null) {
            //初始化新的图片选择器Dialog
            newSelectImgDialog = new NewSelectImgDialog(this);
            newSelectImgDialog.setOnclickLister(new NewSelectImgDialog.onEditclickLister() {
                //拍摄
                @Override
                public void photo() {
                    // The capture screen gets the current image list; its result arrives under
                    // REQUEST_TAKE_IMGS.
                    Intent intent = new Intent(SendPhotoorVidioActivity.this, TakeVidioActivity.class);
                    intent.putStringArrayListExtra("Img", imgUrlList);
                    startActivityForResult(intent, REQUEST_TAKE_IMGS);
                }

                //选择图片
                @Override
                public void picture() {
                    // The picker may return only the free slots, e.g. 24 - 5 = 19, with its own
                    // camera option turned off.
                    Picker.from(SendPhotoorVidioActivity.this)
                            .count(allCount - imgUrlList.size())
                            .enableCamera(false)
                            .setEngine(new GlideEngine(0, 0))
                            .forResult(REQUEST_CODE_CHOOSE_IMGS);
                }
            });
        }
        newSelectImgDialog.show();
    }

    /**
     * 显示删除连接对话框
     */
    public void showDeleteLinkDialog() {
        hideKeyboard();
        // Created once; its picture() callback is the confirm action, hiding the link card and
        // showing the grid again.
        if (deleteLinkDialog == null) {
            // 删除链接
            deleteLinkDialog = new DeleteLinkDialog(SendPhotoorVidioActivity.this, "是否要删除该链接？", "删除");
            deleteLinkDialog.setOnclickLister(new DeleteLinkDialog.onEditclickLister() {
                @Override
                public void photo() {

                }

                @Override
                public void picture() {
                    //删除框中的链接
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

    //隐藏软键盘
    private boolean hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isHideInput = false;
        if (inputMethodManager.isActive(publishPhoneDes)) {
            publishPhoneDes.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            isHideInput = true;
        }
        return isHideInput;
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Replies are routed by the tag each request was sent with.
        switch (tag) {
            case QINIUTAG:
                //获取七牛token
                NewQiNiuToken qiniu = new NewQiNiuToken();
                qiniu.parse(result);
                ZLog.d("JCameraView", "1234bitmap = " + !TextUtil.isEmpty(qiniu.token));
                // Token and base URL are stored through SharedPreUtil, not kept on this activity.
                SharedPreUtil.setNewToken(qiniu.token);
                SharedPreUtil.setNewTokenUrl(qiniu.url);
                break;
            case LINK:
                // 去掉输入的链接，保留它前面的文字
                publish_phone_des.setText(publish_phone_des.getText().toString().replace(inputContent, ""));
                // 处理链接
                getLinkResponseJson = new GetLinkResponseJson();
                getLinkResponseJson.parse(result);
                // The link card replaces the grid only for a reply with a title; data_link is
                // filled either way.
                if (!TextUtil.isEmpty(getLinkResponseJson.title)) {
                    gridview.setVisibility(View.GONE);
                    link_liner.setVisibility(View.VISIBLE);

                    if (!TextUtil.isEmpty(getLinkResponseJson.img)) {
                        if (getLinkResponseJson.img.contains("http")) {
                            Glide.with(this).load(getLinkResponseJson.img).into(link_img);
                        } else {
                            Glide.with(this).load("http:" + getLinkResponseJson.img).into(link_img);
                        }
                    } else {
                        link_img.setImageResource(R.mipmap.icon_home_link);
                    }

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
            case DYNAMIC:
                ToastUtils.getInstance().show("发布新鲜事成功");
                dismissDialogLoading();
                // Posts message 1025 through the app's event dispatcher before closing.
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what = 1025;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                // Forwards opened from a post detail, tags 2 and 3, also finish that detail
                // screen.
                if (2 == dynamicTag) {
                    // 关闭详情
                    DynamicDetailActivity.instance.finish();
                } else if (3 == dynamicTag) {
                    DynamicDetailActivity.instance.finish();
                }
                // 统一关闭
                finish();
                break;
            case getForward://是否是转发，获取转发的数据
                dismissDialogLoading();
                GetForwardDataResponseJson getForwardDataResponseJson = new GetForwardDataResponseJson();
                getForwardDataResponseJson.parse(result);
                setContent(getForwardDataResponseJson);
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

    /**
     * 转发的数据
     *
     * @param getForwardDataResponseJson
     */
    private void setContent(GetForwardDataResponseJson getForwardDataResponseJson) {
        if (getForwardDataResponseJson != null) {
            comment_pid = getForwardDataResponseJson.comment_pid;
            pid = getForwardDataResponseJson.pid;
            toppid = getForwardDataResponseJson.top_pid;
            // 图片
            gridview.setVisibility(View.GONE);
            link_forward.setVisibility(View.VISIBLE);
            // 输入框
            if (!"转发新鲜事".equals(getForwardDataResponseJson.text)) {
                // setText runs both text watchers, so forwarded text with a URL also triggers link
                // detection and updates the counter.
                publish_phone_des.setText(getForwardDataResponseJson.text);
            }
            link_forward_img.setImageURI(getForwardDataResponseJson.img);
            link_forward_title.setText("@" + getForwardDataResponseJson.title);
            // 截取内容 获取内容
            if (getForwardDataResponseJson.intro.length() > 25) {
                link_forward_intro.setText(getForwardDataResponseJson.intro.substring(0, 25) + "...");
            } else {
                link_forward_intro.setText(getForwardDataResponseJson.intro);
            }
        }
    }

    @Override
    public void onUploadInfo(String key, boolean isOk, String path, String width, String height, String time) {
        ZLog.d("酷gg酷酷", path);
        if (isOk) {
            // Paths containing ".mp3" are the voice clip; anything else is an image or video with
            // its size.
            if (path.contains(".mp3")) {
                voiceList.add(path);
            } else {
                imgUrlList.add(path);
                equalImgUrlList.add(path);
                widthList.add(width);
                heightList.add(height);
                ZLog.d("酷gg酷酷", "酷gg酷酷1");
            }
            if (!TextUtil.isEmpty(time)) {
                timeList.add(time);
            }
            pathList.add(key);
            gridview.setVisibility(View.VISIBLE);
            // Nulling the capture uri stops onResume from uploading the same voice image again.
            if (newinstance != null) {
                newinstance.uri = null;
            }
            // Video mode shows one cell and loads the first frame with Glide to record its size,
            // which the player screen receives.
            if (!TextUtil.isEmpty(urlVidio) && urlVidio.contains(".mp4")) {
                //类型，1表示是视频
                adapter.setType(1);
                adapter.notifySetDatas(newimgUrlList);
                //异步获取图片
                Glide.with(this)
                        .load(urlVidio)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                                  @Override
                                  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                      //记录视频首帧的宽高
                                      imgWidth = resource.getWidth();
                                      imgHeight = resource.getHeight();
                                  }
                              }
                        );
                dismissDialogLoading();
            } else {
                // Any non-video value is reset so the rebuild below runs in image mode.
                urlVidio = "";
            }
        }
        if (TextUtil.isEmpty(urlVidio)) {
            newimgUrlList.clear();
            if (newinstance != null) {
                // Voice mode shows only the images, with no add cell.
                if (!TextUtil.isEmpty(newinstance.voicePath)) {
                    for (int i = 0; i < imgUrlList.size(); i++) {
                        newimgUrlList.add(i, imgUrlList.get(i));
                    }
                    adapter.setType(2);
                    adapter.notifySetDatas(newimgUrlList);
                    dismissDialogLoading();
                }else{
                    for (int i = 0; i <= imgUrlList.size(); i++) {
                        if (i == imgUrlList.size()) {
                            newimgUrlList.add(i, "");
                        } else {
                            newimgUrlList.add(i, imgUrlList.get(i));
                        }
                    }
                    adapter.notifySetDatas(newimgUrlList);
                    // Loading ends when the batch count is reached, e.g. the third reply of a
                    // three-image pick.
                    if (uriSize == equalImgUrlList.size()) {
                        dismissDialogLoading();
                        if (equalImgUrlList != null && equalImgUrlList.size() > 0) {
                            equalImgUrlList.clear();
                        }
                    }
                    // 拖拽
                    dragImages.clear();
                    dragImages.addAll(newimgUrlList);

                    // A fresh drag callback and ItemTouchHelper are attached after each upload,
                    // working on a copy of the grid list.
                    MyCallBack myCallBack = new MyCallBack(adapter, dragImages, newimgUrlList);
                    itemTouchHelper = new ItemTouchHelper(myCallBack);
                    itemTouchHelper.attachToRecyclerView(gridview);
                    myCallBack.setDragListener(new MyCallBack.DragListener() {
                        @Override
                        public void deleteState(boolean delete) {
                        }

                        @Override
                        public void dragState(boolean start) {
                        }

                        @Override
                        public void clearView() {
                        }

                        @Override
                        public void setData(List<String> data) {
                            // The dragged list ends with the "" cell, so the last index is dropped
                            // after sizes are reordered against the old order.
                            reorderSizes(data);
                            imgUrlList.clear();
                            imgUrlList.addAll(data);
                            imgUrlList.remove(data.size() - 1);
                        }
                    });
                }
            } else {
                // Same image-mode rebuild as above, used when no voice capture screen exists.
                for (int i = 0; i <= imgUrlList.size(); i++) {
                    if (i == imgUrlList.size()) {
                        newimgUrlList.add(i, "");
                    } else {
                        newimgUrlList.add(i, imgUrlList.get(i));
                    }
                }
                adapter.notifySetDatas(newimgUrlList);
                if (uriSize == equalImgUrlList.size()) {
                    dismissDialogLoading();
                    if (equalImgUrlList != null && equalImgUrlList.size() > 0) {
                        equalImgUrlList.clear();
                    }
                }
                // 拖拽
                dragImages.clear();
                dragImages.addAll(newimgUrlList);

                MyCallBack myCallBack = new MyCallBack(adapter, dragImages, newimgUrlList);
                itemTouchHelper = new ItemTouchHelper(myCallBack);
                itemTouchHelper.attachToRecyclerView(gridview);
                myCallBack.setDragListener(new MyCallBack.DragListener() {
                    @Override
                    public void deleteState(boolean delete) {
                    }

                    @Override
                    public void dragState(boolean start) {
                    }

                    @Override
                    public void clearView() {
                    }

                    @Override
                    public void setData(List<String> data) {
                        reorderSizes(data);
                        imgUrlList.clear();
                        imgUrlList.addAll(data);
                        imgUrlList.remove(data.size() - 1);
                    }
                });
            }
        }
    }

    @Override
    public void onUploadProgress(String key, int percent) {

    }

    // Puts widths and heights into the dragged order, read before imgUrlList is replaced.
    private void reorderSizes(List<String> data) {
        ArrayList<String> widths = new ArrayList<>();
        ArrayList<String> heights = new ArrayList<>();
        for (int i = 0; i < data.size() - 1; i++) {
            int old = imgUrlList.indexOf(data.get(i));
            if (old < 0) {
                return;
            }
            widths.add(widthList.get(old));
            heights.add(heightList.get(old));
        }
        widthList.clear();
        widthList.addAll(widths);
        heightList.clear();
        heightList.addAll(heights);
    }

    @Override
    public void onBackPressed() {
        //有未发布的编辑内容
        if ((link_forward_title != null && !TextUtil.isEmpty(link_forward_title.getText().toString().trim())) ||
                ((getLinkResponseJson != null && !TextUtil.isEmpty(getLinkResponseJson.title.trim())) || !TextUtil.isEmpty(publish_phone_des.getText().toString().trim())
                        || !TextUtil.isEmpty(locationName) || !TextUtils.isEmpty(getStatus) || !selectOrganization.equals("个人中心")
                        || ((getLinkResponseJson != null && TextUtil.isEmpty(getLinkResponseJson.title)) ||
                        (imgUrlList != null && imgUrlList.size() > 0) || (imgList != null && imgList.size() > 0)))
        ) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * 显示退出对话框
     */
    private void showExitDialog() {
        // A new dialog each time; the right button finishes the screen and the left callback does
        // nothing here.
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

    //多个事件冲突
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();       //获取当前获得焦点的View
            if (CommontUtils.isShouldHideInput(v, ev)) {//判断焦点位置坐标是否在空间内,true则代表其获得焦点
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//获取输入管理器
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘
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
