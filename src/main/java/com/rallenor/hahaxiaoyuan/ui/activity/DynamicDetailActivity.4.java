package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetDynamicDetailsResponse;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicImgDetailTwoAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.DynamicImgTwoDetailForwardAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.ImgRecycleAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.DensityUtil;
import com.rallenor.hahaxiaoyuan.utils.KeyCLickUtil;
import com.rallenor.hahaxiaoyuan.utils.UIUtil;
import com.rallenor.hahaxiaoyuan.view.ExpandTextView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：动态详情
 */

public class DynamicDetailActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener {
    /**
     * Holds the mention codes parsed from the dynamic text. Each entry pairs by index with
     * strnameList.
     */
    ArrayList<String> strCodeList;

    /**
     * Holds the mention names, including their "@", in the same order as strCodeList.
     */
    ArrayList<String> strnameList;
    private ArrayList<String> user_face;
    private GetDynamicListModel getDynamicListModel;
    private GetDynamicListModel.GetDynamicModel getDynamicModel;
    private int dynamicPosition;
    @BindView(R.id.dyn_face)
    SimpleDraweeView dynFace;
    @BindView(R.id.dyn_name)
    TextView dynName;
    @BindView(R.id.dyn_time)
    TextView dynTime;
    @BindView(R.id.dyn_text)
    ExpandTextView dynText;
    @BindView(R.id.address_liner)
    LinearLayout addressLiner;
    @BindView(R.id.address)
    TextView address;
    RecyclerView imgRecyclerview;
    SimpleDraweeView imvBgPic;
    SimpleDraweeView imvOnePic;
    SimpleDraweeView bgImg;
    TextView voiceTime;
    TextView voiceDot;
    CheckBox voicePlay;
    TextView linkTitle;
    SimpleDraweeView linkImg;
    @BindView(R.id.common_friend_count)
    TextView commonFriendCount;
    @BindView(R.id.count_look)
    TextView countLook;
    @BindView(R.id.count_comment)
    TextView countComment;
    @BindView(R.id.count_forward)
    TextView countForward;
    @BindView(R.id.count_like)
    TextView countLike;
    @BindView(R.id.img_like)
    SimpleDraweeView imgLike;
    @BindView(R.id.img_like_two)
    SimpleDraweeView img_like_two;
    @BindView(R.id.liner_zan)
    LinearLayout linerZan;
    private LinearLayout liner_forward_bg, link_liner;
    private ExpandTextView forwardExpandTextView;
    private TextView tv_voice_new, voice_dot_forward, voice_time_forward, address_forward, tv_voice_forward_new;
    private SimpleDraweeView imv_bg_pic_forward, link_img_forward, bg_img_forward, imv_one_pic_forward;
    /**
     * mediaPlayer plays the main voice clip and mediaPlayer1 plays the forwarded clip. Each is
     * released and nulled when stopped, so null means idle.
     */
    private MediaPlayer mediaPlayer, mediaPlayer1;
    private CheckBox voice_play_forward;
    private ImageView voice_img_new, voice_img_line_new, voice_img_forward_new, voice_img_line_forward_new;
    private LinearLayout address_liner_forward, link_liner_forward;
    private TextView link_title_forward, artical_title, artical_title_forward;
    /**
     * This field is bound to the like faces. The grid adapters in setContent are separate locals
     * with the same name.
     */
    private ImgRecycleAdapter imgRecycleAdapter;
    private GetDynamicDetailsResponse getDynamicDetailsResponse;
    @BindView(R.id.line_view_1)
    View lineView1;
    /**
     * timer drives the main clip's countdown label and forwardTimer drives the forwarded one. Each
     * is cancelled and nulled together with its player.
     */
    private MyCountDownTimer timer;
    private MyCountDownForwardTimer forwardTimer;
    private RecyclerView img_recyclerview_forward;
    private String article_id;
    private SimpleDraweeView imv_one_pic_artical, imv_one_pic_forward_artical, artical_type_artical;

    /**
     * 语音播放倒计时
     */
    public class MyCountDownTimer extends CountDownTimer {
        private long getMillisInFuture;

