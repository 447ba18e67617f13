/*
 * Shows a swipeable full-screen gallery of image URLs taken from the launching intent's extras,
 * with an optional voice clip that can be played alongside. initData builds a DraweePagerAdapter.
 * Each page first loads its URL as a bitmap through Glide, then uses ImageviewUtils.isLongImg to
 * choose either a Fresco zoomable view or a tile-based subsampling view. Page changes keep the
 * counter text and the field type in step, and the right title action hands type to
 * SendPhotoorVidioActivity.instance before finishing. The voice button drives mediaPlayer and
 * timer, which are shared fields; tapping an image stops both before going back, and a long press
 * saves the image off the UI thread, reporting progress through mHandler.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.SaveImgDialog;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.MultiTouchViewPager;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.utils.GifFileUtils;
import com.rallenor.hahaxiaoyuan.utils.ImageviewUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoWallActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    protected MultiTouchViewPager viewpager;
    /**
     * Extra keys the caller uses to fill the intent bundle. KEY_DEL_POSITION is read as a boolean
     * that drops the first list entry; it is not an index.
     */
    public static final String KEY_DEL_POSITION = "del";
    public static final String KEY_POSITION = "position";
    public static final String KEY_IMG_DATA = "img";
    private DraweePagerAdapter adapter;
    private ArrayList<String> list;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_photo_wall);
        initView();
        initData();
        initTitle();
        initLisnter();
    }

    private void initLisnter() {
        // Toggles the voice clip. If it is playing, the clip and the countdown stop and the label
        // goes back to the full length. Otherwise any leftover player or timer is released first,
        // so only one clip and one countdown ever run together.
        voice_img_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mediaPlayer&&mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    timer.cancel();
                    mediaPlayer=null;
                    timer=null;
                    // voiceTime must hold decimal seconds, or parseInt throws. For example, "42"
                    // shows as "00:42", and "75" shows as 75/60=1 and 75%60=15, so "01:15".
                    if (Integer.parseInt(voiceTime) <= 59) {
                        tv_voice_new.setText(String.format("00:%02d", Integer.parseInt(voiceTime)));
                    } else {
                        tv_voice_new.setText(String.format("%02d:%02d", Integer.parseInt(voiceTime) / 60, Integer.parseInt(voiceTime) % 60));
                    }
                    Glide.with(PhotoWallActivity.this).load(R.mipmap.player).into(voice_img_line_new);
                }else {
                    if (null != mediaPlayer) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                    }
                    playVoice(voice);
                    // The countdown runs for the clip length in milliseconds and ticks once a
                    // second. For "75", that is 75000 ms.
                    timer = new MyCountDownTimer(Integer.parseInt(voiceTime) * 1000L, 1000L);
                    timer.start();
                    Glide.with(PhotoWallActivity.this).load(R.mipmap.play_voice).into(voice_img_line_new);
                }
            }
        });
    }

    private void initTitle() {
        // The title bar appears only in "SEND" mode, which is also where the position counter
        // moves into the title.
        if (!TextUtil.isEmpty(flag) && flag.equals("SEND")) {
            showTitle(true);
        } else {
            showTitle(false);
        }
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type is the index of the page currently shown. The previous screen gets that
                // index before this one closes.
                SendPhotoorVidioActivity.instance.setDeleteImg(type);
                finish();
            }
        });
    }

    private void initData() {
        // getExtras can return null when no extras were set, so callers must always pass a bundle.
        Bundle bundle = getIntent().getExtras();
        list = bundle.getStringArrayList(KEY_IMG_DATA);
        isDelete = bundle.getBoolean(KEY_DEL_POSITION, false);
        int position = bundle.getInt(KEY_POSITION, 0);
        tag = bundle.getInt("Tag", 0);
        flag = bundle.getString("flag");
        voice = bundle.getString("voice");
        voiceTime = bundle.getString("voiceTime");
        if (list != null && !list.isEmpty()) {
            // The first entry is removed before the adapter is built, so position is an index into
            // the shortened list. For example, [a,b,c] with position 1 shows c.
            if (isDelete) {
                list.remove(0);
            }
            adapter = new DraweePagerAdapter(list);
            viewpager.setAdapter(adapter);
            viewpager.setCurrentItem(position, false);
            if (!TextUtil.isEmpty(flag) && flag.equals("SEND")) {
                // The counter is 1-based. Position 0 of a list of 3 reads "1/3".
                setTitle(position + 1 + "/" + list.size());
                tv_count.setVisibility(View.GONE);
            } else {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText(position + 1 + "/" + list.size());
            }
            // When Tag is 1 the right-hand label is blank, which leaves no visible delete action.
            if (1 == tag) {
                setRightText("");
            } else {
                setRightText("删除");
            }
            type = position;
        } else {
            // finish() does not return from this method, so the voice setup below still runs for a
            // null or empty list.
            finish();
        }
        if(TextUtil.isEmpty(voice)){
            rl_voice.setVisibility(View.GONE);
        }else {
            rl_voice.setVisibility(View.VISIBLE);
            if (Integer.parseInt(voiceTime) <= 59) {
                tv_voice_new.setText(String.format("00:%02d", Integer.parseInt(voiceTime)));
            } else {
                tv_voice_new.setText(String.format("%02d:%02d", Integer.parseInt(voiceTime) / 60, Integer.parseInt(voiceTime) % 60));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick from writing to tv_voice_new after the activity is
        // gone.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private TextView tv_count;
    private boolean isDelete;
    /**
     * Index of the visible page. onPageSelected updates it, and it is passed on when the right
     * title text is clicked.
     */
    private int type;
    private int tag;
    private String flag;
    /**
     * Data source handed to MediaPlayer.setDataSource. When it is empty, the voice row is hidden.
     */
    private String voice;
    /**
     * Clip length in whole seconds, kept as a string and parsed each time it is shown.
     */
    private String voiceTime;
    private RelativeLayout rl_voice;
    private ImageView voice_img_new;
    private ImageView voice_img_line_new;
    private TextView tv_voice_new;
    private MediaPlayer mediaPlayer;
    private MyCountDownTimer timer;
    private void initView() {
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        viewpager = findViewById(R.id.viewpager);
        progressBar = findViewById(R.id.progressBar);
        tv_count = findViewById(R.id.tv_count);
        rl_voice = findViewById(R.id.rl_voice);
        voice_img_new = findViewById(R.id.voice_img_new);
        voice_img_line_new = findViewById(R.id.voice_img_line_new);
        tv_voice_new = findViewById(R.id.tv_voice_new);
        // Registering the activity itself makes onPageSelected keep type and the counter current.
        viewpager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // The counter text is rebuilt the same way as in initData, so the counter stays on the
        // same surface (title or tv_count) that initData chose.
        type=position;
        if (!TextUtil.isEmpty(flag) && flag.equals("SEND")) {
            setTitle(position+1+"/"+list.size());
            tv_count.setVisibility(View.GONE);
        }else{
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(position+1+"/"+list.size());
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    public class DraweePagerAdapter extends PagerAdapter {
        /**
         * The same list object the activity holds, so any removal made before construction is
         * already reflected here.
         */
        private List<String> list;

        public DraweePagerAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view as its key, so identity comparison is
            // enough to match them.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private File file;
        private Bitmap bitmap;

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            final String wall = list.get(position);
            // The layout holds both viewers. Only one is made visible once the image has been
            // measured.
            View mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.long_img, null);
            final SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) mView.findViewById(R.id.longImg);
            final PhotoDraweeView photoDraweeView = (PhotoDraweeView) mView.findViewById(R.id.photo_view);
            // The bitmap is loaded only to measure it; the views below fetch the image again from
            // the same URL.
            Glide.with(PhotoWallActivity.this).load(wall).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmap=resource;
                    if (!ImageviewUtils.isLongImg(resource)) {
                        photoDraweeView.setVisibility(View.VISIBLE);
                        subsamplingScaleImageView.setVisibility(View.GONE);
                        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                        // A normal image is loaded through Fresco with animations auto-played, so
                        // animated images also play.
                        controller.setUri(Uri.parse(wall));
                        // Passing the old controller lets Fresco reuse the drawee's existing
                        // controller rather than start a new one.
                        controller.setOldController(photoDraweeView.getController());
                        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                super.onFinalImageSet(id, imageInfo, animatable);
                                // imageInfo is null when no final image info is available. In that
                                // case the progress bar stays up and the zoom bounds are left
                                // alone.
                                if (imageInfo == null) {
                                    return;
                                }
                                // progressBar belongs to the activity, so whichever page finishes
                                // first hides it for all pages.
                                progressBar.setVisibility(View.GONE);
                                // The real pixel size sets the view's zoom bounds, so scaling fits
                                // the image rather than the view.
                                photoDraweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                            }
                        });
                        controller.setAutoPlayAnimations(true);
                        photoDraweeView.setController(controller.build());
                        photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View view, float x, float y) {
                                // A tap anywhere ends playback and its countdown before going
                                // back, so no audio or timer outlives the screen.
                                if (null!=timer) {
                                    timer.cancel();
                                    timer=null;
                                }
                                if (null!=mediaPlayer) {
                                    mediaPlayer.stop();
                                    mediaPlayer=null;
                                }
                                onBackPressed();
                            }
                        });
                        photoDraweeView.setOnViewTapListener(new OnViewTapListener() {
                            @Override
                            public void onViewTap(View view, float x, float y) {
                                if (null!=timer) {
                                    timer.cancel();
                                    timer=null;
                                }
                                if (null!=mediaPlayer) {
                                    mediaPlayer.stop();
                                    mediaPlayer=null;
                                }
                                onBackPressed();

                            }
                        });
                        photoDraweeView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                saveImgDialog(wall);
                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                    } else {
                        photoDraweeView.setVisibility(View.GONE);
                        subsamplingScaleImageView.setVisibility(View.VISIBLE);
                        // Long images use tile-based subsampling, with pinch, quick-scale, pan and
                        // a 100 ms double-tap zoom.
                        subsamplingScaleImageView.setQuickScaleEnabled(true);
                        subsamplingScaleImageView.setZoomEnabled(true);
                        subsamplingScaleImageView.setPanEnabled(true);
                        subsamplingScaleImageView.setDoubleTapZoomDuration(100);
                        subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                        subsamplingScaleImageView.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                        // The subsampling view needs a local file, so the image is downloaded into
                        // Glide's cache first and shown from that file.
                        Glide.with(PhotoWallActivity.this).load(wall).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                                progressBar.setVisibility(View.GONE);
                                // The image starts at scale 1 with its top-left corner at the
                                // origin, so a tall image opens at its top.
                                subsamplingScaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1F, new PointF(0, 0), 0));
                            }
                        });
                        // This handles the same tap-to-close behaviour as the Fresco branch above.
                        subsamplingScaleImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null!=timer) {
                                    timer.cancel();
                                    timer=null;
                                }
                                if (null!=mediaPlayer) {
                                    mediaPlayer.stop();
                                    mediaPlayer=null;
                                }
                                onBackPressed();
                            }
                        });
                        subsamplingScaleImageView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                saveImgDialog(wall);
                                return false;
                            }
                        });
                    }
                }
            });
            try {
                // Width and height of -1 equal MATCH_PARENT, so each page fills the pager.
                viewGroup.addView(mView, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This view is the key that isViewFromObject and destroyItem receive later.
            return mView;
        }
    }

    /**
     * Opens the save dialog for one URL. Choosing save starts a worker thread that posts begin,
     * then success or failure, to mHandler.
     */
    public void saveImgDialog(final String url) {
        SaveImgDialog saveImgDialog = new SaveImgDialog(PhotoWallActivity.this);
        saveImgDialog.setOnclickLister(new SaveImgDialog.onEditclickLister() {
            @Override
            public void saveImg() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Toasts must be shown on the UI thread, so the worker only posts message
                        // codes.
                        mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                        // This is a blocking network call, which is why it runs on the worker
                        // thread instead of the UI thread.
                        InputStream inputStream = returnBitMap(url);
                        try {
                            // Only an IOException from saving posts SAVE_FAILURE; other exceptions
                            // are not caught here.
                            GifFileUtils.savaGifBitmap(PhotoWallActivity.this, "xiaoxiao", inputStream, url);
                            mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
                        }
                    }
                }).start();
            }
        });
        saveImgDialog.show();
    }

    // Opens a stream to the image at the given url; null if it cannot be opened.
    public static final InputStream returnBitMap(String url) {
        // Stays null when the URL is malformed or the connection fails, and the caller receives
        // that null.
        InputStream is = null;

        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
        } catch (MalformedURLException mue) {
            mue.printStackTrace();

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return is;
    }

    /**
     * Message codes for mHandler. Each value must be distinct for the switch to tell them apart.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it. Here
     * that is the thread constructing the activity, so the toasts run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtils.getInstance().show("图片保存成功,请到相册查找");
                    break;
                case SAVE_FAILURE:
                    ToastUtils.getInstance().show("图片保存失败,请稍后再试...");
                    break;
                case SAVE_BEGIN:
                    ToastUtils.getInstance().show("正在保存图片...");
                    break;
            }
        }
    };
    private void playVoice(String voice_str) {
        // Each call creates a new player. The click handler releases any earlier one before
        // calling this.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(voice_str);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // prepareAsync returns at once, and playback begins only when onPrepared fires.
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the clip ends, the player is freed and nulled, so the next click takes the
                // start branch. The label and icon return to their idle state.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                // The full length is shown again in the same format, for example 75 as "01:15".
                long time = Integer.parseInt(voiceTime);
                if (time <= 59) {
                    tv_voice_new.setText(String.format("00:%02d", time));
                } else {
                    tv_voice_new.setText(String.format("%02d:%02d", time / 60, time % 60));
                }
                Glide.with(PhotoWallActivity.this).load(R.mipmap.player).into(voice_img_line_new);

            }
        });

    }
    /**
     * Drives the remaining-time label while the clip plays, using the same minute and second
     * format as the static label.
     */
    public class MyCountDownTimer extends CountDownTimer {
        private long getMillisInFuture;

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.getMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Milliseconds are truncated to whole seconds. For example, 74500 ms shows as 74,
            // which is "01:14".
            long time = millisUntilFinished / 1000;
            if (time <= 59) {
                tv_voice_new.setText(String.format("00:%02d", time));

            } else {
                tv_voice_new.setText(String.format("%02d:%02d", time / 60, time % 60));

            }
        }

        @Override
        public void onFinish() {
            // onFinish sets the label to zero even if the last tick showed a value above zero.
            tv_voice_new.setText("00:00");

        }

    }
}
