/*
 * Binds a RecyclerView feed of GetDynamicListModel posts, choosing a row layout from each post's
 * dyn_type and filling it with text, image, voice, video, link or article content, with type "6"
 * wrapping a forwarded original post. getItemViewType returns a layout resource ID and
 * createContentView hands that same ID back as the layout to inflate, so the two must stay in step
 * for every type. bindItemViewHolder fills the type-specific area first, then the shared author,
 * text, like, comment and forward areas, and passes user actions to the host through the listener
 * interfaces set by the Set... methods. Voice playback is adapter-wide state: two MediaPlayers,
 * two countdown timers, lastPosition and view fields pointing at the playing row, so starting a
 * clip or calling stopPlayVoice resets whichever row played before.
 */
package com.rallenor.hahaxiaoyuan.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.entity.CommentBean;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.activity.ArticalDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.AttentionOrganizDetailsOneActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CampaignDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicDetailActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FriendInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MainMineActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.NoticeDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.PhotoWallActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ShowPlayVideoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.StatisticsDetailsActivity;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.DensityUtil;
import com.rallenor.hahaxiaoyuan.utils.PeopleDynamicKeyCLickUtil;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;
import com.rallenor.hahaxiaoyuan.view.CommentsTextView;
import com.rallenor.hahaxiaoyuan.view.ExpandTextView;
import com.rallenor.hahaxiaoyuan.view.GoodView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows are read through getItemData and mDatas from RecyclerBaseAdapter, and mContext from the
 * same base class is used for every activity start, resource lookup and image load in this
 * adapter.
 */
public class DynamicAdapter extends RecyclerBaseAdapter<GetDynamicListModel> {
    /**
     * Player for voice posts of type "3". playVoice creates a fresh instance on each call, and the
     * click handlers, stopPlayVoice and the completion listener release it and set it to null, so
     * a non-null player that reports isPlaying is the signal that an own-voice clip is active.
     */
    MediaPlayer mediaPlayer;
    /**
     * Second player, used only for the voice clip inside a forwarded post (type "6" wrapping type
     * "3") through playForwardVoice. Both click handlers check both players, so starting either
     * kind of clip stops the other kind first.
     */
    MediaPlayer mediaPlayer2;
    /**
     * Countdown for the own-voice clip now playing; a new one is made per play with the clip
     * length, and it is cancelled by whichever path stops that clip.
     */
    private MyCountDownTimer timer;
    /**
     * Countdown for the forwarded clip now playing, created and cancelled alongside mediaPlayer2
     * in the same way as timer is with mediaPlayer.
     */
    private MyCountDownForwardTimer forwardTimer;
    /**
     * Views of the row whose clip plays: the stop paths use them to put that row's label, dot and
     * time colours back to idle before nulling them. Binding any voice row also overwrites the own
     * or forward set with that row's views, and each click handler re-reads them from the clicked
     * holder before starting.
     */
    private TextView tv_voice_new, voice_time, voice_time_forward, voice_dot, voice_dot_forward, tv_voice_forward_new;
    /**
     * Play checkboxes of the playing own and forwarded rows; they are checked while a clip plays
     * and unchecked by the stop paths and the completion listeners.
     */
    private CheckBox voiceCheckBoxForward, voiceCheckBox;
    /**
     * Play/idle icons of the playing rows; Glide loads play_voice into them when playback starts
     * and icon_home_play replaces it when the clip stops.
     */
    ImageView voice_img_line_new, voice_img_line_forward_new;
    private String lastTxt1;
    private String lastTxt;
    private PeopleDynamicKeyCLickUtil keyCLickUtil;
    private String strname;
    private String strCode;
    private String strNameBefore;
    /**
     * Mention names and codes parsed from dyn_text. The lists belong to the adapter, so they
     * gather entries from every row bound so far; lookups take the first matching name and the
     * code at the same index.
     */
    ArrayList<String> strCodeList = new ArrayList<String>();
    ArrayList<String> strnameList = new ArrayList<String>();
    private String dyn_auther_type;
    private String likeName;
    private SpannableStringBuilder mStyledText;
    private SpannableStringBuilder spannable;
    /**
     * Comment preview view taken from the row whose comment icon was pressed through the first
     * img_comment handler.
     */
    private CommentsTextView textView;
    /**
     * Comment preview of the row bound last; it is overwritten on each bind before the long-press
     * handler and comment list are applied.
     */
    private CommentsTextView textView1;
    private int targetCommentPosition = -1;
    /**
     * Adapter position of the row whose voice icon was clicked most recently, own or forwarded; -1
     * before any click. Stop paths read getItemData(lastPosition) to restore that row's full
     * duration and clear its play flag, and comparing it with the clicked position turns a second
     * click on the same row into a stop with no restart.
     */
    int lastPosition = -1;

    /**
     * Registers the callback for taps on post text that has no mention tokens; it is called with
     * the row position and two empty strings.
     */
    public void SetTextMoreListener(SetTextMoreListener setTextMoreListener) {
        this.setTextMoreListener = setTextMoreListener;
    }

    private SetTextMoreListener setTextMoreListener;
    SetMoreListener setMoreListener;   //展开更多
    SetForwardListener setForwardListener;   //转发
    private SetForwardAtListener setForwardAtListener;

    /**
     * Registers the callback run when the forward area of a post with open_forward equal to 1 is
     * tapped.
     */
    public void SetForwardListener(SetForwardListener setForwardListener) {
        this.setForwardListener = setForwardListener;
    }

    public void SetForwardAtListener(SetForwardAtListener setForwardAtListener) {
        this.setForwardAtListener = setForwardAtListener;
    }


    /**
     * Registers the callback for the more icon, called with the row position on every tap.
     */
    public void SetMoreListener(SetMoreListener setMoreListener) {
        this.setMoreListener = setMoreListener;
    }

    SetCommentListener setCommentListener;

    /**
     * Registers the comment callback; it runs only for posts whose open_comment is 1, while 0
     * shows a toast instead and any other value does nothing.
     */
    public void setSetCommentListener(SetCommentListener setCommentListener) {
        this.setCommentListener = setCommentListener;
    }

    SetLikeListener setLikeListener;

    /**
     * Registers the like callback, called with the row position from both the like area and the
     * like icon. The handlers only play the animation; they do not change is_like, count_like or
     * the icon themselves.
     */
    public void setSetLikeListener(SetLikeListener setLikeListener) {
        this.setLikeListener = setLikeListener;
    }

    private List<GetDynamicListModel.LikeListBean> list;

    /**
     * Passes the context to RecyclerBaseAdapter, which exposes it to this class as mContext.
     */
    public DynamicAdapter(Context context) {
        super(context);
    }

