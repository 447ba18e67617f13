/*
 * Hosts the order screen: a MagicIndicator tab strip bound to a ViewPager whose pages come from
 * AttentionPagerAdapter. startLoadView sets the normal layout state and the title, then initView
 * finds the views and builds the indicator before attaching the pager adapter. mTitles feeds both
 * the tab labels and getPageTitle, while the adapter reports a fixed count of 4, so the two must
 * agree. Visibility changes stop voice playback held by three other fragments through their static
 * instance fields. A share popup built from a ContestsBanerResponseJson sends a web link through
 * the Umeng share API, and onActivityResult forwards results to that API.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.ContestTabInfo;
import com.rallenor.hahaxiaoyuan.json.response.ContestsBanerResponseJson;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.view.ColorFlipPagerTitleView;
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

public class OrderFragment extends BaseFragment implements View.OnClickListener, OnResponseCallback {
    MagicIndicator magicIndicator;
    protected TextView model_count_tv;
    private AttentionPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private String[] mTitles =new String[]{"全部","待支付","待收货","已完成"};
    /**
     * Arrays.asList returns a list view over mTitles, so the indicator labels and getPageTitle
     * read the same four strings.
     */
    private List<String> mDataList = Arrays.asList(mTitles);
    private View view;
    private PopupWindow sharePopWindow;
   private LinearLayout rl_layout;
    private ContestTabInfo contestTabInfo;
    public OrderFragment() {

    }

    @Override
    public View createContentView() {
        return layoutInflater.inflate(R.layout.fragment_order, null);
    }

    /**
     * Runs on every visibility change, both shown and hidden, and stops playback in each fragment
     * whose static instance is currently set. The null checks cover fragments that have not been
     * created.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (DynamicCampusFragment.instance != null) {
            DynamicCampusFragment.instance.stopPlayVoice();
        }
        if (NewMainDynamicFragment.instance != null) {
            NewMainDynamicFragment.instance.stopPlayVoice();
        }
        if (DynamicFragment.instance != null) {
            DynamicFragment.instance.stopPlayVoice();
        }
    }
    @Override
    public void onPageTurnBackground() {

    }

    @Override
    public void onPageScrolling(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void startLoadView() {
        // The layout is put into its normal state before the views inside rootView are looked up
        // and filled.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle("订单");
        initView(rootView);
        initEvent();
    }

    private void initEvent() {

    }

    @Override
    public void refreshData(boolean isAutoRefresh) {

    }
    private void initView(View rootView) {
        rl_layout=(LinearLayout)rootView.findViewById(R.id.rl_layout);
        // Indicator and pager are both required before initMagicIndicator, which binds the two
        // together.
        magicIndicator = (MagicIndicator)findViewById(R.id.magic_indicator);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        initMagicIndicator();
        initViewPager();
    }
    private void initViewPager() {
        pagerAdapter = new AttentionPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.65 sets where across the strip the selected title is scrolled to. Adjust
        // mode makes the titles share the full width instead of scrolling.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list; with the titles fixed at four this returns 4.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorFlipPagerTitleView is used through the SimplePagerTitleView API: hint
                // colour when unselected, accent colour when selected.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_text_hint));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                simplePagerTitleView.setTextSize(15);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the click listener can capture it. Passing false jumps
                        // straight to that page without a smooth scroll.
                        viewPager.setCurrentItem(index, false);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below rather than the
                // title's width. dip2px converts each dp value into pixels for the current screen
                // density.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // An accelerating start edge and a decelerating end edge make the line stretch and
                // then shrink as it moves between tabs.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.mainBlue));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator routes the ViewPager's scroll and selection events to the
        // indicator, so swiping the pager moves the tab line.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * One listener is shared by all four platform share actions in the popup, and each outcome is
     * reported with a toast.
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
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show( "成功了");
        }

        /**
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.getInstance().show("失败");
        }

        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.getInstance().show("取消了");
        }
    };

    /**
     * Builds the share payload and the popup but does not show it; a caller must display
     * sharePopWindow. The click handlers read sharePopWindow only when clicked, which is after it
     * has been assigned below. The browser option opens share_url, and each social option shares
     * the UMWeb card. That card uses share_title, share_intro and share_img as title, description
     * and thumbnail.
     */
    private void initSharePopupWindow(ContestsBanerResponseJson banerResponseJson) {
        UMImage image = new UMImage(getActivity(), banerResponseJson.share_img);
        UMWeb web = new UMWeb(banerResponseJson.share_url);
        web.setTitle(banerResponseJson.share_title);
        web.setThumb(image);
        web.setDescription(banerResponseJson.share_intro);
        LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.new_dialog_share_show_more, null);
        LinearLayout ll_browser = (LinearLayout)layout.findViewById(R.id.ll_browser);
        LinearLayout ll_wx_friend = (LinearLayout)layout.findViewById(R.id.ll_wx_friend);
        LinearLayout ll_wx_friends = (LinearLayout)layout.findViewById(R.id.ll_wx_friends);
        LinearLayout ll_qq_friend = (LinearLayout)layout.findViewById(R.id.ll_qq_friend);
        LinearLayout ll_qq_zone = (LinearLayout)layout.findViewById(R.id.ll_qq_zone);
        TextView tv_dismiss = (TextView)layout.findViewById(R.id.tv_dismiss);

        ll_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the target app is not installed, a toast is shown and the popup stays open so
                // another option can be picked. The popup is dismissed only after a share has
                // started.
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QZONE)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }else{
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    ToastUtils.getInstance().show("未安装QQ，请先安装再分享");
                }else{
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        ll_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens share_url with the generic VIEW action, leaving the choice of handler to
                // the system. No install check is needed here, and the popup is closed after the
                // launch.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(banerResponseJson.share_url);
                intent.setData(content_url);
                startActivity(intent);
                sharePopWindow.dismiss();
            }
        });
        ll_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.getInstance().show("未安装微信，请先安装再分享");
                }else{
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }

            }
        });
        ll_wx_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    ToastUtils.getInstance().show( "未安装微信，请先安装再分享");
                }else{
                    new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    sharePopWindow.dismiss();
                }
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopWindow.dismiss();
            }
        });
        // The popup is created from the inflated layout; width and height are set right after,
        // because this constructor gives no size.
        sharePopWindow = new PopupWindow(layout);
        sharePopWindow.setFocusable(true);// 让弹出窗口获取焦点以接收点击事件
        sharePopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        sharePopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        // On dismiss the activity window's alpha is restored to 1, undoing any dimming applied
        // while the popup was shown.
        sharePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                CommontUtils.setBackgroundAlpha(getActivity(),1f);
            }
        });
        // A background drawable is set together with setOutsideTouchable so that touching outside
        // the popup dismisses it.
        sharePopWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        sharePopWindow.setOutsideTouchable(true);//设置pop可以点外取消
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share API finish a share that returned through an
        // activity result, and then call shareListener.
        UMShareAPI.get(getContext()).onActivityResult(requestCode,resultCode,data);//分享的回调
    }

    /**
     * 订单各状态页面的切换
     */
    public class AttentionPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter calls getItem only for a position that has no fragment in the child
         * FragmentManager yet. An existing page fragment is reused, not rebuilt.
         */
        public AttentionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment ft = null;
            // The Bundle is empty, so each OrderAllFragment's getIntentData finds no group_id and
            // keeps 0. Every one of the four positions creates the same kind of page with the same
            // empty arguments.
            Bundle bundleOne = new Bundle();
            switch (position) {
                case 0:
                    ft = new OrderAllFragment();
                    ft.setArguments(bundleOne);
                    break;
                case 1:
                    ft = new OrderAllFragment();
                    ft.setArguments(bundleOne);
                    break;
                case 2:
                    ft = new OrderAllFragment();
                    ft.setArguments(bundleOne);
                    break;
                case 3:
                    ft = new OrderAllFragment();
                    ft.setArguments(bundleOne);
                    break;
            }
            // Returns null for a position outside 0 to 3; getCount limits the pager to those four
            // positions.
            return ft;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public int getItemPosition(Object object) {
            // The default result keeps existing pages in place when notifyDataSetChanged is
            // called, so pages already created are not replaced.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes mTitles directly, which is valid because the pager's positions 0 to 3 match
            // the four titles.
            return mTitles[position];
        }
    }
}
