/*
 * Shows one information item identified by the "info_key" extra and lets the user act on it. Each
 * onResume asks GetOrganizInfoDetailsDao for the details under getTag. The reply fills the views
 * and stores link, groupId, my_power, is_over, add_status and the collection status, which later
 * clicks read. The two buttons open other screens for a refusal reason or a document choice, and
 * onActivityResult posts the outcome through SignInfoOperaDao under operaTag. The right title
 * button sends a collection request under collectTag; on success it swaps the icon and reloads the
 * details so that status stays current. Every reply passes through onRequestSuccess, which
 * dismisses the loading dialog first and then switches on the tag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.CollectionDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizInfoDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.SignInfoOperaDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.DocumentInfo;
import com.rallenor.hahaxiaoyuan.entity.OrganizInfomation;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizInfoDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯报名详情界面
 */
@SuppressLint("WrongConstant")
public class InfoApplyDetailsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {
    public static final String INFO_KEY = "info_key";
    protected TextView infoDetailsTitle;
    protected TextView infoDetailsPublishOrganiz;
    protected TextView infoDetailsPublishTime;
    protected TextView infoDetailsPublishPeople;
    protected LinearLayout infoDetailsLlImg;
    protected TextView infoDetailsContent;
    protected TextView infoDetailsEndTime;
    protected TextView infoDetailsMaxPeople;
    protected FlexboxLayout infoDetailsFlex;
    protected AppCompatButton twoWayBtnRefuse;
    protected AppCompatButton twoWayBtnOk;
    protected TextView infoDetailsJoinNum;
    protected TextView infoDetailsCommentNum;
    protected TextView tvLookOrganiz;
    protected RelativeLayout reDiscuss;
    protected RelativeLayout reJoin;
    private GetOrganizInfoDetailsDao getOrganizInfoDetailsDao = new GetOrganizInfoDetailsDao(this);
    private SignInfoOperaDao signInfoOperaDao = new SignInfoOperaDao(this);
    /**
     * The two request codes must differ so onActivityResult can tell which screen has returned.
     */
    private final int INPUT_REFUSE_RESEAON_CODE = 1001;
    private final int WRITE_APPLY_INFO_CODE = 10002;
    /**
     * Replaced by the latest details reply and handed unchanged to WriteApplyInfoActivity under
     * "document_key".
     */
    private ArrayList<DocumentInfo> documentList = new ArrayList<DocumentInfo>();
    private CollectionDao collectionDao = new CollectionDao(this);
    /**
     * getTag, operaTag and collectTag are case labels in onRequestSuccess, so they must stay final
     * with constant values and distinct from each other.
     */
    public final int getTag = 1;
    public final int operaTag = 2;
    public final int collectTag = 3;
    private String id;
    private String link, groupId;
    /**
     * is_over and isOpera hold the reply's is_over and add_status; a value of 1 in either one
     * disables the two action buttons in setLayout.
     */
    private int is_over, isOpera;
    private LinearLayout link_ly;
    /**
     * Chooses which organization screen the "look organization" link opens: 1, 2 or 3 open a
     * screen, and 4 does nothing.
     */
    private int my_power;
    /**
     * Collection state from the last details reply. It is drawn with the has_collect icon when 1
     * and the collect icon when 2, and collect() reads it to choose the request.
     */
    private int status;
    /**
     * Records which request collect() sent, so the collectTag success branch knows which icon to
     * switch to.
     */
    private int currentType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_infomation_apply_details);
        initTitle();
        getIntentData();
        initView();
    }

    private void initTitle() {
        setTitle("资讯详情");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLoading();
                collect();
            }
        });

    }

    private void collect() {
        // id must be numeric, because Integer.valueOf throws NumberFormatException on any other
        // text.
        if (id != null && !TextUtil.isEmpty(id)) {
            // Status 1 is the state drawn as collected. On success, currentType 1 switches the
            // icon to the not-collected drawable, and currentType 2 does the reverse. A status
            // other than 1 or 2 sends nothing.
            if (status==1) {
                currentType = 1;
                collectionDao.sendRequest(collectTag, Integer.valueOf(id), -1, 1, 1);
            } else if (2 == status) {
                currentType = 2;
                collectionDao.sendRequest(collectTag, Integer.valueOf(id), 1, 1, 2);
            }

        }
    }

    private void getIntentData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra(INFO_KEY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on every resume, including the return from the refuse, apply and comment
        // screens, so counts and button states are reloaded.
        getOrganizInfoDetailsDao.sendGetInfoDetails(getTag, id);
    }

    private void setLayout() {
        // Both branches only disable the buttons and never enable them again, so once they are
        // greyed they stay that way for the life of this activity.
        if (is_over == 1) {
            twoWayBtnOk.setBackgroundResource(R.drawable.btn_oval_gray_shape);
            twoWayBtnRefuse.setBackgroundResource(R.drawable.btn_oval_gray_shape);
            twoWayBtnRefuse.setClickable(false);
            twoWayBtnOk.setClickable(false);
        } else if (isOpera==1) {
            twoWayBtnOk.setBackgroundResource(R.drawable.btn_oval_gray_shape);
            twoWayBtnRefuse.setBackgroundResource(R.drawable.btn_oval_gray_shape);
            twoWayBtnRefuse.setClickable(false);
            twoWayBtnOk.setClickable(false);
        }
    }

    private void setData(OrganizInfomation data) {
        if (data != null) {
            // Kept in the field so the apply button sends the latest document list.
            documentList = data.sign_document;
            infoDetailsTitle.setText(data.title);
            infoDetailsPublishOrganiz.setText("发布组织: " + data.name);
            infoDetailsPublishPeople.setText("发布人: " + data.realname);
            infoDetailsPublishTime.setText("发布时间: " + TimeUtils.timeFormart(data.createtime));
            infoDetailsContent.setText("" + data.content);
            infoDetailsCommentNum.setText(data.discuss_num + "条评论");
            infoDetailsEndTime.setText(DateUtil.formatStrToDate1(data.end_time));
            infoDetailsMaxPeople.setText(data.total_num + "人 ");
            // The remaining places are total_num minus sign_num. For example, 50 places with 12
            // signed up shows 12 signed up and 38 remaining.
            infoDetailsJoinNum.setText("已报名" + data.sign_num + "人," + "剩余名额" + (data.total_num - data.sign_num) + "名");
            // An identity other than 1 or 2 leaves the link's visibility unchanged.
            if (data.identity == 1) {
                tvLookOrganiz.setVisibility(View.VISIBLE);
            } else if (data.identity == 2) {
                tvLookOrganiz.setVisibility(View.GONE);
            }
            setImage(data.images);
            showDocument(data.sign_document);
        }
    }

    private void setImage(List<String> images) {
        // Cleared on every call, because each resume reloads the details and would otherwise add
        // the images again.
        infoDetailsLlImg.removeAllViews();
        if (images == null || images.size() == 0) return;
        for (String url : images
                ) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_organiz_info_img, null);
            BaseViewHolder helper = new BaseViewHolder(this, itemView);
            // An empty URL still adds a row, just without loading an image into it.
            if (!TextUtil.isEmpty(url)) {

                helper.setImageUrl(R.id.item_info_img, Uri.parse(url));
            }
            infoDetailsLlImg.addView(itemView);
        }
    }

    private void showDocument(List<DocumentInfo> document) {
        infoDetailsFlex.removeAllViews();
        if (document != null && document.size() > 0) {
            for (DocumentInfo data : document
                    ) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_complete_role, null);
                BaseViewHolder helper = new BaseViewHolder(this, itemView);
                // Each document is shown as a checked but disabled item, so the list can be read
                // but not changed here.
                helper.setText(R.id.tv_title, "" + data.document)
                        .setEnabled(R.id.tv_title, false)
                        .setChecked(R.id.tv_title, true);

                infoDetailsFlex.addView(itemView);
            }
        }
    }

    private void initView() {
        infoDetailsPublishOrganiz = (TextView) findViewById(R.id.info_details_publish_organiz);
        infoDetailsPublishTime = (TextView) findViewById(R.id.info_details_publish_time);
        infoDetailsPublishPeople = (TextView) findViewById(R.id.info_details_publish_people);
        infoDetailsLlImg = (LinearLayout) findViewById(R.id.info_details_ll_img);
        infoDetailsContent = (TextView) findViewById(R.id.info_details_content);
        infoDetailsEndTime = (TextView) findViewById(R.id.info_details_end_time);
        infoDetailsMaxPeople = (TextView) findViewById(R.id.info_details_max_people);
        infoDetailsFlex = (FlexboxLayout) findViewById(R.id.info_details_flex);
        twoWayBtnRefuse = (AppCompatButton) findViewById(R.id.two_way_btn_refuse);
        twoWayBtnRefuse.setOnClickListener(this);
        twoWayBtnOk = (AppCompatButton) findViewById(R.id.two_way_btn_ok);
        twoWayBtnOk.setOnClickListener(this);
        infoDetailsJoinNum = (TextView) findViewById(R.id.info_details_join_num);
        infoDetailsCommentNum = (TextView) findViewById(R.id.info_details_comment_num);
        infoDetailsTitle = (TextView) findViewById(R.id.info_details_title);
        // Makes the document items wrap onto new lines instead of staying on a single row.
        infoDetailsFlex.setFlexWrap(FlexWrap.WRAP);
        tvLookOrganiz = (TextView) findViewById(R.id.tv_look_organiz);
        tvLookOrganiz.setOnClickListener(this);
        reDiscuss = (RelativeLayout) findViewById(R.id.re_discuss);
        reDiscuss.setOnClickListener(this);
        link_ly = (LinearLayout) findViewById(R.id.info_apply_link_ly);
        link_ly.setOnClickListener(this);
        reJoin = findViewById(R.id.re_join);
        reJoin.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.two_way_btn_refuse) {
            //拒绝申请
            startActivityForResult(RefuseReseaonActivity.class, INPUT_REFUSE_RESEAON_CODE);

        } else if (view.getId() == R.id.two_way_btn_ok) {
            //选择资料
            Intent intent = new Intent(this, WriteApplyInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("document_key", documentList);
            intent.putExtras(bundle);
            startActivityForResult(intent, WRITE_APPLY_INFO_CODE);
        } else if (view.getId() == R.id.tv_look_organiz) {
            //查看组织详情
            if (!TextUtil.isEmpty(groupId)) {
                if (my_power == 1) {
                    Intent intent = new Intent(this, OwnOrganizationDetailsActivity.class);
                    // groupId must parse as an int, or Integer.parseInt throws. The
                    // own-organization screen takes the "group_id" key, while the join screen
                    // takes "organiz_id".
                    intent.putExtra("group_id", Integer.parseInt(groupId));
                    startActivity(intent);
                } else if (my_power == 2 || my_power == 3) {
                    Intent intent = new Intent(this, JoinOrganizDetailsActivity.class);
                    intent.putExtra("organiz_id", Integer.parseInt(groupId));
                    startActivity(intent);
                } else if (my_power == 4) {
                }
            }

        } else if (view.getId() == R.id.re_discuss) {
            //评论
            Bundle bundle = new Bundle();
            // Type "2" together with column_id tells CommentActivity which item's comments to
            // show.
            bundle.putString("type", "2");
            bundle.putString("column_id", id);
            startActivity(CommentActivity.class, bundle);
        } else if (view.getId() == R.id.info_apply_link_ly) {
            //链接
            if (!TextUtil.isEmpty(link)) {
                // Only runs when the details reply carried a link; the same check decides whether
                // the link row is visible.
                Intent intent = new Intent(this, ZooerBrowserActivity.class);
                intent.putExtra("com.zooernet.mall.activity.showTitle", true);
                intent.putExtra("com.zooernet.amll.activity.title", "");
                intent.putExtra("com.zooernet.mall.BROWSER_URL", link);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.re_join) {
            Intent intent = new Intent(this, ParticipationActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or one that returns no Intent changes nothing.
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == INPUT_REFUSE_RESEAON_CODE) {
                String reseaon = data.getStringExtra("reseaon");
                if (!TextUtil.isEmpty(reseaon)) {
                    showDialogLoading();
                    // Operation 2 sends the refusal reason, and operation 1 below sends the chosen
                    // document string. An empty value sends nothing and opens no dialog.
                    signInfoOperaDao.sendOpeara(operaTag, id, 2, reseaon);
                }
            } else if (requestCode == WRITE_APPLY_INFO_CODE) {
                String document = data.getStringExtra("document");
                if (!TextUtil.isEmpty(document)) {
                    showDialogLoading();
                    signInfoOperaDao.sendOpeara(operaTag, id, 1, document);
                }
            }
        }

    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        // Runs before the tag switch, so every reply closes the loading dialog opened by collect
        // or by the operation requests.
        dismissDialogLoading();
        switch (tag) {
            case operaTag:
                ShareResponseJson shareResponse = new ShareResponseJson();
                shareResponse.parse(result);
                // On success the buttons are disabled here straight away, just as setLayout does
                // when a later details reply reports add_status 1.
                if (shareResponse.code == 1) {
                    twoWayBtnOk.setBackgroundResource(R.drawable.btn_oval_gray_shape);
                    twoWayBtnRefuse.setBackgroundResource(R.drawable.btn_oval_gray_shape);
                    twoWayBtnRefuse.setClickable(false);
                    twoWayBtnOk.setClickable(false);
                } else {
                    ToastUtils.getInstance().show(shareResponse.msg);
                }
                break;
            case getTag:
                GetOrganizInfoDetailsResponseJson responseJson = new GetOrganizInfoDetailsResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    if (responseJson.organizInfomation != null) {
                        // The discussion row is shown only when is_discuss is 1 and is never
                        // hidden again by this code.
                        if (responseJson.organizInfomation.is_discuss == 1) {
                            reDiscuss.setVisibility(View.VISIBLE);
                        }
                        setData(responseJson.organizInfomation);
                        link = responseJson.organizInfomation.link;
                        if (!TextUtil.isEmpty(link)) {
                            link_ly.setVisibility(View.VISIBLE);
                        }
                        groupId = responseJson.organizInfomation.group_id;
                        my_power = responseJson.my_power;
                        is_over = responseJson.is_over;
                        // Stored before setLayout runs below, because setLayout reads these
                        // fields.
                        isOpera=responseJson.add_status;
                        status=responseJson.status;
                        if (responseJson.status == 1) {
                            setRightBtnRes(R.drawable.works_details_has_collect);
                        } else if (2 == responseJson.status) {
                            setRightBtnRes(R.drawable.works_details_collect);
                        }
                        setLayout();
                    }
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
            case collectTag:
                ShareResponseJson shareResponse1 = new ShareResponseJson();
                shareResponse1.parse(result);
                if (shareResponse1.code == 1) {
                    // The icon is flipped at once for feedback, then the details are fetched again
                    // so status matches the server. Without that refetch, the next tap would read
                    // the old status and send the same request again.
                    if (1 == currentType) {
                        setRightBtnRes(R.drawable.works_details_collect);
                    } else if (2 == currentType) {
                        setRightBtnRes(R.drawable.works_details_has_collect);
                    }
                    getOrganizInfoDetailsDao.sendGetInfoDetails(getTag, id);

                } else {
                    ToastUtils.getInstance().show(shareResponse1.msg);
                }
                break;
        }


    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Every failure only closes the dialog and shows the error; no stored state or button
        // changes.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
