/*
 * Shows a lecture series to a visitor: the room header, up to four follower portraits and the
 * course list, with actions to pay, read the description, follow or unfollow the room and enter
 * the lecture room. The room and lecture ids come from the launching intent in onCreate. onResume,
 * which runs after it, sends the page request with getTag whenever NeedReFresh is true. Follow
 * taps send a request with followTag through AddFollowRoomDao, and both replies arrive in
 * onRequestSuccess, which switches on the tag. isFollow is loaded from the server's is_follow and
 * is flipped locally only after a follow request succeeds.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.AddFollowRoomDao;
import com.rallenor.hahaxiaoyuan.Model.GetLectureSeriesHomeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.FollowInfo;
import com.rallenor.hahaxiaoyuan.entity.RoomInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetLectureSeriesHomeResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OtherLectureSeriesAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.List;

import org.json.JSONException;

public class OtherLectureSeriesActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {


    protected ImageView imgTitleBack;
    protected RecyclerView recycler;
    protected NestedScrollView scrollView;
    protected SimpleDraweeView imgBackground;
    protected Button btnPay;
    protected TextView tvAttentionNum;
    protected FlexboxLayout flex;
    protected TextView tvPrice;
    protected TextView tvSchedul;
    protected SimpleDraweeView imgHead;
    protected TextView tvLectureName;
    protected TextView tvDesc;
    protected ImageView imgShare;
    protected TextView tvFollow;
    private OtherLectureSeriesAdapter adapter;
    private AddFollowRoomDao addFollowRoomDao=new AddFollowRoomDao(this);
    private GetLectureSeriesHomeDao getLectureSeriesHomeDao;
    /**
     * Tags echoed back with each reply so that onRequestSuccess can tell the page load apart from
     * a follow change.
     */
    private final int getTag=1,followTag=2;
    private String desc;
    /**
     * Both default to 0 when the intent lacks the "roomId" or "lecture_id" extra.
     */
    private int lecture_id, room_id;
    private String shareTitle, shareThum, shareUrl;
    /**
     * Chooses the value sent on a follow tap: true sends -1 and false sends 1.
     */
    private boolean isFollow = false;
    protected RelativeLayout reLectureRoom;//进入课程房间
    /**
     * When false, the next onResume skips the reload and sets it back to true, so only that one
     * resume is skipped.
     */
    private boolean NeedReFresh = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lecture_series_details_other);
        getLectureSeriesHomeDao = new GetLectureSeriesHomeDao(this);
        setTitle("详情");
        // The right title button and the share icon only check that a share title and url were
        // loaded, and show a toast when either is empty.
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtil.isEmpty(shareTitle) || TextUtil.isEmpty(shareUrl)) {
                    ToastUtils.getInstance().show("分享信息有误");
                    return;
                }
            }
        });
        // Both run before onResume, whose request needs the ids read in getIntentData and whose
        // reply writes into the views and adapter created in initView.
        initView();
        getIntentData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NeedReFresh) {
            showDialogLoading();
            getLectureSeriesHomeDao.sendGetLectureSeriesHome(getTag, lecture_id, room_id);
        } else {
            NeedReFresh = true;
        }
    }

    private void getIntentData() {
        if (getIntent() != null) {
            room_id = getIntent().getIntExtra("roomId", 0);
            lecture_id = getIntent().getIntExtra("lecture_id", 0);
        }

    }

    private void initView() {
        imgTitleBack = (ImageView) findViewById(R.id.img_title_back);
        imgTitleBack.setOnClickListener(this);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OtherLectureSeriesAdapter(OtherLectureSeriesActivity.this);
        recycler.setAdapter(adapter);
        // With nested scrolling off, the list scrolls together with the header inside the
        // NestedScrollView instead of on its own.
        recycler.setNestedScrollingEnabled(false);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        // Starts the page at the top of the scroll view.
        scrollView.smoothScrollTo(0, 0);
        imgBackground = (SimpleDraweeView) findViewById(R.id.img_background);
        btnPay = (Button) findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);
        tvAttentionNum = (TextView) findViewById(R.id.tv_attention_num);
        flex = (FlexboxLayout) findViewById(R.id.flex);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSchedul = (TextView) findViewById(R.id.tv_schedul);
        imgHead = (SimpleDraweeView) findViewById(R.id.img_head);
        tvLectureName = (TextView) findViewById(R.id.tv_lecture_name);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvDesc.setOnClickListener(this);
        imgShare = (ImageView) findViewById(R.id.img_share);
        imgShare.setOnClickListener(this);
        tvFollow = (TextView) findViewById(R.id.tv_follow);
        tvFollow.setOnClickListener(this);
        reLectureRoom = (RelativeLayout) findViewById(R.id.re_lecture_room);//进入课程房间
        reLectureRoom.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_title_back) {
            finish();
        } else if (view.getId() == R.id.btn_pay) {
            Intent it = new Intent(this, PayLectureActivity.class);
            it.putExtra("lecture_id", lecture_id);
            // The pay screen gets the lecture id and a type value of 1.
            it.putExtra("type", 1);
            startActivity(it);
        } else if (view.getId() == R.id.tv_desc) {
            Intent it = new Intent(this, LectureSeriesDescActivity.class);
            it.putExtra("desc", desc);
            startActivity(it);
        } else if (view.getId() == R.id.tv_follow) {
            showDialogLoading();
            // The loading dialog shown above is dismissed by whichever callback the follow request
            // reaches.
            if (isFollow) {
                addFollowRoomDao.sendAddFollow(followTag, -1, room_id);
            } else {
                addFollowRoomDao.sendAddFollow(followTag, 1, room_id);
            }
        } else if (view.getId() == R.id.re_lecture_room) {
            startActivity(new Intent(this, LectureRoomHomePageActivity.class).putExtra("roomId", room_id));

        } else if (view.getId() == R.id.img_share) {
            if (TextUtil.isEmpty(shareTitle) || TextUtil.isEmpty(shareUrl)) {
                ToastUtils.getInstance().show("分享信息有误");
                return;
            }
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getTag:
                GetLectureSeriesHomeResponseJson getLectureSeriesHomeResponseJson = new GetLectureSeriesHomeResponseJson();
                getLectureSeriesHomeResponseJson.parse(result);
                // Only code 1 updates the page; any other code shows the server's msg and leaves
                // the current content in place.
                if (getLectureSeriesHomeResponseJson.code == 1) {
                    shareThum = getLectureSeriesHomeResponseJson.shareThum;//分享缩略图
                    shareTitle = getLectureSeriesHomeResponseJson.shareTitle;//分享标题
                    shareUrl = getLectureSeriesHomeResponseJson.shareUrl;//分享url
                    // Portraits and course rows are set before setData, which then passes the
                    // purchase state to the adapter and redraws the rows already loaded.
                    setAttentionHead(getLectureSeriesHomeResponseJson.followList);//讲座课头像
                    // An empty course list clears the adapter's previous rows.
                    if (getLectureSeriesHomeResponseJson.courseList != null) {
                        adapter.notifySetDatas(getLectureSeriesHomeResponseJson.courseList);//讲座课
                    }
                    setData(getLectureSeriesHomeResponseJson.roomInfo);
                } else {
                    ToastUtils.getInstance().show(getLectureSeriesHomeResponseJson.msg);
                }
                break;
            case  followTag:
                // The follow reply is parsed with ShareResponseJson and read only for its code and
                // msg.
                ShareResponseJson shareResponseJson=new ShareResponseJson();
                shareResponseJson.parse(result);
                if(shareResponseJson.code==1){
                    // The label follows the new state: for example, with isFollow false a tap
                    // sends 1, and on success isFollow becomes true and the label shows "+已关注".
                    isFollow = !isFollow;
                    if (isFollow) {
                        tvFollow.setText("+已关注");
                    } else {
                        tvFollow.setText("+关注");
                    }
                }else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;
        }
    }

    private void setData(RoomInfo roomInfo) {
        if (roomInfo != null) {
            // is_buy 1 hides the pay button; any other value shows it.
            if (roomInfo.is_buy == 1) {//已购买
                btnPay.setVisibility(View.GONE);
            } else {
                btnPay.setVisibility(View.VISIBLE);//去购买
            }
            // The adapter receives the purchase flag and lecture id, and notifyDataSetChanged
            // rebinds its rows with them.
            adapter.setBuy(roomInfo.is_buy, lecture_id);
            adapter.notifyDataSetChanged();
            if (roomInfo.is_follow == 1) {
                //已关注
                isFollow = true;
                tvFollow.setText("+已关注");
            } else {
                //未关注
                tvFollow.setText("+关注");
                isFollow = false;
            }
            desc = roomInfo.desc;
            imgBackground.setImageURI(Uri.parse(roomInfo.picture_ground));
            // For example, a count_follow of 3454 shows "3454关注".
            tvAttentionNum.setText(roomInfo.count_follow + "关注");
            tvPrice.setText("￥"+roomInfo.price);
            imgHead.setImageURI(Uri.parse(roomInfo.portrait));
            tvLectureName.setText(roomInfo.room_name + "");
            // For example, number 7 and count_class 14 give "已开通7节|预计更新14节".
            tvSchedul.setText("已开通" + roomInfo.number + "节|预计更新" + roomInfo.count_class + "节");
        }
    }

    /**
     * A null or empty list returns before removeAllViews, so portraits from an earlier load stay
     * on screen.
     */
    private void setAttentionHead(List<FollowInfo> followList) {
        if (followList == null || followList.size() == 0) {
            return;
        }
        flex.removeAllViews();
        int count = 0;
        for (FollowInfo userEntity1 : followList) {
            // count is checked before it is raised, so at most four portraits are added; six
            // followers give four views.
            if (count == 4) {
                return;
            }
            count++;
            View view = LayoutInflater.from(this).inflate(R.layout.item_attention_portrait, null);
            BaseViewHolder baseViewHolder = new BaseViewHolder(this, view);
            baseViewHolder.setImageUrl(R.id.item_img, userEntity1.portrait);
            flex.addView(view);
        }
    }

    @Override
    public void onRequestFailed(String result, int tag) {
        // Used for both tags: the loading dialog is dismissed and the failure text is shown, while
        // isFollow and the page stay unchanged.
        dismissDialogLoading();
        ToastUtils.getInstance().show(result);
    }
}