    /**
     * Fills one row in two stages: a dyn_type branch binds the media area using the view IDs of
     * the layout getItemViewType picked, then the author, text, counts, likes, comments and action
     * handlers shared by all layouts are bound. Unknown outer or forwarded types return straight
     * after the branch, because their layout is fragment_layout_null, which the shared stage does
     * not bind. The click handlers capture getDynamicModel and position, so they are set again on
     * each bind to match the item now shown by a recycled view.
     */
    @Override
    protected void bindItemViewHolder(BaseViewHolder holder, int position) {
        //条目数据Model
        final GetDynamicListModel getDynamicModel = getItemData(position);

        // Binding a position that is a multiple of ten, such as 0, 10 or 20, stops any clip that
        // is playing, so scrolling through the list ends playback once such a row is bound.
        if (position % 10 == 0) {
            stopPlayVoice();
        }
        ZLog.d("数据更新", mDatas.size() + "");
        // A new PeopleDynamicKeyCLickUtil is created on every bind and kept in a field. Only the most recently
        // bound row's mention listener is held.
        keyCLickUtil = new PeopleDynamicKeyCLickUtil();
        // Type "1" is text only: its media area is empty and the whole row comes from the shared
        // stage below.
        if ("1".equals(getDynamicModel.dyn_type)) {
        } else if ("2".equals(getDynamicModel.dyn_type)) {
            //处理图片
            //如果只有一张
            if (getDynamicModel.dyn_data.size() == 1) {
                // A single image goes into imv_one_pic from its min_img address with animated
                // images auto-playing. The three branches build the same controller; the
                // tall-versus-wide choice was already made by getItemViewType through the layout
                // it picked.
                SimpleDraweeView imageView = holder.findViewById(R.id.imv_one_pic);
                if (TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).width)) {
                    DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                    imageView.setController(con);
                } else {
                    if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                        DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                        imageView.setController(con);

                    } else if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                        DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                        imageView.setController(con);
                    }
                }
                // The list is reused across taps; clearing it first keeps exactly one entry, the
                // full-size source_name, which PhotoWallActivity receives with position 0 and Tag
                // 1.
                final ArrayList<String> oneImgList = new ArrayList<>();
                holder.findViewById(R.id.imv_one_pic).setOnClickListener(v -> {
                    oneImgList.clear();
                    oneImgList.add(getDynamicModel.dyn_data.get(0).source_name);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putInt("Tag", 1);
                    bundle.putStringArrayList("img", oneImgList);
                    mContext.startActivity(new Intent(mContext, PhotoWallActivity.class).putExtras(bundle));


                });

            } else if (getDynamicModel.dyn_data.size() == 4) {
                //如果有四张图片
                RecyclerView recyclerView = holder.findViewById(R.id.img_recyclerview);
                // Exactly four images go into a 2-column grid, giving two rows of two.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                DynamicImgTwoAdapter adapter;
                recyclerView.setAdapter(adapter = new DynamicImgTwoAdapter(mContext));
                adapter.addDatas(getDynamicModel.dyn_data);
            } else {
                RecyclerView recyclerView = holder.findViewById(R.id.img_recyclerview);
                // Any other image count uses a 3-column grid with a new DynamicImgTwoAdapter per
                // bind.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                DynamicImgTwoAdapter adapter;
                recyclerView.setAdapter(adapter = new DynamicImgTwoAdapter(mContext));
                List<GetDynamicListModel.DynDataBean> dyn_data = new ArrayList<>();
                // Above nine images only the first nine are shown, while the whole list goes to
                // setListDynamic. With 12 images the grid receives items 0 to 8 and the adapter
                // also holds all 12.
                if (getDynamicModel.dyn_data.size() > 9) {
                    dyn_data.clear();
                    for (int i = 0; i < 9; i++) {
                        dyn_data.add(getDynamicModel.dyn_data.get(i));
                    }
                    adapter.setListDynamic(getDynamicModel.dyn_data);
                    adapter.addDatas(dyn_data);
                } else {
                    // Counts of zero, two, three and five to nine reach this branch and are passed
                    // unchanged.
                    adapter.addDatas(getDynamicModel.dyn_data);
                }
            }

        } else if ("3".equals(getDynamicModel.dyn_type)) {
            //设置封面
            SimpleDraweeView imageView = holder.findViewById(R.id.bg_img);
            // Binding a voice row points the shared own-voice label and icon fields at this row,
            // whether or not another row's clip is playing.
            tv_voice_new = holder.findViewById(R.id.tv_voice_new);
            voice_img_line_new = holder.findViewById(R.id.voice_img_line_new);
            ImageView voice_img_new = holder.findViewById(R.id.voice_img_new);
            // The cover image loads from min_img with animated images auto-playing.
            DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.dynDataBean.min_img)).setAutoPlayAnimations(true).build();
            imageView.setController(con);
            // time must contain a '.', and the digits before it are whole seconds. For "75.3" this
            // gives 75, shown as "01:15"; "42.0" gives 42, shown as "00:42".
            int parseInt = Integer.parseInt(getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.dynDataBean.time.indexOf(".")));
            // Up to 59 seconds the minutes are fixed at 00; from 60 on, minutes are seconds / 60
            // and the remainder seconds % 60, so 600 shows "10:00".
            if (parseInt <= 59) {
                tv_voice_new.setText(String.format("00:%02d", parseInt));
            } else {
                tv_voice_new.setText(String.format("%02d:%02d", parseInt / 60, parseInt % 60));
            }
            //设置预留时长
            if (!TextUtil.isEmpty(getDynamicModel.dynDataBean.time))
                holder.setText(R.id.voice_time, getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.dynDataBean.time.indexOf(".")));
            // Tapping the cover opens PhotoWallActivity with the full cover image, and also passes
            // the voice address as voice and the whole-second length as voiceTime.
            final ArrayList<String> oneImgList = new ArrayList<>();
            holder.findViewById(R.id.bg_img).setOnClickListener(v -> {
                oneImgList.clear();
                oneImgList.add(getDynamicModel.dynDataBean.img_source_name);
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putInt("Tag", 1);
                bundle.putString("voice", getDynamicModel.dynDataBean.voice_source_name);
                bundle.putString("voiceTime", getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.dynDataBean.time.indexOf(".")));
                bundle.putStringArrayList("img", oneImgList);
                mContext.startActivity(new Intent(mContext, PhotoWallActivity.class).putExtras(bundle));
            });
            // The checkbox, dot and time fields are pointed at this row so the play-state display
            // below and later stop paths act on it.
            voiceCheckBox = holder.findViewById(R.id.voice_play);
            voice_dot = holder.findViewById(R.id.voice_dot);
            voice_time = holder.findViewById(R.id.voice_time);
            // The display follows the model's isPlay flag rather than the player, so a row bound
            // again while its clip plays keeps the checked box and the play_voice image.
            if (getDynamicModel.isPlay()) {
                voiceCheckBox.setChecked(true);
                Glide.with(mContext).load(R.mipmap.play_voice).into(voice_img_line_new);
            } else {
                voiceCheckBox.setChecked(false);
                voice_img_line_new.setImageResource(R.mipmap.icon_home_play);
            }
            //播放语音
            voice_img_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before the branches; when the same row is clicked again the
                    // stop branch clears the flag of getItemData(lastPosition), which is this
                    // item, so it ends false.
                    getDynamicModel.setPlay(true);
                    // Case 1, an own-voice clip is playing: it is stopped and released, its timer
                    // cancelled, and the previous row's dot, time, label, icon and checkbox reset
                    // to idle.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        timer.cancel();
                        voice_dot.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        voice_time.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        //获取上个暂停语音的预留时长
                        int parseInt = Integer.parseInt(getItemData(lastPosition).dynDataBean.time.substring(0, getItemData(lastPosition).dynDataBean.time.indexOf(".")));
                        if (parseInt <= 59) {
                            tv_voice_new.setText(String.format("00:%02d", parseInt));
                        } else {
                            tv_voice_new.setText(String.format("%02d:%02d", parseInt / 60, parseInt % 60));
                        }
                        Glide.with(mContext).load(R.mipmap.icon_home_play).into(voice_img_line_new);
                        voiceCheckBox.setChecked(false);
                        getItemData(lastPosition).setPlay(false);

                        // The fields are cleared and then read again from the clicked holder, so
                        // later stop paths and the new timer act on this row.
                        voiceCheckBox = null;
                        voice_time = null;
                        voice_dot = null;

                        tv_voice_new = null;
                        timer = null;
                        voice_img_line_new = null;
                        voiceCheckBox = holder.findViewById(R.id.voice_play);
                        voice_dot = holder.findViewById(R.id.voice_dot);
                        voice_img_line_new = holder.findViewById(R.id.voice_img_line_new);
                        voice_time = holder.findViewById(R.id.voice_time);
                        tv_voice_new = holder.findViewById(R.id.tv_voice_new);
                        // Only a different row starts playing; clicking the row that was playing
                        // just stops it, so the icon works as a toggle.
                        if (lastPosition != position) {
                            playVoice(voiceCheckBox, getDynamicModel, position, holder);
                            voiceCheckBox.setChecked(true);
                            Glide.with(mContext).load(R.mipmap.play_voice).into(voice_img_line_new);
                            //播放倒计时
                            long recordMinimLong = Integer.parseInt(getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.dynDataBean.time.indexOf("."))) * 1000L;
                            timer = new MyCountDownTimer(recordMinimLong, 1000, holder);
                            timer.start();
                            startTime = System.currentTimeMillis();
                        }
                    } else if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                        mediaPlayer2.stop();
                        mediaPlayer2.release();
                        mediaPlayer2 = null;
                        forwardTimer.cancel();
                        // lastPosition must name a type "6" row here, because the duration is read
                        // from its nested getDynamicModel.
                        int parseInt = Integer.parseInt(getItemData(lastPosition).getDynamicModel.dynDataBean.time.substring(0, getItemData(lastPosition).getDynamicModel.dynDataBean.time.indexOf(".")));
                        if (parseInt <= 59) {
                            tv_voice_forward_new.setText(String.format("00:%02d", parseInt));
                        } else {
                            tv_voice_forward_new.setText(String.format("%02d:%02d", parseInt / 60, parseInt % 60));
                        }
                        Glide.with(mContext).load(R.mipmap.icon_home_play).into(voice_img_line_forward_new);
                        voice_dot_forward.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        voice_time_forward.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        voiceCheckBoxForward.setChecked(false);
                        getItemData(lastPosition).getDynamicModel.isPlay = false;
                        voiceCheckBoxForward = null;
                        voice_dot_forward = null;
                        voice_time_forward = null;
                        forwardTimer = null;
                        tv_voice_forward_new = null;
                        voice_img_line_forward_new = null;

                        // The own-voice fields are pointed at the clicked row before playback
                        // starts, as in case 1.
                        voiceCheckBox = holder.findViewById(R.id.voice_play);
                        voice_dot = holder.findViewById(R.id.voice_dot);
                        voice_time = holder.findViewById(R.id.voice_time);
                        voice_img_line_new = holder.findViewById(R.id.voice_img_line_new);
                        if (lastPosition != position) {
                            playVoice(voiceCheckBox, getDynamicModel, position, holder);
                            voiceCheckBox.setChecked(true);
                            Glide.with(mContext).load(R.mipmap.play_voice).into(voice_img_line_new);
                            tv_voice_new = null;
                            tv_voice_new = holder.findViewById(R.id.tv_voice_new);
                            long recordMinimLong = Integer.parseInt(getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.dynDataBean.time.indexOf("."))) * 1000L;
                            timer = new MyCountDownTimer(recordMinimLong, 1000, holder);
                            timer.start();
                            startTime = System.currentTimeMillis();
                        }
                    } else {
                        voice_img_line_new = holder.findViewById(R.id.voice_img_line_new);
                        voiceCheckBox = holder.findViewById(R.id.voice_play);
                        voice_dot = holder.findViewById(R.id.voice_dot);
                        voice_time = holder.findViewById(R.id.voice_time);
                        Glide.with(mContext).load(R.mipmap.play_voice).into(voice_img_line_new);
                        tv_voice_new = null;
                        tv_voice_new = holder.findViewById(R.id.tv_voice_new);
                        playVoice(voiceCheckBox, getDynamicModel, position, holder);
                        long recordMinimLong = Integer.parseInt(getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.dynDataBean.time.indexOf("."))) * 1000L;
                        timer = new MyCountDownTimer(recordMinimLong, 1000, holder);
                        timer.start();
                        startTime = System.currentTimeMillis();
                    }
                    // Recorded after every branch, so the next click, stop or completion callback
                    // knows which row to reset.
                    lastPosition = position;
                }
            });


        } else if ("4".equals(getDynamicModel.dyn_type)) {
            //视频
            holder.setImageUrl(R.id.imv_bg_pic, getDynamicModel.dynDataBean.source_img);
            //录播视频跳转
            holder.findViewById(R.id.imv_bg_pic).setOnClickListener(v -> {
                // The cover is loaded again as a Bitmap through Glide before launching, so
                // ShowPlayVideoActivity receives the cover's pixel height and width with the video
                // address; the activity starts only once the bitmap is ready.
                Glide.with(mContext)
                        .load(getDynamicModel.dynDataBean.source_img)
                        .asBitmap().into(new SimpleTarget<Bitmap>() {


                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        final Bundle bundle1 = new Bundle();
                        bundle1.putString("video", getDynamicModel.dynDataBean.source_name);
                        bundle1.putInt("imgHeight", bitmap.getHeight());
                        bundle1.putInt("imgWidth", bitmap.getWidth());
                        bundle1.putInt("Tag", 1);
                        mContext.startActivity(new Intent(mContext, ShowPlayVideoActivity.class).putExtras(bundle1));

                    }
                });

            });
        } else if ("5".equals(getDynamicModel.dyn_type)) {
            //链接
            RxView.clicks(holder.findViewById(R.id.link_liner))
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> mContext.startActivity(new Intent(mContext, DynamicWebViewActivity.class).putExtra("url", getDynamicModel.dynDataBean.url).putExtra("title", getDynamicModel.dynDataBean.title)));
            // The link area above opens DynamicWebViewActivity with url and title, taking only the
            // first tap in each 2-second window. The preview uses img when set, prepending "http:"
            // when the value lacks the text "http"; an empty img shows the icon_home_link default.
            if (!TextUtil.isEmpty(getDynamicModel.dynDataBean.img)) {
                if (getDynamicModel.dynDataBean.img.contains("http")) {
                    holder.setImageUrl(R.id.link_img, getDynamicModel.dynDataBean.img);
                } else {
                    holder.setImageUrl(R.id.link_img, "http:" +getDynamicModel.dynDataBean.img);
                }
            } else {
                holder.setImageRescouse(R.id.link_img, R.mipmap.icon_home_link);
            }

            //设置链接标题。24个汉字
            if (!TextUtil.isEmpty(getDynamicModel.dynDataBean.title) && getDynamicModel.dynDataBean.title.length() > 24) {
                // Titles longer than 24 characters are cut to their first 24 plus ".."; a
                // 30-character title shows characters 0 to 23. Empty or shorter titles are set as
                // they are.
                holder.setText(R.id.link_title, getDynamicModel.dynDataBean.title.substring(0, 24) + "..");
            } else {
                holder.setText(R.id.link_title, getDynamicModel.dynDataBean.title);
            }
        } else if ("6".equals(getDynamicModel.dyn_type)) {
            // Forwarded post: the nested getDynamicModel holds the original post, and each
            // sub-branch repeats the outer binding for that type against the _forward view IDs of
            // the layout getItemViewType picked. Inner type "1" needs no media binding.
            if ("1".equals(getDynamicModel.getDynamicModel.dyn_type)) {

            } else if ("2".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                //处理图片
                //如果只有一张
                if (getDynamicModel.getDynamicModel.dyn_data.size() == 1) {
                    // A single forwarded image loads from min_img; the layout already encodes tall
                    // versus wide, so every branch builds the same controller.
                    SimpleDraweeView imageView = holder.findViewById(R.id.imv_one_pic_forward);
                    if (TextUtil.isEmpty(getDynamicModel.getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                        DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                        imageView.setController(con);
                    } else {
                        if (Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                            DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                            imageView.setController(con);

                        } else if (Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                            DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                            imageView.setController(con);
                        }
                    }
                    // The tap opens PhotoWallActivity on the original post's full-size
                    // source_name, using the same one-entry list as the outer image branch.
                    final ArrayList<String> oneImgList = new ArrayList<>();
                    holder.findViewById(R.id.imv_one_pic_forward).setOnClickListener(v -> {
                        oneImgList.clear();
                        oneImgList.add(getDynamicModel.getDynamicModel.dyn_data.get(0).source_name);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        bundle.putInt("Tag", 1);
                        bundle.putStringArrayList("img", oneImgList);
                        mContext.startActivity(new Intent(mContext, PhotoWallActivity.class).putExtras(bundle));


                    });

                } else if (getDynamicModel.getDynamicModel.dyn_data.size() == 4) {
                    //如果有四张图片
                    RecyclerView recyclerView = holder.findViewById(R.id.img_recyclerview_forward);
                    // Four forwarded images use a 2-column grid backed by
                    // DynamicImgTwoForwardAdapter.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    DynamicImgTwoForwardAdapter adapter;
                    recyclerView.setAdapter(adapter = new DynamicImgTwoForwardAdapter(mContext));
                    adapter.addDatas(getDynamicModel.getDynamicModel.dyn_data);
                } else {
                    RecyclerView recyclerView = holder.findViewById(R.id.img_recyclerview_forward);
                    // Other forwarded counts use a 3-column grid.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    DynamicImgTwoForwardAdapter adapter;
                    recyclerView.setAdapter(adapter = new DynamicImgTwoForwardAdapter(mContext));
                    List<GetDynamicListModel.GetDynamicModel.DynDataBean> dyn_data = new ArrayList<>();
                    // As in the outer branch, above nine images the grid shows the first nine and
                    // setListDynamic receives the full list.
                    if (getDynamicModel.getDynamicModel.dyn_data.size() > 9) {
                        dyn_data.clear();
                        for (int i = 0; i < 9; i++) {
                            dyn_data.add(getDynamicModel.getDynamicModel.dyn_data.get(i));
                        }
                        adapter.setListDynamic(getDynamicModel.getDynamicModel.dyn_data);
                        adapter.addDatas(dyn_data);
                    } else {
                        adapter.addDatas(getDynamicModel.getDynamicModel.dyn_data);
                    }
                }

            } else if ("3".equals(getDynamicModel.getDynamicModel.dyn_type)) {

                //设置封面
                SimpleDraweeView imageView = holder.findViewById(R.id.bg_img_forward);
                final ImageView voice_img_forward_new = holder.findViewById(R.id.voice_img_forward_new);
                // Binding a forwarded voice row overwrites the forward voice fields, as the
                // own-voice branch does for its fields.
                tv_voice_forward_new = holder.findViewById(R.id.tv_voice_forward_new);
                voice_img_line_forward_new = holder.findViewById(R.id.voice_img_line_forward_new);
                DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.getDynamicModel.dynDataBean.min_img)).setAutoPlayAnimations(true).build();
                imageView.setController(con);
                // Same whole-second parse as the own-voice branch: "125.0" gives 125, shown as
                // "02:05".
                int parsestr = Integer.parseInt(getDynamicModel.getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.getDynamicModel.dynDataBean.time.indexOf(".")));
                if (parsestr <= 59) {
                    tv_voice_forward_new.setText(String.format("00:%02d", parsestr));
                } else {
                    tv_voice_forward_new.setText(String.format("%02d:%02d", parsestr / 60, parsestr % 60));
                }//设置预留时长
                if (!TextUtil.isEmpty(getDynamicModel.getDynamicModel.dynDataBean.time))
                    holder.setText(R.id.voice_time_forward, getDynamicModel.getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.getDynamicModel.dynDataBean.time.indexOf(".")));
                // Tapping the forwarded cover opens PhotoWallActivity with the full image, the
                // voice address and the whole-second length.
                final ArrayList<String> oneImgList = new ArrayList<>();
                holder.findViewById(R.id.bg_img_forward).setOnClickListener(v -> {
                    oneImgList.clear();
                    oneImgList.add(getDynamicModel.getDynamicModel.dynDataBean.img_source_name);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putInt("Tag", 1);
                    bundle.putString("voice", getDynamicModel.getDynamicModel.dynDataBean.voice_source_name);
                    bundle.putString("voiceTime", getDynamicModel.getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.getDynamicModel.dynDataBean.time.indexOf(".")));
                    bundle.putStringArrayList("img", oneImgList);
                    mContext.startActivity(new Intent(mContext, PhotoWallActivity.class).putExtras(bundle));
                });
                // The forward checkbox, dot and time fields are pointed at this row for the
                // play-state display and later stop paths.
                voiceCheckBoxForward = holder.findViewById(R.id.voice_play_forward);
                voice_dot_forward = holder.findViewById(R.id.voice_dot_forward);
                voice_time_forward = holder.findViewById(R.id.voice_time_forward);
                // Play state comes from the nested model's isPlay field, which the forward click
                // handler, stopPlayVoice and the forward completion listener set directly.
                if (getDynamicModel.getDynamicModel.isPlay) {
                    voiceCheckBoxForward.setChecked(true);
                    Glide.with(mContext).load(R.mipmap.play_voice).into(voice_img_line_forward_new);
                } else {
                    voiceCheckBoxForward.setChecked(false);
                    voice_img_line_forward_new.setImageResource(R.mipmap.icon_home_play);
                }
                //语音播放
                voice_img_forward_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The nested flag is set first; stopping the same row again clears it
                        // through getItemData(lastPosition).getDynamicModel.
                        getDynamicModel.getDynamicModel.isPlay = true;
                        // Case 1, a forwarded clip is playing: it is stopped, its row reset using
                        // the nested model at lastPosition, and this row started only if it is a
                        // different row.
                        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
                            mediaPlayer2.stop();
                            mediaPlayer2.release();
                            mediaPlayer2 = null;
                            forwardTimer.cancel();
                            int parseInt = Integer.parseInt(getItemData(lastPosition).getDynamicModel.dynDataBean.time.substring(0, getItemData(lastPosition).getDynamicModel.dynDataBean.time.indexOf(".")));
                            if (parseInt <= 59) {
                                tv_voice_forward_new.setText(String.format("00:%02d", parseInt));
                            } else {
                                tv_voice_forward_new.setText(String.format("%02d:%02d", parseInt / 60, parseInt % 60));
                            }
                            Glide.with(mContext).load(R.mipmap.icon_home_play).into(voice_img_line_forward_new);
                            voice_dot_forward.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                            voice_time_forward.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                            voiceCheckBoxForward.setChecked(false);
                            // Clearing the previous row's nested flag keeps its display idle when
                            // it is bound again.
                            getItemData(lastPosition).getDynamicModel.isPlay = false;
                            voiceCheckBoxForward = null;
                            voice_dot_forward = null;
                            voice_time_forward = null;
                            forwardTimer = null;
                            voice_img_line_forward_new = null;
                            tv_voice_forward_new = null;
                            voiceCheckBoxForward = holder.findViewById(R.id.voice_play_forward);
                            voice_dot_forward = holder.findViewById(R.id.voice_dot_forward);
                            voice_time_forward = holder.findViewById(R.id.voice_time_forward);
                            voice_img_line_forward_new = holder.findViewById(R.id.voice_img_line_forward_new);
                            tv_voice_forward_new = holder.findViewById(R.id.tv_voice_forward_new);

                            // A second click on the row that was playing stops it without
                            // restarting.
                            if (lastPosition != position) {
                                playForwardVoice(voiceCheckBoxForward, getDynamicModel.getDynamicModel, position, holder);
                                voiceCheckBoxForward.setChecked(true);
                                Glide.with(mContext).load(R.mipmap.play_voice).into(voice_img_line_forward_new);
                                //播放倒计时
                                long recordMinimLong = Integer.parseInt(getDynamicModel.getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.getDynamicModel.dynDataBean.time.indexOf("."))) * 1000L;
                                // The forward countdown is built from the nested clip's whole
                                // seconds times 1000 ms and updates this row's forward label each
                                // second.
                                forwardTimer = new MyCountDownForwardTimer(recordMinimLong, 1000, holder);
                                forwardTimer.start();


                            }
                        } else {
                            // Case 2, an own-voice clip is playing: it is stopped and reset using
                            // the own-voice fields and the outer model at lastPosition, then this
                            // forwarded clip starts when the rows differ.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                voice_dot.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                                voice_time.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                                timer.cancel();
                                int parseInt = Integer.parseInt(getItemData(lastPosition).dynDataBean.time.substring(0, getItemData(lastPosition).dynDataBean.time.indexOf(".")));
                                if (parseInt <= 59) {
                                    tv_voice_new.setText(String.format("00:%02d", parseInt));
                                } else {
                                    tv_voice_new.setText(String.format("%02d:%02d", parseInt / 60, parseInt % 60));
                                }
                                Glide.with(mContext).load(R.mipmap.icon_home_play).into(voice_img_line_new);
                                voiceCheckBox.setChecked(false);
                                getItemData(lastPosition).setPlay(false);
                                voiceCheckBox = null;
                                voice_time = null;
                                voice_dot = null;
                                mediaPlayer = null;
                                timer = null;
                                voice_img_line_new = null;
                                tv_voice_new = null;
                                voiceCheckBoxForward = holder.findViewById(R.id.voice_play_forward);
                                voice_dot_forward = holder.findViewById(R.id.voice_dot_forward);
                                voice_time_forward = holder.findViewById(R.id.voice_time_forward);
                                voice_img_line_forward_new = holder.findViewById(R.id.voice_img_line_forward_new);
                                tv_voice_forward_new = holder.findViewById(R.id.tv_voice_forward_new);
                                // lastPosition still names the own-voice row here, so a forwarded
                                // row at another position always starts.
                                if (lastPosition != position) {
                                    playForwardVoice(voiceCheckBoxForward, getDynamicModel.getDynamicModel, position, holder);
                                    voiceCheckBoxForward.setChecked(true);
                                    Glide.with(mContext).load(R.mipmap.play_voice).into(voice_img_line_forward_new);
                                    //播放倒计时
                                    long recordMinimLong = Integer.parseInt(getDynamicModel.getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.getDynamicModel.dynDataBean.time.indexOf("."))) * 1000L;
                                    forwardTimer = new MyCountDownForwardTimer(recordMinimLong, 1000, holder);
                                    forwardTimer.start();
                                }
                            } else {
                                // Case 3, no clip is playing: the forward fields are pointed at
                                // this row and playback and the countdown start at once.
                                voiceCheckBoxForward = holder.findViewById(R.id.voice_play_forward);
                                voice_dot_forward = holder.findViewById(R.id.voice_dot_forward);
                                voice_time_forward = holder.findViewById(R.id.voice_time_forward);
                                tv_voice_forward_new = holder.findViewById(R.id.tv_voice_forward_new);
                                voice_img_line_forward_new = holder.findViewById(R.id.voice_img_line_forward_new);
                                voiceCheckBoxForward.setChecked(true);
                                playForwardVoice(voiceCheckBoxForward, getDynamicModel.getDynamicModel, position, holder);
                                Glide.with(mContext).load(R.mipmap.play_voice).into(voice_img_line_forward_new);
                                //播放倒计时
                                long recordMinimLong = Integer.parseInt(getDynamicModel.getDynamicModel.dynDataBean.time.substring(0, getDynamicModel.getDynamicModel.dynDataBean.time.indexOf("."))) * 1000L;
                                forwardTimer = new MyCountDownForwardTimer(recordMinimLong, 1000, holder);
                                forwardTimer.start();
                            }
                        }
                        // Recorded after every branch so stop paths and completion callbacks can
                        // find the forwarded row.
                        lastPosition = position;
                    }
                });
            } else if ("4".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                //视频
                holder.setImageUrl(R.id.imv_bg_pic_forward, getDynamicModel.getDynamicModel.dynDataBean.source_img);
                //录播视频跳转
                holder.findViewById(R.id.imv_bg_pic_forward).setOnClickListener(v -> {
                    // As in the outer video branch, the cover is fetched as a bitmap first so its
                    // size goes to ShowPlayVideoActivity with the video address.
                    Glide.with(mContext)
                            .load(getDynamicModel.getDynamicModel.dynDataBean.source_img)
                            .asBitmap().into(new SimpleTarget<Bitmap>() {


                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            final Bundle bundle1 = new Bundle();
                            bundle1.putString("video", getDynamicModel.getDynamicModel.dynDataBean.source_name);
                            bundle1.putInt("imgHeight", bitmap.getHeight());
                            bundle1.putInt("imgWidth", bitmap.getWidth());
                            bundle1.putInt("Tag", 1);
                            mContext.startActivity(new Intent(mContext, ShowPlayVideoActivity.class).putExtras(bundle1));
                        }
                    });


                });
            } else if ("5".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                //链接
                holder.findViewById(R.id.link_liner_forward).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forwarded links open on every tap with no throttle, unlike the outer
                        // link branch.
                        mContext.startActivity(new Intent(mContext, DynamicWebViewActivity.class).putExtra("url", getDynamicModel.getDynamicModel.dynDataBean.url).putExtra("title", getDynamicModel.getDynamicModel.dynDataBean.title));
                    }
                });
                // The forwarded link image follows the same rule: img with "http" is used as is,
                // other non-empty values get "http:" prepended, and an empty value shows
                // icon_home_link.
                if (!TextUtil.isEmpty(getDynamicModel.getDynamicModel.dynDataBean.img)) {
                    if (getDynamicModel.getDynamicModel.dynDataBean.img.contains("http")) {
                        holder.setImageUrl(R.id.link_img_forward, getDynamicModel.getDynamicModel.dynDataBean.img);
                    } else {
                        holder.setImageUrl(R.id.link_img_forward,"http:" +  getDynamicModel.getDynamicModel.dynDataBean.img);
                    }
                } else {
                    holder.setImageRescouse(R.id.link_img_forward, R.mipmap.icon_home_link);
                }
                //设置链接标题。24个汉字
                if (!TextUtil.isEmpty(getDynamicModel.getDynamicModel.dynDataBean.title) && getDynamicModel.getDynamicModel.dynDataBean.title.length() > 24) {
                    // Forwarded link titles use the same 24-character cut plus "..".
                    holder.setText(R.id.link_title_forward, getDynamicModel.getDynamicModel.dynDataBean.title.substring(0, 24) + "..");
                } else {
                    holder.setText(R.id.link_title_forward, getDynamicModel.getDynamicModel.dynDataBean.title);
                }
            } else if ("21".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                //处理图片
                //如果只有一张
                if (getDynamicModel.getDynamicModel.dyn_data.size() == 1) {
                    // Inner type "21" binds exactly like inner type "2", including the min_img
                    // address for a single image.
                    SimpleDraweeView imageView = holder.findViewById(R.id.imv_one_pic_forward);
                    if (TextUtil.isEmpty(getDynamicModel.getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                        DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                        imageView.setController(con);
                    } else {
                        if (Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                            DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                            imageView.setController(con);

                        } else if (Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                            DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.getDynamicModel.dyn_data.get(0).min_img)).setAutoPlayAnimations(true).build();
                            imageView.setController(con);
                        }
                    }
                    final ArrayList<String> oneImgList = new ArrayList<>();
                    holder.findViewById(R.id.imv_one_pic_forward).setOnClickListener(v -> {
                        oneImgList.clear();
                        oneImgList.add(getDynamicModel.getDynamicModel.dyn_data.get(0).source_name);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        bundle.putInt("Tag", 1);
                        bundle.putStringArrayList("img", oneImgList);
                        mContext.startActivity(new Intent(mContext, PhotoWallActivity.class).putExtras(bundle));
                    });

                } else if (getDynamicModel.getDynamicModel.dyn_data.size() == 4) {
                    //如果有四张图片
                    RecyclerView recyclerView = holder.findViewById(R.id.img_recyclerview_forward);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    DynamicImgTwoForwardAdapter adapter;
                    recyclerView.setAdapter(adapter = new DynamicImgTwoForwardAdapter(mContext));
                    adapter.addDatas(getDynamicModel.getDynamicModel.dyn_data);

                } else {
                    RecyclerView recyclerView = holder.findViewById(R.id.img_recyclerview_forward);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    DynamicImgTwoForwardAdapter adapter;
                    recyclerView.setAdapter(adapter = new DynamicImgTwoForwardAdapter(mContext));
                    List<GetDynamicListModel.GetDynamicModel.DynDataBean> dyn_data = new ArrayList<>();
                    if (getDynamicModel.getDynamicModel.dyn_data.size() > 9) {
                        dyn_data.clear();
                        for (int i = 0; i < 9; i++) {
                            dyn_data.add(getDynamicModel.getDynamicModel.dyn_data.get(i));
                        }
                        adapter.setListDynamic(getDynamicModel.getDynamicModel.dyn_data);
                        adapter.addDatas(dyn_data);
                    } else {
                        adapter.addDatas(getDynamicModel.getDynamicModel.dyn_data);
                    }
                }
            } else if ("22".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                // Inner types "22" to "25" share one layout: title, a cover from articleCoverBean
                // when it has a source_name, otherwise a default icon, and a tap on
                // link_liner_forward throttled to one per 2 seconds. Type "22" falls back to
                // icon_home_article.
                LinearLayout linearLayout = holder.findViewById(R.id.link_liner_forward);
                holder.setText(R.id.artical_title_forward, getDynamicModel.getDynamicModel.dynDataBean.title);
                if (getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                    holder.setImageUrl(R.id.imv_one_pic_forward_artical, getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean.source_name);
                } else {
                    holder.setImageRescouse(R.id.imv_one_pic_forward_artical, R.mipmap.icon_home_article);
                }
                // Opens ArticalDetailActivity with article_id and the outer row position.
                RxView.clicks(linearLayout)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            Intent intent = new Intent(mContext, ArticalDetailActivity.class);
                            intent.putExtra("article_id", getDynamicModel.getDynamicModel.dynDataBean.article_id);
                            intent.putExtra("position", position);
                            mContext.startActivity(intent);
                        });


            } else if ("23".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                // Inner type "23" uses icon_home_activity as its fallback cover and opens
                // CampaignDetailActivity.
                LinearLayout linearLayout = holder.findViewById(R.id.link_liner_forward);
                holder.setText(R.id.artical_title_forward, getDynamicModel.getDynamicModel.dynDataBean.title);
                if (getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                    holder.setImageUrl(R.id.imv_one_pic_forward_artical, getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean.source_name);
                } else {
                    holder.setImageRescouse(R.id.imv_one_pic_forward_artical, R.mipmap.icon_home_activity);
                }

                RxView.clicks(linearLayout)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            // Passes article_id and the outer row position.
                            Intent intent = new Intent(mContext, CampaignDetailActivity.class);
                            intent.putExtra("article_id", getDynamicModel.getDynamicModel.dynDataBean.article_id);
                            intent.putExtra("position", position);
                            mContext.startActivity(intent);
                        });


            } else if ("24".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                // Inner type "24" uses icon_home_activity as its fallback cover and opens
                // NoticeDetailsActivity.
                LinearLayout linearLayout = holder.findViewById(R.id.link_liner_forward);
                holder.setText(R.id.artical_title_forward, getDynamicModel.getDynamicModel.dynDataBean.title);
                if (getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                    holder.setImageUrl(R.id.imv_one_pic_forward_artical, getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean.source_name);
                } else {
                    holder.setImageRescouse(R.id.imv_one_pic_forward_artical, R.mipmap.icon_home_activity);
                }
                RxView.clicks(linearLayout)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            // Only notice_id is passed; no row position goes with it.
                            Intent intent = new Intent(mContext, NoticeDetailsActivity.class);
                            intent.putExtra("notice_id", getDynamicModel.getDynamicModel.dynDataBean.notice_id);
                            mContext.startActivity(intent);
                        });
            } else if ("25".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                // Inner type "25" uses icon_home_activity as its fallback cover and opens
                // StatisticsDetailsActivity.
                LinearLayout linearLayout = holder.findViewById(R.id.link_liner_forward);
                holder.setText(R.id.artical_title_forward, getDynamicModel.getDynamicModel.dynDataBean.title);
                if (getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                    holder.setImageUrl(R.id.imv_one_pic_forward_artical, getDynamicModel.getDynamicModel.dynDataBean.articleCoverBean.source_name);
                } else {
                    holder.setImageRescouse(R.id.imv_one_pic_forward_artical, R.mipmap.icon_home_activity);
                }
                RxView.clicks(linearLayout)
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .subscribe(aVoid -> {
                            // Only count_id is passed.
                            Intent intent = new Intent(mContext, StatisticsDetailsActivity.class);
                            intent.putExtra("count_id", getDynamicModel.getDynamicModel.dynDataBean.count_id);
                            mContext.startActivity(intent);
                        });
            } else {
                //未知的转发类型不再绑定其余内容
                return;
            }
            // Reached only for known forwarded types; the forwarded text area is bound below for
            // all of them.
            ExpandTextView expandTextViewForward = holder.findViewById(R.id.dyn_text_forward);
            // The forwarded text is the original author's name and text as "@name:text"; for name
            // "Ann" and text "hi" it becomes "@Ann:hi". The colour span built next covers up to
            // and including the first colon.
            String textForward = "@" + getDynamicModel.getDynamicModel.dyn_name + ":" + getDynamicModel.getDynamicModel.dyn_text;
            if (!TextUtils.isEmpty(textForward)) {
                expandTextViewForward.setVisibility(View.VISIBLE);
                SpannableStringBuilder builder = new SpannableStringBuilder(textForward);
                //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.toolbarbg_1));
                builder.setSpan(foregroundColorSpan, 0, textForward.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The expanded state is written back to the nested model, so the row reopens in
                // the same state when bound again.
                expandTextViewForward.setExpand(getDynamicModel.getDynamicModel.isExpand);
                expandTextViewForward.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        //在这里记录状态
                        getDynamicModel.getDynamicModel.isExpand = isExpand;
                    }
                });
                // The view's text comes from PeopleDynamicKeyCLickUtil.getWeiBoContent applied to
                // the plain textForward string.
                SpannableString spanText = PeopleDynamicKeyCLickUtil.getWeiBoContent(mContext, textForward, expandTextViewForward);
                expandTextViewForward.setText(spanText);
                //点击转发人名之后事件
                expandTextViewForward.setOnTextClickListener(new ExpandTextView.onTextClickListener() {

                    @Override
                    public void onTextClick() {
                        // Tapping the text opens by author type: "1" opens MainMineActivity when
                        // dyn_name equals the logged-in user's realname and FriendInfoActivity
                        // with the author id otherwise; "2" opens the organisation page; other
                        // values do nothing.
                        if ("1".equals(getDynamicModel.getDynamicModel.dyn_auther_type)) {
                            if (getDynamicModel.getDynamicModel.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
                                mContext.startActivity(new Intent(mContext, MainMineActivity.class).putExtra("dyn_auther_id", getDynamicModel.getDynamicModel.dyn_auther_id));
                            } else {
                                mContext.startActivity(new Intent(mContext, FriendInfoActivity.class).putExtra("fuser_id", getDynamicModel.getDynamicModel.dyn_auther_id));
                            }
                        } else if ("2".equals(getDynamicModel.getDynamicModel.dyn_auther_type)) {
                            mContext.startActivity(new Intent(mContext, AttentionOrganizDetailsOneActivity.class).putExtra("organiz_id", getDynamicModel.getDynamicModel.dyn_auther_id));
                        }
                    }
                });

            } else {
                expandTextViewForward.setVisibility(View.GONE);
            }
            // Tapping the forwarded card opens DynamicDetailActivity with the nested model as
            // extra dny_type2 and the outer row position, taking one tap per 2 seconds.
            RxView.clicks(holder.findViewById(R.id.liner_forward_bg))
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {

                        Intent intent = new Intent(mContext, DynamicDetailActivity.class);
                        intent.putExtra("dny_type2", getDynamicModel.getDynamicModel);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    });

            //位置
            if (getDynamicModel.getDynamicModel.address != null && !TextUtil.isEmpty(getDynamicModel.getDynamicModel.address.text)) {
                // The forwarded address row shows only when address is non-null with non-empty
                // text.
                holder.setVisible(R.id.address_liner_forward, true);
                holder.setText(R.id.address_forward, getDynamicModel.getDynamicModel.address.text);
            } else {
                holder.setVisible(R.id.address_liner_forward, false);
            }
        } else if ("21".equals(getDynamicModel.dyn_type)) {
            //处理图片
            //如果只有一张
            if (getDynamicModel.dyn_data.size() == 1) {
                // Outer type "21" matches type "2" except that a single image loads from
                // source_name instead of min_img.
                SimpleDraweeView imageView = holder.findViewById(R.id.imv_one_pic);
                if (TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).width)) {
                    // The three branches build the same controller; the layout already encodes
                    // tall versus wide.
                    DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.dyn_data.get(0).source_name)).setAutoPlayAnimations(true).build();
                    imageView.setController(con);
                } else {
                    if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                        DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.dyn_data.get(0).source_name)).setAutoPlayAnimations(true).build();
                        imageView.setController(con);

                    } else if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                        DraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicModel.dyn_data.get(0).source_name)).setAutoPlayAnimations(true).build();
                        imageView.setController(con);
                    }
                }
                final ArrayList<String> oneImgList = new ArrayList<>();
                holder.findViewById(R.id.imv_one_pic).setOnClickListener(v -> {
                    oneImgList.clear();
                    oneImgList.add(getDynamicModel.dyn_data.get(0).source_name);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putInt("Tag", 1);
                    bundle.putStringArrayList("img", oneImgList);
                    mContext.startActivity(new Intent(mContext, PhotoWallActivity.class).putExtras(bundle));
                });

            } else if (getDynamicModel.dyn_data.size() == 4) {
                //如果有四张图片
                RecyclerView recyclerView = holder.findViewById(R.id.img_recyclerview);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                DynamicImgTwoAdapter adapter;
                recyclerView.setAdapter(adapter = new DynamicImgTwoAdapter(mContext));
                adapter.addDatas(getDynamicModel.dyn_data);
            } else {
                RecyclerView recyclerView = holder.findViewById(R.id.img_recyclerview);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                DynamicImgTwoAdapter adapter;
                recyclerView.setAdapter(adapter = new DynamicImgTwoAdapter(mContext));
                List<GetDynamicListModel.DynDataBean> dyn_data = new ArrayList<>();
                if (getDynamicModel.dyn_data.size() > 9) {
                    dyn_data.clear();
                    for (int i = 0; i < 9; i++) {
                        dyn_data.add(getDynamicModel.dyn_data.get(i));
                    }
                    adapter.setListDynamic(getDynamicModel.dyn_data);
                    adapter.addDatas(dyn_data);
                } else {
                    adapter.addDatas(getDynamicModel.dyn_data);
                }
            }

        } else if ("22".equals(getDynamicModel.dyn_type)) {
            // Types "22" to "25" share the article layout: a title, a tag icon that differs by
            // type, and a cover in imv_one_pic.
            SimpleDraweeView imageView = holder.findViewById(R.id.imv_one_pic);

            holder.setText(R.id.artical_title, getDynamicModel.dynDataBean.title);
            // Type "22" shows tag icon icon_home_tag01.
            holder.setImageRescouse(R.id.artical_type, R.mipmap.icon_home_tag01);

            if (getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicModel.dynDataBean.articleCoverBean.source_name)) {

                // With a cover, width is the screen width minus 160 px and height keeps the
                // cover's ratio: on a 1080 px screen with an 800 by 600 cover, width is 920 and
                // height 920 * 600 / 800 = 690. articleCoverBean.width must be non-zero.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = UIUtil.getScreenWidth(mContext) - 160;
                params.height = (params.width * getDynamicModel.dynDataBean.articleCoverBean.height) / getDynamicModel.dynDataBean.articleCoverBean.width;
                imageView.setLayoutParams(params);
                holder.setImageUrl(R.id.imv_one_pic, getDynamicModel.dynDataBean.articleCoverBean.source_name);
                // Corners are rounded with radius 6 and bg_702180 is the centre-cropped
                // placeholder; a new hierarchy is built per bind and replaces the view's current
                // one.
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadii(6, 6, 6, 6);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .build();
                hierarchy.setRoundingParams(roundingParams);
                hierarchy.setPlaceholderImage(R.drawable.bg_702180, ScalingUtils.ScaleType.CENTER_CROP);

                imageView.setHierarchy(hierarchy);

            } else {
                // Without a cover the image is 78 dp tall at the same width.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = UIUtil.getScreenWidth(mContext) - 160;
                params.height = DensityUtil.dip2px(mContext, 78);
                imageView.setLayoutParams(params);
                // article_type must be non-null here; "2" picks icon_home_moren03 and any other
                // value icon_home_moren01.
                if (getDynamicModel.dynDataBean.article_type.equals("2")) {
                    imageView.setImageResource(R.mipmap.icon_home_moren03);
                } else {
                    imageView.setImageResource(R.mipmap.icon_home_moren01);
                }
            }
            // Only the first tap in each 2-second window opens ArticalDetailActivity, with
            // article_id and the row position.
            RxView.clicks(imageView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        Intent intent = new Intent(mContext, ArticalDetailActivity.class);
                        intent.putExtra("article_id", getDynamicModel.dynDataBean.article_id);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    });
        } else if ("23".equals(getDynamicModel.dyn_type)) {
            // Type "23" binds like type "22" but shows tag icon icon_home_tag02.
            SimpleDraweeView imageView = holder.findViewById(R.id.imv_one_pic);

            holder.setText(R.id.artical_title, getDynamicModel.dynDataBean.title);
            holder.setImageRescouse(R.id.artical_type, R.mipmap.icon_home_tag02);

            if (getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicModel.dynDataBean.articleCoverBean.source_name)) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = UIUtil.getScreenWidth(mContext) - 160;
                params.height = (params.width * getDynamicModel.dynDataBean.articleCoverBean.height) / getDynamicModel.dynDataBean.articleCoverBean.width;
                imageView.setLayoutParams(params);
                holder.setImageUrl(R.id.imv_one_pic, getDynamicModel.dynDataBean.articleCoverBean.source_name);
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadii(6, 6, 6, 6);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .build();
                hierarchy.setRoundingParams(roundingParams);
                hierarchy.setPlaceholderImage(R.drawable.bg_702180, ScalingUtils.ScaleType.CENTER_CROP);

                imageView.setHierarchy(hierarchy);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = UIUtil.getScreenWidth(mContext) - 160;
                params.height = DensityUtil.dip2px(mContext, 78);
                imageView.setLayoutParams(params);
                if (getDynamicModel.dynDataBean.article_type.equals("2")) {
                    imageView.setImageResource(R.mipmap.icon_home_moren03);
                } else {
                    imageView.setImageResource(R.mipmap.icon_home_moren01);
                }
            }
            // Opens CampaignDetailActivity with article_id only, throttled to one tap per 2
            // seconds.
            RxView.clicks(imageView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        Intent intent = new Intent(mContext, CampaignDetailActivity.class);
                        intent.putExtra("article_id", getDynamicModel.dynDataBean.article_id);
                        mContext.startActivity(intent);
                    });
        } else if ("24".equals(getDynamicModel.dyn_type)) {
            // Type "24" binds like type "22" but shows tag icon icon_home_tongzhi3 and opens
            // NoticeDetailsActivity with notice_id.
            SimpleDraweeView imageView = holder.findViewById(R.id.imv_one_pic);

            holder.setText(R.id.artical_title, getDynamicModel.dynDataBean.title);
            holder.setImageRescouse(R.id.artical_type, R.mipmap.icon_home_tongzhi3);

            if (getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicModel.dynDataBean.articleCoverBean.source_name)) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = UIUtil.getScreenWidth(mContext) - 160;
                params.height = (params.width * getDynamicModel.dynDataBean.articleCoverBean.height) / getDynamicModel.dynDataBean.articleCoverBean.width;
                imageView.setLayoutParams(params);
                holder.setImageUrl(R.id.imv_one_pic, getDynamicModel.dynDataBean.articleCoverBean.source_name);
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadii(6, 6, 6, 6);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .build();
                hierarchy.setRoundingParams(roundingParams);
                hierarchy.setPlaceholderImage(R.drawable.bg_702180, ScalingUtils.ScaleType.CENTER_CROP);

                imageView.setHierarchy(hierarchy);

            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = UIUtil.getScreenWidth(mContext) - 160;
                params.height = DensityUtil.dip2px(mContext, 78);
                imageView.setLayoutParams(params);
                if (getDynamicModel.dynDataBean.article_type.equals("2")) {
                    imageView.setImageResource(R.mipmap.icon_home_moren03);
                } else {
                    imageView.setImageResource(R.mipmap.icon_home_moren01);
                }
            }
            RxView.clicks(imageView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        Intent intent = new Intent(mContext, NoticeDetailsActivity.class);
                        intent.putExtra("notice_id", getDynamicModel.dynDataBean.notice_id);
                        mContext.startActivity(intent);
                    });
        } else if ("25".equals(getDynamicModel.dyn_type)) {
            // Type "25" binds like type "22" but shows tag icon icon_home_tag03 and opens
            // StatisticsDetailsActivity with count_id.
            SimpleDraweeView imageView = holder.findViewById(R.id.imv_one_pic);

            holder.setText(R.id.artical_title, getDynamicModel.dynDataBean.title);
            holder.setImageRescouse(R.id.artical_type, R.mipmap.icon_home_tag03);

            if (getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicModel.dynDataBean.articleCoverBean.source_name)) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = UIUtil.getScreenWidth(mContext) - 160;
                params.height = (params.width * getDynamicModel.dynDataBean.articleCoverBean.height) / getDynamicModel.dynDataBean.articleCoverBean.width;
                imageView.setLayoutParams(params);
                holder.setImageUrl(R.id.imv_one_pic, getDynamicModel.dynDataBean.articleCoverBean.source_name);
                RoundingParams roundingParams = new RoundingParams();
                roundingParams.setCornersRadii(6, 6, 6, 6);
                GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .build();
                hierarchy.setRoundingParams(roundingParams);
                hierarchy.setPlaceholderImage(R.drawable.bg_702180, ScalingUtils.ScaleType.CENTER_CROP);

                imageView.setHierarchy(hierarchy);

            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.width = UIUtil.getScreenWidth(mContext) - 160;
                params.height = DensityUtil.dip2px(mContext, 78);
                imageView.setLayoutParams(params);
                if (getDynamicModel.dynDataBean.article_type.equals("2")) {
                    imageView.setImageResource(R.mipmap.icon_home_moren03);
                } else {
                    imageView.setImageResource(R.mipmap.icon_home_moren01);
                }
            }
            RxView.clicks(imageView)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        Intent intent = new Intent(mContext, StatisticsDetailsActivity.class);
                        intent.putExtra("count_id", getDynamicModel.dynDataBean.count_id);
                        mContext.startActivity(intent);
                    });
        } else {
            //未知的动态类型不再绑定其余内容
            return;
        }
        //头像
        RxView.clicks(holder.findViewById(R.id.dyn_face))
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Avatar taps, throttled to one per 2 seconds, route by author type: "1" goes
                    // to MainMineActivity when dyn_name equals the current user's realname and to
                    // FriendInfoActivity by dyn_auther_id otherwise; "2" opens the organisation
                    // details; other values ignore the tap.
                    if ("1".equals(getDynamicModel.dyn_auther_type)) {

                        if (getDynamicModel.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
                            mContext.startActivity(new Intent(mContext, MainMineActivity.class).putExtra("dyn_auther_id", getDynamicModel.dyn_auther_id));
                        } else {
                            mContext.startActivity(new Intent(mContext, FriendInfoActivity.class).putExtra("fuser_id", getDynamicModel.dyn_auther_id));
                        }
                    } else if ("2".equals(getDynamicModel.dyn_auther_type)) {
                        mContext.startActivity(new Intent(mContext, AttentionOrganizDetailsOneActivity.class).putExtra("organiz_id", getDynamicModel.dyn_auther_id));
                    }
                });
        //动态内容
        ExpandTextView expandTextView = holder.findViewById(R.id.dyn_text);
        //展开收起更多
        if (!TextUtils.isEmpty(getDynamicModel.dyn_text)) {
            // Text shows only when dyn_text is non-empty; the listener writes isExpand back to the
            // model so a rebound row keeps the state the user left it in.
            expandTextView.setVisibility(View.VISIBLE);
            expandTextView.setExpand(getDynamicModel.isExpand);
            expandTextView.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                @Override
                public void statusChange(boolean isExpand) {
                    //在这里记录状态
                    getDynamicModel.isExpand = isExpand;
                }
            });
            //点击@好友
            String strMsg1 = getDynamicModel.dyn_text;
            // Finds mention tokens "[@name/digits]", where name is letters, digits, '-', '_' or
            // CJK ideographs and either part may be empty. For "hi [@Ann/42] and [@Bo/7]" the loop
            // builds "[@Ann/42],[@Bo/7],".
            Matcher m = Pattern.compile("\\[@[-_a-zA-Z0-9\\u4E00-\\u9FA5]{0,}/[0-9]{0,}\\]").matcher(strMsg1);
            String temp = "";
            while (m.find()) {
                temp = temp + m.group(0) + ",";
            }
            String str3 = null;
            // An empty temp means no tokens, handled by the plain branch below. Otherwise the
            // trailing comma is dropped and the string split back into tokens; the pattern allows
            // no commas inside a token, so each piece is one whole match.
            if (!TextUtil.isEmpty(temp)) {
                str3 = temp.substring(0, temp.length() - 1);
                lastTxt = getDynamicModel.dyn_text;
                String[] str2 = str3.split(",");
                for (int i = 0; i < str2.length; i++) {
                    if (getDynamicModel.dyn_text.contains(str2[i])) {
                        // The name is cut from after '[' up to '/', keeping the @, and the code
                        // from after '/' up to ']'.
                        strname = str2[i].substring(str2[i].indexOf("[") + 1, str2[i].indexOf("/"));
                        strCode = str2[i].substring(str2[i].indexOf("/") + 1, str2[i].indexOf("]"));

                        // "[@Ann/42]" becomes "@Ann" in lastTxt, while "@Ann" and "42" are
                        // appended at matching indexes. A repeated token is appended again;
                        // replace already swapped all its copies on the first pass.
                        lastTxt = lastTxt.replace(str2[i], strname);
                        strCodeList.add(strCode);
                        strnameList.add(strname);
                    }

                }

                // Display text is getWeiBoContent over lastTxt, so the view shows names, not
                // codes.
                SpannableString spanText2 = PeopleDynamicKeyCLickUtil.getWeiBoContent(mContext, lastTxt, expandTextView);
                expandTextView.setText(spanText2);

                // The handler goes on the keyCLickUtil created at the start of this bind. A tapped
                // name is trimmed and compared with each trimmed entry in strnameList, and the
                // code at the same index decides the target.
                keyCLickUtil.setSetTextclickListener(new PeopleDynamicKeyCLickUtil.SetTextclickListener() {
                    @Override
                    public void setTextclick(String name) {
                        //点击@时候在此位置
                        for (int i = 0; i < strnameList.size(); i++) {
                            if (strnameList.get(i).trim().equals(name.toString().trim())) {
                                String fause_code = strCodeList.get(i);

                                // A code equal to the current user's user_code opens
                                // MainMineActivity with the current user_id; any other code opens
                                // FriendInfoActivity with fuser_code.
                                if (fause_code.equals(UserInfoManager.getInstance().getUserInfo().user_code)) {
                                    mContext.startActivity(new Intent(mContext, MainMineActivity.class).putExtra("dyn_auther_id", UserInfoManager.getInstance().getUserInfo().user_id));
                                } else {
                                    mContext.startActivity(new Intent(mContext, FriendInfoActivity.class).putExtra("fuser_code", fause_code));
                                }
                                break;
                            }
                        }
                    }
                });
            } else {
                // No tokens: the raw text is shown and a text tap calls setTextMoreListener with
                // the position and two empty strings.
                expandTextView.setText(getDynamicModel.dyn_text);
                expandTextView.setOnTextClickListener(new ExpandTextView.onTextClickListener() {
                    @Override
                    public void onTextClick() {
                        if (setTextMoreListener != null) {
                            setTextMoreListener.setTextMore(position, "", "");
                        }

                    }
                });
            }


        } else {
            expandTextView.setVisibility(View.GONE);
        }
        // The more icon is shown on every row.
        holder.setVisible(R.id.more_img, true);
        // The avatar loads from dyn_face through the holder's image loader.
        holder.setImageUrl(R.id.dyn_face, getDynamicModel.dyn_face);
        // Organisation authors (type "2") get the toolbarbg name colour and all others colorText4;
        // dyn_auther_type must be non-null because equals is called on it.
        if (getDynamicModel.dyn_auther_type.equals("2")) {
            holder.setTextColor(R.id.dyn_name, mContext.getResources().getColor(R.color.toolbarbg));
        } else {
            holder.setTextColor(R.id.dyn_name, mContext.getResources().getColor(R.color.colorText4));
        }
        holder.setText(R.id.dyn_name, getDynamicModel.dyn_name);
        holder.setText(R.id.dyn_time, getDynamicModel.dyn_time);
        //好友共同好友
        if (getDynamicModel.common_friend_count > 0) {
            // Text is set only for a positive count; at zero nothing is written to the view.
            holder.setText(R.id.common_friend_count, getDynamicModel.common_friend_count + "个共同好友");
        }
        //查看全部评论
        LinearLayout linearLayout = holder.findViewById(R.id.all_commet);
        // The show-all row appears only for more than two comments, matching the two-comment
        // preview below; with 5 comments its label carries the total 5.
        if (getDynamicModel.count_comment > 2) {
            linearLayout.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_commet, "查看全部" + getDynamicModel.count_comment + "条评论");
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        //分隔带
        LinearLayout liner_line = holder.findViewById(R.id.liner_line);
        // The separator shows only when the post has both comments and likes.
        if (getDynamicModel.comment_list != null && getDynamicModel.comment_list.size() > 0 && getDynamicModel.like_list != null && getDynamicModel.like_list.size() > 0) {
            liner_line.setVisibility(View.VISIBLE);
        } else {
            liner_line.setVisibility(View.GONE);
        }
        //位置
        if (getDynamicModel.address != null && !TextUtil.isEmpty(getDynamicModel.address.text)) {
            // The address row shows only for a non-null address with non-empty text.
            holder.setVisible(R.id.address_liner, true);
            holder.setText(R.id.address, getDynamicModel.address.text);
        } else {
            holder.setVisible(R.id.address_liner, false);
        }

        //浏览次数
        holder.setText(R.id.count_look, "浏览" + getDynamicModel.count_look + "次");
        //点赞数量
        if (getDynamicModel.count_like > 0) {
            // A positive count shows the number; zero or below shows the like label.
            holder.setText(R.id.count_like, "" + getDynamicModel.count_like);
        } else {
            holder.setText(R.id.count_like, "点赞");
        }
        //点赞特效
        final GoodView mGoodView = new GoodView(mContext);
        SimpleDraweeView imageView = holder.findViewById(R.id.img_like);
        //点赞
        if (1 == getDynamicModel.is_like) {
            // is_like 1 shows the filled icon_home_zan and 0 the outline icon_home_zan02; any
            // other value leaves whatever image the view already had.
            imageView.setImageResource(R.drawable.icon_home_zan);
        } else if (getDynamicModel.is_like == 0) {
            imageView.setImageResource(R.drawable.icon_home_zan02);
        }
        //点赞成员
        LinearLayout LLmember = holder.findViewById(R.id.ll_goodmembers);
        // The liker line is built from like_list with each name followed by the separator "、".
        // Above three likes it lists at most three names then the total: count_like 8 with five
        // entries gives "A、B、C、等8人已赞". At three or fewer all names are joined and the last
        // separator removed, so two likers give "A、B".
        if (getDynamicModel.like_list != null && getDynamicModel.like_list.size() > 0) {
            likeName = "";
            if (getDynamicModel.count_like > 3) {
                //点赞人数大于三个的时候仅仅显示3个
                if (getDynamicModel.like_list.size() > 3) {
                    for (int i = 0; i < 3; i++) {
                        likeName += getDynamicModel.like_list.get(i).user_realname + "、";
                    }
                } else {
                    for (int i = 0; i < getDynamicModel.like_list.size(); i++) {
                        likeName += getDynamicModel.like_list.get(i).user_realname + "、";
                    }
                }
                // The suffix uses count_like rather than the list size, so the total can exceed
                // the names listed.
                likeName += "等" + getDynamicModel.count_like + "人已赞";
            } else if (getDynamicModel.count_like == 3) {
                for (int i = 0; i < getDynamicModel.like_list.size(); i++) {
                    likeName += getDynamicModel.like_list.get(i).user_realname + "、";
                }
                // like_list is non-empty in this branch, so lastIndexOf finds the final separator
                // and the cut drops it.
                likeName = likeName.substring(0, likeName.lastIndexOf("、"));
            } else {
                for (int i = 0; i < getDynamicModel.like_list.size(); i++) {
                    likeName += getDynamicModel.like_list.get(i).user_realname + "、";
                }
                likeName = likeName.substring(0, likeName.lastIndexOf("、"));
            }
            LLmember.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_like, likeName);
        } else {
            LLmember.setVisibility(View.GONE);
        }
        //屏蔽最后一条数据下划线
        if (mDatas.size() - 1 == position) {
            // The last row hides line_view; tv_last_line is hidden on every row.
            holder.setVisible(R.id.line_view, false);
            holder.setVisible(R.id.tv_last_line, false);
        } else {
            holder.setVisible(R.id.line_view, true);
            holder.setVisible(R.id.tv_last_line, false);
        }

        // Stores the row's layout position in targetCommentPosition and gives its comment preview
        // a long-press handler that returns true.
        holder.setOnClickListener(R.id.img_comment, v -> {
            targetCommentPosition = holder.getLayoutPosition();
            //评论点击事件
            textView = holder.findViewById(R.id.tv_commentmembers);
            //设置item长按点击事件
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        });
        // Returning true marks each long press on the comment preview as handled, so the view does
        // no further long-press handling.
        textView1 = holder.findViewById(R.id.tv_commentmembers);
        //设置item长按点击事件
        textView1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //评论
        if (getDynamicModel.comment_list != null && getDynamicModel.comment_list.size() > 0) {
            // Copies at most the first two comments into CommentBean objects for CommentsTextView,
            // skipping null entries; with five comments only indexes 0 and 1 are read, so a null
            // at index 1 leaves one comment shown.
            List<CommentBean> commentList = new ArrayList<>();
            if (getDynamicModel.comment_list.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    GetDynamicListModel.CommentListBean infoBean = getDynamicModel.comment_list.get(i);
                    if (infoBean != null) {
                        CommentBean bean = new CommentBean();
                        bean.user_id = infoBean.user_id;
                        // reply_user_id and reply_user_realname map to other_id and other_name,
                        // while the commenter's own id, name and text fill user_id, user_name and
                        // content.
                        bean.other_id = infoBean.reply_user_id;
                        bean.content = infoBean.comment_text;
                        bean.user_name = infoBean.user_realname;
                        bean.other_name = infoBean.reply_user_realname;
                        commentList.add(bean);
                    }
                }
            } else {
                for (int i = 0; i < getDynamicModel.comment_list.size(); i++) {
                    GetDynamicListModel.CommentListBean infoBean = getDynamicModel.comment_list.get(i);
                    if (infoBean != null) {
                        CommentBean bean = new CommentBean();
                        bean.user_id = infoBean.user_id;
                        bean.other_id = infoBean.reply_user_id;
                        bean.content = infoBean.comment_text;
                        bean.user_name = infoBean.user_realname;
                        bean.other_name = infoBean.reply_user_realname;
                        commentList.add(bean);
                    }
                }
            }
            //设置评论内容
            textView1.setVisibility(View.VISIBLE);
            // The preview is shown only when comment_list is non-null and non-empty, and hidden
            // otherwise.
            textView1.setCommentList(commentList);
        } else {
            textView1.setVisibility(View.GONE);
        }
        //点赞操作(点赞包括取消赞逻辑)
        holder.findViewById(R.id.liner_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新点赞状态
                if (getDynamicModel.is_like == 0) {
                    // The animation plays only when the post is not yet liked; the listener call
                    // below runs on every tap, so an unlike tap reaches the host with no
                    // animation.
                    mGoodView.setImage(mContext.getResources().getDrawable(
                            R.drawable.icon_home_zan));
                    mGoodView.show(view);
                }
                // Without a registered like listener the tap has no effect beyond the animation.
                if (setLikeListener != null) {
                    setLikeListener.setLike(position);

                }

            }
        });

        // The like icon repeats the like-area handler, so a tap on the icon itself does the same.
        holder.findViewById(R.id.img_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //更新点赞状态
                if (getDynamicModel.is_like == 0) {
                    mGoodView.setImage(mContext.getResources().getDrawable(
                            R.drawable.icon_home_zan));
                    mGoodView.show(view);
                }
                if (setLikeListener != null) {
                    setLikeListener.setLike(position);

                }
            }
        });

        SimpleDraweeView comment = holder.findViewById(R.id.img_comment);

        SimpleDraweeView forward = holder.findViewById(R.id.img_forward);

        if (getDynamicModel.count_comment > 0) {
            // Comment and forward icons switch variant on whether their count is positive; at zero
            // a word label replaces the number.
            comment.setImageResource(R.drawable.icon_home_comment);
            holder.setText(R.id.count_comment, "" + getDynamicModel.count_comment);
        } else {
            comment.setImageResource(R.drawable.icon_home_comment02);
            holder.setText(R.id.count_comment, "评论");
        }

        if (getDynamicModel.count_forward > 0) {
            // A positive forward count shows icon_home_transpond02 with the number; zero shows
            // icon_home_transpond and the forward label.
            forward.setImageResource(R.drawable.icon_home_transpond02);
            holder.setText(R.id.count_forward, "" + getDynamicModel.count_forward);
        } else {
            forward.setImageResource(R.drawable.icon_home_transpond);
            holder.setText(R.id.count_forward, "转发");
        }
        //评论
        holder.findViewById(R.id.liner_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open_comment 1 calls the comment listener when one is set; 0 shows the
                // not-yet-open toast; other values do nothing.
                if (1 == getDynamicModel.open_comment) {
                    if (setCommentListener != null) {
                        //评论点击
                        setCommentListener.setComment(position);
                    }
                } else if (getDynamicModel.open_comment == 0) {
                    ToastUtils.getInstance().show("评论暂未开放~");
                }
            }
        });

        // The comment icon gets the same open_comment gate as the comment area.
        holder.findViewById(R.id.img_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == getDynamicModel.open_comment) {
                    if (setCommentListener != null) {
                        //评论点击
                        setCommentListener.setComment(position);
                    }
                } else if (getDynamicModel.open_comment == 0) {
                    ToastUtils.getInstance().show("评论暂未开放~");
                }
            }
        });
        //更多
        holder.findViewById(R.id.more_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more icon calls setMoreListener with the row position when a listener is
                // set.
                if (setMoreListener != null) {
                    setMoreListener.setMore(position);
                }
            }
        });
        //转发
        holder.findViewById(R.id.liner_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open_forward 1 calls the forward listener when one is set; 0 shows the
                // private-content toast; other values do nothing.
                if (1 == getDynamicModel.open_forward) {
                    if (setForwardListener != null)
                        setForwardListener.setForward(position);
                } else if (getDynamicModel.open_forward == 0) {
                    ToastUtils.getInstance().show("私密内容不可转发哦~");
                }

            }
        });
    }

    // 停止播放语音
    public void stopPlayVoice() {
        // Stops whichever player reports isPlaying and resets its row through the shared view
        // fields and the item at lastPosition: checkbox, icon, duration label and play flag. It is
        // public for the host and also runs from bindItemViewHolder at each tenth position.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            voiceCheckBox.setChecked(false);
            timer.cancel();
            getItemData(lastPosition).setPlay(false);
            voice_img_line_new.setImageResource(R.mipmap.icon_home_play);
            //获取上个暂停语音的预留时长
            int parseInt = Integer.parseInt(getItemData(lastPosition).dynDataBean.time.substring(0, getItemData(lastPosition).dynDataBean.time.indexOf(".")));
            if (parseInt <= 59) {
                tv_voice_new.setText(String.format("00:%02d", parseInt));
            } else {
                tv_voice_new.setText(String.format("%02d:%02d", parseInt / 60, parseInt % 60));
            }

            // Fields are cleared so later isPlaying checks see no active own-voice clip.
            voiceCheckBox = null;
            mediaPlayer = null;
            voice_img_line_new = null;
            tv_voice_new = null;
            timer = null;
        }
        // The forwarded clip is reset through the nested model at lastPosition and the forward
        // fields.
        if (mediaPlayer2 != null && mediaPlayer2.isPlaying()) {
            mediaPlayer2.stop();
            mediaPlayer2.release();
            forwardTimer.cancel();
            getItemData(lastPosition).getDynamicModel.isPlay = false;
            int parseInt = Integer.parseInt(getItemData(lastPosition).getDynamicModel.dynDataBean.time.substring(0, getItemData(lastPosition).getDynamicModel.dynDataBean.time.indexOf(".")));
            if (parseInt <= 59) {
                tv_voice_forward_new.setText(String.format("00:%02d", parseInt));
            } else {
                tv_voice_forward_new.setText(String.format("%02d:%02d", parseInt / 60, parseInt % 60));
            }
            voice_img_line_forward_new.setImageResource(R.mipmap.icon_home_play);
            voiceCheckBoxForward.setChecked(false);
            voiceCheckBoxForward = null;
            mediaPlayer2 = null;
            forwardTimer = null;
            tv_voice_forward_new = null;
            voice_img_line_forward_new = null;
        }
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    /**
     * Countdown shown while an own-voice clip plays. It takes its label and icon from the holder
     * given at construction, so ticks keep updating that row after the adapter's fields move to
     * another row.
     */
    public class MyCountDownTimer extends CountDownTimer {
        private long getMillisInFuture;
        private TextView tv_voice;
        private ImageView voice_img_line_new;
        BaseViewHolder myHolder;
        private int countPostion;

        /**
         * millisInFuture is the clip length in ms and countDownInterval the tick spacing; the
         * click handlers pass whole seconds times 1000 and 1000.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval, BaseViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.getMillisInFuture = millisInFuture;
            tv_voice = holder.findViewById(R.id.tv_voice_new);
            voice_img_line_new = holder.findViewById(R.id.voice_img_line_new);
            // Adapter position of the holder at construction, kept with the holder reference.
            countPostion = holder.getPostion();
            myHolder = holder;

        }

        @Override
        public void onTick(long l) {
            // Remaining ms are cut to whole seconds: 74500 gives 74, shown as "01:14"; 59999 gives
            // 59, shown as "00:59".
            long second = l / 1000;
            if (second <= 59) {
                tv_voice.setText(String.format("00:%02d", second));
            } else {
                tv_voice.setText(String.format("%02d:%02d", second / 60, second % 60));
            }
        }

        @Override
        public void onFinish() {
            // On finish the label shows "00:00".
            tv_voice.setText("00:00");
        }

    }

    /**
     * 转发语音倒计时
     */
    public class MyCountDownForwardTimer extends CountDownTimer {
        private long getMillisInFuture;
        private TextView tv_voice_forward_new;
        private final ImageView voice_img_line_forward_new;

        /**
         * Takes the forward label and icon from the given holder so ticks keep updating that
         * forwarded row.
         */
        public MyCountDownForwardTimer(long millisInFuture, long countDownInterval, BaseViewHolder holder) {
            super(millisInFuture, countDownInterval);
            this.getMillisInFuture = millisInFuture;
            tv_voice_forward_new = holder.findViewById(R.id.tv_voice_forward_new);
            voice_img_line_forward_new = holder.findViewById(R.id.voice_img_line_forward_new);
        }

        @Override
        public void onTick(long l) {
            // Same whole-second format as the own-voice timer: 130000 ms gives 130, shown as
            // "02:10".
            long second = l / 1000;
            if (second <= 59) {
                tv_voice_forward_new.setText(String.format("00:%02d", second));
            } else {
                tv_voice_forward_new.setText(String.format("%02d:%02d", second / 60, second % 60));
            }
        }

        @Override
        public void onFinish() {
            tv_voice_forward_new.setText("00:00");
        }
    }

    /**
     * Wall-clock ms when an own-voice countdown last started, set next to each timer.start().
     */
    private long startTime;

    /**
     * 播放语音
     */
    private void playVoice(final CheckBox voiceCheckBox, final GetDynamicListModel getDynamicModel, final int getPlayPostion, BaseViewHolder holder) {

        // The dot and time labels of the row turn gray while its clip plays; the completion
        // listener sets them back to colorAccent.
        holder.setTextColor(R.id.voice_dot, mContext.getResources().getColor(R.color.gray_2));
        holder.setTextColor(R.id.voice_time, mContext.getResources().getColor(R.color.gray_2));

        // Any previous own player is released before a fresh one replaces it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        //设置多媒体的资源地址
        try {
            // The clip address is voice_source_name; an IOException here is only printed, and
            // prepareAsync is still called.
            mediaPlayer.setDataSource(getDynamicModel.dynDataBean.voice_source_name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //使用prepareAsync 异步准备方法
        mediaPlayer.prepareAsync();
        // Preparation is asynchronous, so playback starts only from this callback once the player
        // is ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        //监听播放结束的时候，会调用onCompletion监听方法
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the player is released and nulled, colours and checkbox reset, and
                // the played item's flag cleared by getPlayPostion. The label refills from the
                // item at lastPosition, which the click handler set to this row unless another
                // clip was clicked meanwhile; voice_img_line_new here is the adapter field, not a
                // view read from holder.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                holder.setTextColor(R.id.voice_dot, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.voice_time, mContext.getResources().getColor(R.color.colorAccent));
                voiceCheckBox.setChecked(false);
                getItemData(getPlayPostion).setPlay(false);
                // The full duration uses the same whole-second parse, so the label returns to
                // "01:15" for a "75.3" clip.
                int parseInt = Integer.parseInt(getItemData(lastPosition).dynDataBean.time.substring(0, getItemData(lastPosition).dynDataBean.time.indexOf(".")));
                if (parseInt <= 59) {
                    holder.setText(R.id.tv_voice_new, String.format("00:%02d", parseInt));
                } else {
                    holder.setText(R.id.tv_voice_new, String.format("%02d:%02d", parseInt / 60, parseInt % 60));
                }
                voice_img_line_new.setImageResource(R.mipmap.icon_home_play);
            }
        });
    }

    /**
     * 播放转发的语音
     */
    private void playForwardVoice(final CheckBox voiceCheckBox, final GetDynamicListModel.GetDynamicModel getDynamicModel, final int getPosition, BaseViewHolder holder) {

        // Forward counterpart of playVoice using mediaPlayer2 and the _forward dot and time views.
        holder.setTextColor(R.id.voice_dot_forward, mContext.getResources().getColor(R.color.gray_2));
        holder.setTextColor(R.id.voice_time_forward, mContext.getResources().getColor(R.color.gray_2));

        // Any previous forward player is released before a fresh one replaces it.
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        mediaPlayer2 = new MediaPlayer();
        //设置多媒体的资源地址
        try {
            mediaPlayer2.setDataSource(getDynamicModel.dynDataBean.voice_source_name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //使用prepareAsync 异步准备方法
        mediaPlayer2.prepareAsync();
        mediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        //监听播放结束的时候，会调用onCompletion监听方法
        mediaPlayer2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Mirrors the own-voice completion: releases mediaPlayer2, resets colours and
                // checkbox, clears the nested isPlay flag of getPosition and refills the forward
                // label from the item at lastPosition.
                mediaPlayer2.stop();
                mediaPlayer2.release();
                mediaPlayer2 = null;
                holder.setTextColor(R.id.voice_dot_forward, mContext.getResources().getColor(R.color.colorAccent));
                holder.setTextColor(R.id.voice_time_forward, mContext.getResources().getColor(R.color.colorAccent));
                voiceCheckBox.setChecked(false);
                getItemData(getPosition).getDynamicModel.isPlay = false;

                // lastPosition must name a type "6" row here, because the duration is read from
                // its nested model.
                int parseInt = Integer.parseInt(getItemData(lastPosition).getDynamicModel.dynDataBean.time.substring(0, getItemData(lastPosition).getDynamicModel.dynDataBean.time.indexOf(".")));
                if (parseInt <= 59) {
                    holder.setText(R.id.tv_voice_forward_new, String.format("00:%02d", parseInt));
                } else {
                    holder.setText(R.id.tv_voice_forward_new, String.format("%02d:%02d", parseInt / 60, parseInt % 60));
                }
                voice_img_line_forward_new.setImageResource(R.mipmap.icon_home_play);
            }
        });
    }

    /**
     * The view type is already a layout resource ID from getItemViewType, so it is returned
     * unchanged as the layout to inflate.
     */
    @Override
    protected int createContentView(int viewType) {
        return viewType;
    }


    /**
     * Receives taps on text without mention tokens; the adapter passes the position with empty
     * name and code.
     */
    public interface SetTextMoreListener {
        void setTextMore(int position, String name, String code);

    }

    /**
     * Receives forward taps on posts whose open_forward is 1.
     */
    public interface SetForwardListener {
        void setForward(int position);
    }

    /**
     * Listener type held by setForwardAtListener, called with a row position.
     */
    public interface SetForwardAtListener {
        void setForwardAt(int position);

    }

    public interface SetMoreListener {
        // 更多
        void setMore(int position);
    }

    /**
     * Receives comment taps on posts whose open_comment is 1.
     */
    public interface SetCommentListener {
        void setComment(int position);
    }

    /**
     * Receives like taps from both the like area and the like icon.
     */
    public interface SetLikeListener {
        void setLike(int position);

    }

    /**
     * Maps each row to a layout resource ID that also serves as its view type, so rows with
     * different layouts never share recycled holders. Types "1", "2"/"21", "3", "4" and "5" get
     * the text, image, voice, video and link layouts, "22" to "25" the article layout, and "6" the
     * _forward variant chosen from the nested type.
     */
    @Override
    public int getItemViewType(int position) {
        int layout = 0;
        GetDynamicListModel getDynamicModel = getItemData(position);
        if ("1".equals(getDynamicModel.dyn_type)) {
            layout = R.layout.fragment_photo_adatper_text;
        } else if ("2".equals(getDynamicModel.dyn_type)) {
            //如果有一张图片
            if (getDynamicModel.dyn_data.size() == 1) {
                // A single image with both dimensions uses the tall layout when height exceeds
                // width: "800" by "600" gives img_one_height, while "600" by "600" gives img_one.
                // Missing dimensions fall back to img_one, and present ones must parse as
                // integers.
                if (!TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).width)) {
                    //高度大于宽度

                    if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                        layout = R.layout.fragment_photo_adatper_img_one_height;

                    } else if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                        layout = R.layout.fragment_photo_adatper_img_one;
                    }
                } else {
                    layout = R.layout.fragment_photo_adatper_img_one;
                }


            } else if (getDynamicModel.dyn_data.size() == 4) {
                //4张图片显示
                layout = R.layout.fragment_photo_adatper_img_four;
            } else {
                // Four images get the four-image layout; any other count, including zero, gets
                // img_two, which bindItemViewHolder fills with a 3-column grid.
                layout = R.layout.fragment_photo_adatper_img_two;
            }
        } else if ("3".equals(getDynamicModel.dyn_type)) {
            layout = R.layout.fragment_photo_adatper_voice;
        } else if ("4".equals(getDynamicModel.dyn_type)) {
            layout = R.layout.fragment_photo_adatper_video;
        } else if ("5".equals(getDynamicModel.dyn_type)) {
            layout = R.layout.fragment_photo_adatper_link;
        } else if ("6".equals(getDynamicModel.dyn_type)) {
            //转发的动态按原动态类型选择布局
            if ("1".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                // A forwarded text post gets the text_forward layout, whose media area
                // bindItemViewHolder leaves empty.
                layout = R.layout.fragment_photo_adatper_text_forward;
            } else if ("2".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                //如果有一张图片
                if (getDynamicModel.getDynamicModel.dyn_data.size() == 1) {
                    // Forwarded single images follow the same height-over-width rule with the
                    // _forward layouts.
                    if (!TextUtil.isEmpty(getDynamicModel.getDynamicModel.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                        //高度大于宽度

                        if (Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                            layout = R.layout.fragment_photo_adatper_img_one_height_forward;

                        } else if (Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                            layout = R.layout.fragment_photo_adatper_img_one_forward;
                        }
                    } else {
                        layout = R.layout.fragment_photo_adatper_img_one_forward;
                    }


                } else if (getDynamicModel.getDynamicModel.dyn_data.size() == 4) {
                    //4张图片显示
                    layout = R.layout.fragment_photo_adatper_img_four_forward;
                } else {
                    layout = R.layout.fragment_photo_adatper_img_two_forward;
                }
            } else if ("3".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                // Forwarded voice, video and link posts get their _forward layouts.
                layout = R.layout.fragment_photo_adatper_voice_forward;
            } else if ("4".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                layout = R.layout.fragment_photo_adatper_video_forward;
            } else if ("5".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                layout = R.layout.fragment_photo_adatper_link_forward;
            } else if ("21".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                // Inner type "21" uses the same image layout rules as inner type "2".
                if (getDynamicModel.getDynamicModel.dyn_data.size() == 1) {
                    if (!TextUtil.isEmpty(getDynamicModel.getDynamicModel.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                        //高度大于宽度

                        if (Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                            layout = R.layout.fragment_photo_adatper_img_one_height_forward;

                        } else if (Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.getDynamicModel.dyn_data.get(0).width)) {
                            layout = R.layout.fragment_photo_adatper_img_one_forward;
                        }
                    } else {
                        layout = R.layout.fragment_photo_adatper_img_one_forward;
                    }


                } else if (getDynamicModel.getDynamicModel.dyn_data.size() == 4) {
                    //4张图片显示
                    layout = R.layout.fragment_photo_adatper_img_four_forward;
                } else {
                    layout = R.layout.fragment_photo_adatper_img_two_forward;
                }
            } else if ("22".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                // All four inner article types share one forward article layout;
                // bindItemViewHolder tells them apart.
                layout = R.layout.fragment_photo_adatper_img_one_artical_forward;
            } else if ("23".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                layout = R.layout.fragment_photo_adatper_img_one_artical_forward;
            } else if ("24".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                layout = R.layout.fragment_photo_adatper_img_one_artical_forward;
            } else if ("25".equals(getDynamicModel.getDynamicModel.dyn_type)) {
                layout = R.layout.fragment_photo_adatper_img_one_artical_forward;
            } else {
                // Unknown inner types get fragment_layout_null, and bindItemViewHolder returns
                // early for them.
                layout = R.layout.fragment_layout_null;
            }
        } else if ("21".equals(getDynamicModel.dyn_type)) {

            // Outer type "21" uses the same image layout rules as type "2".
            if (getDynamicModel.dyn_data.size() == 1) {
                if (!TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).width)) {
                    //高度大于宽度

                    if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                        layout = R.layout.fragment_photo_adatper_img_one_height;

                    } else if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                        layout = R.layout.fragment_photo_adatper_img_one;
                    }
                } else {
                    layout = R.layout.fragment_photo_adatper_img_one;
                }


            } else if (getDynamicModel.dyn_data.size() == 4) {
                //4张图片显示
                layout = R.layout.fragment_photo_adatper_img_four;
            } else {
                layout = R.layout.fragment_photo_adatper_img_two;
            }
        } else if ("22".equals(getDynamicModel.dyn_type)) {
            // Types "22" to "25" share one article layout, and bindItemViewHolder tells them
            // apart.
            layout = R.layout.fragment_photo_adatper_img_one_artical;
        } else if ("23".equals(getDynamicModel.dyn_type)) {
            layout = R.layout.fragment_photo_adatper_img_one_artical;
        } else if ("24".equals(getDynamicModel.dyn_type)) {
            layout = R.layout.fragment_photo_adatper_img_one_artical;
        } else if ("25".equals(getDynamicModel.dyn_type)) {
            layout = R.layout.fragment_photo_adatper_img_one_artical;
        } else {
            // Unknown outer types get fragment_layout_null, for which bindItemViewHolder returns
            // right after its type branch.
            layout = R.layout.fragment_layout_null;
        }
        // Every branch assigns a layout, so the initial 0 is never returned.
        return layout;
    }

}
