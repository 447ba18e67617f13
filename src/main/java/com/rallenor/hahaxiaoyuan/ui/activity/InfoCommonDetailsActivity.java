/*
 * Shows one organization news item and lets the user collect or uncollect it. onCreate reads the
 * item id from the intent, may send a mark-read request, binds the views and then requests the
 * details. onRequestSuccess tells the replies apart by tag (details, read mark, collect). A
 * details reply fills the header views, loads the article body into the web view, and stores the
 * group id, power, collection status and link that the click handlers read later. A successful
 * collect or uncollect reply swaps the title icon and requests the details again, so status always
 * comes from the server.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.TimeUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.CollectionDao;
import com.rallenor.hahaxiaoyuan.Model.GetOrganizInfoDetailsDao;
import com.rallenor.hahaxiaoyuan.Model.OperaReadDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.OrganizInfomation;
import com.rallenor.hahaxiaoyuan.entity.TabEntity;
import com.rallenor.hahaxiaoyuan.json.response.GetOrganizInfoDetailsResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.view.ActionPopup;
import com.rallenor.hahaxiaoyuan.view.ProductDetailWebViewLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class InfoCommonDetailsActivity extends BaseActivity implements OnResponseCallback, View.OnClickListener {

    protected TextView infoDetailsTitle;

    protected TextView infoDetailsPublishOrganiz;

    protected TextView infoDetailsPublishPeople;

    protected TextView infoDetailsPublishTime;

    protected LinearLayout infoDetailsLlImg;

    protected TextView infoDetailsContent;

    protected TextView infoDetailsCommentNum;

    protected TextView tvLookOrganiz;

    protected RelativeLayout reDiscuss;

    protected ProductDetailWebViewLayout webView;

    protected RelativeLayout reTitle;
    protected ImageView imgBack;
    protected TextView titleContent;
    protected ImageView imgMore;

    /**
     * Item id taken from the intent under INFO_KEY. It is used for the details request, the web
     * page URL and the comment screen, and is turned into an int for collect requests, so it must
     * hold a decimal integer.
     */
    private String id;

    /**
     * Filled only by a details reply. Until then it is null, so a tap on the organization link
     * opens nothing.
     */
    private String groupId;

    private GetOrganizInfoDetailsDao getOrganizInfoDetailsDao = new GetOrganizInfoDetailsDao(this);

    private OperaReadDao operaReadDao = new OperaReadDao(this);

    private CollectionDao collectionDao = new CollectionDao(this);

    /**
     * Defaults to 0 when the extra is absent. It is only sent when the READ_KEY flag is true.
     */
    private int messageId;
    /**
     * Stays 0 until the details arrive. Neither branch of the more-button handler accepts 0, so no
     * popup can open before the first reply.
     */
    private int status;// 1 已收藏, 2 未收藏
    /**
     * The three tags are constant variables, which lets them serve as case labels in
     * onRequestSuccess. They must stay distinct, or one reply would be parsed as another.
     */
    public final int getTag = 1;

    public final int operaTag = 2;

    public final int collectTag = 3;

    public static final String INFO_KEY = "info_key";
    public static final String READ_KEY = "read";

    private boolean setRead = false;

    private LinearLayout link_tv;
    private String link;
    /**
     * Set from the details reply. It picks which organization screen opens: 1, 2 to 3, or 4. Any
     * other value opens nothing.
     */
    private int my_power;

    /**
     * Remembers which action is in flight (1 uncollect, 2 collect), so the collect reply can
     * choose the matching icon and toast.
     */
    private int currentType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_infomation_common_details);
        initTitle();
        getIntentData();
        registers();
        initView();
        getOrganizInfoDetailsDao.sendGetInfoDetails(getTag, id);
    }

    private void getIntentData() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra(INFO_KEY);
            messageId = getIntent().getIntExtra("messageId", 0);

            setRead = getIntent().getBooleanExtra(READ_KEY, false);

        }
    }

    /**
     * Shows the loading dialog that both callbacks dismiss. Whichever reply arrives first, read
     * mark or details, hides it.
     */
    private void registers() {
        showDialogLoading();
        if (setRead) {
            operaReadDao.sendIsRead(operaTag, messageId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("组织资讯详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("组织资讯详情");
    }


    private void initTitle() {
        MobclickAgent.onEvent(this, "组织详情资讯");
        setTitle("资讯详情");
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void collect() {
        // Branches on status. Uncollect (status 1) sends -1 as the third argument, collect (status
        // 2) sends 1, and any other status sends nothing.
        if (id != null && !TextUtil.isEmpty(id)) {
            //已收藏
            if (status == 1) {
                currentType = 1;
                //取消收藏
                collectionDao.sendRequest(collectTag, Integer.valueOf(id), -1, 1, status);
            } else if (2 == status) {
                currentType = 2;
                //收藏
                collectionDao.sendRequest(collectTag, Integer.valueOf(id), 1, 1, status);
            }
        }
    }

    /**
     * A null item leaves every view unchanged.
     */
    private void setData(OrganizInfomation organizInfomation) {
        if (organizInfomation != null) {
            infoDetailsTitle.setText(organizInfomation.title);
            infoDetailsPublishOrganiz.setText("发布组织: " + organizInfomation.name);
            infoDetailsPublishPeople.setText("发布人: " + organizInfomation.realname);
            infoDetailsPublishTime.setText("发布时间: " + TimeUtils.timeFormart(organizInfomation.createtime));
            String str = organizInfomation.content;
            // The plain content is set but then hidden. The body is shown through the web page
            // loaded below instead.
            infoDetailsContent.setText("" + str);
            infoDetailsContent.setVisibility(View.GONE);
            infoDetailsCommentNum.setText(organizInfomation.discuss_num + "条评论");
            // 加载网页
            String httpUrl = QXApp.api_host_debug + "/wap/apph5/news_info.html?id=" + id + "&token=" + UserInfoManager.getInstance().getToken();
            webView.initView(httpUrl);
            // Identity 1 shows the organization link and 2 hides it. Any other value keeps the
            // layout's default visibility.
            if (organizInfomation.identity == 1) {
                tvLookOrganiz.setVisibility(View.VISIBLE);
            } else if (organizInfomation.identity == 2) {
                tvLookOrganiz.setVisibility(View.GONE);
            }
            setImage(organizInfomation.images);
        }
    }

    private void setImage(List<String> img) {
        // Old rows are cleared first. Without this, the refetch after each collect action would
        // append a second copy of every image.
        infoDetailsLlImg.removeAllViews();
        if (img != null && img.size() != 0) {
            for (String strImg : img) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_organiz_info_img, null);
                BaseViewHolder infoImgViewHodler = new BaseViewHolder(this, view);
                // An empty URL still adds a row, but with no image set.
                if (!TextUtil.isEmpty(strImg)) {
                    infoImgViewHodler.setImageUrl(R.id.item_info_img, Uri.parse(strImg));
                }
                infoDetailsLlImg.addView(view);
            }
        }
    }


    private void initView() {
        infoDetailsPublishOrganiz = (TextView) this.findViewById(R.id.info_details_publish_organiz);
        infoDetailsPublishTime = (TextView) this.findViewById(R.id.info_details_publish_time);
        infoDetailsPublishPeople = (TextView) this.findViewById(R.id.info_details_publish_people);
        infoDetailsLlImg = (LinearLayout) this.findViewById(R.id.info_details_ll_img);
        infoDetailsContent = (TextView) this.findViewById(R.id.info_details_content);
        infoDetailsCommentNum = (TextView) this.findViewById(R.id.info_details_comment_num);
        infoDetailsTitle = (TextView) this.findViewById(R.id.info_details_title);
        tvLookOrganiz = (TextView) this.findViewById(R.id.tv_look_organiz);
        tvLookOrganiz.setOnClickListener(this);
        reDiscuss = (RelativeLayout) this.findViewById(R.id.re_discuss);
        reDiscuss.setOnClickListener(this);
        link_tv = (LinearLayout) findViewById(R.id.link_ly);
        link_tv.setOnClickListener(this);
        webView = (ProductDetailWebViewLayout) findViewById(R.id.webView);

        reTitle = (RelativeLayout) this.findViewById(R.id.re_title);
        // Pads the custom title bar by the status bar height, so it does not sit under the status
        // bar.
        LollipopUtils.setStatusbarHeight(this,reTitle);
        imgBack = (ImageView) this.findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        titleContent = (TextView) this.findViewById(R.id.title_content);
        imgMore = (ImageView) this.findViewById(R.id.img_more);
        imgMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Integer.parseInt runs only after the empty check, but a non-numeric group id would still
        // throw. Power 1 sends the id as "group_id", while powers 2 to 4 send it as "organiz_id".
        if (v.getId() == R.id.tv_look_organiz) {
            if (!TextUtil.isEmpty(groupId)) {
                if (my_power == 1) {
                    Intent intent = new Intent(this, OwnOrganizationDetailsActivity.class);
                    intent.putExtra("group_id", Integer.parseInt(groupId));
                    startActivity(intent);
                } else if (my_power == 2 || my_power == 3) {
                    Intent intent = new Intent(this, JoinOrganizDetailsActivity.class);
                    intent.putExtra("organiz_id", Integer.parseInt(groupId));
                    startActivity(intent);
                } else if (my_power == 4) {
                    Intent intent = new Intent(this, AttentionOrganizDetailsActivity.class);
                    intent.putExtra("organiz_id", Integer.parseInt(groupId));
                    startActivity(intent);
                }

            }
        } else if (v.getId() == R.id.re_discuss) {
            // Opens comments for this item, with type "2" and the item id as column id.
            Bundle bundle = new Bundle();
            bundle.putString("type", "2");
            bundle.putString("column_id", id);
            startActivity(CommentActivity.class, bundle);
        } else if (v.getId() == R.id.link_ly) {
            ZLog.d("wen", link);
            // Opens the article's external link in the in-app browser. With an empty link, the tap
            // does nothing.
            if (!TextUtil.isEmpty(link)) {
                Intent intent = new Intent(this, ZooerBrowserActivity.class);
                intent.putExtra("com.zooernet.mall.activity.showTitle", true);
                intent.putExtra("com.zooernet.amll.activity.title", "");
                intent.putExtra("com.zooernet.mall.BROWSER_URL", link);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.img_back) {
            this.finish();
        } else if (v.getId() == R.id.img_more) {
            // Collected items get the popup offering uncollect, and uncollected items get the one
            // offering collect.
            if (status == 1) {
                iniUnCollectActionPopup(imgMore);
            }  else if (2 == status){
                MobclickAgent.onEvent(InfoCommonDetailsActivity.this,"收藏资讯");
                iniCollectActionPopup(imgMore);
            }

        }
    }

    /**
     * Builds a two-item popup anchored under the more button. Only position 0 sends a request.
     */
    private void iniCollectActionPopup(ImageView queuemenu) {
        ActionPopup actionPopup = new ActionPopup(this);
        List<TabEntity> entityList = new ArrayList<>();
        TabEntity t1 = new TabEntity(null, 0, "收藏");
        TabEntity t2 = new TabEntity(null, 0, "分享");
        entityList.add(t1);
        entityList.add(t2);
        actionPopup.setData(entityList);
        actionPopup.setOnItemSelectorListener(new ActionPopup.OnItemSelectorListener() {
            @Override
            public void itemSelector(int position, TabEntity tabEntity) {
                switch (position) {
                    case 0:
                    // Status and currentType are set before the request, so the reply handler
                    // knows a collect was asked for. The refetch that follows replaces status with
                    // the server's value.
                    status = 2;
                        currentType = 2;
                    //收藏
                    collectionDao.sendRequest(collectTag, Integer.valueOf(id), 1, 1, 2);
                        break;
                    default:
                        break;
                }

            }
        });

        actionPopup.showAtDropDownCenter(queuemenu);
    }

    /**
     * Mirror of the collect popup. Position 0 sends the uncollect request with -1 as the third
     * argument.
     */
    private void iniUnCollectActionPopup(ImageView queuemenu) {
        ActionPopup actionPopup = new ActionPopup(this);
        List<TabEntity> entityList = new ArrayList<>();
        TabEntity t1 = new TabEntity(null, 0, "取消收藏");
        TabEntity t2 = new TabEntity(null, 0, "分享");
        entityList.add(t1);
        entityList.add(t2);
        actionPopup.setData(entityList);
        actionPopup.setOnItemSelectorListener(new ActionPopup.OnItemSelectorListener() {
            @Override
            public void itemSelector(int position, TabEntity tabEntity) {
                switch (position) {
                    case 0:
                        status = 1;
                        currentType = 1;
                        //取消收藏
                        collectionDao.sendRequest(collectTag, Integer.valueOf(id), -1, 1, 1);
                        break;
                    default:
                        break;
                }

            }
        });

        actionPopup.showAtDropDownCenter(queuemenu);
    }
    @Override
    public void onRequestSuccess(String response, int tag) {
        // Runs for every tag, so any reply ends the loading dialog.
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetOrganizInfoDetailsResponseJson getOrganizInfoDetailsResponseJson = new GetOrganizInfoDetailsResponseJson();
                getOrganizInfoDetailsResponseJson.parse(response);
                // Code 1 means success. Otherwise the server message is toasted and nothing else
                // changes.
                if (getOrganizInfoDetailsResponseJson.code == 1) {
                    if (getOrganizInfoDetailsResponseJson.organizInfomation != null) {
                        // The discussion bar is only ever made visible here. A later reply with
                        // is_discuss off does not hide it again.
                        if (getOrganizInfoDetailsResponseJson.organizInfomation.is_discuss == 1) {
                            reDiscuss.setVisibility(View.VISIBLE);
                        }
                        groupId = getOrganizInfoDetailsResponseJson.organizInfomation.group_id;
                        my_power = getOrganizInfoDetailsResponseJson.my_power;
                        setData(getOrganizInfoDetailsResponseJson.organizInfomation);
                        // Status is refreshed on each details reply. After a collect action, this
                        // is where the popup choice flips.
                        status = getOrganizInfoDetailsResponseJson.status;
                        link = getOrganizInfoDetailsResponseJson.organizInfomation.link;
                        if (!TextUtil.isEmpty(link)) {
                            link_tv.setVisibility(View.VISIBLE);
                        }
                        // Status values other than 1 or 2 leave the icon as it was.
                        if (getOrganizInfoDetailsResponseJson.status == 1) {
                            setRightBtnRes(R.drawable.works_details_has_collect);
                        } else if (2 == getOrganizInfoDetailsResponseJson.status){
                            setRightBtnRes(R.drawable.works_details_collect);
                        }
                    }
                } else {
                    ToastUtils.getInstance().show(getOrganizInfoDetailsResponseJson.msg);
                }

                break;
            // The read mark needs no handling beyond closing the dialog.
            case operaTag:

                break;
            case collectTag:

                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(response);
                // Example: status is 2 and the user picks collect, so currentType is 2. A code-1
                // reply shows the collected icon and toast, and the refetch then returns status 1,
                // so the next popup offers uncollect.
                if (shareResponseJson.code == 1) {
                    if (1 == currentType) {
                        setRightBtnRes(R.drawable.works_details_collect);
                        ToastUtils.getInstance().show("取消成功");
                    } else if (2 == currentType) {
                        setRightBtnRes(R.drawable.works_details_has_collect);
                        ToastUtils.getInstance().show("收藏成功");
                    }
                    //重新调取一次数据
                    getOrganizInfoDetailsDao.sendGetInfoDetails(getTag, id);

                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the embedded web view together with the activity.
        webView.destroyWebView();
    }
}
