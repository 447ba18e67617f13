/*
 * Collects the title, body, type and three on/off options for a notice, then passes the draft on
 * to PublishSelectObjectActivity1 as a Parcelable. Tapping the right title text runs
 * nextPublishNotice. It copies the widget state into the shared publishNoticeInfo object and
 * checks it. Only then does it start the next screen. If the Intent carries a draft under the key
 * "PublishNoticeInfo", that draft replaces the default one and fills the form. The screen also
 * listens for UI event 1023 from the app-wide event controller and closes itself when that event
 * arrives.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.PublishNoticeInfo;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.umeng.analytics.MobclickAgent;

public class PublishNoticeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout sing_select_ly;
    private LinearLayout double_select_ly;

    private ImageView single_type;
    private ImageView double_type;

    private EditText publish_notice_title;
    private EditText publish_notice_content;

    private SwitchCompat publish_notice_discuss;
    private SwitchCompat publish_notice_save_model;
    private SwitchCompat publish_notice_sms;
    /**
     * The single draft this screen edits and forwards. onClick writes into it, and so do
     * initDataView and nextPublishNotice, so these methods must all work on the current field
     * value rather than on a saved reference.
     */
    private PublishNoticeInfo publishNoticeInfo = new PublishNoticeInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_notice);
        // Default type is 1, matching the "single" choice. initDataView may overwrite the whole
        // object just after this, so this default only holds when no draft is passed in.
        publishNoticeInfo.type = 1;
        initTitle();
        // The views must be looked up before initDataView runs, because it writes the incoming
        // draft straight into them.
        initView();
        initEvent();
        initDataView();
        // Registration happens here and is undone in onDestroy. The two calls are paired so the
        // controller never keeps a listener for a destroyed activity.
        registers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("通知");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("通知");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisters();
    }

    @SuppressLint("WrongConstant")
    private void initDataView() {
        try {
            if(getIntent()!=null && getIntent().getExtras()!=null){
                // The incoming draft replaces the default object entirely, including its type.
                // Only title, content, discussion and type are copied back into the widgets. The
                // template and SMS switches stay off as set in initView.
                publishNoticeInfo = getIntent().getExtras().getParcelable("PublishNoticeInfo");
                publish_notice_title.setText(publishNoticeInfo.title);
                publish_notice_content.setText(publishNoticeInfo.content);
                // Any nonzero is_discuss counts as on. For example, 1 or 2 both check the switch.
                if(publishNoticeInfo.is_discuss == 0){
                    publish_notice_discuss.setChecked(false);
                }else{
                    publish_notice_discuss.setChecked(true);
                }
                // Only type 1 shows the single marker. Any other value, not just 2, shows the
                // double marker.
                if(publishNoticeInfo.type == 1){
                    single_type.setVisibility(View.VISIBLE);
                    double_type.setVisibility(View.GONE);
                }else{
                    double_type.setVisibility(View.VISIBLE);
                    single_type.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initEvent() {
        sing_select_ly.setOnClickListener(this);
        double_select_ly.setOnClickListener(this);
    }

    private void initView() {
        sing_select_ly = (LinearLayout) findViewById(R.id.publish_notice_type_single);
        double_select_ly = (LinearLayout) findViewById(R.id.publish_notice_type_double);

        single_type = (ImageView) findViewById(R.id.publish_notice_type_single_iv);
        double_type = (ImageView) findViewById(R.id.publish_notice_type_double_iv);

        publish_notice_title = (EditText) findViewById(R.id.publish_notice_title);
        publish_notice_content = (EditText) findViewById(R.id.publish_notice_content);

        publish_notice_discuss = (SwitchCompat) findViewById(R.id.publish_notice_discuss);
        // All three switches start off. Only the discussion switch can be turned on again by an
        // incoming draft.
        publish_notice_discuss.setChecked(false);

        publish_notice_save_model = (SwitchCompat) findViewById(R.id.publish_notice_save_model);
        publish_notice_save_model.setChecked(false);

        publish_notice_sms = (SwitchCompat) findViewById(R.id.publish_notice_sms);
        publish_notice_sms.setChecked(false);
    }

    private void initTitle() {
        setTitle("发布通知");
        setRightText("下一步");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPublishNotice();
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_notice_type_single:
                single_type.setVisibility(View.VISIBLE);
                double_type.setVisibility(View.GONE);
                // The visible marker and publishNoticeInfo.type change together, so the icon
                // always matches the value that will be sent on.
                publishNoticeInfo.type = 1;
                break;
            case R.id.publish_notice_type_double:
                double_type.setVisibility(View.VISIBLE);
                single_type.setVisibility(View.GONE);
                publishNoticeInfo.type = 2;
                break;
        }
    }

    private void registers() {
        // 1023 is the same message code that PublishPhotoActivity sends after a successful
        // publish.
        QXApp.getAppSelf().getEventController().addUIEventListener(1023, this);
    }

    private void unregisters() {
        QXApp.getAppSelf().getEventController().removeUIEventListener(1023, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        if(msg.what == 1023){
            // Any event 1023 closes this screen, whatever else the message carries.
            this.finish();
        }
    }

    private void nextPublishNotice() {
        // The fields are written before validation. Even when a toast rejects the input, the draft
        // already holds the trimmed text and the current switch values.
        publishNoticeInfo.title = publish_notice_title.getText().toString().trim();
        publishNoticeInfo.content = publish_notice_content.getText().toString().trim();

        if (publish_notice_discuss.isChecked()) {
            publishNoticeInfo.is_discuss = 1;
        } else {
            publishNoticeInfo.is_discuss = 0;
        }

        if (publish_notice_save_model.isChecked()) {
            publishNoticeInfo.is_template = 1;
        } else {
            publishNoticeInfo.is_template = 0;
        }

        if (publish_notice_sms.isChecked()) {
            publishNoticeInfo.is_mess = 1;
        } else {
            publishNoticeInfo.is_mess = 0;
        }

        // Trimming comes first, so a title of only spaces becomes "" and is rejected here.
        if(TextUtils.isEmpty(publishNoticeInfo.title)){
            ToastUtils.getInstance().show("请输入通知标题");
            return;
        }

        if(TextUtils.isEmpty(publishNoticeInfo.content)){
            ToastUtils.getInstance().show("请输入通知内容");
            return;
        }


        Bundle bundle = new Bundle();
        // The same key "PublishNoticeInfo" is read in initDataView, so a draft sent back to this
        // screen with this bundle layout would refill the form.
        bundle.putParcelable("PublishNoticeInfo", publishNoticeInfo);
        startActivity(PublishSelectObjectActivity1.class, bundle);


    }
}
