/*
 * Builds the screen for composing a sign-up post: a title, content, up to five uploaded images, an
 * optional link, a sign-up section (deadline, person limit, sign-up fields) and square, comment
 * and SMS switches. onCreate finds the views, attaches listeners, builds the time picker and
 * registers for UI event 1023, then fills the form from a PublishInformationInfo passed in the
 * extras. Each onResume asks PublishInfoMationDao for a verification status, and onRequestSuccess
 * uses it to enable or disable the square switch and the apply button. Child screens return the
 * link, person limit and sign-up fields through onActivityResult, and cropped photos go to
 * QiNiuManager, with each successful upload appended to publishInformationInfo.fileInfoList. The
 * title bar's right action copies the form into publishInformationInfo, validates it and passes it
 * on to PublishSelectObjectActivity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.ImgSelectorDialog;
import com.galsatra.framelib.utlis.SysPhotoCropper;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.PublishInfoMationDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.FileInfo;
import com.rallenor.hahaxiaoyuan.entity.PublishInfoDate;
import com.rallenor.hahaxiaoyuan.entity.PublishInformationInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetIsQuaResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.qiniu.OnQiNiuUploadListener;
import com.rallenor.hahaxiaoyuan.qiniu.QiNiuManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

/**
 * 发布报名时，填写标题、内容和报名信息
 */
@SuppressLint("WrongConstant")
public class PublishInformationActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback, OnQiNiuUploadListener {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them and passes any
     * other code to the image selector dialog, so a dialog request equal to one of these values
     * would be handled as that case instead.
     */
    public static final int ADD_LINK_RESURLT_CODE = 101; //添加链接的回调
    public static final int ARCHIVE_RESURLT_CODE = 102; //档案的回调
    public static final int ADD_DATE = 103;  //报名资料的回调
    public static final int LIMIT_PERSON_COUNT = 104; //限定人数的回调

    private EditText publish_info_title;
    private EditText publish_info_content;
    private LinearLayout publish_info_ly;
    private LinearLayout publish_info_ly_2;
    private TextView publish_info_archive;
    /**
     * 档案管理的名字
     */
    private TextView archive_name;

    /**
     * 电脑端编辑的控件
     */
    private TextView publish_info_computer_edit;

    /**
     * 添加报名资料的按钮
     */
    private ImageView add_date;
    /**
     * Tapping this row opens PublishInfoLinkActivity, whose result fills add_link and
     * publish_info_add_link.
     */
    private LinearLayout add_link_ly;

    /**
     * 设置限制人数的按钮
     */
    private TextView limit_person_count;
    /**
     * Tapping this row opens PublishInfoLimitPersonCountActivity. The returned count is shown in
     * limit_person_count, and nextPublishInformation reads it back from that view as the number.
     */
    private RelativeLayout limit_person_rl;

    /**
     * 选择时间的日期
     */
    private TextView publish_info_sign_up_time;
    /**
     * Tapping this row shows pvTime, which writes the chosen time into publish_info_sign_up_time.
     */
    private RelativeLayout publish_info_sign_up_time_rl;

    /**
     * Its checked state becomes is_square 1 or 0 on submit. Only verification status 3 enables it.
     */
    private SwitchCompat publish_info_squar;     //上传广场
    private SwitchCompat publish_info_discuss;   //在广场评论
    private SwitchCompat publish_info_sms;       //发短信
    private ImageView img_add_pic;                   //添加图片的控件

    /**
     *报名资料
     */
    private FlexboxLayout dateFlexbox;

    /**
     *报名总布局
     */
    private RelativeLayout getPublish_info_sign_up_all;

    /**
     *控制添加资料的布局显示
     */
    private RelativeLayout add_date_ly;

    /**
     *添加图片的flexbox
     */
    private FlexboxLayout flexbox;
    /**
     * Sign-up switch, checked by default. Checked means type 2 and shows the sign-up section;
     * unchecked means type 1 and hides the section.
     */
    private SwitchCompat getPublish_info_sign_up;
    private TextView publish_info_add_link;
    /**
     * Link text from the link screen or the incoming info, copied into publishInformationInfo.link
     * on submit.
     */
    private String add_link;

