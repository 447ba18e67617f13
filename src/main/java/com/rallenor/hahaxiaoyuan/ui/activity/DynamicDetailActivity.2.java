package com.rallenor.hahaxiaoyuan.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetDynamicListModel;
import com.rallenor.hahaxiaoyuan.view.ExpandTextView;
import com.rallenor.hahaxiaoyuan.view.GoodView;
import com.rallenor.hahaxiaoyuan.view.listener.OnRecyclerLoadMoreListener;

/**
 * Shows a dynamic item; the layout is chosen by the item's type and the views it needs are bound.
 */
public class DynamicDetailActivity extends BaseActivity implements OnResponseCallback, OnRecyclerLoadMoreListener {

    /**
     * Holds the list item. Its nested getDynamicModel is the forwarded content when dyn_type is
     * "6".
     */
    private GetDynamicListModel getDynamicListModel;
    /**
     * When non-null, this takes priority over getDynamicListModel for choosing the layout.
     */
    private GetDynamicListModel.GetDynamicModel getDynamicModel;

    // ================= The following are the view components =========================
    SimpleDraweeView bgImg;
    CheckBox voicePlay;
    SimpleDraweeView voiceImg;
    TextView voiceDot;
    ImageView voiceImgLine;
    TextView voiceTime;
    SimpleDraweeView imvBgPic;
    SimpleDraweeView linkImg;
    TextView linkTitle;
    RecyclerView imgRecyclerview;
    SimpleDraweeView imvOnePic;
    private TextView artical_title;
    private SimpleDraweeView artical_type_artical;
    private SimpleDraweeView imv_one_pic_artical;
    private ImageView voice_img_new;
    private ImageView voice_img_line_new;
    private TextView tv_voice_new;
    private TextView voice_time_forward;
    private CheckBox voice_play_forward;
    private TextView voice_dot_forward;
    private SimpleDraweeView voice_img_forward;
    private TextView tv_voice_forward_new;
    private ImageView voice_img_forward_new;
    private ImageView voice_img_line_forward_new;
    private SimpleDraweeView bg_img_forward;
    private SimpleDraweeView imv_bg_pic_forward;
    private SimpleDraweeView link_img_forward;
    private TextView link_title_forward;
    private RecyclerView img_recyclerview_forward;
    private SimpleDraweeView imv_one_pic_forward;
    private TextView artical_title_forward;
    private SimpleDraweeView artical_type_forward;
    private SimpleDraweeView imv_one_pic_forward_artical;
    private ExpandTextView forwardExpandTextView;
    private LinearLayout liner_forward_bg;
    private LinearLayout address_liner_forward;
    private TextView address_forward;
    private LinearLayout link_liner_forward;
    private LinearLayout link_liner;
    /**
     * Consulted only when both models are null. Its default of 0 matches no case, so no layout is
     * set.
     */
    private int artical_type;
    // ================= The above are the view components =========================

    private GoodView mGoodView;

