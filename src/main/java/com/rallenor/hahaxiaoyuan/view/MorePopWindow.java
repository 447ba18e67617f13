/*
 * A full-screen popup over a host activity that offers a menu of posting actions and animates its
 * rows in and out. The caller builds it with the activity, plus a group id and name if there is
 * one. It then calls init() to size the window, and showMoreWindow() to inflate one of two
 * layouts, fill the date labels, wire the handlers and show the popup at the bottom. Each action
 * logs an analytics event and either starts an activity carrying the group extras or opens a
 * picker. It then runs closeAnimation, which slides the rows out in reverse order and schedules
 * dismiss(). blur() caches a reduced, blurred snapshot of the window, and destroy() recycles that
 * and the captured bitmap.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.engine.GlideEngine;
import com.rallenor.hahaxiaoyuan.ui.activity.SendCampaginActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendFirstArticalActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendPhotoorVidioActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SendStatisticsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.TakeVidioActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.UplodePhotoActivity;
import com.rallenor.hahaxiaoyuan.utils.FastBlur;
import com.rallenor.hahaxiaoyuan.utils.KickBackAnimator;
import com.rallenor.hahaxiaoyuan.utils.Picker;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Builds on PopupWindow, so size, focus, showing and dismissal come from the framework. The
 * Handler posts the staggered row animations and the delayed dismiss on the looper of the thread
 * that built the popup.
 */
public class MorePopWindow extends PopupWindow {

    private ImageView close;
    TextView tv_send_dynamic;
    TextView tv_send_voice;
    TextView tv_send_camare;
    TextView tv_send_photo;
    TextView tv_sign_up;
    TextView tv_send_artical;
    TextView tv_send_inform,tv_send_statistics;
    RelativeLayout rl_pop;
    /**
     * The host activity, used for window metrics, inflation, starting activities, the picker and
     * analytics events.
     */
    Activity mContext;
    /**
     * Set only by the three-argument constructor and otherwise left null. showMoreWindow uses the
     * id to pick its layout, and every launched activity receives both values as extras.
     */
    String mGroup_id, mGroup_name;
    private RelativeLayout layout;
    private int statusBarHeight;
    private int mWidth;
    private int mHeight;
    /**
     * mBitmap is the decor view's drawing cache captured in blur(). overlay is the reduced,
     * blurred copy, cached so later blur() calls return it at once. destroy() recycles both.
     */
    private Bitmap mBitmap = null, overlay = null;

    private Handler mHandler;
    /**
     * Request code handed to Picker.forResult when the single-image choice is opened.
     */
    private static final int REQUEST_CODE_CHOOSE_IMGS = 1;
int mPosition;

    /**
     * Stores the int in mPosition and leaves the group id null, so showMoreWindow will inflate the
     * user layout.
     */
    public MorePopWindow(Activity context, int ClubActivity) {
        mHandler=new Handler();
        mContext = context;
        mPosition=ClubActivity;
    }

    /**
     * Stores the group id and name that showMoreWindow uses to choose the center layout and to
     * fill the extras of each launched activity.
     */
    public MorePopWindow(Activity context, String group_id, String group_name) {
        mHandler=new Handler();
        mContext = context;
        mGroup_id = group_id;
        mGroup_name = group_name;
    }

    /**
     * Must run before showMoreWindow, since the popup's width and height are set only here. The
     * visible display frame's top is kept as the status bar height, and the width is the display
     * width from the metrics.
     */
    public void init() {

        Rect frame = new Rect();
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // The height comes from the laid-out root view of the window rather than from the display
        // metrics read just above.
        int h = mContext.getWindow().getDecorView().getRootView().getHeight();
        setWidth(mWidth);
        setHeight(h);
    }

    /**
     * Returns the cached overlay when present. Otherwise it captures the decor view's drawing
     * cache, draws it into a bitmap one eighth the size with bitmap filtering, and runs FastBlur
     * with radius 25 on that smaller bitmap.
     */
    private Bitmap blur() {
        if (null != overlay) {
            return overlay;
        }
        long startMs = System.currentTimeMillis();

        View view = mContext.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);

        mBitmap = view.getDrawingCache();

        float scaleFactor = 8;
        //默认的图片缩放8倍后 再进行模糊
        float radius = 25;
        //默认模糊半径为 25

        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();

        // Integer division after the float divide truncates; for a 1080x1920 capture the overlay
        // is 135x240, so the blur works on 1/64 of the pixels.
        overlay = Bitmap.createBitmap((int) (width / scaleFactor), (int) (height / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Scaling the canvas by 1/8 makes drawing the full-size capture at 0,0 fill the small
        // overlay exactly.
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);


        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        return overlay;
    }

    private Animation showAnimation1(View view, int toHeight, int fromHeight) {
        AnimationSet animationSet = new AnimationSet(true);
        // TranslateAnimation takes fromY then toY, so the move runs from toHeight to fromHeight
        // over 300 ms. The second translation, from -10 to 2 px, starts at 250 ms and lasts 100
        // ms, overlapping the end of the main move.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, toHeight, fromHeight);
        translateAnimation.setDuration(300);

        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, -10, 2);
        translateAnimation2.setDuration(100);
        translateAnimation2.setStartOffset(250);
        animationSet.addAnimation(translateAnimation2);
        animationSet.addAnimation(translateAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        return animationSet;
    }

