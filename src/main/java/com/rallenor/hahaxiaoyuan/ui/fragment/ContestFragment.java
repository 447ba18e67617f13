/*
 * Builds a discovery page that shows a banner carousel, a list of tool templates, a row of
 * shortcut tabs and a three-page pager of child fragments under a line indicator. startLoadView
 * wires the views first and then register() fires the banner, tool-list and fifth-tab requests,
 * each sent with its own integer tag. Every response comes back through onRequestSuccess or
 * onRequestFailed, which use that tag to pick the handler. The banner handler also builds the
 * share popup that the send button opens. Adding a template from the list sends a further request
 * under addTag, and its result lands in the same callback.
 */
package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.ContestTabDao;
import com.rallenor.hahaxiaoyuan.Model.ContestsAddModelDao;
import com.rallenor.hahaxiaoyuan.Model.ContestsToolsModelDao;
import com.rallenor.hahaxiaoyuan.Model.GetMarketingBannerDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.ContestTabInfo;
import com.rallenor.hahaxiaoyuan.json.response.ContestsBanerResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ContestsToolsModelResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.activity.ContestsLibraryActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ManagementAreaActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity1;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity2;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity3;
import com.rallenor.hahaxiaoyuan.ui.activity.OnlineLectureActivity4;
import com.rallenor.hahaxiaoyuan.ui.activity.ZooerBrowserActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.ContestsModelRecycleAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.view.ColorFlipPagerTitleView;
import com.rallenor.hahaxiaoyuan.view.HomePageBanner;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONException;

/**
 * Function:大赛页面
 */
public class ContestFragment extends BaseFragment implements View.OnClickListener, OnResponseCallback {

    /**
     * Placeholder view that becomes visible only when the tool-list request returns a non-1 code;
     * both success paths hide it.
     */
    private View view;
    private ImmersionBar mImmersionBar;
    private LinearLayout img_title_back;
    private TextView tv_title;

    private RefreshRecyclerView model_recycle;
    /*工具模板*/
    protected TextView model_count_tv;//模块数量
    private ContestsModelRecycleAdapter adapter;
    private RelativeLayout re_title;
    private LinearLayout rl_layout;
    private TextView send;

    //发现活动
    private LinearLayout ll_tab1;
    //比赛学习
    private LinearLayout ll_tab2;
    //作品库
    private LinearLayout ll_tab3;
    //第五个tab
    private LinearLayout ll_tab5;
    private SimpleDraweeView img_tab5;
    private TextView tv_tab5;

    //接口
    private ContestsToolsModelDao toolsModelDao;
    private ContestsAddModelDao addModelDao;
    private GetMarketingBannerDao banerDao;
    /**
     * Request tags that let onRequestSuccess tell the responses apart. They are final fields with
     * constant initializers, so Java accepts them as switch case labels; they must stay distinct.
     */
    public final int toolsTag = 1;
    public final int addTag = 2;
    public final int bannerTag = 3;
    public final int getTab = 4;
    /**
     * Stays null until a banner response with code 1 arrives, and is rebuilt on every such
     * response; onClick checks it for null before showing it.
     */
    private PopupWindow sharePopWindow;
    private HomePageBanner homePageBanner;//轮播图

    MagicIndicator magicIndicator;

    ViewPager viewPager;
    private AttentionPagerAdapter pagerAdapter;
    /**
     * Page titles; mDataList is a fixed-size list view over this same array, so the indicator
     * titles and getPageTitle read identical strings in the same order.
     */
    private String[] mTitles = {"作品库", "大赛资讯", "学习资料"};
    private List<String> mDataList = Arrays.asList(mTitles);
    /**
     * Filled in by the getTab response and read by the ll_tab5 click handler; it is null until
     * that response arrives.
     */
    private ContestTabInfo contestTabInfo;