    /**
     * Picks one content layout from the item's dyn_type and binds only the views that layout
     * holds. getDynamicModel is checked first, then getDynamicListModel, then artical_type. Every
     * other view field stays null, so code that uses a view must first check the same type. An
     * unmatched dyn_type returns early, which also skips creating mGoodView.
     */
    private void initLayout() {
        if (getDynamicModel != null) {
            // dyn_type is compared as a String. A null dyn_type matches no case and returns
            // without a layout.
            if ("1".equals(getDynamicModel.dyn_type)) {//文本
                setContentView(R.layout.activity_dynamic_detail_text);
            } else if ("2".equals(getDynamicModel.dyn_type)) {//图片
                // Types 2 and 21 require dyn_data to be non-null, or size() throws. Only a list of
                // exactly one item gets a single-picture layout. An empty list falls to the
                // multi-picture branch, so get(0) is never called on it.
                if (getDynamicModel.dyn_data.size() == 1) {
                    // If either dimension string is empty, the single picture uses the width
                    // layout, because no size can be compared.
                    if (TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).width)) {
                        setContentView(R.layout.activity_dynamic_detail_img_width);
                    } else {
                        // Both dimensions must be base-10 integer strings, because Integer.valueOf
                        // throws NumberFormatException otherwise. Only a strictly taller picture
                        // gets the height layout. For example, height "800" and width "600" select
                        // img_height, while "600" and "600" select img_width.
                        if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_height);
                        } else if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width);
                        }
                    }
                    // findViewById works only after setContentView. That holds on every path to
                    // here, because each comparison branch sets a layout first.
                    imvOnePic = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                } else {
                    // Exactly four pictures get their own layout. Every other count, including 0,
                    // 2, 3 and 5 or more, uses img_more_two.
                    if (getDynamicModel.dyn_data.size() == 4) {
                        setContentView(R.layout.activity_dynamic_detail_img_more);
                    } else {
                        setContentView(R.layout.activity_dynamic_detail_img_more_two);
                    }
                    // Both multi-picture layouts must have an img_recyclerview, because this
                    // lookup does not tell them apart.
                    imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
                }
            } else if ("3".equals(getDynamicModel.dyn_type)) {//语音
                // The voice layout binds both the voice_* views and the *_new views. The
                // list-model branch binds the same set in a different order, so the order of these
                // lookups does not matter.
                setContentView(R.layout.activity_dynamic_detail_voice);
                bgImg = (SimpleDraweeView) findViewById(R.id.bg_img);
                voice_img_new = (ImageView) findViewById(R.id.voice_img_new);
                voice_img_line_new = (ImageView) findViewById(R.id.voice_img_line_new);
                tv_voice_new = (TextView) findViewById(R.id.tv_voice_new);
                voiceImg = (SimpleDraweeView) findViewById(R.id.voice_img);
                voiceTime = (TextView) findViewById(R.id.voice_time);
                voiceDot = (TextView) findViewById(R.id.voice_dot);
                voicePlay = (CheckBox) findViewById(R.id.voice_play);
                voiceImgLine = (ImageView) findViewById(R.id.voice_img_line);
            } else if ("4".equals(getDynamicModel.dyn_type)) {//视频
                setContentView(R.layout.activity_dynamic_detail_video);
                imvBgPic = (SimpleDraweeView) findViewById(R.id.imv_bg_pic);
            } else if ("5".equals(getDynamicModel.dyn_type)) {//链接
                setContentView(R.layout.activity_dynamic_detail_link);
                linkImg = (SimpleDraweeView) findViewById(R.id.link_img);
                linkTitle = (TextView) findViewById(R.id.link_title);
                link_liner = (LinearLayout) findViewById(R.id.link_liner);
            } else if ("21".equals(getDynamicModel.dyn_type)) {//发表动态类型的文件，表示是图片
                if (getDynamicModel.dyn_data.size() == 1) {
                    if (TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicModel.dyn_data.get(0).width)) {
                        setContentView(R.layout.activity_dynamic_detail_img_width);
                    } else {
                        if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_height);
                        } else if (Integer.valueOf(getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width);
                        }
                    }
                    imvOnePic = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                } else {
                    if (getDynamicModel.dyn_data.size() == 4) {
                        setContentView(R.layout.activity_dynamic_detail_img_more);
                    } else {
                        setContentView(R.layout.activity_dynamic_detail_img_more_two);
                    }
                    imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
                }
            } else if ("22".equals(getDynamicModel.dyn_type)) {
                // Types 22 to 25 share activity_dynamic_detail_artical_1 and bind the same three
                // views. Nothing here tells them apart once the layout is set.
                setContentView(R.layout.activity_dynamic_detail_artical_1);
                // Uses the same id, imv_one_pic, as imvOnePic but stores it in a separate field.
                // Only the field matching the current type is ever set.
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("23".equals(getDynamicModel.dyn_type)) {
                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("24".equals(getDynamicModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("25".equals(getDynamicModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else return;
        } else if (getDynamicListModel != null) {
            if ("1".equals(getDynamicListModel.dyn_type)) {//文本
                setContentView(R.layout.activity_dynamic_detail_text);
            } else if ("2".equals(getDynamicListModel.dyn_type)) {//图片
                if (getDynamicListModel.dyn_data.size() == 1) {
                    if (TextUtil.isEmpty(getDynamicListModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicListModel.dyn_data.get(0).width)) {
                        setContentView(R.layout.activity_dynamic_detail_img_width);
                    } else {
                        if (Integer.valueOf(getDynamicListModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicListModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_height);
                        } else if (Integer.valueOf(getDynamicListModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicListModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width);
                        }
                    }
                    imvOnePic = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                } else {
                    if (getDynamicListModel.dyn_data.size() == 4) {
                        setContentView(R.layout.activity_dynamic_detail_img_more);
                    } else {
                        setContentView(R.layout.activity_dynamic_detail_img_more_two);
                    }
                    imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
                }
            } else if ("3".equals(getDynamicListModel.dyn_type)) {//语音
                setContentView(R.layout.activity_dynamic_detail_voice);
                bgImg = (SimpleDraweeView) findViewById(R.id.bg_img);
                voiceImg = (SimpleDraweeView) findViewById(R.id.voice_img);
                voice_img_new = (ImageView) findViewById(R.id.voice_img_new);
                voice_img_line_new = (ImageView) findViewById(R.id.voice_img_line_new);
                tv_voice_new = (TextView) findViewById(R.id.tv_voice_new);
                voiceTime = (TextView) findViewById(R.id.voice_time);
                voiceDot = (TextView) findViewById(R.id.voice_dot);
                voicePlay = (CheckBox) findViewById(R.id.voice_play);
                voiceImgLine = (ImageView) findViewById(R.id.voice_img_line);
            } else if ("4".equals(getDynamicListModel.dyn_type)) {//视频
                setContentView(R.layout.activity_dynamic_detail_video);
                imvBgPic = (SimpleDraweeView) findViewById(R.id.imv_bg_pic);
            } else if ("5".equals(getDynamicListModel.dyn_type)) {//链接
                setContentView(R.layout.activity_dynamic_detail_link);
                linkImg = (SimpleDraweeView) findViewById(R.id.link_img);
                linkTitle = (TextView) findViewById(R.id.link_title);
                link_liner = (LinearLayout) findViewById(R.id.link_liner);
            } else if ("6".equals(getDynamicListModel.dyn_type)) {//转发
                if ("1".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//文本
                    // Forwarded text binds no content views of its own, only the shared forward
                    // views below.
                    setContentView(R.layout.activity_dynamic_detail_text_forward);
                } else if ("2".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//图片
                    if (getDynamicListModel.getDynamicModel.dyn_data.size() == 1) {
                        if (TextUtil.isEmpty(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width_forward);
                        } else {
                            if (Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                                setContentView(R.layout.activity_dynamic_detail_img_height_forward);
                            } else if (Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                                setContentView(R.layout.activity_dynamic_detail_img_width_forward);
                            }
                        }
                        imv_one_pic_forward = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward);
                    } else {
                        if (getDynamicListModel.getDynamicModel.dyn_data.size() == 4) {
                            setContentView(R.layout.activity_dynamic_detail_img_more_forward);
                        } else {
                            setContentView(R.layout.activity_dynamic_detail_img_more_two_forward);
                        }
                        img_recyclerview_forward = (RecyclerView) findViewById(R.id.img_recyclerview_forward);
                    }
                } else if ("3".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//语音
                    // The forward voice layout binds no equivalent of voiceImgLine. Only
                    // voice_img_line_forward_new is looked up for the line.
                    setContentView(R.layout.activity_dynamic_detail_voice_forward);
                    voice_img_forward_new = (ImageView) findViewById(R.id.voice_img_forward_new);
                    voice_img_line_forward_new = (ImageView) findViewById(R.id.voice_img_line_forward_new);
                    tv_voice_forward_new = (TextView) findViewById(R.id.tv_voice_forward_new);
                    bg_img_forward = (SimpleDraweeView) findViewById(R.id.bg_img_forward);
                    voice_time_forward = (TextView) findViewById(R.id.voice_time_forward);
                    voice_play_forward = (CheckBox) findViewById(R.id.voice_play_forward);
                    voice_img_forward = (SimpleDraweeView) findViewById(R.id.voice_img_forward);
                    voice_dot_forward = (TextView) findViewById(R.id.voice_dot_forward);
                } else if ("4".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//视频
                    setContentView(R.layout.activity_dynamic_detail_video_forward);
                    imv_bg_pic_forward = (SimpleDraweeView) findViewById(R.id.imv_bg_pic_forward);
                } else if ("5".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//链接
                    setContentView(R.layout.activity_dynamic_detail_link_forward);
                    link_img_forward = (SimpleDraweeView) findViewById(R.id.link_img_forward);
                    link_title_forward = (TextView) findViewById(R.id.link_title_forward);
                    link_liner_forward = (LinearLayout) findViewById(R.id.link_liner_forward);
                } else if ("21".equals(getDynamicListModel.getDynamicModel.dyn_type)) {//发表动态类型的文件，表示是图片
                    if (getDynamicListModel.getDynamicModel.dyn_data.size() == 1) {
                        if (TextUtil.isEmpty(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width_forward);
                        } else {
                            if (Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                                setContentView(R.layout.activity_dynamic_detail_img_height_forward);
                            } else if (Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicListModel.getDynamicModel.dyn_data.get(0).width)) {
                                setContentView(R.layout.activity_dynamic_detail_img_width_forward);
                            }
                        }
                        imv_one_pic_forward = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward);
                    } else {
                        if (getDynamicListModel.getDynamicModel.dyn_data.size() == 4) {
                            setContentView(R.layout.activity_dynamic_detail_img_more_forward);
                        } else {
                            setContentView(R.layout.activity_dynamic_detail_img_more_two_forward);
                        }
                        img_recyclerview_forward = (RecyclerView) findViewById(R.id.img_recyclerview_forward);
                    }
                } else if ("22".equals(getDynamicListModel.getDynamicModel.dyn_type)) {
                    // All nested article types, 22 to 25, share the same forward article layout
                    // and its three views.
                    setContentView(R.layout.activity_dynamic_detail_artical_forward);
                    artical_title_forward = (TextView) findViewById(R.id.artical_title_forward);
                    artical_type_forward = (SimpleDraweeView) findViewById(R.id.artical_type_forward);
                    imv_one_pic_forward_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward_artical);
                } else if ("23".equals(getDynamicListModel.getDynamicModel.dyn_type)) {

                    setContentView(R.layout.activity_dynamic_detail_artical_forward);
                    artical_title_forward = (TextView) findViewById(R.id.artical_title_forward);
                    artical_type_forward = (SimpleDraweeView) findViewById(R.id.artical_type_forward);
                    imv_one_pic_forward_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward_artical);
                } else if ("24".equals(getDynamicListModel.getDynamicModel.dyn_type)) {

                    setContentView(R.layout.activity_dynamic_detail_artical_forward);
                    artical_title_forward = (TextView) findViewById(R.id.artical_title_forward);
                    artical_type_forward = (SimpleDraweeView) findViewById(R.id.artical_type_forward);
                    imv_one_pic_forward_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward_artical);
                } else if ("25".equals(getDynamicListModel.getDynamicModel.dyn_type)) {
                    setContentView(R.layout.activity_dynamic_detail_artical_forward);
                    artical_title_forward = (TextView) findViewById(R.id.artical_title_forward);
                    artical_type_forward = (SimpleDraweeView) findViewById(R.id.artical_type_forward);
                    imv_one_pic_forward_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic_forward_artical);
                } else return;

                // These ids are looked up for every handled forward subtype. Every _forward layout
                // chosen above must therefore contain dyn_text_forward, liner_forward_bg,
                // address_liner_forward and address_forward, or the fields are null.
                forwardExpandTextView = (ExpandTextView) findViewById(R.id.dyn_text_forward);
                liner_forward_bg = (LinearLayout) findViewById(R.id.liner_forward_bg);
                address_liner_forward = (LinearLayout) findViewById(R.id.address_liner_forward);
                address_forward = (TextView) findViewById(R.id.address_forward);
            } else if ("21".equals(getDynamicListModel.dyn_type)) {//发表动态类型的文件，表示是图片
                if (getDynamicListModel.dyn_data.size() == 1) {
                    if (TextUtil.isEmpty(getDynamicListModel.dyn_data.get(0).height) || TextUtil.isEmpty(getDynamicListModel.dyn_data.get(0).width)) {
                        setContentView(R.layout.activity_dynamic_detail_img_width);
                    } else {
                        if (Integer.valueOf(getDynamicListModel.dyn_data.get(0).height) > Integer.valueOf(getDynamicListModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_height);
                        } else if (Integer.valueOf(getDynamicListModel.dyn_data.get(0).height) <= Integer.valueOf(getDynamicListModel.dyn_data.get(0).width)) {
                            setContentView(R.layout.activity_dynamic_detail_img_width);
                        }
                    }
                    imvOnePic = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                } else {
                    if (getDynamicListModel.dyn_data.size() == 4) {
                        setContentView(R.layout.activity_dynamic_detail_img_more);
                    } else {
                        setContentView(R.layout.activity_dynamic_detail_img_more_two);
                    }
                    imgRecyclerview = (RecyclerView) findViewById(R.id.img_recyclerview);
                }
            } else if ("22".equals(getDynamicListModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("23".equals(getDynamicListModel.dyn_type)) {
                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("24".equals(getDynamicListModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else if ("25".equals(getDynamicListModel.dyn_type)) {

                setContentView(R.layout.activity_dynamic_detail_artical_1);
                imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
                artical_title = (TextView) findViewById(R.id.artical_title);
                artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
            } else return;
        } else if (artical_type == 22) {

            setContentView(R.layout.activity_dynamic_detail_artical_1);
            imv_one_pic_artical = (SimpleDraweeView) findViewById(R.id.imv_one_pic);
            artical_title = (TextView) findViewById(R.id.artical_title);
            artical_type_artical = (SimpleDraweeView) findViewById(R.id.artical_type);
        }

        // Reached only when a layout was chosen or both models are null. When both models are null
        // and artical_type is not 22, no content view is set, but this still runs.
        mGoodView = new GoodView(this);
    }
}
