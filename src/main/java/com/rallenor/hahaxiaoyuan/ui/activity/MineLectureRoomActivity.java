/*
 * Shows the user's lecture room dashboard: the fan count, the profit, and links to publishing,
 * settings, revenue, verification and the room's home page. Each time the screen resumes, it shows
 * a loading dialog and asks GetFansNumDao for the figures. onRequestSuccess fills the two counters
 * and caches the fan count, title and room id, which the verification and home-page buttons pass
 * on in their intents. Until the first successful reply, those cached values keep their defaults
 * of 0 or null.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.GetFansNumDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetFansNumResponseJson;

import org.json.JSONException;

public class MineLectureRoomActivity extends BaseActivity implements View.OnClickListener,OnResponseCallback {

    /**
     * Created once per activity instance and reused for every fetch made in onResume.
     */
    private GetFansNumDao getFansNumDao = new GetFansNumDao(this);
    protected RelativeLayout reAddLecture;
    protected RelativeLayout reAddSericeLecture;
    protected ImageView iv2;
    protected TextView tvLectureSetting;
    protected TextView tvLectureVerify;
    protected TextView tvLectureRevenue;
    protected TextView tvLectureHome;
    protected TextView tvFans;
    protected TextView tvProfit;

    /**
     * Being a compile-time constant lets this serve as a case label in onRequestSuccess.
     */
    public final int getTag = 1;
    private int fansNum;
    private String roomName;
    private int verifyStatus;
    private int roomId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_verify_result);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, so the counts refresh after the
        // user visits other screens; both callbacks close the dialog.
        showDialogLoading();
        getFansNumDao.sendGetFansNum(getTag);
    }

    private void initView() {
        setTitle("我的讲座间");
        // The view ids do not follow the fields' names, and onClick matches on these same ids, so
        // the two must change together.
        reAddLecture = (RelativeLayout)findViewById(R.id.left_join_ly);
        reAddLecture.setOnClickListener(this);
        reAddSericeLecture =(RelativeLayout) findViewById(R.id.left_join_iv);
        reAddSericeLecture.setOnClickListener(this);
        iv2 = (ImageView) findViewById(R.id.left_follow_recycle);

        tvLectureSetting = (TextView) findViewById(R.id.left_follow_ly);
        tvLectureSetting.setOnClickListener(this);
        tvLectureRevenue = (TextView) findViewById(R.id.left_follow);
        tvLectureRevenue.setOnClickListener(this);
        tvLectureVerify = (TextView) findViewById(R.id.left_follow_iv);
        tvLectureVerify.setOnClickListener(this);
        tvLectureHome = (TextView) findViewById(R.id.tv_more_follow);
        tvLectureHome.setOnClickListener(this);

        tvFans = (TextView) findViewById(R.id.left_admin);
        tvProfit = (TextView) findViewById(R.id.left_manger_iv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_join_ly) {
            startActivity(PublishLectureActivity.class);
        } else if (v.getId() == R.id.left_join_iv) {
            startActivity(PublishLectureSeriesActivity.class);
        } else if (v.getId() == R.id.left_follow_ly) {
            startActivity(LectureRoomSettingActivity.class);
        } else if (v.getId() == R.id.left_follow) {
            startActivity(LectureRevenueActivity.class);
        } else if (v.getId() ==R.id.left_follow_iv) {
            // Passes the cached fan count, room name and room id, which are 0, null and 0 if no
            // fetch has succeeded yet.
            startActivity(new Intent(this, LectureRoomVerifyActivity.class).putExtra("fansNum", fansNum)
                    .putExtra("roomName", roomName).putExtra("roomId", roomId));
        } else if (v.getId() == R.id.tv_more_follow) {//讲座间首页
            Intent intent = new Intent(this,LectureRoomHomePageActivity.class);
            intent.putExtra("roomId",roomId);
            startActivity(intent);
        }
    }
    @Override
    public void onRequestSuccess(String result, int tag){
        try {
            dismissDialogLoading();
            switch (tag) {
                case getTag://获取粉丝数和收益
                    GetFansNumResponseJson responseJson = new GetFansNumResponseJson();
                    responseJson.parse(result);
                    // Code 1 means success. Any other code shows the server's msg and leaves the
                    // displayed and cached values as they were.
                    if (responseJson.code == 1) {
                        if (tvFans != null){
                            // Concatenating with an empty string turns the number into text;
                            // setText with a plain int would be read as a resource id.
                            tvFans.setText(""+responseJson.fans_count);
                        }
                        if (tvProfit != null){
                            // Profit is displayed with the ￥ sign in front of it.
                            tvProfit.setText("￥"+responseJson.profit_count);
                        }
                        // Cached for onClick: the fan count, title and room id go into the
                        // verification and home-page intents.
                        fansNum = responseJson.fans_count;
                        roomName = responseJson.title;
                        verifyStatus = responseJson.is_qua;
                        roomId = responseJson.room_id;
                    } else {
                        ToastUtils.getInstance().show(responseJson.msg);
                    }
                    break;
            }
        }catch (Exception e){
            // The override declares no checked exception, so any exception is rethrown
            // unchecked.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception is thrown unchanged; the
        // declared RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
