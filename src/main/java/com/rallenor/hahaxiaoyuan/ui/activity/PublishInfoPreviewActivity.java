/*
 * Shows a read-only preview of an information post in one of two modes, chosen by the "id" extra.
 * With an empty id, the post comes as a PublishInformationInfo parcelable from the intent and is
 * shown at once. The "发送" action copies its fields onto PublishInfoPreviewDao and submits it under
 * addTag. With an id, the details are fetched under getTag, and onRequestSuccess rebuilds
 * publishInformationInfo, name and realname from the response before calling initDataView. The
 * "使用" action then forwards that object to PublishInformationActivity. Both requests report back
 * through onRequestSuccess/onRequestFailed, which always dismiss the loading dialog first.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.PublishInfoPreviewDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.FileInfo;
import com.rallenor.hahaxiaoyuan.entity.PublishInfoDate;
import com.rallenor.hahaxiaoyuan.entity.PublishInformationInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizInfoDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.SettingManager;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.DateUtil;
import com.rallenor.hahaxiaoyuan.utils.DimenUtils;

import org.json.JSONException;

public class PublishInfoPreviewActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    private PublishInfoPreviewDao publishInfoPreviewDao;
    private TextView infoDetailsOrganizName;
    private TextView infoDetailsPublishOrganiz;
    private TextView infoDetailsPublishPeople;
    private LinearLayout infoDetailsLlImg;
    private TextView infoDetailsContent;
    private TextView infoDetailsEndTime;
    private TextView infoDetailsMaxPeople;
    private FlexboxLayout infoDetailsFlex;
    private AppCompatButton twoWayBtnRefuse;
    private AppCompatButton twoWayBtnOk;
    private TextView infoDetailsJoinNum;
    private TextView infoDetailsCommentNum;
    private PublishInformationInfo publishInformationInfo;
    private String id;
    private String name;
    private String realname;
    private LinearLayout ly_show;
    private LinearLayout link_ly;
    private View viewMargin;
    private String link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_info_preview);
        publishInfoPreviewDao = new PublishInfoPreviewDao(this);
        initTitle();
        initView();
        initData();
    }

    private void initData() {
        // getExtras() is dereferenced directly, so the starting intent must carry extras. The
        // presence of "id" alone decides local-preview versus fetched-details mode.
        id = getIntent().getExtras().getString("id");
        if (TextUtils.isEmpty(id)) {
            setRightText("发送");
            setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendRequest();
                }
            });
            // Only local mode renders right away. In fetched mode initDataView runs later from the
            // getTag branch of onRequestSuccess, once the response has filled the fields it reads.
            initDataView();
        } else {
            setRightText("使用");
            setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // publishInformationInfo is assigned only in the getTag success path. Until
                    // that response arrives, the bundle carries whatever value the field holds
                    // then, which starts as null.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("PublishInformationInfo", publishInformationInfo);
                    startActivity(PublishInformationActivity.class, bundle);
                    finish();
                }
            });
            showDialogLoading();
            // getTag makes the response land in the getTag case of onRequestSuccess.
            publishInfoPreviewDao.sendGetInfoDetails(getTag, id);
        }
    }

    private void initView(){
        infoDetailsOrganizName = (TextView) findViewById(R.id.info_details_organiz_name);
        infoDetailsPublishOrganiz = (TextView) findViewById(R.id.info_details_publish_organiz);
        infoDetailsPublishPeople = (TextView) findViewById(R.id.info_details_publish_people);
        infoDetailsLlImg = (LinearLayout) findViewById(R.id.info_details_ll_img);
        infoDetailsContent = (TextView) findViewById(R.id.info_details_content);
        infoDetailsEndTime = (TextView) findViewById(R.id.info_details_end_time);
        infoDetailsMaxPeople = (TextView) findViewById(R.id.info_details_max_people);
        infoDetailsFlex = (FlexboxLayout) findViewById(R.id.info_details_flex);
        // 1 = wrap
        infoDetailsFlex.setFlexWrap(1);
        twoWayBtnRefuse = (AppCompatButton) findViewById(R.id.two_way_btn_refuse);
        twoWayBtnOk = (AppCompatButton) findViewById(R.id.two_way_btn_ok);
        infoDetailsJoinNum = (TextView) findViewById(R.id.info_details_join_num);
        infoDetailsCommentNum = (TextView) findViewById(R.id.info_details_comment_num);
        ly_show = (LinearLayout) findViewById(R.id.ly_show);
        link_ly = (LinearLayout) findViewById(R.id.preview_link_ly);
        viewMargin=findViewById(R.id.viewMargin);
        // The link row stays hidden until a non-empty link is found, either in initDataView or in
        // the getTag response, so clicks reach onClick only after that.
        link_ly.setOnClickListener(this);
    }

    private void initTitle(){
        setTitle("报名预览");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    @SuppressLint("WrongConstant")
    private void initDataView() {
        // In local mode the publisher labels come from the stored organisation and the current
        // user. In fetched mode they use name and realname, which onRequestSuccess assigns before
        // it calls this method.
        if (TextUtils.isEmpty(id)) {
            publishInformationInfo = getIntent().getExtras().getParcelable("PublishInformationInfo");
            infoDetailsPublishOrganiz.setText("发布组织:" + SettingManager.getInstance().getDBOrganiz().title);
            infoDetailsPublishPeople.setText("发布人:" + UserInfoManager.getInstance().getUserInfo().realname);
        } else {
            infoDetailsPublishOrganiz.setText("发布组织:" + name);
            infoDetailsPublishPeople.setText("发布人:" + realname);
        }
        // Each file adds a full-width, 200dp-tall image with 10dp left and top margins, loaded
        // from its url. Images are appended to infoDetailsLlImg without clearing it first.
        for (int i = 0; i < publishInformationInfo.fileInfoList.size(); i++) {
            SimpleDraweeView imageView = new SimpleDraweeView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(200));
            params.setMargins(DimenUtils.dp2px(10), DimenUtils.dp2px(10), 0, 0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageURI(publishInformationInfo.fileInfoList.get(i).url);
            infoDetailsLlImg.addView(imageView);
        }
        infoDetailsOrganizName.setText(publishInformationInfo.title);
        infoDetailsContent.setText(publishInformationInfo.content);
        if(!TextUtil.isEmpty(publishInformationInfo.link)){
            link_ly.setVisibility(View.VISIBLE);
            link=publishInformationInfo.link;
        }
        // Type 1 hides the ly_show block (end time, headcount, dates) and shows the spacer view
        // instead. Any other type fills and shows that block.
        if (publishInformationInfo.type == 1) {
            ly_show.setVisibility(View.GONE);
            viewMargin.setVisibility(View.VISIBLE);
        } else {
            ly_show.setVisibility(View.VISIBLE);
            viewMargin.setVisibility(View.GONE);
            infoDetailsEndTime.setText(publishInformationInfo.tiem);
            infoDetailsMaxPeople.setText(publishInformationInfo.number);
            // The flex container is emptied before the date chips are added. Each chip's icon is
            // set INVISIBLE rather than GONE, so it keeps its space in the chip layout.
            infoDetailsFlex.removeAllViews();
            if (publishInformationInfo.publishInfoDateList != null && publishInformationInfo.publishInfoDateList.size() > 0) {
                for (PublishInfoDate publishDate : publishInformationInfo.publishInfoDateList) {
                    View mV = LayoutInflater.from(this).inflate(R.layout.item_publish_info_add_date, null);
                    BaseViewHolder holder = new BaseViewHolder(PublishInfoPreviewActivity.this, mV);
                    holder.setText(R.id.publish_info_date_details, publishDate.date);
                    ImageView ivDate = (ImageView) holder.findViewById(R.id.publish_info_date_detail_iv);
                    ivDate.setVisibility(View.INVISIBLE);
                    infoDetailsFlex.addView(mV);
                }
            }
        }

    }

    /**
     * Copies the post onto the DAO's fields before sendAddNews. The file paths are joined with
     * commas and no trailing comma: paths "a", "b", "c" give "a,b,c", and an empty list gives "".
     */
    private void sendRequest() {
        showDialogLoading();
        publishInfoPreviewDao.type = publishInformationInfo.type;
        publishInfoPreviewDao.file_id = publishInformationInfo.file_id;
        publishInfoPreviewDao.title = publishInformationInfo.title;
        publishInfoPreviewDao.content = publishInformationInfo.content;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < publishInformationInfo.fileInfoList.size(); i++) {
            sb.append(publishInformationInfo.fileInfoList.get(i).path);
            if (i != publishInformationInfo.fileInfoList.size() - 1) {
                sb.append(",");
            }
        }
        publishInfoPreviewDao.images = sb.toString();
        publishInfoPreviewDao.link = publishInformationInfo.link;
        publishInfoPreviewDao.is_discuss = publishInformationInfo.is_discuss;
        publishInfoPreviewDao.is_square = publishInformationInfo.is_square;
        publishInfoPreviewDao.is_mess = publishInformationInfo.is_mess;
        // Only type 2 sends the notice and sign-up fields. sign_document is built the same way as
        // images, from the dates in publishInfoDateList.
        if (publishInfoPreviewDao.type == 2) {
            publishInfoPreviewDao.notice_type = publishInformationInfo.notice_type;
            publishInfoPreviewDao.notice_people = publishInformationInfo.notice_people;
            publishInfoPreviewDao.end_time = publishInformationInfo.end_time;
            publishInfoPreviewDao.number = publishInformationInfo.number;
            StringBuilder sb1 = new StringBuilder();
            for (int i = 0; i < publishInformationInfo.publishInfoDateList.size(); i++) {
                sb1.append(publishInformationInfo.publishInfoDateList.get(i).date);
                if (i != publishInformationInfo.publishInfoDateList.size() - 1) {
                    sb1.append(",");
                }
            }
            publishInfoPreviewDao.sign_document = sb1.toString();
        }
        // addTag routes the reply to the addTag case of onRequestSuccess.
        publishInfoPreviewDao.sendAddNews(addTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.preview_link_ly:
                // The link is opened in ZooerBrowserActivity, passed as extras under these string
                // keys together with a show-title flag and an empty title.
                if(!TextUtil.isEmpty(link)){
                    Intent intent = new Intent(this, ZooerBrowserActivity.class);
                    intent.putExtra("com.zooernet.mall.activity.showTitle",true);
                    intent.putExtra("com.zooernet.amll.activity.title","");
                    intent.putExtra("com.zooernet.mall.BROWSER_URL", link);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both tags are final ints initialised with constants, so Java treats them as constant
     * expressions and accepts them as case labels in onRequestSuccess.
     */
    public final int addTag = 1;
    public final int getTag = 2;


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is dismissed before dispatching on the tag, so it closes whether the
        // server code signals success or not.
        dismissDialogLoading();
        switch (tag) {
            case addTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // On code 1 the app-wide event dispatcher gets a message with what = 1023, and the
                // activity finishes. Any other code shows the server's msg, and the user stays on
                // the preview.
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show("发布成功,可在组织-我发布的中查看");
                    Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                    message.what = 1023;
                    QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case getTag:
                GetOrganizInfoDetailsResponseJson getOrganizInfoDetailsResponseJson = new GetOrganizInfoDetailsResponseJson();
                getOrganizInfoDetailsResponseJson.parse(result);
                // The nested null checks come after parse() and the code check. If
                // organizInfomation is null, nothing is rendered and no toast is shown.
                if (getOrganizInfoDetailsResponseJson.code == 1) {
                    if (getOrganizInfoDetailsResponseJson != null) {
                        if (getOrganizInfoDetailsResponseJson.organizInfomation != null) {
                            realname = getOrganizInfoDetailsResponseJson.organizInfomation.realname;
                            name = getOrganizInfoDetailsResponseJson.organizInfomation.name;
                            publishInformationInfo = new PublishInformationInfo();
                            publishInformationInfo.type = getOrganizInfoDetailsResponseJson.organizInfomation.type;
                            publishInformationInfo.title = getOrganizInfoDetailsResponseJson.organizInfomation.title;
                            publishInformationInfo.content = getOrganizInfoDetailsResponseJson.organizInfomation.content;
                            publishInformationInfo.link=getOrganizInfoDetailsResponseJson.organizInfomation.link;
                            link=getOrganizInfoDetailsResponseJson.organizInfomation.link;
                            if(!TextUtil.isEmpty(link)){
                                link_ly.setVisibility(View.VISIBLE);
                            }
                            publishInformationInfo.end_time = getOrganizInfoDetailsResponseJson.organizInfomation.start_time;

                            // tiem holds the formatted end_time, and it is the value initDataView
                            // shows in infoDetailsEndTime.
                            publishInformationInfo.tiem = DateUtil.formatStrToDate1(getOrganizInfoDetailsResponseJson.organizInfomation.end_time);
                            // sign_num becomes a string because number is shown through setText:
                            // 30 becomes "30".
                            publishInformationInfo.number = getOrganizInfoDetailsResponseJson.organizInfomation.sign_num + "";
                            // Each sign_document entry's document becomes one PublishInfoDate,
                            // which initDataView renders as a chip.
                            for (int i = 0; i < getOrganizInfoDetailsResponseJson.organizInfomation.sign_document.size(); i++) {
                                PublishInfoDate publishInfoDate = new PublishInfoDate(getOrganizInfoDetailsResponseJson.organizInfomation.sign_document.get(i).document);
                                publishInformationInfo.publishInfoDateList.add(publishInfoDate);
                            }
                            // images and path are paired by index. If path is shorter, the extra
                            // images get a url for display but no path: 3 images and 2 paths leave
                            // the third FileInfo without a path.
                            for (int i = 0; i < getOrganizInfoDetailsResponseJson.organizInfomation.images.size(); i++) {
                                FileInfo fileInfo = new FileInfo();
                                fileInfo.url = getOrganizInfoDetailsResponseJson.organizInfomation.images.get(i);
                                if (i < getOrganizInfoDetailsResponseJson.organizInfomation.path.size()) {
                                    fileInfo.path = getOrganizInfoDetailsResponseJson.organizInfomation.path.get(i);
                                }
                                publishInformationInfo.fileInfoList.add(fileInfo);
                            }
                            // Called last, because initDataView reads name, realname and the fully
                            // built publishInformationInfo.
                            initDataView();
                        }
                    }
                } else {
                    ToastUtils.getInstance().show(getOrganizInfoDetailsResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures of either request are handled alike: the loader closes, and the error text is
        // shown as a toast.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