    /**
     * After initIntenet or a submit, this is the same list object as
     * publishInformationInfo.publishInfoDateList, so adding or removing a chip changes both.
     */
    private ArrayList<PublishInfoDate> dateList = new ArrayList<>(); //报名资料
    private PublishInfoMationDao publishInfoMationDao;
    /**
     * Starts as an empty object that the intent extra may replace. setImageUrl and onUploadInfo
     * work on its fileInfoList directly, and nextPublishInformation fills and sends this same
     * instance.
     */
    private PublishInformationInfo publishInformationInfo = new PublishInformationInfo();
    /**
     * Stays 0 until an archive result arrives, and is sent as the string file_id, so an untouched
     * form sends "0".
     */
    private int archive_id;
    File photoFile;

    /**
     * 申请关注的按钮的设置
     */
    private TextView publish_info_apply;

    /**
     * 最多图片张数
     */
    private final int MAX_IMG_SIZE = 5;
    /**
     * Created on the first image tap and kept afterwards. onActivityResult forwards unmatched
     * request codes to it.
     */
    ImgSelectorDialog imgSelectorDialog;     //选择图片的对话框
    /**
     * Trimmed content kept by the text watcher. nextPublishInformation sends this value rather
     * than reading the EditText, and text set by setText also passes through the watcher.
     */
    private String content;

    /**
     * 请求接口状态
     */
    public final int verifyTag = 1;

