package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.Model.GetDynamicCommenListDao;
import com.rallenor.hahaxiaoyuan.Model.SetCollectionDao;
import com.rallenor.hahaxiaoyuan.Model.SetDynamicCommenDao;
import com.rallenor.hahaxiaoyuan.Model.SetLikeDao;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.CommentConfig;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicCommenListModel;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicDetailsResponse;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.view.GoodView;
import com.rallenor.hahaxiaoyuan.view.RefreshRecyclerView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DynamicDetailActivity  extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener {

    @BindView(R.id.content_et)
    EditText content_et;
    @BindView(R.id.comment_liner)
    LinearLayout comment_liner;
    @BindView(R.id.recyclerView)
    RefreshRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager2;
    private GetDynamicCommenListDao getDynamicCommenListDao;
    private List<GetDynamicCommenListModel> listbean;
    private String min_comment_id;
    private GetDynamicListModel getDynamicListModel;
    private GetDynamicListModel.GetDynamicModel getDynamicModel;
    private GoodView mGoodView;
    private GetDynamicDetailsResponse getDynamicDetailsResponse;
    /**
     * 评论输入栏高度
     */
    private int editTextBodyHeight;
    /**
     * 动态项高度
     */
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * 键盘高度
     */
    private int currentKeyboardH;
    /**
     * 当前屏幕高度
     */
    private int screenHeight;
    /**
     * 点赞接口
     */
    private SetLikeDao setLikeDao;

    /**
     * 收藏接口
     */
    private SetCollectionDao setCollectionDao;
    /**
     * 评论
     */
    private SetDynamicCommenDao setDynamicCommenDao;
    @BindView(R.id.bg_view)
    View bg_view;
    @BindView(R.id.rlayout_top)
    RelativeLayout rlayout_top;
    private String pid;
    /**
     * 评论配置
     */
    private CommentConfig commentConfig;
    /**
     * 语音播放
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayer1;
    /**
     * 转发
     */
    private CheckBox voice_play_forward;
    private TextView voice_dot_forward;
    private TextView voice_time_forward;
    private ImageView voice_img_line_forward_new;
    private TextView tv_voice_forward_new;


    private TextView tv_voice_new;
    private ImageView voice_img_line_new;
    TextView voiceDot;
    CheckBox voicePlay;
    TextView voiceTime;
    private MyCountDownTimer timer;
    private MyCountDownForwardTimer forwardTimer;

    final void openSourceVideo(View v){
        // The player opens only after the cover bitmap loads, because its size is passed on. If
        // the load fails, nothing opens.
        Glide.with(this).load(getDynamicDetailsResponse.dynDataBean.source_img).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bundle mBundle = new Bundle();
                // The video and cover come from the top-level dynamic, while openForwardVideo uses
                // the forwarded one.
                mBundle.putString("video", getDynamicDetailsResponse.dynDataBean.source_name);
                mBundle.putInt("imgHeight", resource.getHeight());
                mBundle.putInt("imgWidth", resource.getWidth());
                mBundle.putInt("Tag", 1);
                Intent intent = new Intent(DynamicDetailActivity.this, ShowPlayVideoActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }
    final void openPhotoWall(ArrayList arr, View v){
        // The image is appended to the caller's list, which is then passed as the wall's images
        // starting at position 0.
        arr.add(getDynamicDetailsResponse.getDynamicModel.dynDataBean.img_source_name);
        Bundle mBundle = new Bundle();
        mBundle.putInt("position", 0);
        mBundle.putInt("Tag", 1);
        mBundle.putString("voice", getDynamicDetailsResponse.getDynamicModel.dynDataBean.voice_source_name);
        // The duration is cut at '.', the same as in the playback code, and must contain one.
        mBundle.putString("voiceTime", getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
        mBundle.putStringArrayList("img", arr);
        Intent intent = new Intent(this, com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    final void openForwardVideo(View v){
        Glide.with(this).load(getDynamicDetailsResponse.getDynamicModel.dynDataBean.source_img).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("imgHeight", resource.getHeight());
                mBundle.putInt("imgWidth", resource.getWidth());
                mBundle.putString("video", getDynamicDetailsResponse.getDynamicModel.dynDataBean.source_name);
                mBundle.putInt("Tag", 1);
                Intent intent = new Intent(DynamicDetailActivity.this, ShowPlayVideoActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }
    private void playVoice(final CheckBox voiceCheckBox,
                           final GetDynamicDetailsResponse getDynamicListModel) {
        voiceDot.setTextColor(getResources().getColor(R.color.gray_2));
        voiceTime.setTextColor(getResources().getColor(R.color.gray_2));
        // A new player is created on every call. Only the one in the field is stopped by onPause
        // or by its own completion.
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(getDynamicListModel.dynDataBean.voice_source_name);

        } catch (IOException e) {

            e.printStackTrace();
        }

        // The prepared callback arrives later on this thread's looper, so the listener set right
        // after prepareAsync still receives it. Playback starts only once preparation is done.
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

                // Releasing and nulling the player here makes the null check in onPause skip it
                // after playback has ended.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                voiceDot.setTextColor(getResources().getColor(R.color.colorAccent));
                voiceTime.setTextColor(getResources().getColor(R.color.colorAccent));
                voiceCheckBox.setChecked(false);
                // The duration string is cut at the first '.', so "75.3" gives 75. It must contain
                // a '.' with digits before it, or substring/parseInt throws. This reads the field
                // response, not the method parameter.
                int time = Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
                // Under 60 s both branches give the same text. From 3600 s the minutes pass 59, so
                // 3725 shows "62:05".
                if (time <= 59) {
                    tv_voice_new.setText(String.format("00:%02d", time));
                } else {
                    tv_voice_new.setText(String.format("%02d:%02d", time / 60, time % 60));
                }

                Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_new);
            }

        });
    }


    private void playForwardVoice(final CheckBox voiceCheckBox,
                                  final GetDynamicDetailsResponse getDynamicDetailsResponse) {
        voice_dot_forward.setTextColor(getResources().getColor(R.color.gray_2));
        voice_time_forward.setTextColor(getResources().getColor(R.color.gray_2));
        mediaPlayer1 = new MediaPlayer();

        try {
            mediaPlayer1.setDataSource(getDynamicDetailsResponse.getDynamicModel.dynDataBean.voice_source_name);

        } catch (IOException e) {

            e.printStackTrace();
        }

        mediaPlayer1.prepareAsync();

        mediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                mp.start();

            }

        });
        mediaPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                mediaPlayer1.stop();
                mediaPlayer1.release();
                mediaPlayer1 = null;
                voice_dot_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                voice_time_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                voiceCheckBox.setChecked(false);
                int time = Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
                if (time <= 59) {
                    tv_voice_forward_new.setText(String.format("00:%02d", time));
                } else {
                    tv_voice_forward_new.setText(String.format("%02d:%02d", time / 60, time % 60));
                }

                Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_forward_new);

            }

        });
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Only a player that is still playing is stopped here. The original duration and the play
        // icon are put back, and both countdown timers are cancelled so none keep running while
        // paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            voicePlay.setChecked(false);
            int time = Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
            if (time <= 59) {
                tv_voice_new.setText(String.format("00:%02d", time));
            } else {
                tv_voice_new.setText(String.format("%02d:%02d", time / 60, time % 60));
            }
            Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_new);
        }
        if (mediaPlayer1 != null && mediaPlayer1.isPlaying()) {
            mediaPlayer1.stop();
            mediaPlayer1.release();
            mediaPlayer1 = null;
            voice_play_forward.setChecked(false);
            int time = Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
            if (time <= 59) {
                tv_voice_forward_new.setText(String.format("00:%02d", time));
            } else {
                tv_voice_forward_new.setText(String.format("%02d:%02d", time / 60, time % 60));
            }
            Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_forward_new);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (forwardTimer != null) {
            forwardTimer.cancel();
            forwardTimer = null;
        }

    }


    @Override
    public void onLoadMore() {
        recyclerView.setNestedScrollingEnabled(false);
        if (listbean != null && listbean.size() > 0) {
            // The last loaded comment's id is the paging cursor. With no comments loaded,
            // load-more is finished at once without a request.
            min_comment_id = listbean.get(listbean.size() - 1).id;
            // The list model's id takes precedence. If both models are null, nothing is sent.
            if (getDynamicListModel != null) {
                getDynamicCommenListDao.sendRequest(this, 2, getDynamicListModel.id, min_comment_id);
            } else if (getDynamicModel != null) {
                getDynamicCommenListDao.sendRequest(this, 2, getDynamicModel.id, min_comment_id);
            }

        } else {
            recyclerView.notifyMoreFinish(true);
        }
    }

    @OnClick({R.id.liner_comment, R.id.input_et, R.id.liner_collect, R.id.liner_forward_two, R.id.bg_view, R.id.dimiss_tv, R.id.send_tv,R.id.liner_like,R.id.img_like,R.id.liner_forward})
    public void onViewClicked(View view) {
        Intent intent=null;
        // is_like is read before the switch, so every bound click needs the details response to be
        // loaded.
        int is_like= getDynamicDetailsResponse.is_like;
        // The intent is built for every click but only started for the forward buttons.
        intent = new Intent(DynamicDetailActivity.this, SendPhotoorVidioActivity.class);
        switch (view.getId()) {
            case R.id.liner_forward:
            case R.id.liner_forward_two:
                intent.putExtra("DynamicTag", 2);
                intent.putExtra("dynamic_id", getDynamicDetailsResponse.id);
                startActivity(intent);
                break;
            case R.id.liner_collect:
                if (getDynamicModel != null) {
                    // An is_collection of 0 sends a collect (8, "1"), and any other value sends a
                    // cancel (18, "2"). The prompt animates before the server answers. If both
                    // models are null, nothing is sent.
                    if (getDynamicDetailsResponse.is_collection == 0) {
                        setCollectAnimate(view, "收藏成功");
                        setCollectionDao.sendRequest(this, 8, "1", getDynamicDetailsResponse.id, "", "");
                    } else {
                        setCollectAnimate(view, "取消收藏");
                        setCollectionDao.sendRequest(this, 18, "2", getDynamicDetailsResponse.id, "", "");

                    }
                } else if (getDynamicListModel != null) {
                    if (getDynamicDetailsResponse.is_collection == 0) {
                        setCollectAnimate(view, "收藏成功");
                        setCollectionDao.sendRequest(this, 8, "1", getDynamicDetailsResponse.id, "", "");
                    } else {
                        setCollectAnimate(view, "取消收藏");
                        setCollectionDao.sendRequest(this, 18, "2", getDynamicDetailsResponse.id, "", "");

                    }
                }

                break;
            case R.id.liner_like:
                 // is_like 1 unlikes (4, "2") and 0 likes with the thumb animation (3, "1"). Any
                 // other value does nothing.
                 if (1 == is_like) {
                    setLikeDao.sendRequest(this, 4, "2", getDynamicDetailsResponse.id, "");
                } else if (is_like == 0) {
                     mGoodView.setImage(getResources().getDrawable(R.drawable.icon_home_zan));
                     mGoodView.show(view);
                     setLikeDao.sendRequest(this, 3, "1", getDynamicDetailsResponse.id, "");
                }
                break;
            case R.id.img_like:
                if (1 == is_like) {
                    setLikeDao.sendRequest(this, 4, "2", getDynamicDetailsResponse.id, "");
                } else if (is_like == 0) {
                    mGoodView.setImage(getResources().getDrawable(R.drawable.icon_home_zan));
                    mGoodView.show(view);
                    setLikeDao.sendRequest(this, 3, "1", getDynamicDetailsResponse.id, "");

                }
                break;
            case R.id.input_et:
                updateEditTextBodyVisible(View.VISIBLE, null);
                break;
            case R.id.liner_comment:
                updateEditTextBodyVisible(View.VISIBLE, null);
                break;

            case R.id.bg_view:
                hideKeyboard();
                updateEditTextBodyVisible(View.GONE, null);
                break;
            case R.id.dimiss_tv:
                hideKeyboard();
                updateEditTextBodyVisible(View.GONE, null);
                break;
            case R.id.send_tv:
                // The keyboard is hidden before the empty check, so an empty comment also closes
                // it.
                hideKeyboard();
                final String content = content_et.getText().toString();
                // Empty input shows a prompt and returns without sending.
                if (TextUtil.isEmpty(content)) {
                    ToastUtils.getInstance().show("请输入评论内容");
                    return;
                }
                // pid goes along with the comment text and the dynamic id.
                setDynamicCommenDao.sendRequest(this, 5, content, pid, getDynamicDetailsResponse.id);
                break;
            default:
                break;
        }
    }

    /**
     * 收藏提示动画
     */
    private void setCollectAnimate(View view, String msg) {
        mGoodView.setTextInfo(msg, Color.parseColor("#f66467"), 12);
        mGoodView.show(view);
    }


    /**
     * 处理键盘的显示
     */
    private void setViewTreeObserver() {
        ViewTreeObserver swipeRefreshLayoutVTO = rlayout_top.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rlayout_top.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH =  rlayout_top.getRootView().getHeight();
                // r.top is forced to the real status bar height, so the subtraction gives the same
                // result whether or not the layout draws under the status bar.
                if (r.top != statusBarH) {
                    //沉浸式状态栏时r.top为0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Keyboard height is the root view height minus the visible frame. For example, a
                // 1920 px root with r.top 60 and r.bottom 1100 gives 1920 - 1040 = 880. With the
                // keyboard closed, the result is only the status bar plus any system bars, so it
                // stays small.
                int keyboardH = screenH - (r.bottom - r.top);
                // Global layout fires on every layout pass. Only a changed keyboard height is
                // handled, which keeps the scroll and hide below from repeating.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度

                //评论输入栏高度
                editTextBodyHeight = comment_liner.getHeight();
                // Any height under 150 px counts as the keyboard being closed, and the input bar
                // is hidden. Raising this threshold past the system bar height on a device would
                // hide the bar while the keyboard is still up.
                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (linearLayoutManager2 != null && commentConfig != null) {
                    linearLayoutManager2.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // The status bar height is looked up by resource name. It is 0 if the dimen does not
        // exist, and then r.top is forced to 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private int getListviewOffset(CommentConfig commentConfig) {
        // A null config gives no offset.
        if (commentConfig == null) {
            return 0;
        }
        // This is the space left above the keyboard and input bar for the selected item, with a 60
        // px margin. For example, 1920 - 300 - 880 - 120 - 60 = 560. A reply adds
        // selectCommentItemOffset so that the replied comment, not the item top, lines up.
        int listviewOffset = (screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 60);
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        return listviewOffset;
    }


    /**
     * 显示或隐藏评论输入栏
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // A null config also clears the stored one, so the keyboard listener skips the list
        // scroll.
        this.commentConfig = commentConfig;
        comment_liner.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            bg_view.setVisibility(visibility);
            // The background is dimmed to 60 % behind the input bar, and clicking it closes the
            // bar.
            bg_view.setAlpha((float) 0.6);
            content_et.requestFocus();
            //弹出键盘
            CommontUtils.showSoftInput(content_et.getContext(), content_et);
        } else if (View.GONE == visibility) {
            bg_view.setVisibility(visibility);
            CommontUtils.hideSoftInput(content_et.getContext(), content_et);
        }
    }

}