    public ContestFragment() {
    }

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_contest, null);
    }

    /**
     * Runs on every visibility change, shown or hidden, and stops voice playback in any of the
     * three dynamic fragments whose static instance is currently set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (DynamicCampusFragment.instance != null)
            DynamicCampusFragment.instance.stopPlayVoice();

        if (NewMainDynamicFragment.instance != null) {
            NewMainDynamicFragment.instance.stopPlayVoice();
        }
        if (DynamicFragment.instance != null)
            DynamicFragment.instance.stopPlayVoice();
    }


    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    /**
     * initView must run before register, because responses to the requests fired there write
     * straight into views such as model_recycle, homePageBanner and tv_tab5. The loading indicator
     * shown next is dismissed by whichever response or failure arrives first, even if other
     * requests are still pending.
     */
    @Override
    public void startLoadView() {
        showTitle(false);
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        initView(rootView);
        initEvent();
        register();
        showLoading();
        ImmersionBar.setTitleBar(getActivity(), re_title);
    }

    private void initEvent() {
    }

    /**
     * Releases the ImmersionBar bound to this fragment, matching the title-bar setup done in
     * startLoadView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }

    /**
     * Looks up every view, attaches this fragment as the click listener for the header and tab
     * views, and sets up the template list and the indicator-pager pair. Nothing is fetched here.
     */
    private void initView(View rootView) {
        view = rootView.findViewById(R.id.view);
        rl_layout = (LinearLayout) rootView.findViewById(R.id.rl_layout);
        re_title = (RelativeLayout) rootView.findViewById(R.id.re_title);
        send = (TextView) rootView.findViewById(R.id.send);

        ll_tab1 = (LinearLayout) findViewById(R.id.ll_tab1);
        ll_tab2 = (LinearLayout) findViewById(R.id.ll_tab2);
        ll_tab3 = (LinearLayout) findViewById(R.id.ll_tab3);
        ll_tab5 = (LinearLayout) findViewById(R.id.ll_tab5);
        img_tab5 = (SimpleDraweeView) findViewById(R.id.img_tab5);
        tv_tab5 = (TextView) findViewById(R.id.tv_tab5);
        img_title_back = (LinearLayout) rootView.findViewById(R.id.img_title_back);
        img_title_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("发现");

        ll_tab1.setOnClickListener(this);
        ll_tab2.setOnClickListener(this);
        ll_tab3.setOnClickListener(this);
        ll_tab5.setOnClickListener(this);
        send.setOnClickListener(this);

        model_count_tv = (TextView) rootView.findViewById(R.id.contents_model_count_tv);
        model_recycle = (RefreshRecyclerView) rootView.findViewById(R.id.contents_model_recycle);
        model_recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContestsModelRecycleAdapter(getContext());
        model_recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {

            }
        });

        // Template add callback: it shows loading and sends the add request with the column id,
        // the type and a literal 1. addModelDao is created in register(), which startLoadView
        // calls right after initView, so it already exists by the time a user can tap.
        adapter.setAddModel(new ContestsModelRecycleAdapter.AddModel() {
            @Override
            public void contesesAddModel(int column_id, int type) {
                showLoading();
                addModelDao.sendRequest(addTag, column_id, type, 1);

            }
        });

        homePageBanner = (HomePageBanner) rootView.findViewById(R.id.home_banner);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        initMagicIndicator();
        initViewPager();
    }

    /**
     * The child FragmentManager is used so that the page fragments are owned by this fragment
     * rather than by the activity.
     */
    private void initViewPager() {
        pagerAdapter = new AttentionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }


    /**
     * Builds the tab strip. Adjust mode spreads the titles evenly across the width, and the
     * navigator is bound to viewPager so that swipes and title taps stay in sync.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list; with the three titles this returns 3.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is dimmed while unselected and black while selected. Tapping a title
                // jumps straight to its page without the scroll animation, because the second
                // argument is false.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.black));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index, false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the indicator at the fixed 20dp width set below instead of
                // the title's width; it is 2dp tall with 3dp rounded corners and has a single
                // color.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.mainBlue));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * Dispatches on the clicked view's id. Views without a case here, such as ll_tab2, fall
     * through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                // Opens ManagementAreaActivity and passes type_id as the string "0", not as an
                // int.
                Intent intent = new Intent(getContext(), ManagementAreaActivity.class);
                intent.putExtra("type_id", "0");
                startActivity(intent);
                break;
            case R.id.send:
                // the share popup only exists once the banner data has arrived
                if (sharePopWindow != null) {
                    CommontUtils.setBackgroundAlpha(getActivity(), 0.5f);
                    sharePopWindow.showAtLocation(rl_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                break;
            case R.id.ll_tab1://活动介绍
                // Opens the in-app browser on an activity page. The page URL is
                // QXApp.api_host_debug plus a fixed path, with the current user token appended as
                // the token query parameter.
                Intent intent2 = new Intent(getActivity(), ZooerBrowserActivity.class);
                intent2.putExtra("com.zooernet.mall.activity.showTitle", true);
                intent2.putExtra("com.zooernet.amll.activity.title", "活动介绍");
                intent2.putExtra("com.zooernet.mall.BROWSER_URL", QXApp.api_host_debug + "/wap/apph5/activity-info.html?token=" + UserInfoManager.getInstance().getToken());
                startActivity(intent2);
                break;
            case R.id.ll_tab3://作品库
                startActivity(new Intent(getContext(), ContestsLibraryActivity.class));
                break;
            // Does nothing until the getTab response has been parsed. Types 1, 3 and 4 pass the
            // row id and title to their lecture activity, type 2 passes only the title, and any
            // other type is ignored.
            case R.id.ll_tab5:
                if (null != contestTabInfo) {
                    switch (contestTabInfo.rows.type) {
                        case 1:
                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity1.class).putExtra("id", contestTabInfo.rows.id).putExtra("title", contestTabInfo.rows.title));
                            break;
                        case 2:
                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity2.class).putExtra("title", contestTabInfo.rows.title));
                            break;
                        case 3:
                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity3.class).putExtra("id", contestTabInfo.rows.id).putExtra("title", contestTabInfo.rows.title));
                            break;
                        case 4:
                            mContext.startActivity(new Intent(mContext, OnlineLectureActivity4.class).putExtra("id", contestTabInfo.rows.id).putExtra("title", contestTabInfo.rows.title));
                            break;
                    }
                }
                break;

        }
    }


    /**
     * Creates the three DAOs with this fragment as the callback and then fires the initial
     * requests. addModelDao is created but not used here; the template list's add callback uses it
     * later.
     */
    private void register() {
        toolsModelDao = new ContestsToolsModelDao(this);
        addModelDao = new ContestsAddModelDao(this);
        banerDao = new GetMarketingBannerDao(this);
        // The banner, the tool templates and the fifth tab's entry are requested when the page loads.
        banerDao.sendRequest(getContext(), bannerTag);
        toolsModelDao.sendRequest(toolsTag);
        new ContestTabDao(this).sendRequest(getTab);
    }

    /**
     * Calls dismissLoading before handling any tag. A JSONException thrown by a parse call
     * propagates out to the caller rather than being caught here.
     */
    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissLoading();
        switch (tag) {
            case toolsTag:
                ContestsToolsModelResponseJson contestsToolsModelResponseJson = new ContestsToolsModelResponseJson();
                contestsToolsModelResponseJson.parse(result);
                if (contestsToolsModelResponseJson.code == 1) {
                    // Both a null list and an empty list hide the list and the placeholder, and
                    // the count label keeps whatever text it had.
                    if (contestsToolsModelResponseJson.toolList == null || contestsToolsModelResponseJson.toolList.size() == 0) {
                        view.setVisibility(View.GONE);
                        model_recycle.setVisibility(View.GONE);
                    } else {
                        model_recycle.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        adapter.notifySetDatas(contestsToolsModelResponseJson.toolList);
                        // The label shows the number of templates; for example, 5 tools produce
                        // "工具模板（5）".
                        model_count_tv.setText("工具模板（" + contestsToolsModelResponseJson.toolList.size() + "）");
                    }

                } else {
                    ToastUtils.getInstance().show(contestsToolsModelResponseJson.msg);
                    model_recycle.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }
                break;
            case addTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    // Posts empty message 1016 to the app-wide event dispatcher before the toast,
                    // so that other listeners can react to the newly added template.
                    QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1016);
                    ToastUtils.getInstance().show("添加成功，可在组织-工具中查看使用");

                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
            case bannerTag:
                ContestsBanerResponseJson banerResponseJson = new ContestsBanerResponseJson();
                banerResponseJson.parse(result);
                if (banerResponseJson.code == 1) {
                    // The carousel is refreshed only when the list is non-empty, but the share
                    // popup is built whenever the code is 1, even if there are no banners.
                    if (banerResponseJson.banerList != null && banerResponseJson.banerList.size() > 0) {
                        homePageBanner.refreshBanner(banerResponseJson.banerList);
                    }
                    initSharePopupWindow(banerResponseJson);
                } else {
                    ToastUtils.getInstance().show(banerResponseJson.msg);
                }
                break;
            case getTab:
                // The field is replaced before the code is checked, so after a failed response it
                // still holds a non-null object, and the ll_tab5 handler will read its rows.
                contestTabInfo = new ContestTabInfo();
                contestTabInfo.parse(result);
                if (contestTabInfo.code == 1) {
                    // The icon is loaded only when it is non-empty, while the title text is set
                    // unconditionally.
                    if (!TextUtil.isEmpty(contestTabInfo.rows.icon))
                        img_tab5.setImageURI(Uri.parse(contestTabInfo.rows.icon));
                    tv_tab5.setText(contestTabInfo.rows.title);
                } else {
                    ToastUtils.getInstance().show(contestTabInfo.msg);
                }

                break;
        }
    }

    /**
     * Every tag gets the same handling: loading is hidden and the error text is toasted. Views
     * from a failed request keep their current state.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * One listener is shared by all four platform share buttons. It toasts on success, error and
     * cancel, and does nothing when sharing starts.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("成功了");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };

    /**
     * Builds a UMWeb share payload from the banner response's URL, title, thumbnail image and
     * intro, then inflates the share sheet and wires its buttons. Each platform button checks that
     * the platform's app is installed before sharing; if it is not, a toast is shown and the popup
     * stays open.
     */
    private void initSharePopupWindow(final ContestsBanerResponseJson banerResponseJson) {
        UMImage image = new UMImage(getActivity(), banerResponseJson.share_img);
        final UMWeb web = new UMWeb(banerResponseJson.share_url);
        web.setTitle(banerResponseJson.share_title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(banerResponseJson.share_intro);//描述

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.new_dialog_share_show_more, null);

        LinearLayout ll_browser = (LinearLayout) layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout) layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout) layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout) layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout) layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView) layout.findViewById(R.id.tv_dismiss);


        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SHARE_MEDIA.QZONE is checked by its own constant here, even though the toast
                // text is the same as the one for the SHARE_MEDIA.QQ button below.
                if (!(UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QZONE))) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)//分享内容
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });

        //QQ好友点击事件
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ))) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withMedia(web)//分享内容
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });

        //点击在浏览器中打开
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens share_url with the standard ACTION_VIEW action, so any installed app that
                // handles the link can open it; the popup is dismissed afterwards.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(banerResponseJson.share_url);
                intent.setData(content_url);
                startActivity(intent);

                sharePopWindow.dismiss();
            }
        });

        //微信好友
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN))) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)//分享内容
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });

        //微信朋友圈点击事件
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE))) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                } else {
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)//分享内容
                            .setCallback(shareListener)//回调监听器
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });

        // A cancel tap only dismisses the popup; the dismiss listener registered below then
        // restores the window alpha.
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharePopWindow.dismiss();
            }
        });

        // Created after all the listeners are attached. Making the window focusable and touchable
        // outside, and giving it a background, lets a tap outside the sheet or the back key close
        // it.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);
        sharePopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Restores full window alpha, undoing the 0.5 dim applied in onClick before the popup is
        // shown. This covers every way the popup can close.
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(), 1f);
            }
        });
        // A non-null background is set because older Android versions dismiss a PopupWindow on
        // outside touches only when it has one.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);
    }


    /**
     * Forwards activity results to UMShareAPI, so the share library receives the results of the
     * platform screens it launched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * FragmentPagerAdapter calls getItem only the first time a position is needed and keeps that
     * fragment afterwards. Each page therefore gets its group_id 0 argument once, at creation.
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {
        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment ft = null;
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    ft = new LibraryFragment();
                    bundleOne.putInt("group_id", 0);
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new CompetitionInformationFragment();
                    bundleOne.putInt("group_id",0);
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft = new TrainingMaterialsFragment();
                    bundleOne.putInt("group_id",0);
                    ft.setArguments(bundleOne);
                    break;
                case 3:
                    ft = new CompetitionInformationFragment();
                    bundleOne.putInt("group_id",0);
                    ft.setArguments(bundleOne);
                    break;
            }
            return ft;
        }

        /**
         * Must match the number of entries in mTitles, because getPageTitle indexes that array by
         * position.
         */
        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Calls the default implementation, which reports every page as unchanged, so
         * notifyDataSetChanged will not recreate existing pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // 生成ViewPager的Title
            return mTitles[position];
        }
    }
}