        /**
         * One tick fires per countDownInterval. Callers pass the clip length in milliseconds and
         * an interval of 1000 ms.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            getMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the sub-second part, so 90500 ms left shows "01:30". Anything
            // under 60 s uses the fixed "00:" minute prefix.
            long time = millisUntilFinished / 1000L;
            if (time <= 59L) {
                tv_voice_new.setText(String.format("00:%02d", time));
            } else {
                tv_voice_new.setText(String.format("%02d:%02d", time / 60L, time % 60L));
            }
        }

        @Override
        public void onFinish() {
            // onFinish sets the label to zero. The full duration is written back only when
            // playback is stopped from the click handler.
            tv_voice_new.setText("00:00");
        }
    }

    /**
     * 内容填充
     */
    private void setContent() {

        //用户头像; 用户昵称; 动态发表时间
        if (getDynamicDetailsResponse != null) {
            // Everything up to the author section reads getDynamicDetailsResponse. A null response
            // skips straight to the author colour and avatar setup.
            dynFace.setImageURI(getDynamicDetailsResponse.dyn_face);
            dynName.setText(getDynamicDetailsResponse.dyn_name);

            dynTime.setText(getDynamicDetailsResponse.dyn_time);

            // With zero or fewer common friends the label is not written, so it keeps whatever
            // text it already had.
            if (getDynamicDetailsResponse.common_friend_count > 0) {
                commonFriendCount.setText(getDynamicDetailsResponse.common_friend_count + "个共同好友");
            }

            //动态内容
            if (!TextUtils.isEmpty(getDynamicDetailsResponse.dyn_text)) {
                dynText.setVisibility(View.VISIBLE);
                // The main text always starts fully expanded, and its expand listener ignores
                // changes.
                dynText.setExpand(true);
                dynText.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                    }
                });
                dynText.setVisable();
                //取到内容
                Pattern p1 = Pattern.compile("\\[@[-_a-zA-Z0-9\\u4E00-\\u9FA5]{0,}/[0-9]{0,}\\]");/*将正则表达式编译为模式对象*/
                String str = "";
                Matcher m = p1.matcher(getDynamicDetailsResponse.dyn_text);/*申请一个匹配器,并且以[@开头]结尾*/
                //查找符合规则的子串,以逗号拼接到字符串str中
                while (m.find()) {
                    // Every match is added with a trailing comma, so after the loop str is either
                    // "" (no mention found) or a list like "[@A/1],[@B/2],".
                    str += m.group(0) + ",";
                }
                if (!TextUtil.isEmpty(str)) {
                    // Drops the final comma so that split(",") yields no trailing empty entry.
                    // This only runs when at least one match was found, so length() - 1 is never
                    // negative here.
                    str = str.substring(0, str.length() - 1);
                    String contentss = getDynamicDetailsResponse.dyn_text;
                    String aa[] = str.split(",");
                    String strname = "";
                    String strCode = "";
                    for (int j = 0; j < aa.length; j++) {
                        if (getDynamicListModel.dyn_text.contains(aa[j])) {
                            // Worked example: for "[@Tom/42]", strname runs from after "[" up to
                            // "/", giving "@Tom" with the "@" kept. strCode runs from after "/" up
                            // to "]", giving "42". The "/" and "]" are always present because the
                            // regex requires them.
                            strname = aa[j].substring(aa[j].indexOf("[") + 1, aa[j].indexOf("/"));
                            strCode = aa[j].substring(aa[j].indexOf("/") + 1, aa[j].indexOf("]"));
                            // replace() swaps every occurrence of the token, so a user mentioned
                            // twice ends up as plain "@Tom" in both places. Duplicates in aa still
                            // append the same name and code again to the two lists.
                            contentss = contentss.replace(aa[j], strname);
                            // strCodeList and strnameList are appended in the same step, so index
                            // i in one belongs to index i in the other. Any edit that adds to only
                            // one list breaks the lookup in the click handler.
                            strCodeList.add(strCode);
                            strnameList.add(strname);
                        }
                    }

                    SpannableString spannableString1 = KeyCLickUtil.getWeiBoContent(DynamicDetailActivity.this, contentss, dynText);
                    dynText.setText(spannableString1);

                    //设置点击事件
                    KeyCLickUtil keyCLickUtil = new KeyCLickUtil();
                    keyCLickUtil.setSetTextclickListener(new KeyCLickUtil.SetTextclickListener() {
                        @Override
                        public void setTextclick(String name) {

                            // The tapped name is looked up in the de-duplicated name list, and
                            // that index is then used on the de-duplicated code list. The two
                            // lists only stay aligned while every name always pairs with the same
                            // code.
                            for (int i = 0; i < CommontUtils.removeDuplicateWithOrder(strnameList).size(); i++) {
                                if (CommontUtils.removeDuplicateWithOrder(strnameList).get(i).toString().trim().equals(name.toString().trim())) {
                                    String fause_code = (String) CommontUtils.removeDuplicateWithOrder(strCodeList).get(i);
                                    // If the mentioned code equals the signed-in user's user_code,
                                    // the tap opens the user's own page, passing user_id. Any
                                    // other code opens the friend page keyed by fuser_code.
                                    if (CommontUtils.removeDuplicateWithOrder(strCodeList).get(i).equals(UserInfoManager.getInstance().getUserInfo().user_code)) {
                                        startActivity(new Intent(DynamicDetailActivity.this, MainMineActivity.class).putExtra("dyn_auther_id", UserInfoManager.getInstance().getUserInfo().user_id));
                                    } else {
                                        startActivity(new Intent(DynamicDetailActivity.this, FriendInfoActivity.class).putExtra("fuser_code", fause_code));
                                    }
                                }
                            }


                        }
                    });
                } else {
                    dynText.setText(getDynamicDetailsResponse.dyn_text);
                }

            } else {
                dynText.setVisibility(View.GONE);
            }
            //被浏览数; 被评论数; 被转发数; 几人赞过
            countLook.setText("浏览" + getDynamicDetailsResponse.count_look + "次");
            // A zero count shows the action word instead of "0". The like and forward counts below
            // follow the same rule.
            if (getDynamicDetailsResponse.count_comment > 0) {
                countComment.setText(getDynamicDetailsResponse.count_comment + "");
            } else {
                countComment.setText("评论");
            }


            // 是否被收藏
            if (getDynamicDetailsResponse.is_collection == 0) {
                img_like_two.setImageResource(R.mipmap.icon_home_collect);
            } else {
                img_like_two.setImageResource(R.mipmap.icon_home_collect02);
            }

            if (getDynamicDetailsResponse.count_like > 0) {
                countLike.setText(getDynamicDetailsResponse.count_like + "");
            } else {
                countLike.setText("点赞");
            }

            if (getDynamicDetailsResponse.count_forward > 0) {
                countForward.setText(getDynamicDetailsResponse.count_forward + "");
            } else {
                countForward.setText("转发");
            }

            // Only 1 and 0 change the like icon. Any other is_like value leaves the current image
            // in place.
            if (1 == getDynamicDetailsResponse.is_like) {
                imgLike.setImageResource(R.drawable.icon_home_zan);
            } else if (getDynamicDetailsResponse.is_like == 0) {
                imgLike.setImageResource(R.drawable.icon_home_zan02);
            }

            // The address row is shown only when address exists and its text is non-empty.
            if (getDynamicDetailsResponse.address != null && !TextUtil.isEmpty(getDynamicDetailsResponse.address.text)) {
                addressLiner.setVisibility(View.VISIBLE);
                address.setText(getDynamicDetailsResponse.address.text);
            } else {
                addressLiner.setVisibility(View.GONE);
            }


