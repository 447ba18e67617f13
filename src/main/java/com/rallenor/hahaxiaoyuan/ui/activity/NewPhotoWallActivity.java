/*
 * Full-screen image viewer that pages through a list of image URI strings passed in the intent.
 * initData reads the list, a start position and a flag, then builds a DraweePagerAdapter and jumps
 * to that page. Each page is a zoomable PhotoDraweeView that loads its image through Fresco, and a
 * tap on any photo acts as back. The title shows "current/total" and updates on each page change.
 * In landscape the title bar is hidden.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.MultiTouchViewPager;
import com.rallenor.hahaxiaoyuan.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class NewPhotoWallActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * The three extras keys: the start page index, the list of image URIs, and a boolean that
     * drops the first image.
     */
    public static final String KEY_POSITION = "position";
    public static final String KEY_IMG_DATA = "img";
    public static final String KEY_DEL_POSITION = "del";
    private PhotoDraweeView photoDraweeView;
    private ArrayList<String> list;
    private boolean isDelete;

    private DraweePagerAdapter adapter;

    protected MultiTouchViewPager viewpager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_photo_wall1);
        initView();
        initData();
    }

    private void initData() {
        // getExtras() is used without a null check, so callers must always pass extras.
        Bundle bundle = getIntent().getExtras();
        list = bundle.getStringArrayList(KEY_IMG_DATA);
        isDelete = bundle.getBoolean(KEY_DEL_POSITION, false);
        int position = bundle.getInt(KEY_POSITION, 0);
        // With no images there is nothing to page through, so the activity closes at once.
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }

        if (isDelete) {

            // Drops the first URI before the adapter is built. For example, [a, b, c] becomes [b,
            // c], and a start position of 1 then shows c.
            list.remove(0);

        }

        adapter = new DraweePagerAdapter(list);
        viewpager.setAdapter(adapter);
        // Passing false jumps straight to the start page, with no scroll animation over the pages
        // before it.
        viewpager.setCurrentItem(position, false);
        // The addition runs before the string concatenation, so position 0 with 3 images gives the
        // title "1/3".
        setTitle(position + 1 + "/" + list.size());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Showing or hiding the title here only happens if the activity handles orientation
        // changes itself, and not by being recreated.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /** 当切换为横屏时候，隐藏标题栏 */
            ZLog.d("哈哈", "当前屏幕为横屏");
            showTitle(false);
        } else {
            /** 当切换为竖屏时候，显示标题栏 */
            ZLog.d("哈哈", "当前屏幕为竖屏");
            showTitle(true);
        }
        ZLog.d("哈哈", "在就是就是");
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void finish() {

        super.finish();
    }

    private void initView() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        viewpager = (MultiTouchViewPager) findViewById(R.id.viewpager);
        // The activity is its own page listener, and only onPageSelected does any work, keeping
        // the title counter in step.
        viewpager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setTitle(position + 1 + "/" + list.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 图片浏览适配器
     */
    public class DraweePagerAdapter extends PagerAdapter {

        private List<String> list;

        public DraweePagerAdapter(List<String> list) {
            this.list = list;

        }

        @Override
        public int getCount() {
            // The page count follows the list it was given, which is the same list the activity
            // uses for the title total.
            return list.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager drops it from its off-screen limit.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {

            String wall = list.get(position);


            // A new PhotoDraweeView is built for each page instance, and views are not reused
            // across pages.
            final PhotoDraweeView photoDraweeView = new PhotoDraweeView(viewGroup.getContext());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();

            controller.setUri(Uri.parse(wall));

            // The view is brand new, so the old controller passed here is whatever it starts with.
            controller.setOldController(photoDraweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // Without image info there are no dimensions to pass on, so the zoom view
                    // keeps its default size.
                    if (imageInfo == null) {
                        return;
                    }
                    // Gives the zoom view the image's real width and height, which it needs to
                    // scale and fit the photo correctly.
                    photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });


            photoDraweeView.setController(controller.build());


            try {
                // Any exception while adding the page is printed and swallowed, and the view is
                // still returned.
                viewGroup.addView(photoDraweeView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A single tap on the photo closes the viewer the same way the back button
                    // does.
                    onBackPressed();
                }
            });

            return photoDraweeView;
        }



    }
}
