/*
 * Shows the owner's view of a lecture series: the room header and the course list, with actions to
 * add a course, edit the series, read the description and enter the lecture room. The room and
 * lecture ids are read from the launching intent in onCreate. onResume then shows a loading dialog
 * and requests the page with getTag while NeedReFresh is true. onRequestSuccess stores the share
 * fields, fills the header through setData and then hands the course list to the same adapter type
 * the visitor screen uses. There is no follow or pay action here, and the room-home block of the
 * layout is hidden when the views are bound.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetLectureSeriesHomeDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.RoomInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetLectureSeriesHomeResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.OtherLectureSeriesAdapter;

import org.json.JSONException;

public class OwnLectureSeriesActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {


    protected ImageView imgTitleBack;
    protected ImageView imgTitleSetting;
    protected RecyclerView recycler;
    protected NestedScrollView scrollView;
    protected TextView tvCreateLecture;
    private OtherLectureSeriesAdapter adapter;
    private GetLectureSeriesHomeDao getLectureSeriesHomeDao;
    /**
     * Tag sent with the page request; onRequestSuccess handles only this value.
     */
    private final int getTag = 1;
    protected SimpleDraweeView imgBackground;
    protected TextView tvAttentionNum;
    protected TextView tvPrice;
    protected TextView tvSchedul;
    protected SimpleDraweeView imgHead;
    protected TextView tvLectureName;
    protected TextView tvDesc;
    protected ImageView imgInvite;
    protected ImageView imgShare;
    private String shareTitle, shareThum, shareUrl;
    /**
     * Both default to 0 when the launching intent lacks the "roomId" or "lecture_id" extra.
     */
    private int room_id, lecture_id;
    private String desc;
    /**
     * When false, one onResume skips the reload and sets it back to true.
     */
    private boolean NeedReFresh = true;
    protected ImageView imgSetting;
    protected TextView tvNameDesc;
    protected RelativeLayout reLectureRoom;//进入课程房间


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lecture_series_details_own);
        getLectureSeriesHomeDao = new GetLectureSeriesHomeDao(this);
        setTitle("详情");
        // The right title button only checks that the share title and url were loaded, and shows a
        // toast when either is empty.
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtil.isEmpty(shareTitle) || TextUtil.isEmpty(shareUrl)) {
                    ToastUtils.getInstance().show("分享信息有误");
                    return;
                }
            }
        });
        // The ids are read before the views are bound, and both happen before onResume sends the
        // request that uses the ids and fills the views.
        getIntentData();
        initView();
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
        adapter = new OtherLectureSeriesAdapter(OwnLectureSeriesActivity.this);
        recycler.setAdapter(adapter);
        // With nested scrolling off, the list scrolls together with the header inside the
        // NestedScrollView.
        recycler.setNestedScrollingEnabled(false);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);
        imgTitleSetting = (ImageView) findViewById(R.id.img_title_setting);
        tvCreateLecture = (TextView) findViewById(R.id.tv_create_lecture);//   := 添加讲座课
        tvCreateLecture.setOnClickListener(this);
        imgBackground = (SimpleDraweeView) findViewById(R.id.img_background);//:= 背景图
        tvAttentionNum = (TextView) findViewById(R.id.tv_attention_num);//:= 3454关注
        tvPrice = (TextView) findViewById(R.id.tv_price);//:= 1元
        tvSchedul = (TextView) findViewById(R.id.tv_schedul);//:= 已开通 7节 | 预计更新 14 节
        imgHead = (SimpleDraweeView) findViewById(R.id.img_head);//:= 头像
        tvLectureName = (TextView) findViewById(R.id.tv_lecture_name);//:= 讲座系列标题
        tvDesc = (TextView) findViewById(R.id.tv_desc);//:= 讲座简介
        tvDesc.setOnClickListener(this);
        imgInvite = (ImageView) findViewById(R.id.img_invite);//:= 邀请朋友加入
        imgInvite.setOnClickListener(this);
        imgShare = (ImageView) findViewById(R.id.img_share);//:= 分享讲座系列
        imgShare.setOnClickListener(this);
        imgSetting = (ImageView) findViewById(R.id.img_setting);//:= 到设置
        imgSetting.setOnClickListener(this);
        reLectureRoom = (RelativeLayout) findViewById(R.id.re_lecture_room);//进入课程房间
        reLectureRoom.setOnClickListener(this);
        tvNameDesc = (TextView) findViewById(R.id.tv_name_desc);//:= 自改讲座系列标题
        findViewById(R.id.ll_room_home).setVisibility(View.GONE);//the room home's part of the layout
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_title_back) {
            finish();
        } else if (view.getId() == R.id.tv_create_lecture) {
            // The add-course screen receives only the lecture id.
            Intent it = new Intent(this, AddSchedulActivity.class);
            it.putExtra("lecture_id", lecture_id);
            startActivity(it);
        } else if (view.getId() == R.id.tv_desc) {
            Intent it = new Intent(this, LectureSeriesDescActivity.class);
            it.putExtra("desc", desc);
            startActivity(it);
        } else if (view.getId() == R.id.img_invite) {

        } else if (view.getId() == R.id.img_share) {
            // Same check as the title button: a missing share title or url shows a toast.
            if (TextUtil.isEmpty(shareTitle) || TextUtil.isEmpty(shareUrl)) {
                ToastUtils.getInstance().show("分享信息有误");
                return;
            }
        } else if (view.getId() == R.id.img_setting) {
            // The settings screen also receives only the lecture id, while entering the room
            // passes room_id as "roomId".
            Intent it = new Intent(this, EditLectureSeriesActivity.class);
            it.putExtra("lecture_id", lecture_id);
            startActivity(it);
            //reLectureRoom进入课程房间
        } else if (view.getId() == R.id.re_lecture_room) {
            startActivity(new Intent(this, LectureRoomHomePageActivity.class).putExtra("roomId", room_id));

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
                    // Header fields are filled before the course list. An empty course list clears
                    // the adapter's previous rows.
                    setData(getLectureSeriesHomeResponseJson.roomInfo);
                    if (getLectureSeriesHomeResponseJson.courseList != null) {
                        adapter.notifySetDatas(getLectureSeriesHomeResponseJson.courseList);//讲座课
                    }
                } else {
                    ToastUtils.getInstance().show(getLectureSeriesHomeResponseJson.msg);
                }
                break;
        }
    }

    /**
     * A null roomInfo leaves every header view as it was.
     */
    private void setData(RoomInfo roomInfo) {
        if (roomInfo != null) {
            desc = roomInfo.desc;
            imgBackground.setImageURI(Uri.parse(roomInfo.picture_ground));
            tvAttentionNum.setText(roomInfo.count_follow + "关注");
            // For example, a price of 1 shows "￥1".
            tvPrice.setText("￥"+roomInfo.price);
            imgHead.setImageURI(Uri.parse(roomInfo.portrait));
            tvLectureName.setText(roomInfo.room_name + "");
            // For example, number 7 and count_class 14 give "已开通7节|预计更新14节".
            tvSchedul.setText("已开通" + roomInfo.number + "节|预计更新" + roomInfo.count_class + "节");
            // Combines title, price and number: title "A", price 1 and number 7 give "A(1元7节)".
            tvNameDesc.setText(roomInfo.title + "(" + roomInfo.price + "元" + roomInfo.number + "节)");
        }
    }

    @Override
    public void onRequestFailed(String result, int tag) {
        // The loading dialog is dismissed and the failure text from the request is shown, and the
        // page keeps its earlier content.
        dismissDialogLoading();
        ToastUtils.getInstance().show(result);
    }
}