            if (getDynamicDetailsResponse.like_list != null && getDynamicDetailsResponse.like_list.size() > 0) {
                lineView1.setVisibility(View.VISIBLE);
                linerZan.setVisibility(View.VISIBLE);
                // The face list is cleared before refilling, so calling setContent again does not
                // stack duplicate avatars.
                user_face.clear();
                for (int i = 0; i < getDynamicDetailsResponse.like_list.size(); i++) {
                    user_face.add(getDynamicDetailsResponse.like_list.get(i).user_face);
                }
                // The like row shows only when like_list has at least one entry. The divider line
                // is shown or hidden together with it.
                imgRecycleAdapter.notifySetDatas(user_face);

            } else {
                lineView1.setVisibility(View.GONE);
                linerZan.setVisibility(View.GONE);
            }


            //内容
            if ("1".equals(getDynamicDetailsResponse.dyn_type)) {

            } else if ("2".equals(getDynamicDetailsResponse.dyn_type)) {
                // Type "1" is text only and has no media block. For types "2" and "21", one image
                // gets a single large view, exactly four get a 2-column grid, and any other count
                // gets a 3-column grid. dyn_data must be non-null.
                if (getDynamicDetailsResponse.dyn_data.size() == 1) {
                    // When height and width are both present they must parse as integers, or
                    // Integer.valueOf throws NumberFormatException. Either way the same min_img is
                    // loaded with animations auto-playing.
                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                        if (Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).height) > Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imvOnePic.setController(draweeController);
                        } else {
                            if (Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).height) <= Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imvOnePic.setController(draweeController);
                            }
                        }
                    } else {
                        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                .setAutoPlayAnimations(true)
                                .build();
                        imvOnePic.setController(draweeController);
                    }
                    final ArrayList<String> oneImgList = new ArrayList<String>();
                    imvOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // PhotoWallActivity is opened with Tag 1 for an image list starting at
                            // position 0. The full-size source_name is sent, not the min_img
                            // thumbnail.
                            oneImgList.add(getDynamicDetailsResponse.dyn_data.get(0).source_name);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putInt("Tag", 1);
                            bundle.putStringArrayList("img", oneImgList);
                            Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else if (getDynamicDetailsResponse.dyn_data.size() == 4) {
                    // A new adapter and layout manager are created on each call. They are attached
                    // to imgRecyclerview, not the field imgRecycleAdapter, which stays bound to
                    // the like faces.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 2);
                    imgRecyclerview.setLayoutManager(mLayoutManager);
                    DynamicImgDetailTwoAdapter imgRecycleAdapter = new DynamicImgDetailTwoAdapter(DynamicDetailActivity.this);
                    imgRecyclerview.setAdapter(imgRecycleAdapter);
                    imgRecycleAdapter.addDatas(getDynamicDetailsResponse.dyn_data);
                } else {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 3);
                    imgRecyclerview.setLayoutManager(mLayoutManager);
                    DynamicImgDetailTwoAdapter imgRecycleAdapter = new DynamicImgDetailTwoAdapter(DynamicDetailActivity.this);
                    imgRecyclerview.setAdapter(imgRecycleAdapter);
                    imgRecycleAdapter.addDatas(getDynamicDetailsResponse.dyn_data);
                }


            } else if ("3".equals(getDynamicDetailsResponse.dyn_type)) {


                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dynDataBean.min_img))
                        .setAutoPlayAnimations(true)
                        .build();
                bgImg.setController(draweeController);
                if (!TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.time)) {
                    // time is expected to look like "12.5". The text before the first "." becomes
                    // the whole-second count. A value with no "." makes indexOf return -1, and
                    // substring then throws StringIndexOutOfBoundsException.
                    voiceTime.setText(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
                }

                // This parse runs even when time is empty, so type "3" requires a non-empty time
                // containing a "." and whole seconds before it.
                int aa = Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));

                // Seconds become a mm:ss label. 9 shows "00:09" and 75 shows "01:15". Minutes are
                // not capped, so 6000 seconds shows "100:00".
                if (aa <= 59) {
                    tv_voice_new.setText(String.format("00:%02d", aa));
                } else {
                    tv_voice_new.setText(String.format("%02d:%02d", aa / 60, aa % 60));//超过1分钟
                }

                voicePlay.setChecked(false);
                voice_img_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Before the main clip is toggled, the forwarded clip is stopped and
                        // released. This keeps only one voice playing at a time and restores the
                        // forwarded row's accent colour and unchecked state.
                        if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                            mediaPlayer1.stop();
                            mediaPlayer1.release();
                            mediaPlayer1 = null;
                            voice_dot_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                            voice_time_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                            voice_play_forward.setChecked(false);

                        }

                        // The same button toggles playback. If the main player is active, it is
                        // stopped, released and nulled together with its timer, so the next tap
                        // starts with a fresh MediaPlayer and countdown.
                        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            timer.cancel();
                            mediaPlayer = null;
                            timer = null;

                            // After a stop, the label shows the full clip length again rather than
                            // the remaining time.
                            int aa = Integer.parseInt(getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
                            if (aa <= 59) {
                                tv_voice_new.setText(String.format("00:%02d", aa));
                            } else {
                                tv_voice_new.setText(String.format("%02d:%02d", aa / 60, aa % 60));//超过1分钟
                            }

                            Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_new);
                            voiceDot.setTextColor(getResources().getColor(R.color.colorAccent));
                            voiceTime.setTextColor(getResources().getColor(R.color.colorAccent));
                            voicePlay.setChecked(false);
                        } else {
                            voicePlay.setChecked(true);
                            playVoice(voicePlay, getDynamicDetailsResponse);
                            // The countdown length is the whole seconds before "." times 1000,
                            // ticking once per second. For example, "12.5" gives a 12000 ms timer.
                            timer = new MyCountDownTimer(Integer.parseInt(getDynamicListModel.dynDataBean.time.substring(0, getDynamicListModel.dynDataBean.time.indexOf("."))) * 1000L, 1000L);
                            timer.start();
                            Glide.with(DynamicDetailActivity.this).load(R.mipmap.play_voice).into(voice_img_line_new);

                        }

                    }
                });


                final ArrayList<String> oneImgList = new ArrayList<String>();
                bgImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oneImgList.add(getDynamicDetailsResponse.dynDataBean.img_source_name);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", 0);
                        bundle.putInt("Tag", 1);
                        // For voice posts, the photo wall also receives the voice file and its
                        // whole-second length, so playback can continue there.
                        bundle.putString("voice", getDynamicDetailsResponse.dynDataBean.voice_source_name);
                        bundle.putString("voiceTime", getDynamicDetailsResponse.dynDataBean.time.substring(0, getDynamicDetailsResponse.dynDataBean.time.indexOf(".")));
                        bundle.putStringArrayList("img", oneImgList);
                        Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            } else if ("4".equals(getDynamicDetailsResponse.dyn_type)) {
                imvBgPic.setImageURI(getDynamicDetailsResponse.dynDataBean.source_img);
                imvBgPic.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tag 2 tells PhotoWallActivity to show a video. It gets the cover
                                // as originUrl and the stream as url, starting at index 0.
                                startActivity(new Intent(DynamicDetailActivity.this, PhotoWallActivity.class)
                                        .putExtra("originUrl", getDynamicDetailsResponse.dynDataBean.source_img)
                                        .putExtra("url", getDynamicDetailsResponse.dynDataBean.video_url)
                                        .putExtra("current_idx", 0)
                                        .putExtra("Tag", 2));
                            }
                        }
                );
            } else if ("5".equals(getDynamicDetailsResponse.dyn_type)) {

                // The whole link row opens the web view with the link's url and title.
                link_liner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(DynamicDetailActivity.this, DynamicWebViewActivity.class)
                                .putExtra("url", getDynamicDetailsResponse.dynDataBean.url)
                                .putExtra("title", getDynamicDetailsResponse.dynDataBean.title));
                    }
                });

                if (!TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.img)) {
                    // Image values that already contain "http" are used as they are. Any other
                    // value gets "http:" prepended, so a scheme-relative value starting with "//"
                    // becomes a full URL.
                    if (getDynamicDetailsResponse.dynDataBean.img.contains("http")) {
                        linkImg.setImageURI(getDynamicDetailsResponse.dynDataBean.img);

                    } else {
                        linkImg.setImageURI("http:" + getDynamicDetailsResponse.dynDataBean.img);
                    }
                } else {
                    // An empty link image falls back to the bundled link icon instead of leaving
                    // the view blank.
                    linkImg.setImageResource(R.mipmap.icon_home_link);
                }

                // Titles over 24 characters are cut to the first 24 plus "..", so a 30-character
                // title displays as 26 characters. A null or short title is shown as is.
                if (!TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.title) && getDynamicDetailsResponse.dynDataBean.title.length() > 24) {

                    linkTitle.setText(getDynamicDetailsResponse.dynDataBean.title.substring(0, 24) + "..");

                } else {
                    linkTitle.setText(getDynamicDetailsResponse.dynDataBean.title);
                }
            } else if ("6".equals(getDynamicDetailsResponse.dyn_type)) {
                // Tapping the forwarded block opens another detail screen. It carries the list
                // model's nested dynamic under the extra key "dny_type2".
                liner_forward_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DynamicDetailActivity.this, DynamicDetailActivity.class);
                        intent.putExtra("dny_type2", getDynamicListModel.getDynamicModel);
                        startActivity(intent);
                    }
                });

                forwardExpandTextView.setExpand(true);
                // The forwarded text is always built as "@" + author name + ":" + original text. A
                // null name or text shows up as "null" inside it.
                String trheadInfo = "@" + getDynamicDetailsResponse.getDynamicModel.dyn_name + ":" + getDynamicDetailsResponse.getDynamicModel.dyn_text;
                forwardExpandTextView.setOnTextClickListener(new ExpandTextView.onTextClickListener() {
                    @Override
                    public void onTextClick() {
                        // Author type "1" is a person: the same real name as the signed-in user
                        // opens the own page, and anyone else opens the friend page. Type "2"
                        // opens the organisation page. Any other type does nothing on tap.
                        if ("1".equals(getDynamicDetailsResponse.getDynamicModel.dyn_auther_type)) {
                            if (getDynamicDetailsResponse.getDynamicModel.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
                                startActivity(new Intent(DynamicDetailActivity.this, MainMineActivity.class)
                                        .putExtra("dyn_auther_id", getDynamicDetailsResponse.getDynamicModel.dyn_auther_id));
                            } else {
                                startActivity(new Intent(DynamicDetailActivity.this, FriendInfoActivity.class)
                                        .putExtra("fuser_id", getDynamicDetailsResponse.getDynamicModel.dyn_auther_id));
                            }
                        } else if ("2".equals(getDynamicDetailsResponse.getDynamicModel.dyn_auther_type)) {
                            startActivity(new Intent(DynamicDetailActivity.this, AttentionOrganizDetailsOneActivity.class)
                                    .putExtra("organiz_id", getDynamicDetailsResponse.getDynamicModel.dyn_auther_id));
                        }

                    }
                });

                if (!TextUtils.isEmpty(trheadInfo)) {
                    forwardExpandTextView.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(trheadInfo);
                    // Only "@name:" is coloured, from index 0 through the first colon inclusive.
                    // If dyn_name itself contains ":", the colour stops at that earlier colon.
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.toolbarbg_1)), 0, trheadInfo.indexOf(":") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    // The expanded state is read from the nested model and written back on every
                    // change, so it survives when this content is filled in again.
                    forwardExpandTextView.setExpand(getDynamicDetailsResponse.getDynamicModel.isExpand);
                    forwardExpandTextView.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                        @Override
                        public void statusChange(boolean isExpand) {
                            // This writes to the response object's nested model, not to a view, so
                            // the state lives as long as that response does.
                            getDynamicDetailsResponse.getDynamicModel.isExpand = isExpand;
                        }
                    });

                    SpannableString spannableString1 = KeyCLickUtil.getWeiBoContent(DynamicDetailActivity.this, trheadInfo, forwardExpandTextView);
                    forwardExpandTextView.setText(spannableString1);
                } else {
                    forwardExpandTextView.setVisibility(View.GONE);
                }


                if (getDynamicDetailsResponse.getDynamicModel.address != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.address.text)) {
                    address_liner_forward.setVisibility(View.VISIBLE);
                    address_forward.setText(getDynamicDetailsResponse.getDynamicModel.address.text);
                } else {
                    address_liner_forward.setVisibility(View.GONE);
                }

                // The forwarded dynamic repeats the same type codes as the outer one, but draws
                // into the *_forward views and uses the forward adapter.
                if ("1".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {

                } else if ("2".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {
                    if (getDynamicDetailsResponse.getDynamicModel.dyn_data.size() == 1) {
                        if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                            if (Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imv_one_pic_forward.setController(draweeController);
                            } else {
                                if (Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                            .setAutoPlayAnimations(true)
                                            .build();
                                    imv_one_pic_forward.setController(draweeController);
                                }
                            }
                        } else {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imv_one_pic_forward.setController(draweeController);
                        }
                        final ArrayList<String> oneImgList = new ArrayList<String>();
                        imv_one_pic_forward.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                oneImgList.add(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).source_name);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                bundle.putInt("Tag", 1);
                                bundle.putStringArrayList("img", oneImgList);
                                Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (getDynamicDetailsResponse.getDynamicModel.dyn_data.size() == 4) {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 2);
                        img_recyclerview_forward.setLayoutManager(mLayoutManager);
                        DynamicImgTwoDetailForwardAdapter imgRecycleAdapter = new DynamicImgTwoDetailForwardAdapter(DynamicDetailActivity.this);
                        img_recyclerview_forward.setAdapter(imgRecycleAdapter);
                        imgRecycleAdapter.addDatas(getDynamicDetailsResponse.getDynamicModel.dyn_data);
                    } else {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 3);
                        img_recyclerview_forward.setLayoutManager(mLayoutManager);
                        DynamicImgTwoDetailForwardAdapter imgRecycleAdapter = new DynamicImgTwoDetailForwardAdapter(DynamicDetailActivity.this);
                        img_recyclerview_forward.setAdapter(imgRecycleAdapter);
                        imgRecycleAdapter.addDatas(getDynamicDetailsResponse.getDynamicModel.dyn_data);
                    }
                } else if ("3".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {
                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.min_img))
                            .setAutoPlayAnimations(true)
                            .build();
                    bg_img_forward.setController(draweeController);
                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time)) {
                        voice_time_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
                    }

                    final ArrayList<String> oneImgList = new ArrayList<String>();
                    bg_img_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oneImgList.add(getDynamicDetailsResponse.getDynamicModel.dynDataBean.img_source_name);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putInt("Tag", 1);
                            bundle.putString("voice", getDynamicDetailsResponse.getDynamicModel.dynDataBean.voice_source_name);
                            bundle.putString("voiceTime", getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));
                            bundle.putStringArrayList("img", oneImgList);
                            Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    int aa = Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));

                    if (aa <= 59) {
                        tv_voice_forward_new.setText(String.format("00:%02d", aa));
                    } else {
                        tv_voice_forward_new.setText(String.format("%02d:%02d", aa / 60, aa % 60));//超过1分钟
                    }

                    voice_play_forward.setChecked(false);
                    voice_img_forward_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // This mirrors the main clip's handler. The main player is stopped
                            // first so the forwarded clip never overlaps it.
                            if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                                voiceDot.setTextColor(getResources().getColor(R.color.colorAccent));
                                voiceTime.setTextColor(getResources().getColor(R.color.colorAccent));
                                voicePlay.setChecked(false);
                            }

                            // A playing forwarded clip is stopped, released and its timer
                            // cancelled, then both fields are nulled so the next tap rebuilds
                            // them.
                            if (null != mediaPlayer1 && mediaPlayer1.isPlaying()) {
                                mediaPlayer1.stop();
                                mediaPlayer1.release();
                                forwardTimer.cancel();
                                mediaPlayer1 = null;
                                forwardTimer = null;
                                int aa = Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf(".")));

                                if (aa <= 59) {
                                    tv_voice_forward_new.setText(String.format("00:%02d", aa));
                                } else {
                                    tv_voice_forward_new.setText(String.format("%02d:%02d", aa / 60, aa % 60));//超过1分钟
                                }
                                Glide.with(DynamicDetailActivity.this).load(R.mipmap.icon_home_play).into(voice_img_line_forward_new);
                                voice_dot_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                                voice_time_forward.setTextColor(getResources().getColor(R.color.colorAccent));
                                voice_play_forward.setChecked(false);

                            } else {
                                playForwardVoice(voice_play_forward, getDynamicDetailsResponse);
                                // The forwarded countdown uses the nested dynamic's own time
                                // field, with the same "whole seconds before the dot" rule as the
                                // main clip.
                                forwardTimer = new MyCountDownForwardTimer(Integer.parseInt(getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.substring(0, getDynamicDetailsResponse.getDynamicModel.dynDataBean.time.indexOf("."))) * 1000L, 1000L);
                                forwardTimer.start();
                                Glide.with(DynamicDetailActivity.this).load(R.mipmap.play_voice).into(voice_img_line_forward_new);
                            }
                        }
                    });
                } else if ("4".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {
                    imv_bg_pic_forward.setImageURI(getDynamicDetailsResponse.getDynamicModel.dynDataBean.source_img);
                    imv_bg_pic_forward.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(DynamicDetailActivity.this, PhotoWallActivity.class)
                                            .putExtra("originUrl", getDynamicDetailsResponse.getDynamicModel.dynDataBean.source_img)
                                            .putExtra("url", getDynamicDetailsResponse.getDynamicModel.dynDataBean.video_url)
                                            .putExtra("current_idx", 0)
                                            .putExtra("Tag", 2));
                                }
                            }
                    );
                } else if ("5".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(DynamicDetailActivity.this, DynamicWebViewActivity.class)
                                    .putExtra("url", getDynamicDetailsResponse.getDynamicModel.dynDataBean.url)
                                    .putExtra("title", getDynamicDetailsResponse.getDynamicModel.dynDataBean.title));
                        }
                    });
                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.img)) {
                        if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.img.contains("http")) {
                            link_img_forward.setImageURI(getDynamicDetailsResponse.getDynamicModel.dynDataBean.img);
                        } else {
                            link_img_forward.setImageURI("http:" + getDynamicDetailsResponse.getDynamicModel.dynDataBean.img);
                        }
                    } else {
                        link_img_forward.setImageResource(R.mipmap.icon_home_link);
                    }

                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title) && getDynamicDetailsResponse.getDynamicModel.dynDataBean.title.length() > 24) {

                        link_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title.substring(0, 24) + "..");

                    } else {
                        link_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    }
                } else if ("21".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)) {
                    if (getDynamicDetailsResponse.getDynamicModel.dyn_data.size() == 1) {
                        if (!TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                            if (Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imv_one_pic_forward.setController(draweeController);
                            } else {
                                if (Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).width)) {
                                    DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                            .setAutoPlayAnimations(true)
                                            .build();
                                    imv_one_pic_forward.setController(draweeController);
                                }
                            }
                        } else {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).min_img))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imv_one_pic_forward.setController(draweeController);
                        }
                        final ArrayList<String> oneImgList = new ArrayList<String>();
                        imv_one_pic_forward.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                oneImgList.add(getDynamicDetailsResponse.getDynamicModel.dyn_data.get(0).source_name);
                                Bundle bundle = new Bundle();
                                bundle.putInt("position", 0);
                                bundle.putInt("Tag", 1);
                                bundle.putStringArrayList("img", oneImgList);
                                Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    } else if (getDynamicDetailsResponse.getDynamicModel.dyn_data.size() == 4) {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 2);
                        img_recyclerview_forward.setLayoutManager(mLayoutManager);
                        DynamicImgTwoDetailForwardAdapter imgRecycleAdapter = new DynamicImgTwoDetailForwardAdapter(DynamicDetailActivity.this);
                        img_recyclerview_forward.setAdapter(imgRecycleAdapter);
                        imgRecycleAdapter.addDatas(getDynamicDetailsResponse.getDynamicModel.dyn_data);
                    } else {
                        GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 3);
                        img_recyclerview_forward.setLayoutManager(mLayoutManager);
                        DynamicImgTwoDetailForwardAdapter imgRecycleAdapter = new DynamicImgTwoDetailForwardAdapter(DynamicDetailActivity.this);
                        img_recyclerview_forward.setAdapter(imgRecycleAdapter);
                        imgRecycleAdapter.addDatas(getDynamicDetailsResponse.getDynamicModel.dyn_data);
                    }
                } else if ("22".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)){

                    LinearLayout link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                    artical_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                        // The forwarded cover is used only when a non-empty source_name exists.
                        // Otherwise a bundled article or activity icon is shown.
                        imv_one_pic_forward_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name));
                    }else {
                        imv_one_pic_forward_artical.setImageResource(R.mipmap.icon_home_article);
                    }

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The list position goes along with the article id, so the article
                            // screen can refer back to this entry.
                            String article_id = getDynamicDetailsResponse.getDynamicModel.dynDataBean.article_id;
                            Intent intent = new Intent(DynamicDetailActivity.this, ArticalDetailActivity.class);
                            intent.putExtra("article_id", article_id);
                            intent.putExtra("position", dynamicPosition);
                            startActivity(intent);
                        }
                    });
                }else if ("23".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)){

                    LinearLayout link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                    artical_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                        imv_one_pic_forward_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name));
                    }else {
                        imv_one_pic_forward_artical.setImageResource(R.mipmap.icon_home_activity);
                    }

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type "23" opens the campaign screen, keyed by article_id.
                            Intent intent = new Intent(DynamicDetailActivity.this, CampaignDetailActivity.class);
                            intent.putExtra("article_id", getDynamicDetailsResponse.getDynamicModel.dynDataBean.article_id);
                            startActivity(intent);
                        }
                    });

                } else if ("24".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)){

                    LinearLayout link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                    artical_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                        imv_one_pic_forward_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name));
                    }else {
                        imv_one_pic_forward_artical.setImageResource(R.mipmap.icon_home_activity);
                    }

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // In the forwarded block, type "24" opens the notice screen with
                            // notice_id. The outer type "24" instead opens the statistics screen
                            // with count_id.
                            Intent intent = new Intent(DynamicDetailActivity.this, NoticeDetailsActivity.class);
                            intent.putExtra("notice_id",getDynamicDetailsResponse.getDynamicModel.dynDataBean.notice_id);
                            startActivity(intent);
                        }
                    });

                }else if ("25".equals(getDynamicDetailsResponse.getDynamicModel.dyn_type)){

                    LinearLayout link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                    artical_title_forward.setText(getDynamicDetailsResponse.getDynamicModel.dynDataBean.title);
                    if (getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name)) {
                        imv_one_pic_forward_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.getDynamicModel.dynDataBean.articleCoverBean.source_name));
                    }else {
                        imv_one_pic_forward_artical.setImageResource(R.mipmap.icon_home_activity);
                    }

                    link_liner_forward.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Type "25" opens the statistics screen with count_id.
                            Intent intent = new Intent(DynamicDetailActivity.this, StatisticsDetailsActivity.class);
                            intent.putExtra("count_id",getDynamicDetailsResponse.getDynamicModel.dynDataBean.count_id);
                            startActivity(intent);
                        }
                    });
                } else {
                    // Any other forwarded type returns here, skipping the author colour and avatar
                    // tap setup at the end of the method.
                    return;
                }

            } else if ("21".equals(getDynamicDetailsResponse.dyn_type)) {

                if (getDynamicDetailsResponse.dyn_data.size() == 1) {
                    if (!TextUtil.isEmpty(getDynamicDetailsResponse.dyn_data.get(0).height) && !TextUtil.isEmpty(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                        if (Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).height) > Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                    .setAutoPlayAnimations(true)
                                    .build();
                            imvOnePic.setController(draweeController);
                        } else {
                            if (Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).height) <= Integer.valueOf(getDynamicDetailsResponse.dyn_data.get(0).width)) {
                                DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                        .setAutoPlayAnimations(true)
                                        .build();
                                imvOnePic.setController(draweeController);
                            }
                        }
                    } else {
                        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(getDynamicDetailsResponse.dyn_data.get(0).min_img))
                                .setAutoPlayAnimations(true)
                                .build();
                        imvOnePic.setController(draweeController);
                    }
                    final ArrayList<String> oneImgList = new ArrayList<String>();
                    imvOnePic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            oneImgList.add(getDynamicDetailsResponse.dyn_data.get(0).source_name);
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", 0);
                            bundle.putInt("Tag", 1);
                            bundle.putStringArrayList("img", oneImgList);
                            Intent intent = new Intent(DynamicDetailActivity.this, PhotoWallActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else if (getDynamicDetailsResponse.dyn_data.size() == 4) {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 2);
                    imgRecyclerview.setLayoutManager(mLayoutManager);
                    DynamicImgDetailTwoAdapter imgRecycleAdapter = new DynamicImgDetailTwoAdapter(DynamicDetailActivity.this);
                    imgRecyclerview.setAdapter(imgRecycleAdapter);
                    imgRecycleAdapter.addDatas(getDynamicDetailsResponse.dyn_data);
                } else {
                    GridLayoutManager mLayoutManager = new GridLayoutManager(DynamicDetailActivity.this, 3);
                    imgRecyclerview.setLayoutManager(mLayoutManager);
                    DynamicImgDetailTwoAdapter imgRecycleAdapter = new DynamicImgDetailTwoAdapter(DynamicDetailActivity.this);
                    imgRecyclerview.setAdapter(imgRecycleAdapter);
                    imgRecycleAdapter.addDatas(getDynamicDetailsResponse.dyn_data);
                }

            } else if ("22".equals(getDynamicDetailsResponse.dyn_type)){
                artical_title.setText(getDynamicDetailsResponse.dynDataBean.title);
                // Each article-like type sets its own tag icon: tag01 for "22", tag02 for "23",
                // tongzhi3 for "24" and tag03 for "25".
                artical_type_artical.setImageResource(R.mipmap.icon_home_tag01);
                if (getDynamicDetailsResponse.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name)) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The cover is as wide as the screen minus 160 px. This is raw pixels, not dp,
                    // so the margin looks different across screen densities.
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    // Cover height keeps the source aspect ratio in integer math. For example, a
                    // 1080 px screen gives width 920, and a 600x400 cover gives 920 * 400 / 600 =
                    // 613, with the fraction dropped. articleCoverBean.width must be non-zero, or
                    // the division throws ArithmeticException.
                    lp.height = lp.width * getDynamicDetailsResponse.dynDataBean.articleCoverBean.height / getDynamicDetailsResponse.dynDataBean.articleCoverBean.width;

                    imv_one_pic_artical.setLayoutParams(lp);

                    RoundingParams roundingParams = new RoundingParams();
                    // All four corners are rounded by 6. A fresh hierarchy is built here, so any
                    // placeholder or scale type set in the layout for this view is replaced.
                    roundingParams.setCornersRadii(6f, 6f, 6f, 6f);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(roundingParams);
                    imv_one_pic_artical.setHierarchy(hierarchy);
                    imv_one_pic_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name));
                } else {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    // With no cover, the box keeps the same width but gets a fixed height of 78
                    // dp, converted to pixels.
                    lp.height = (int) DensityUtil.dip2px(DynamicDetailActivity.this, 78);
                    imv_one_pic_artical.setLayoutParams(lp);
                    // article_type must be non-null here. "2" picks the moren03 placeholder and
                    // any other value picks moren01.
                    if (getDynamicDetailsResponse.dynDataBean.article_type.equals("2")) {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren03);
                    } else {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren01);
                    }
                }
                imv_one_pic_artical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DynamicDetailActivity.this, ArticalDetailActivity.class);
                        // The cover tap opens the article screen with the article id and this
                        // entry's list position.
                        intent.putExtra("article_id", getDynamicDetailsResponse.dynDataBean.article_id);
                        intent.putExtra("position", dynamicPosition);
                        startActivity(intent);
                    }
                });
            }else if ("23".equals(getDynamicDetailsResponse.dyn_type)){
                artical_title.setText(getDynamicDetailsResponse.dynDataBean.title);
                artical_type_artical.setImageResource(R.mipmap.icon_home_tag02);
                if (getDynamicDetailsResponse.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name)) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = lp.width * getDynamicDetailsResponse.dynDataBean.articleCoverBean.height / getDynamicDetailsResponse.dynDataBean.articleCoverBean.width;

                    imv_one_pic_artical.setLayoutParams(lp);

                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadii(6f, 6f, 6f, 6f);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(roundingParams);
                    imv_one_pic_artical.setHierarchy(hierarchy);
                    imv_one_pic_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name));
                } else {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = (int) DensityUtil.dip2px(DynamicDetailActivity.this, 78);
                    imv_one_pic_artical.setLayoutParams(lp);
                    if (getDynamicDetailsResponse.dynDataBean.article_type.equals("2")) {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren03);
                    } else {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren01);
                    }
                }
                imv_one_pic_artical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DynamicDetailActivity.this, CampaignDetailActivity.class);
                        intent.putExtra("article_id", getDynamicDetailsResponse.dynDataBean.article_id);
                        startActivity(intent);
                    }
                });
            }else if ("24".equals(getDynamicDetailsResponse.dyn_type)){
                artical_title.setText(getDynamicDetailsResponse.dynDataBean.title);
                artical_type_artical.setImageResource(R.mipmap.icon_home_tongzhi3);
                if (getDynamicDetailsResponse.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name)) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = lp.width * getDynamicDetailsResponse.dynDataBean.articleCoverBean.height / getDynamicDetailsResponse.dynDataBean.articleCoverBean.width;

                    imv_one_pic_artical.setLayoutParams(lp);

                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadii(6f, 6f, 6f, 6f);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(roundingParams);
                    imv_one_pic_artical.setHierarchy(hierarchy);
                    imv_one_pic_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name));
                } else {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = (int) DensityUtil.dip2px(DynamicDetailActivity.this, 78);
                    imv_one_pic_artical.setLayoutParams(lp);
                    if (getDynamicDetailsResponse.dynDataBean.article_type.equals("2")) {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren03);
                    } else {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren01);
                    }
                }
                imv_one_pic_artical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DynamicDetailActivity.this, StatisticsDetailsActivity.class);
                        intent.putExtra("count_id",getDynamicDetailsResponse.dynDataBean.count_id);
                        startActivity(intent);
                    }
                });
            }else if ("25".equals(getDynamicDetailsResponse.dyn_type)){
                artical_title.setText(getDynamicDetailsResponse.dynDataBean.title);
                artical_type_artical.setImageResource(R.mipmap.icon_home_tag03);
                if (getDynamicDetailsResponse.dynDataBean.articleCoverBean != null && !TextUtil.isEmpty(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name)) {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = lp.width * getDynamicDetailsResponse.dynDataBean.articleCoverBean.height / getDynamicDetailsResponse.dynDataBean.articleCoverBean.width;

                    imv_one_pic_artical.setLayoutParams(lp);

                    RoundingParams roundingParams = new RoundingParams();
                    roundingParams.setCornersRadii(6f, 6f, 6f, 6f);
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getResources());
                    GenericDraweeHierarchy hierarchy = builder.build();
                    hierarchy.setRoundingParams(roundingParams);
                    imv_one_pic_artical.setHierarchy(hierarchy);
                    imv_one_pic_artical.setImageURI(Uri.parse(getDynamicDetailsResponse.dynDataBean.articleCoverBean.source_name));
                } else {
                    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.width = UIUtil.getScreenWidth(DynamicDetailActivity.this) - 160;
                    lp.height = (int) DensityUtil.dip2px(DynamicDetailActivity.this, 78);
                    imv_one_pic_artical.setLayoutParams(lp);
                    if (getDynamicDetailsResponse.dynDataBean.article_type.equals("2")) {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren03);
                    } else {
                        imv_one_pic_artical.setImageResource(R.mipmap.icon_home_moren01);
                    }
                }
                imv_one_pic_artical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DynamicDetailActivity.this, StatisticsDetailsActivity.class);
                        intent.putExtra("count_id",getDynamicDetailsResponse.dynDataBean.count_id);
                        startActivity(intent);
                    }
                });
            } else {
                // Any other outer type also returns early, so the author colour and avatar tap
                // below are only set for the known types.
                return;
            }

        }

        // The author section prefers the list model and uses the single model only when the list
        // model is null. dyn_auther_type must be non-null, since equals is called on it.
        if (getDynamicListModel != null) {
            // Organisation authors (type "2") get the toolbar colour, and every other author type
            // gets the normal text colour.
            if (getDynamicListModel.dyn_auther_type.equals("2")) {
                dynName.setTextColor(getResources().getColor(R.color.toolbarbg));
            } else {
                dynName.setTextColor(getResources().getColor(R.color.colorText4));
            }

            dynFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(getDynamicListModel.dyn_auther_type)) {
                        // Whether the avatar opens the user's own page depends on the real name
                        // matching dyn_name, not on an id. Two users with the same name both count
                        // as "own".
                        if (getDynamicListModel.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
                            startActivity(new Intent(DynamicDetailActivity.this, MainMineActivity.class)
                                    .putExtra("dyn_auther_id", getDynamicListModel.dyn_auther_id));
                        } else {
                            startActivity(new Intent(DynamicDetailActivity.this, FriendInfoActivity.class)
                                    .putExtra("fuser_id", getDynamicListModel.dyn_auther_id));
                        }
                    } else if ("2".equals(getDynamicListModel.dyn_auther_type)) {
                        startActivity(new Intent(DynamicDetailActivity.this, AttentionOrganizDetailsOneActivity.class)
                                .putExtra("organiz_id", getDynamicListModel.dyn_auther_id));
                    }
                }
            });

        } else if (getDynamicModel != null) {
            if (getDynamicModel.dyn_auther_type.equals("2")) {
                dynName.setTextColor(getResources().getColor(R.color.toolbarbg));
            } else {
                dynName.setTextColor(getResources().getColor(R.color.colorText4));
            }

            dynFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ("1".equals(getDynamicModel.dyn_auther_type)) {
                        if (getDynamicModel.dyn_name.equals(UserInfoManager.getInstance().getUserInfo().realname)) {
                            startActivity(new Intent(DynamicDetailActivity.this, MainMineActivity.class)
                                    .putExtra("dyn_auther_id", getDynamicModel.dyn_auther_id));
                        } else {
                            startActivity(new Intent(DynamicDetailActivity.this, FriendInfoActivity.class)
                                    .putExtra("fuser_id", getDynamicModel.dyn_auther_id));
                        }
                    } else if ("2".equals(getDynamicModel.dyn_auther_type)) {
                        startActivity(new Intent(DynamicDetailActivity.this, AttentionOrganizDetailsOneActivity.class)
                                .putExtra("organiz_id", getDynamicModel.dyn_auther_id));
                    }
                }
            });
        }
    }
}
