/*
 * Shows a preview of an organization notice in one of two modes, chosen by whether the intent
 * extra "id" is empty. In compose mode the notice comes as a PublishNoticeInfo parcel in the
 * extras, and the title bar's right button sends it through AddNoticeDao. In view mode the notice
 * is fetched by id, and the right button hands the loaded data to PublishNoticeActivity. Both
 * network calls answer through onRequestSuccess/onRequestFailed, told apart by addTag and getTag.
 * Either way, publishNoticeInfo, realname and group_name are filled first and initDataView then
 * renders them, so initView must have run before any rendering.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.AddNoticeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.PublishNoticeInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizNoticDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;

import org.json.JSONException;

public class WayNoticeDetailActivity extends BaseActivity implements OnResponseCallback {
    private TextView tv_title, twoWayOrganizName, twoWayPublishName, twoWayPublishContent, twoWayFeedback, twoWayBtnRefuse, twoWayBtnOk;
    private TextView twoWayCommentNum;
    private RelativeLayout rlShow1, rlShow2;
    /**
     * Starts as an empty instance so the fetch reply can fill its fields in place; in compose mode
     * initDataView replaces it with the parceled object.
     */
    private PublishNoticeInfo publishNoticeInfo = new PublishNoticeInfo();
    /**
     * Request tags passed to AddNoticeDao and handed back to the callbacks to tell the replies
     * apart; as final ints they can serve as switch case labels in onRequestSuccess.
     */
    public final int addTag = 1;
    public final int getTag = 2;
    private AddNoticeDao addNoticeDao;
    private String id;
    private String realname;
    private String group_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_way_notice_detail);

        // Built with this activity, which implements OnResponseCallback, so replies land in the
        // two request callbacks below.
        addNoticeDao = new AddNoticeDao(this);

        // initView must precede initData, because compose mode renders into the views straight
        // away.
        initTitle();
        initView();
        initData();
    }

    private void initData() {
        // getExtras() must be non-null here. A null or empty id selects compose mode and any other
        // value selects view mode.
        id = getIntent().getExtras().getString("id");
        if (TextUtils.isEmpty(id)) {
            setRightText("发送");
            setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAddNotice();
                }
            });
            // Compose mode needs no network call and renders immediately from the extras.
            initDataView();
        } else {
            setRightText("使用");
            setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the fetched notice on as a parcel and finishes, so going back skips
                    // this preview.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PublishNoticeInfo", publishNoticeInfo);
                    startActivity(PublishNoticeActivity.class, bundle);
                    finish();
                }
            });
            //获取通知详情
            showDialogLoading();
            // The loading dialog is dismissed in both onRequestSuccess and onRequestFailed.
            addNoticeDao.sendGetNoticeDetails(getTag, id);
        }
    }

    private void initTitle() {
        setTitle("通知预览");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        twoWayOrganizName = (TextView) findViewById(R.id.two_way_organiz_name);
        twoWayPublishName = (TextView) findViewById(R.id.two_way_publish_name);
        twoWayPublishContent = (TextView) findViewById(R.id.two_way_publish_content);
        twoWayFeedback = (TextView) findViewById(R.id.two_way_feedback);
        twoWayBtnRefuse = (TextView) findViewById(R.id.two_way_btn_refuse);
        twoWayBtnOk = (TextView) findViewById(R.id.two_way_btn_ok);
        twoWayCommentNum = (TextView) findViewById(R.id.two_way_comment_num);
        rlShow1 = (RelativeLayout) findViewById(R.id.rl_show_1);
        rlShow2 = (RelativeLayout) findViewById(R.id.rl_show_2);
    }

    private void initDataView() {
        if (TextUtils.isEmpty(id)) {
            // The organization and publisher come from local managers (the current organization
            // and user) rather than from the notice itself.
            publishNoticeInfo = getIntent().getExtras().getParcelable("PublishNoticeInfo");
            twoWayOrganizName.setText("发布组织:" + SettingManager.getInstance().getDBOrganiz().title);
            twoWayPublishName.setText("发布人:" + UserInfoManager.getInstance().getUserInfo().realname);
        } else {
            // group_name and realname are set by the getTag reply just before this call.
            twoWayOrganizName.setText("发布组织:" + group_name);
            twoWayPublishName.setText("发布人:" + realname);
        }

        twoWayPublishContent.setText(publishNoticeInfo.content);
        tv_title.setText(publishNoticeInfo.title);
        // Type 1 shows rlShow2 with a single "viewed" counter; every other type shows rlShow1 with
        // confirmed and objection counters. The counters are fixed at 0/0 in this preview.
        if (publishNoticeInfo.type == 1) {
            rlShow1.setVisibility(View.GONE);
            rlShow2.setVisibility(View.VISIBLE);
            twoWayFeedback.setText("已查看:0/0");
        } else {
            rlShow1.setVisibility(View.VISIBLE);
            rlShow2.setVisibility(View.GONE);
            twoWayFeedback.setText("已确定:0/0  有异议:0/0");
        }
    }

    /**************************************************************** 发布通知 ****************************************************************/

    private void sendAddNotice() {
        showDialogLoading();
        // The notice fields are copied onto the DAO's public fields before sendAddNotice(addTag)
        // builds the request from them.
        addNoticeDao.type = publishNoticeInfo.type;
        addNoticeDao.title = publishNoticeInfo.title;
        addNoticeDao.content = publishNoticeInfo.content;
        addNoticeDao.is_discuss = publishNoticeInfo.is_discuss;
        addNoticeDao.is_template = publishNoticeInfo.is_template;
        addNoticeDao.is_mess = publishNoticeInfo.is_mess;
        addNoticeDao.notice_type = publishNoticeInfo.notice_type;
        addNoticeDao.notice_people = publishNoticeInfo.notice_people;
        addNoticeDao.sendAddNotice(addTag);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed before parsing, so the dialog closes even if parse throws JSONException.
        dismissDialogLoading();
        switch (tag) {
            case addTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // Only code 1 counts as success; any other code shows the server's msg and keeps
                // the screen open.
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("发布成功,可在组织-我发布的中查看");
                    // Message 1023 is posted through the application's event dispatcher before
                    // this screen closes.
                    Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                    message.what = 1023;
                    QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                    finish();
                } else
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                break;
            case getTag:
                GetOrganizNoticDetailsResponseJson getOrganizNoticDetailsResponseJson = new GetOrganizNoticDetailsResponseJson();
                getOrganizNoticDetailsResponseJson.parse(result);
                if (getOrganizNoticDetailsResponseJson.code == 1) {
                    if (getOrganizNoticDetailsResponseJson != null && getOrganizNoticDetailsResponseJson.organizNoticInfo != null) {
                        realname = getOrganizNoticDetailsResponseJson.organizNoticInfo.realname;
                        group_name = getOrganizNoticDetailsResponseJson.organizNoticInfo.group_name;
                        // Only type, title, content and is_discuss are copied; the remaining
                        // fields of publishNoticeInfo keep their defaults when it is passed on by
                        // the "use" button.
                        publishNoticeInfo.type = getOrganizNoticDetailsResponseJson.organizNoticInfo.type;
                        publishNoticeInfo.title = getOrganizNoticDetailsResponseJson.organizNoticInfo.title;
                        publishNoticeInfo.content = getOrganizNoticDetailsResponseJson.organizNoticInfo.content;
                        publishNoticeInfo.is_discuss = getOrganizNoticDetailsResponseJson.organizNoticInfo.is_discuss;
                        // id is non-empty here, so initDataView takes the branch that uses the
                        // fetched names.
                        initDataView();
                    }
                } else
                    ToastUtils.getInstance().show(getOrganizNoticDetailsResponseJson.msg);
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Handles failures of both requests the same way, showing the error text as a toast.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
