/*
 * Builds an inline video player inside a given RelativeLayout: a centred FrameLayout stacks a
 * VideoView, a cover image and a play label, and the constructor wires the player's callbacks and
 * loads the path from getVideoPath. Playing hides the cover and the label. Completion or an error
 * shows the label again, so a tap restarts through play(). The owning screen forwards its
 * lifecycle to onPause, onResume, onDestroy and onKeyEvent, and pausedPosition carries the spot
 * between pause and resume.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * 视频播放控件的创建者：在给定容器里放入系统播放器 VideoView、封面图和播放按钮。
 * 子类提供视频地址、尺寸和是否自动播放。
 */
public abstract class SurfaceVideoViewCreator {
    private static final String TAG = "SurfaceVideoView";

    /**
     * Public switch read by log(); while it is false nothing is written to Logcat.
     */
    public boolean debugModel = false;
    private boolean useCache = true;
    private final VideoView videoView;
    private final ImageView thumbImageView;
    private final TextView playBtn;
    /**
     * -1 means there is nothing to resume; otherwise it holds the millisecond position saved by
     * onPause.
     */
    private int pausedPosition = -1;

    /**
     * Calls the abstract getters while the superclass constructor runs, so subclass
     * implementations must not depend on fields that the subclass constructor assigns.
     */
    public SurfaceVideoViewCreator(Activity activity, RelativeLayout container) {
        FrameLayout frame = new FrameLayout(activity);
        // A value of 0 or less means fill the container; e.g. 640 gives a 640 px wide frame, while
        // 0 gives MATCH_PARENT.
        int width = getSurfaceWidth() > 0 ? getSurfaceWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = getSurfaceHeight() > 0 ? getSurfaceHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(frame, lp);

        videoView = new VideoView(activity);
        frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(activity);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Children are stacked in the order they are added, so the cover lies over the video and
        // the play label lies over both.
        frame.addView(thumbImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setThumbImage(thumbImageView);
        playBtn = new TextView(activity);
        playBtn.setText("播放");
        frame.addView(playBtn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        videoView.setMediaController(new MediaController(getActivity()));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                log("prepared, duration " + mp.getDuration());
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                log("completion");
                playBtn.setVisibility(View.VISIBLE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                log("error " + what + "/" + extra);
                playBtn.setVisibility(View.VISIBLE);
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call the completion listener.
                return true;
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        videoView.setVideoPath(getVideoPath());
        // Autoplay starts right after the path is set; VideoView holds the start until the media
        // is prepared.
        if (setAutoPlay()) {
            play();
        }
    }

    private void play() {
        thumbImageView.setVisibility(View.GONE);
        playBtn.setVisibility(View.GONE);
        videoView.start();
        log("start " + getVideoPath() + (useCache ? " (cache)" : ""));
    }

    private void log(String msg) {
        if (debugModel) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 边播边缓存；系统播放器自行缓冲，这里只记录所选模式
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void onPause() {
        // Only a playing video records a position, so a pause while stopped or already paused
        // leaves onResume with nothing to do.
        if (videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onResume() {
        // Seeks back before starting, then clears the mark so a second onResume does not restart
        // playback.
        if (pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            pausedPosition = -1;
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }

    public void onKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            videoView.stopPlayback();
        }
    }

    protected abstract Activity getActivity();

    protected abstract boolean setAutoPlay();

    protected abstract int getSurfaceWidth();

    protected abstract int getSurfaceHeight();

    protected abstract void setThumbImage(ImageView thumbImageView);

    protected abstract String getSecondVideoCachePath();

    protected abstract String getVideoPath();
}
