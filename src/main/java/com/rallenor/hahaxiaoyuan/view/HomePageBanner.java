/*
 * FrameLayout wrapping a ViewPager whose pages are Fresco image views built from the banners list.
 * refreshBanner replaces the list and rebuilds every page. When there are at least two banners, it
 * starts a self-rescheduling task that advances one page every INTERVAL ms and wraps back to the
 * first. Tapping a page that has a link opens ZooerBrowserActivity on that link. The loop stops
 * when the view is detached.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.entity.ContestsBaner;
import com.rallenor.hahaxiaoyuan.ui.activity.ZooerBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: 每 3 秒翻一页, 点击有链接的图片在应用内浏览器打开
 */
public class HomePageBanner extends FrameLayout {

    private static final long INTERVAL = 3000;

    private ViewPager viewPager;
    private List<ContestsBaner> banners = new ArrayList<>();
    private BannerAdapter adapter = new BannerAdapter();

    /**
     * Reschedules itself only while more than one banner exists, so shrinking the list to one or
     * zero ends the loop after its next run. With 3 banners, page 2 advances to (2+1)%3 = 0.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (banners.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % banners.size(), true);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public HomePageBanner(Context context) {
        super(context);
        init(context);
    }

    public HomePageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 用新的图片列表替换当前轮播
     */
    public void refreshBanner(List<ContestsBaner> list) {
        // Removing the pending task first keeps repeated refreshes from running several loops at
        // once, which would turn pages faster.
        removeCallbacks(turnPage);
        banners.clear();
        if (list != null) {
            banners.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // Jumps back to the first page without animation.
        viewPager.setCurrentItem(0, false);
        if (banners.size() > 1) {
            postDelayed(turnPage, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep posting to a detached view; only the next
        // refreshBanner starts it again.
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so a replaced
         * list is shown even when its size matches the old one.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ContestsBaner baner = banners.get(position);
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // An empty picture_url leaves the page blank but still clickable.
            if (!TextUtils.isEmpty(baner.picture_url)) {
                imageView.setImageURI(baner.picture_url);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banners without a link ignore taps; the browser is asked to show its title
                    // bar with an empty title.
                    if (!TextUtils.isEmpty(baner.link)) {
                        Intent intent = new Intent(getContext(), ZooerBrowserActivity.class);
                        intent.putExtra(ZooerBrowserActivity.EXTRA_SHOW_TITLE, true);
                        intent.putExtra(ZooerBrowserActivity.EXTRA_TITLE, "");
                        intent.putExtra(ZooerBrowserActivity.EXTRA_URL, baner.link);
                        getContext().startActivity(intent);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are created per position and removed here; none are reused.
            container.removeView((View) object);
        }
    }
}