    /**
     * The parent view serves only as the anchor passed to showAtLocation.
     */
    public void showMoreWindow(View parent, int bottom) {

        // An empty group id selects the user layout, otherwise the center layout is used. Both
        // layouts must contain every id looked up below, because the results are dereferenced
        // without null checks.
        if (TextUtil.isEmpty(mGroup_id)){

             layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.user_more_window, null);
        }else {
             layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.center_more_window, null);

        }


        setContentView(layout);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView tv_year, tv_week, tv_day;

        tv_year= (TextView) layout.findViewById(R.id.tv_year);
        tv_week= (TextView) layout.findViewById(R.id.tv_week);
        tv_day= (TextView)  layout.findViewById(R.id.tv_day);

         // The three labels show the day of the month as two digits, the year and month as
         // yyyy-MM, and the full weekday name, all in the default locale.
         long  date=System.currentTimeMillis();
        Date  date1=new    Date(date);
        SimpleDateFormat format=new  SimpleDateFormat("dd");
        tv_day.setText(format.format(date1));

         format=new  SimpleDateFormat("yyyy-MM");
        tv_year.setText(format.format(date1));

         format=new  SimpleDateFormat("EEEE");
        tv_week.setText(format.format(date1));

        tv_send_dynamic = (TextView) layout.findViewById(R.id.tv_send_dynamic);
        tv_send_voice = (TextView) layout.findViewById(R.id.tv_send_voice);
        tv_send_camare = (TextView) layout.findViewById(R.id.tv_send_camare);
        tv_send_photo = (TextView) layout.findViewById(R.id.tv_send_photo);
        tv_sign_up = (TextView) layout.findViewById(R.id.tv_sign_up);
        tv_send_artical  = (TextView) layout.findViewById(R.id.tv_send_artical);
        tv_send_inform = (TextView) layout.findViewById(R.id.tv_send_inform);
        tv_send_statistics= (TextView) layout.findViewById(R.id.tv_send_statistics);
        close = (ImageView) layout.findViewById(R.id.center_music_window_close);
      rl_pop=(RelativeLayout)  layout.findViewById(R.id.rl_pop);

      RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin=bottom;
        // Must come after all the findViewById calls, since setListener dereferences every one of
        // these fields.
        setListener();

        // The close icon turns from 0 to 90 degrees on open; closeAnimation turns it back from 90
        // to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(close, "rotation", 0f,90f);
        animator.setDuration(200);
        animator.start();
        // The rows are hidden here and revealed by handler posts that run after showAtLocation
        // below has shown the window.
        showAnimation(layout);

        // An alpha of 246 out of 255 leaves the background of rl_pop nearly opaque.
        rl_pop.getBackground().setAlpha(246);
        setOutsideTouchable(true);
        setFocusable(true);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The close icon and the rl_pop background both run closeAnimation, but only while the popup
     * is showing. Each action is wrapped in throttleFirst of two seconds, so further taps within
     * two seconds of the first are dropped and one tap cannot launch two screens.
     */
    private void setListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    closeAnimation(layout);
                }
            }
        });

        rl_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    closeAnimation(layout);
                }
            }
        });

        RxView.clicks(tv_send_dynamic).throttleFirst(2, TimeUnit.SECONDS).subscribe(view -> {
            MobclickAgent.onEvent(mContext, "0014");
            Intent intent = new Intent(mContext, SendPhotoorVidioActivity.class);
            intent.putExtra("mGroup_id", mGroup_id);
            intent.putExtra("mGroup_name", mGroup_name);
            mContext.startActivity(intent);
            if (isShowing()) {
                closeAnimation(layout);
            }
        });
        RxView.clicks(tv_send_photo).throttleFirst(2, TimeUnit.SECONDS).subscribe(view -> {
            MobclickAgent.onEvent(mContext, "0015");
           // This action passes "type" = 1 and uses the key "group_id", where the other actions
           // use "mGroup_id".
           Intent intentPhoto = new Intent(mContext, UplodePhotoActivity.class);
            intentPhoto.putExtra("type", 1);
            intentPhoto.putExtra("group_id", mGroup_id);
            intentPhoto.putExtra("mGroup_name", mGroup_name);
            mContext.startActivity(intentPhoto);
            if (isShowing()) {
                closeAnimation(layout);
            }
        });
        RxView.clicks(tv_send_artical).throttleFirst(2, TimeUnit.SECONDS).subscribe(view -> {
            MobclickAgent.onEvent(mContext, "0016");
            Intent intent = new Intent(mContext, SendFirstArticalActivity.class);
            intent.putExtra("mGroup_id", mGroup_id);
            intent.putExtra("mGroup_name", mGroup_name);
            mContext.startActivity(intent);
            if (isShowing()) {
                closeAnimation(layout);
            }
        });
        RxView.clicks(tv_sign_up).throttleFirst(2, TimeUnit.SECONDS).subscribe(view -> {
            MobclickAgent.onEvent(mContext, "0017");
            Intent intent1 = new Intent(mContext, SendCampaginActivity.class);
            intent1.putExtra("mGroup_id", mGroup_id);
            intent1.putExtra("mGroup_name", mGroup_name);
            mContext.startActivity(intent1);
            if (isShowing()) {
                closeAnimation(layout);
            }
        });
        RxView.clicks(tv_send_camare).throttleFirst(2, TimeUnit.SECONDS).subscribe(view -> {
            MobclickAgent.onEvent(mContext, "0018");
            Intent intentRecoder1 = new Intent(mContext, TakeVidioActivity.class);
            // The extra "TypeVideo" = "video" is added next to the usual group extras.
            intentRecoder1.putExtra("TypeVideo", "video");
            intentRecoder1.putExtra("mGroup_id", mGroup_id);
            intentRecoder1.putExtra("mGroup_name", mGroup_name);
            mContext.startActivity(intentRecoder1);
            if (isShowing()) {
                closeAnimation(layout);
            }
        });
        RxView.clicks(tv_send_voice).throttleFirst(2, TimeUnit.SECONDS).subscribe(view -> {
            // Resets the static instance field of SendPhotoorVidioActivity to null. It then opens
            // Picker for one item with the camera enabled and GlideEngine(0, 0) as the engine,
            // rather than starting an activity directly.
            SendPhotoorVidioActivity.instance=null;
            MobclickAgent.onEvent(mContext, "0019");
            Picker.from(mContext)
                    .count(1)
                    .enableCamera(true)
                    .setEngine(new GlideEngine(0, 0))
                    .forResult(REQUEST_CODE_CHOOSE_IMGS);
            if (isShowing()) {
                closeAnimation(layout);
            }
        });
        RxView.clicks(tv_send_inform).throttleFirst(2, TimeUnit.SECONDS).subscribe(view -> {
            MobclickAgent.onEvent(mContext, "0020");
            Intent intent5 = new Intent(mContext, SendNoticeActivity.class);
            intent5.putExtra("mGroup_id", mGroup_id);
            intent5.putExtra("mGroup_name", mGroup_name);
            mContext.startActivity(intent5);
            if (isShowing()) {
                closeAnimation(layout);
            }
        });
        RxView.clicks(tv_send_statistics).throttleFirst(2, TimeUnit.SECONDS).subscribe(view -> {
            MobclickAgent.onEvent(mContext, "0021");
            Intent intent5 = new Intent(mContext, SendStatisticsActivity.class);
            intent5.putExtra("mGroup_id", mGroup_id);
            intent5.putExtra("mGroup_name", mGroup_name);
            mContext.startActivity(intent5);
            if (isShowing()) {
                closeAnimation(layout);
            }
        });
    }


    /**
     * Each direct child except the close icon and the three date labels is hidden, then shown
     * after i*50 ms and slid from translationY 600 to 0 over 300 ms. Skipped children still use up
     * their index, so for a child at index 3 the slide starts at 150 ms.
     */
    private void showAnimation(final ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            final View child = layout.getChildAt(i);
            if (child.getId() == R.id.center_music_window_close|| child.getId() == R.id.tv_year || child.getId() == R.id.tv_week || child.getId() == R.id.tv_day) {
             continue;
            }
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY",
                          600, 0);
                    fadeAnim.setDuration(300);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    // KickBackAnimator is the evaluator that turns each fraction into a
                    // translationY value, and it gets its own 150 ms duration.
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            },i*50);

        }

    }

    /**
     * Works in reverse order: the child at index i starts after (count-i-1)*30 ms, so the last
     * child moves first. With 6 children, index 5 starts at 0 ms and index 0 at 150 ms. Each child
     * slides from 0 to 600 over 200 ms and is set INVISIBLE when its animator ends.
     */
    private void closeAnimation(final ViewGroup layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {

            final  View child = layout.getChildAt(i);

            if (child.getId() == R.id.center_music_window_close) {
                continue;
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(close, "rotation", 90f,0f);
            animator.setDuration(300);
            animator.start();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY",
                           0, 600);
                    fadeAnim.setDuration(200);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(100);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                    fadeAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            child.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            },(layout.getChildCount()-i-1)*30);

            // dismiss the window once the top row has slid out
            if (child.getId() == R.id.liner_top) {
                // The dismiss time is 80+(count-i)*30 ms; with 6 children and liner_top at index
                // 1, its slide starts at 120 ms and dismiss runs at 230 ms. If no child has that
                // id, nothing here dismisses the popup.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },80+(layout.getChildCount()-i)*30);
            }
        }

    }

    /**
     * Recycles the blurred overlay and the captured bitmap and clears both fields, so a later
     * blur() call builds a new snapshot instead of returning a recycled bitmap.
     */
    public void destroy() {
        if (null != overlay) {
            overlay.recycle();
            overlay = null;
            // System.gc() only requests a collection after the bitmap memory has been released.
            System.gc();
        }
        if (null != mBitmap) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
    }
}
