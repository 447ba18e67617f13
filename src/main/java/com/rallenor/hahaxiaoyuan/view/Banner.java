/*
 * Shows a paged image carousel. A ViewPager fills the frame, and its adapter builds one image view
 * per ContestsBaner that loads picture_url and, when tapped, opens ZooerBrowserActivity with link.
 * setData replaces the items and returns to the first page. bannerPlay starts a main-thread loop
 * that moves one page every interval milliseconds and wraps to the start. Detaching from the
 * window stops the loop, and only a new bannerPlay call restarts it.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallenor.hahaxiaoyuan.entity.ContestsBaner;
import com.rallenor.hahaxiaoyuan.ui.activity.ZooerBrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：显示每项的 picture_url，点击打开 link，bannerPlay 后自动翻页
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final List<ContestsBaner> data = new ArrayList<>();
    /**
     * Bound to the main looper, so the page changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                // Wraps after the last page: with 3 items, page 2 goes to 0. With 0 or 1 items
                // nothing moves, but the runnable still posts itself again.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so new
                // data shows even at positions that already existed.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final ContestsBaner baner = data.get(position);
                SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                imageView.setImageURI(baner.picture_url);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an item without a link does nothing.
                        if (!TextUtils.isEmpty(baner.link)) {
                            Intent intent = new Intent(getContext(), ZooerBrowserActivity.class);
                            intent.putExtra("com.zooernet.mall.activity.showTitle", true);
                            intent.putExtra("com.zooernet.mall.BROWSER_URL", baner.link);
                            getContext().startActivity(intent);
                        }
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not cached; each is rebuilt when it comes back into range.
                container.removeView((View) object);
            }
        });
    }

    public void setData(List<ContestsBaner> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        // After new data, jumps to the first page without animation.
        viewPager.setCurrentItem(0, false);
    }

    /**
     * 每隔 interval 毫秒翻到下一张
     */
    public void bannerPlay(long interval) {
        this.interval = interval;
        // Removing the runnable first keeps a single posting chain, so repeated calls change the
        // interval instead of adding extra page turns.
        handler.removeCallbacks(next);
        handler.postDelayed(next, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so that the handler no longer runs it after the view is detached.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
