/*
 * Shows one lecture's detail screen. The lecture and room ids come from the launching Intent. Each
 * resume fetches the detail with the getMsg tag, then the reply is parsed into info and drawn by
 * initData. Taps on follow, the action button and the room row act on that cached info. Follow
 * changes and password checks go out as more tagged requests, and onRequestSuccess switches on the
 * tag to handle each reply. A loading dialog is shown before each request and dismissed in both
 * callbacks.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.rallenor.hahaxiaoyuan.Model.ChangeFollowDao;
import com.rallenor.hahaxiaoyuan.Model.CheckPasswordDao;
import com.rallenor.hahaxiaoyuan.Model.GetLectureDetailMsgDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.CheckPasswordInfo;
import com.rallenor.hahaxiaoyuan.entity.LectureDetailMsgInfo;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.ZooerConstants;
import com.rallenor.hahaxiaoyuan.utils.DialogUtils;
import com.rallenor.hahaxiaoyuan.view.ExpandableTextView;

import org.json.JSONException;

/**
 * 讲座详情
 */
public class LectureDetailActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    private SimpleDraweeView img_bg;
    private TextView tv_title;
    private ExpandableTextView etv_content;
    private LinearLayout ll_price;
    private TextView tv_price, tv_num;
    private SimpleDraweeView img_head1, img_head2, img_head3, img_head4;
    private TextView tv_point;
    private LinearLayout ll_lecture;
    private SimpleDraweeView img_icon;
    private TextView tv_name, tv_follow, tv_lecture_num, tv_people_num, tv_next;
    private ImageView img_edit;

    /**
     * The last parsed detail reply. It is null until the first getMsg reply arrives, so the click
     * paths check it first. The follow handler also rewrites is_follow in place so the next tap
     * sends the opposite request.
     */
    private LectureDetailMsgInfo info;
    /**
     * Read from the "id" extra and 0 when absent. It goes to the detail request, the password
     * check and the payment screen.
     */
    private int lecture_id;
    /**
     * Read from the "roomId" extra and 0 when absent. It is used for the detail and follow
     * requests and for opening the room page.
     */
    private int room_id;
    private GetLectureDetailMsgDao getLectureDetailMsgDao = new GetLectureDetailMsgDao(this);
    /**
     * The request tags getMsg, checkPassword and changeFollow are passed to the DAOs and come back
     * to onRequestSuccess, so their values must stay distinct.
     */
    public final int getMsg = 1;
    private ChangeFollowDao changeFollowDao = new ChangeFollowDao(this);
    public final int changeFollow = 3;
    private CheckPasswordDao checkPasswordDao = new CheckPasswordDao(this);
    public final int checkPassword = 2;
    /**
     * While true, every onResume reloads the detail. A false value skips exactly one reload and is
     * then reset to true.
     */
    private boolean needRefresh=true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lecture_detail);
        initTitle();
        // initView reads the ids before onResume runs, so the first request already has them.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            showDialogLoading();
            getLectureDetailMsgDao.sendRequest(lecture_id, room_id, getMsg);
        }else {
            needRefresh=true;
        }
    }

    private void initTitle() {
        setTitle("详情");
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        lecture_id = intent.getIntExtra("id", 0);
        room_id = intent.getIntExtra("roomId", 0);
        img_bg = (SimpleDraweeView) findViewById(R.id.img_bg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        etv_content = (ExpandableTextView) findViewById(R.id.etv_content);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_num = (TextView) findViewById(R.id.tv_num);
        img_head1 = (SimpleDraweeView) findViewById(R.id.img_head1);
        img_head2 = (SimpleDraweeView) findViewById(R.id.img_head2);
        img_head3 = (SimpleDraweeView) findViewById(R.id.img_head3);
        img_head4 = (SimpleDraweeView) findViewById(R.id.img_head4);
        tv_point = (TextView) findViewById(R.id.tv_point);
        ll_lecture = (LinearLayout) findViewById(R.id.ll_lecture);
        img_icon = (SimpleDraweeView) findViewById(R.id.img_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        tv_lecture_num = (TextView) findViewById(R.id.tv_lecture_num);
        tv_people_num = (TextView) findViewById(R.id.tv_people_num);
        tv_next = (TextView) findViewById(R.id.tv_next);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        ll_lecture.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        img_edit.setOnClickListener(this);
    }

    /**
     * Runs only after a getMsg reply with code 1. Each flag is compared with 1, so any other value
     * counts as no.
     */
    private void initData() {
        if (info != null) {
            // An empty background URL leaves the image as it was instead of parsing an empty Uri.
            if (!TextUtil.isEmpty(info.lecture_info.picture_ground)) {
                img_bg.setImageURI(Uri.parse(info.lecture_info.picture_ground));
            }
            tv_title.setText(info.lecture_info.title);
            // Owners (is_my 1) see the edit icon, and below the follow button is hidden for them.
            img_edit.setVisibility(info.lecture_info.is_my == 1 ? View.VISIBLE : View.GONE);
            etv_content.setText(info.lecture_info.desc);
            // The price row is hidden for free lectures (is_free 1).
            ll_price.setVisibility(info.lecture_info.is_free == 1 ? View.GONE : View.VISIBLE);
            tv_price.setText(info.lecture_info.price + "元");
            tv_num.setText("(" + info.lecture_info.count_purchase + ")");
            // Shows up to four buyer avatars in list order. For example, 2 buyers make head1 and
            // head2 visible, and head3 and head4 keep their layout visibility. Nothing here hides
            // an avatar again.
            if (info.purchase_list.size() > 0) {
                img_head1.setVisibility(View.VISIBLE);
                img_head1.setImageURI(Uri.parse(info.purchase_list.get(0).portrait));
            }
            if (info.purchase_list.size() > 1) {
                img_head2.setVisibility(View.VISIBLE);
                img_head2.setImageURI(Uri.parse(info.purchase_list.get(1).portrait));
            }
            if (info.purchase_list.size() > 2) {
                img_head3.setVisibility(View.VISIBLE);
                img_head3.setImageURI(Uri.parse(info.purchase_list.get(2).portrait));
            }
            if (info.purchase_list.size() > 3) {
                img_head4.setVisibility(View.VISIBLE);
                img_head4.setImageURI(Uri.parse(info.purchase_list.get(3).portrait));
            }
            // For example, 6 buyers give four avatars plus this marker, and 5 buyers give four
            // avatars and no marker.
            if (info.purchase_list.size() > 5) {
                tv_point.setVisibility(View.VISIBLE);
            }
            if (!TextUtil.isEmpty(info.lecture_info.portrait)) {
                img_icon.setImageURI(Uri.parse(info.lecture_info.portrait));
            }
            tv_name.setText(info.lecture_info.room_name);
            tv_follow.setVisibility(info.lecture_info.is_my == 1 ? View.GONE : View.VISIBLE);
            tv_follow.setText(info.lecture_info.is_follow == 1 ? "已关注" : "＋关注");
            tv_lecture_num.setText("" + info.lecture_info.count_lecture);
            tv_people_num.setText("" + info.lecture_info.count_follow);
            // The label follows the same order as next(): owner, then free, then bought say enter
            // live, and anything else offers paid entry.
            if (info.lecture_info.is_my == 1) {
                tv_next.setText("进入直播");
            } else if (info.lecture_info.is_free == 1) {
                tv_next.setText("进入直播");

            } else if (info.lecture_info.is_buy == 1) {
                tv_next.setText("进入直播");
            } else {
                tv_next.setText("付费入场");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                if (info != null) {
                    showDialogLoading();
                    // Sends -1 when already following (is_follow 1) and 1 otherwise. The label
                    // changes only when the changeFollow reply succeeds.
                    if (info.lecture_info.is_follow == 1)
                        changeFollowDao.sendRequest(room_id, -1, changeFollow);
                    else
                        changeFollowDao.sendRequest(room_id, 1, changeFollow);
                }
                break;
            case R.id.tv_next:
                if (info != null) {
                    next();
                }
                break;
            case R.id.ll_lecture:
                // Needs only room_id, so it works before the detail has loaded.
                startActivity(new Intent(this, LectureRoomHomePageActivity.class).putExtra("roomId", room_id));
                break;
            case R.id.img_edit:
                if (info == null) return;
                break;
            default:
                break;


        }
    }

    /**
     * The checks run in order: owner, free, bought, else pay. An owner goes straight to the player
     * even if is_pass is 1. A free lecture with is_pass 1 goes through the password dialog, and
     * the player opens only after the server confirms. Unpaid lectures open PayLectureActivity
     * with lecture_id and type 1.
     */
    private void next() {
        if (info.lecture_info.is_my == 1) {
            startActivity(new Intent(this, PlayVideoActivity.class).putExtra("course_id",info.lecture_info.course_id));
            ZLog.d("LectureDetailActivity", "courseId=" + info.lecture_info.course_id);
        } else if (info.lecture_info.is_free == 1) {//免费直播
            if (info.lecture_info.is_pass == 1) {
                showPswDialog();
            } else {
                startActivity(new Intent(this, PlayVideoActivity.class).putExtra("course_id",info.lecture_info.course_id));
            }
        } else if (info.lecture_info.is_buy == 1) {
            startActivity(new Intent(this, PlayVideoActivity.class).putExtra("course_id",info.lecture_info.course_id));
        } else {
            Intent intent = new Intent(this, PayLectureActivity.class);
            intent.putExtra("lecture_id", lecture_id);
            intent.putExtra("type", 1);
            startActivity(intent);

        }
    }

    /**
     * The right button sends the typed text with lecture_id under the checkPassword tag, but only
     * when the text is non-empty. An empty entry sends nothing and shows no loader.
     */
    private void showPswDialog() {
        // This local info shadows the field. Inside this method it is the dialog setup, not the
        // lecture detail.
        ZooerConstants.TwoBtnDialogInfo2 info = new ZooerConstants.TwoBtnDialogInfo2() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick(String text) {
                if (!TextUtil.isEmpty(text)) {
                    showDialogLoading();
                    checkPasswordDao.sendRequest(lecture_id, text, checkPassword);
                }
            }

            @Override
            public void onCancell() {
            }
        };
        info.titleRes = "请输入密码";
        info.lBtnTxtRes = "取消";
        info.rBtnTxtRes = "确认";
        info.isOnTouchCancal = false;
        DialogUtils.showEdit2BtnDialog(info);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed first, whatever the tag.
        dismissDialogLoading();
        switch (tag) {
            case getMsg:
                // info is replaced before code is checked. On a reply whose code is not 1, the
                // views keep the old content but info holds the new parse, and initData is not
                // called.
                info = new LectureDetailMsgInfo();
                info.parse(result);
                if (info.code == 1) {
                    initData();
                    if (!TextUtil.isEmpty(info.share.url)) {
                    }
                } else {
                    ToastUtils.getInstance().show(info.msg);
                }
                break;
            case checkPassword:
                CheckPasswordInfo checkPasswordInfo = new CheckPasswordInfo();
                checkPasswordInfo.parse(result);
                if (checkPasswordInfo.code == 1) {
                    if (checkPasswordInfo.is_true == 1) {
                        // Uses course_id from the cached detail, which was loaded before the
                        // action button could reach the password dialog.
                        startActivity(new Intent(this, PlayVideoActivity.class).putExtra("course_id",info.lecture_info.course_id));
                    } else {
                        ToastUtils.getInstance().show("密码错误");
                    }
                } else {
                    ToastUtils.getInstance().show(checkPasswordInfo.msg);
                }
                break;
            case changeFollow:
                // Only code and msg are read from this reply.
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                if (shareResponseJson.code == 1) {
                    if (info != null) {
                        // Flips the local state: 1 becomes 2 and anything else becomes 1. Under
                        // initData's rule, 2 shows the follow prompt.
                        if (info.lecture_info.is_follow == 1) {
                            tv_follow.setText("＋关注");
                            info.lecture_info.is_follow = 2;

                        } else {
                            info.lecture_info.is_follow = 1;
                            tv_follow.setText("已关注");
                        }
                    }
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }


    }

    /**
     * Failures for every tag only clear the loader and show the error. No state changes, so the
     * follow flag and label stay as they were.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