    /**
     * initView must run before initEvent, apply and initIntenet, because those use the views it
     * finds. initIntenet runs last so that incoming values override the defaults initView sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_information);
        dismissDialogLoading();
        publishInfoMationDao = new PublishInfoMationDao(this);
        initTitle();
        initView();
        initEvent();
        apply();
        initTimePicker();
        registers();
        initIntenet();
    }

    /**
     * Ends the same analytics page name that onResume starts, so each visible span is counted
     * once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("报名");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisters();
    }

    /**
     * Verification is requested on every resume, so the status is refreshed after returning from
     * ApplyAttentionActivity. The loader shown here is hidden in onRequestSuccess or
     * onRequestFailed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("报名");
        showDialogLoading();
        publishInfoMationDao.sendIsVerify(verifyTag);
    }

    /**
     * 上一界面传回的参数
     */
    private void initIntenet() {
        // Any exception thrown while reading or applying the extras is printed and swallowed. The
        // form keeps whatever had been set before the failing step.
        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                publishInformationInfo = (PublishInformationInfo) getIntent().getExtras().getParcelable("PublishInformationInfo");
                publish_info_title.setText(publishInformationInfo.title);
                publish_info_content.setText(publishInformationInfo.content);
                add_link = publishInformationInfo.link;
                // Type 2 is the sign-up type, matching what nextPublishInformation writes when the
                // switch is on.
                if (publishInformationInfo.type == 2) {
                    getPublish_info_sign_up.setChecked(true);
                }
                limit_person_count.setText(publishInformationInfo.number);
                publish_info_sign_up_time.setText(publishInformationInfo.tiem);
                // Adopts the incoming list itself, so later chip edits go straight into the
                // incoming object's list.
                dateList = publishInformationInfo.publishInfoDateList;
                setImageUrl(); 
                showDates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEvent() {
        publish_info_add_link.setOnClickListener(this);
        publish_info_archive.setOnClickListener(this);
        add_date.setOnClickListener(this);
        publish_info_ly.setOnClickListener(this);
        limit_person_rl.setOnClickListener(this);
        publish_info_sign_up_time_rl.setOnClickListener(this);
        img_add_pic.setOnClickListener(this);
        add_link_ly.setOnClickListener(this);
        publish_info_apply.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        publish_info_title = (EditText) findViewById(R.id.publish_info_title);
        publish_info_content = (EditText) findViewById(R.id.publish_info_content);
        // onTextChanged trims the text and caps it. For example, pasting 3005 characters keeps the
        // first 2999, writes them back and shows a toast. The setText call fires the watcher
        // again, which then stores the 2999-character text as content. Whitespace-only input
        // becomes empty content, which fails the content check on submit.
        publish_info_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ss = s.toString().trim();
                if (!TextUtil.isEmpty(ss)) {
                    if (ss.length() <= 3000) {
                        content = ss;
                    } else {
                        content = ss.substring(0, 2999);
                        publish_info_content.setText(content);
                        ToastUtils.getInstance().show("您输入的字数已超过3000");
                    }
                } else {
                    content = ss;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        publish_info_ly = (LinearLayout) findViewById(R.id.publish_info_ly);
        publish_info_ly_2 = (LinearLayout) findViewById(R.id.publish_info_ly_2);
        archive_name = (TextView) findViewById(R.id.publish_info_archive_title);
        publish_info_computer_edit = (TextView) findViewById(R.id.publish_info_computer_edit);
        add_link_ly = (LinearLayout) findViewById(R.id.link_ly);
        publish_info_add_link = (TextView) findViewById(R.id.publish_info_add_link);
        publish_info_archive = (TextView) findViewById(R.id.publish_info_archive);
        publish_info_apply = (TextView) findViewById(R.id.publish_info_apply);

        getPublish_info_sign_up_all = (RelativeLayout) findViewById(R.id.publish_info_sign_up_all);
        // Shown at start to match the sign-up switch, which is set checked below before its
        // listener is attached, so that initial setChecked does not fire the listener.
        getPublish_info_sign_up_all.setVisibility(View.VISIBLE);
        dateFlexbox = (FlexboxLayout) findViewById(R.id.publish_info_add_date);
        dateFlexbox.setFlexWrap(1); // 自动换行
        add_date = (ImageView) findViewById(R.id.publish_info_add_date_iv);
        limit_person_rl = (RelativeLayout) findViewById(R.id.publish_info_sign_up_limit_rl);
        limit_person_count = (TextView) findViewById(R.id.publish_info_sign_up_limit_person_count);
        add_date_ly = (RelativeLayout) findViewById(R.id.publish_info_add_date_ly);

        publish_info_sign_up_time = (TextView) findViewById(R.id.publish_info_sign_up_time);
        publish_info_sign_up_time_rl = (RelativeLayout) findViewById(R.id.publish_info_sign_up_time_rl);

        publish_info_squar = (SwitchCompat) findViewById(R.id.publish_info_square);
        publish_info_squar.setChecked(false);
        publish_info_discuss = (SwitchCompat) findViewById(R.id.publish_info_discuss);
        publish_info_sms = (SwitchCompat) findViewById(R.id.publish_info_sms);
        publish_info_sms.setChecked(false);
        getPublish_info_sign_up = (SwitchCompat) findViewById(R.id.publish_info_sign_up);
        getPublish_info_sign_up.setChecked(true);
        // Shows or hides both the sign-up section and the add-fields row together with the switch.
        getPublish_info_sign_up.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    getPublish_info_sign_up_all.setVisibility(View.VISIBLE);
                    add_date_ly.setVisibility(View.VISIBLE);
                } else {
                    getPublish_info_sign_up_all.setVisibility(View.GONE);
                    add_date_ly.setVisibility(View.GONE);
                }
            }
        });
        img_add_pic = (ImageView) findViewById(R.id.img_add_pic);
        flexbox = (FlexboxLayout) findViewById(R.id.flexbox);
    }

    private void initTitle() {
        setTitle("发布报名");
        setRightText("下一步");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        // The right-hand "下一步" text is the submit action. It collects and validates the form
        // through nextPublishInformation.
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextPublishInformation();
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void apply() {
        // The apply button is shown only when the stored organization's power equals 1; otherwise
        // it is gone.
        if (SettingManager.getInstance().getDBOrganiz().power == 1) {
            publish_info_apply.setVisibility(View.VISIBLE);
        } else {
            publish_info_apply.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.link_ly:
                Intent intent = new Intent(PublishInformationActivity.this, PublishInfoLinkActivity.class);
                startActivityForResult(intent, ADD_LINK_RESURLT_CODE);
                break;
            case R.id.publish_info_apply:
                Intent intent1 = new Intent(this, ApplyAttentionActivity.class);
                startActivity(intent1);
                break;
            case R.id.publish_info_sign_up_time_rl:  //选择时间
                // The row is passed to the picker as the triggering view. The chosen time is
                // handled in the listener built in initTimePicker.
                pvTime.show(publish_info_sign_up_time_rl);
                break;
            case R.id.publish_info_sign_up_limit_rl://限制人数
                Intent intent2 = new Intent(this, PublishInfoLimitPersonCountActivity.class);
                startActivityForResult(intent2, LIMIT_PERSON_COUNT);
                break;
            case R.id.publish_info_add_date_iv: //报名资料
                Intent intent3 = new Intent(this, PublishInfoAddDateActivity.class);
                Bundle bundle = new Bundle();
                // Passes the current fields as "des_list" so the add screen can see them. Its
                // result adds one new entry.
                bundle.putParcelableArrayList("des_list", dateList);
                intent3.putExtras(bundle);
                startActivityForResult(intent3, ADD_DATE);
                break;
            case R.id.img_add_pic:
                showImaSelectorDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 各页面返回的回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Cancelled results are ignored here, including ones
        // meant for the image dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_LINK_RESURLT_CODE:
                    if (data != null) {
                        add_link = data.getStringExtra("add_link");
                        publish_info_add_link.setText(add_link);
                    }
                    break;
                case ARCHIVE_RESURLT_CODE:
                    if (data != null) {
                        // A missing archive_id extra yields 0, the same as never choosing an
                        // archive.
                        archive_id = data.getIntExtra("archive_id", 0);
                        String archive_title = data.getStringExtra("archive_title");
                        archive_name.setText(archive_title);
                    }
                    break;
                case ADD_DATE:
                    if (data != null) {
                        // Each non-empty "date" string becomes one new PublishInfoDate appended to
                        // the list, and showDates then redraws every chip. An empty string adds
                        // nothing.
                        String dataStringExtra = data.getStringExtra("date");
                        if (!TextUtil.isEmpty(dataStringExtra)) {
                            PublishInfoDate publishInfoDate = new PublishInfoDate(dataStringExtra);
                            dateList.add(publishInfoDate);
                            showDates();
                        }
                    }
                    break;
                case LIMIT_PERSON_COUNT:
                    if (data != null) {
                        String limit_count = data.getStringExtra("limit_count");
                        limit_person_count.setText(limit_count);
                    }
                    break;
                default:
                    if (imgSelectorDialog != null) {
                        imgSelectorDialog.handlerOnActivtyResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * 报名资料显示的地方
     */
    private void showDates() {
        // Clears and rebuilds one chip per entry. A chip's delete icon removes the first element
        // equal to its entry from dateList and removes only that chip's view, without a full
        // rebuild.
        dateFlexbox.removeAllViews();
        if (dateList != null && dateList.size() > 0) {
            for (final PublishInfoDate publishDate : dateList) {
                final View mV = LayoutInflater.from(this).inflate(R.layout.item_publish_info_add_date, null);
                final BaseViewHolder holder = new BaseViewHolder(this, mV);
                holder.setText(R.id.publish_info_date_details, publishDate.date);
                dateFlexbox.addView(mV);
                holder.setOnClickListener(R.id.publish_info_date_detail_iv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dateList.remove(publishDate);
                        dateFlexbox.removeView(mV);
                    }
                });
            }
        }
    }

    private TimePickerView pvTime;

    /**
     * Builds the year-month-day-hour-minute picker once in onCreate. pvTime must exist before the
     * time row is tapped.
     */
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the picker's range runs from 23 January 2013, with no
        // end, and today preselected.
        startDate.set(2013, 0, 23, 0, 0);

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Both fields get the same formatted string. end_time is what the sign-up
                // validation checks, and tiem is what the screen shows.
                publishInformationInfo.end_time = "" + getTime(date);
                publishInformationInfo.tiem = getTime(date);
                publish_info_sign_up_time.setText(publishInformationInfo.tiem);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, null)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Pattern yyyy-MM-dd HH:mm:ss in the default locale and time zone. A new formatter is made
        // on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    /**
     * Listens for UI event 1023. unregisters, called from onDestroy, removes this listener with
     * the same code.
     */
    private void registers() {
        QXApp.getAppSelf().getEventController().addUIEventListener(1023, this);
    }

    private void unregisters() {
        QXApp.getAppSelf().getEventController().removeUIEventListener(1023, this);
    }

    /**
     * Any 1023 event closes this screen, after the base class has handled the message.
     */
    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        if (msg.what == 1023) {
            finish();
        }
    }

    /**
     * On a cropped photo, shows the "正在上传" loader and starts a QiNiu upload with this activity as
     * listener. Progress arrives in onUploadProgress and the result in onUploadInfo.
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
                    PublishInformationActivity.this.showDialogLoading("正在上传");
                    QiNiuManager.init().setOnUploadListener(PublishInformationActivity.this).startUpload(uri);
                }
            });
        }
        imgSelectorDialog.show();
    }   //系统选择图片

    /**
     * Rebuilds the thumbnails from fileInfoList. The add button is hidden only when exactly five
     * images are present. For example, four images keep it visible, a fifth upload hides it, and
     * deleting one shows it again.
     */
    @SuppressLint("WrongConstant")
    public void setImageUrl() {
        flexbox.removeAllViews();
        if (publishInformationInfo.fileInfoList.size() == MAX_IMG_SIZE) {
            img_add_pic.setVisibility(View.GONE);
        } else {
            img_add_pic.setVisibility(View.VISIBLE);
        }
        for (final FileInfo info : publishInformationInfo.fileInfoList) {
            // The loop stops at the first null entry, so entries after it are not drawn.
            if (info == null) {
                break;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.item_publish_news_img, null);
            final BaseViewHolder item = new BaseViewHolder(PublishInformationActivity.this, view);
            item.setImageUrl(R.id.img_icon, Uri.parse(info.url));
            flexbox.addView(view);
            // Deleting removes that FileInfo from the list and redraws all thumbnails, which also
            // updates the add button.
            item.setOnClickListener(R.id.img_del, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    publishInformationInfo.fileInfoList.remove(info);
                    setImageUrl();
                }
            });
        }
    }

    /**
     * 下一步发布
     */
    private void nextPublishInformation() {
        // Each switch maps to 1 or 0, except sign-up, which maps to type 2 or 1. The title is
        // trimmed here, while the content was already trimmed by the watcher.
        publishInformationInfo.title = publish_info_title.getText().toString().trim();
        publishInformationInfo.content = content;
        publishInformationInfo.link = add_link;
        publishInformationInfo.file_id = "" + archive_id;
        if (publish_info_squar.isChecked()) {
            publishInformationInfo.is_square = 1;
        } else {
            publishInformationInfo.is_square = 0;
        }
        if (publish_info_discuss.isChecked()) {
            publishInformationInfo.is_discuss = 1;
        } else {
            publishInformationInfo.is_discuss = 0;
        }
        if (publish_info_sms.isChecked()) {
            publishInformationInfo.is_mess = 1;
        } else {
            publishInformationInfo.is_mess = 0;
        }
        if (getPublish_info_sign_up.isChecked()) {
            publishInformationInfo.type = 2;
        } else {
            publishInformationInfo.type = 1;
        }
        // For a sign-up post this must be non-empty. It holds whatever text the person-limit
        // screen returned or the incoming info set.
        publishInformationInfo.number = limit_person_count.getText().toString().trim();
        publishInformationInfo.publishInfoDateList = dateList;

        // Checks run in order: title, content, then, only for type 2, the deadline, the person
        // count and at least one sign-up field. The first failure shows a toast and nothing is
        // sent. end_time is set only by the picker or by incoming info.
        if (TextUtils.isEmpty(publishInformationInfo.title)) {
            ToastUtils.getInstance().show("请输入标题");
        } else if (TextUtils.isEmpty(publishInformationInfo.content)) {
            ToastUtils.getInstance().show("请输入内容");
        } else {

            // 开启报名时，报名部分均为必填
            if (publishInformationInfo.type == 2) {
                if (TextUtils.isEmpty(publishInformationInfo.end_time)) {
                    ToastUtils.getInstance().show("请选择报名结束时间");
                    return;
                }
                if (TextUtils.isEmpty(publishInformationInfo.number)) {
                    ToastUtils.getInstance().show("请输入报名人数");
                    return;
                }
                if (publishInformationInfo.publishInfoDateList.size() < 1) {
                    ToastUtils.getInstance().show("请添加报名资料");
                    return;
                }
            }
            // The filled object goes under the same "PublishInformationInfo" key that initIntenet
            // reads.
            Bundle bundle = new Bundle();
            bundle.putParcelable("PublishInformationInfo", publishInformationInfo);
            startActivity(PublishSelectObjectActivity.class, bundle);
        }
    }

    /**
     * The loader is hidden whatever the outcome. Only a successful upload adds a FileInfo built
     * from the key and path, then redraws the thumbnails.
     */
    @Override
    public void onUploadInfo(String key, boolean isOk, String path) {
        dismissDialogLoading();
        if (isOk) {
            publishInformationInfo.fileInfoList.add(new FileInfo(key, path));
            setImageUrl();
        }
    }

    @Override
    public void onUploadProgress(String key, int progress) {
        // At 95 percent or more the loader is hidden early. Below that it shows the percentage, so
        // a progress of 40 shows "已上传40%".
        if (progress >= 95) {
            if (isShowLoading()) {
                dismissDialogLoading();
            }
        } else {
            setLoadingText("已上传" + progress + "%");
        }
    }

    /**
     * Statuses 1 and 4 disable the square switch and enable the blue apply button. Status 2
     * disables both and greys the button. Status 3 enables the square switch, disables apply and
     * hides publish_info_ly_2. Other statuses change nothing, and a code other than 1 shows the
     * server message.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case verifyTag:
                GetIsQuaResponseJson responseJson = new GetIsQuaResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    switch (responseJson.status) {
                        case 1:
                            publish_info_squar.setEnabled(false);
                            publish_info_apply.setEnabled(true);
                            publish_info_apply.setTextColor(ContextCompat.getColor(this, R.color.colorToolbarbg));
                            publish_info_apply.setBackgroundResource(R.drawable.text_bg_blue);
                            break;
                        case 2:
                            publish_info_squar.setEnabled(false);
                            publish_info_apply.setEnabled(false);
                            publish_info_apply.setTextColor(ContextCompat.getColor(this, R.color.colorTextHint));
                            publish_info_apply.setBackgroundResource(R.drawable.textview_bg_apply_attention_getcode);
                            break;
                        case 3:
                            publish_info_squar.setEnabled(true);
                            publish_info_apply.setEnabled(false);
                            publish_info_ly_2.setVisibility(View.GONE);
                            break;
                        case 4:
                            publish_info_squar.setEnabled(false);
                            publish_info_apply.setEnabled(true);
                            publish_info_apply.setTextColor(ContextCompat.getColor(this, R.color.colorToolbarbg));
                            publish_info_apply.setBackgroundResource(R.drawable.text_bg_blue);
                            break;
                    }
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
        }
    }

    /**
     * On failure the loader is hidden and the error is shown. The switches keep the state they had
     * before the request.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
