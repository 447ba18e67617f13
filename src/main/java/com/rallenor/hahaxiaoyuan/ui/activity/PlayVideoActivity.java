/*
 * A course page: a header with title, name and background picture, plus three tabs (schedule,
 * images, comments). onCreate builds the pager and asks GetCourseDetailDao for the course given by
 * "course_id". The reply fills the header and hides tipping and reporting for the owner. It also
 * hands the details to the schedule page if that page has already been created; a schedule page
 * created later reads info instead. The fragments array is shared: CoursePagerAdapter fills it
 * lazily, and onRequestSuccess reads slot 0 from it.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.fragment.BaseFragment;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.ZNViewPager;
import com.rallenor.hahaxiaoyuan.Model.GetCourseDetailDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.RedMoneyDialog;
import com.rallenor.hahaxiaoyuan.entity.CourseDetailInfo;
import com.rallenor.hahaxiaoyuan.ui.fragment.VideoCommentFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.VideoImagesFragment;
import com.rallenor.hahaxiaoyuan.ui.fragment.VideoSchedulFragment;

import org.json.JSONException;

/**
 * 课程主页：课程信息，日程、图片、评论三页，打赏(红包)和举报
 */
public class PlayVideoActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    private final String[] titles = {"日程", "图片", "评论"};
    /**
     * Each slot is made at most once by getItem and then reused, so slot 0 is the same schedule
     * page the pager shows.
     */
    private final BaseFragment[] fragments = new BaseFragment[titles.length];
    private GetCourseDetailDao getCourseDetailDao = new GetCourseDetailDao(this);
    /**
     * Request tag; replies with any other tag are dropped.
     */
    public final int getTag = 1;
    private int course_id;
    /** The course details once they came; the 日程 page made after them reads them here. */
    public CourseDetailInfo info;
    private SimpleDraweeView imgBg;
    private TextView tvTitle, tvName, tvReward, tvReport;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        setTitle("课程");
        course_id = getIntent().getIntExtra("course_id", 0);
        imgBg = (SimpleDraweeView) findViewById(R.id.img_bg);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvReward = (TextView) findViewById(R.id.tv_reward);
        tvReward.setOnClickListener(this);
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvReport.setOnClickListener(this);
        ZNViewPager viewpage = (ZNViewPager) findViewById(R.id.viewpage);
        // A limit equal to the tab count keeps all three pages alive once created, so the schedule
        // page isn't rebuilt and doesn't lose data while the user is on another tab.
        viewpage.setOffscreenPageLimit(titles.length);
        viewpage.setAdapter(new CoursePagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewpage);
        showDialogLoading();
        getCourseDetailDao.sendRequest(course_id, getTag);
    }

    @Override
    public void onClick(View view) {
        // Until a successful reply has set info, taps on tip or report do nothing.
        if (info == null || info.rows == null) return;
        if (view.getId() == R.id.tv_reward) {
            RedMoneyDialog dialog = new RedMoneyDialog(this);
            // The tip dialog needs both the lecture id and the room id; the report page gets only
            // the room id, as "roomId".
            dialog.setLectureId(info.rows.lecture_id, info.rows.room_id);
            dialog.show();
        } else if (view.getId() == R.id.tv_report) {
            startActivity(new Intent(this, ReportLectureActivity.class).putExtra("roomId", info.rows.room_id));
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        // The loading dialog is closed before the tag check, so a reply with another tag still
        // ends it.
        if (tag != getTag) return;
        CourseDetailInfo detail = new CourseDetailInfo();
        detail.parse(result);
        if (detail.code != 1) {
            ToastUtils.getInstance().show(detail.msg);
            return;
        }
        info = detail;
        tvTitle.setText(info.rows.title);
        tvName.setText(info.rows.name);
        if (!TextUtil.isEmpty(info.rows.picture_ground)) {
            imgBg.setImageURI(Uri.parse(info.rows.picture_ground));
        }
        // The owner neither tips nor reports his own course.
        tvReward.setVisibility(info.rows.is_my == 1 ? View.GONE : View.VISIBLE);
        tvReport.setVisibility(info.rows.is_my == 1 ? View.GONE : View.VISIBLE);
        // Pushing data only to a page that has already run onCreate avoids setting views that do
        // not exist yet.
        if (fragments[0] != null && fragments[0].isAlreadyOncreate()) {
            ((VideoSchedulFragment) fragments[0]).setData(this, info);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    private class CoursePagerAdapter extends FragmentPagerAdapter {
        CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments[position] == null) {
                // Page 0 is the schedule page and page 1 the images page; any other position gets
                // the comments page. Every page gets course_id as its "course_id" argument.
                fragments[position] = position == 0 ? new VideoSchedulFragment()
                        : position == 1 ? new VideoImagesFragment() : new VideoCommentFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("course_id", course_id);
                fragments[position].setArguments(bundle);
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
