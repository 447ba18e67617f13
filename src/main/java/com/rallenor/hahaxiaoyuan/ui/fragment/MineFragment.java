package com.rallenor.hahaxiaoyuan.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.CodeViewWindow;
import com.rallenor.hahaxiaoyuan.dialog.LoginOutDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetUnReadNumResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.IsOpenLectureRoomResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.OtherHomeResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareInfoResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.Global;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.Model.IsOpenLectureRoomDao;
import com.rallenor.hahaxiaoyuan.ui.activity.BuyRecordActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.CreateLectureRoomActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.DynamicWebViewActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.FollowLectureActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineLectureRoomActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineBaseInfoActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineCollectionActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineFollowActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineNewsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineNoticeActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineSettingActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MineStatisticsActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.ModifyThePasswordActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.MyCampaignActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.SetYinSiActivity;
import com.rallenor.hahaxiaoyuan.ui.activity.WebViewActivity;
import com.rallenor.hahaxiaoyuan.utils.CacheDataManager;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class MineFragment extends BaseActivity implements OnResponseCallback {
    private TextView tv_mine_photo;
    private TextView tv_mine_follow;
    private TextView tv_mine_collection;
    private TextView tv_mine_activity;
    private TextView tv_mine_online;
    private TextView tv_follow_online;
    private TextView tv_buy_online;
    private TextView tv_mine_friend;
    private TextView tv_mimaxiugai;
    private RelativeLayout qr_tv;
    private TextView collection_tv;
    private TextView sign_up_tv;
    private TextView share_tv;
    private TextView setting_tv;
    private TextView tv_yinsishezhi;
    private ImageView fragment_mine_info_rl;
    private TextView mine_fragment_user_name;
    private TextView mine_fragment_user_code;
    private LinearLayout mainView;
    private CodeViewWindow codeViewWindow;
    private int is_start;  //课堂状态。2结束；其他状态正常
    private TextView tv_mine_xiaoxi; //我的消息
    private AppCompatButton exit_btn;  //退出按钮
    private TextView tv_lianxikefu; //联系客服
    private TextView tv_guanyuwomen; //关于我们
    private TextView tv_qinglihuancun;  //清理缓存
    private TextView tv_my_statistics;  //统计信息
    private TextView tv_my_notice; //我的通知
    protected RelativeLayout reMsg; // 我的消息最外层的layout
    protected TextView tvUnreadNum; //消息未读的计数的角标
    private TextView tv_mine_home; //我的首页
    private RelativeLayout rl_edit_infor; //编辑资料
    private SimpleDraweeView simpleDraweeView; //头像

    private static MineFragment mineFragment;

    private final int SENDSHARE_INDEX = 2;    //准备分享的请求标识
    private final int RECENTOTHERHOME = 3;    //获取主页信息的请求标识
    private final int UN_READ_MSG_NUM = 4;//  获取未读消息个数
    private final int lectureStatusTag = 5;  //获取课堂状态
    private OtherHomeResponseJson.DataBean.OtherInfoBean otherInfoBean;//个人的基本信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_main_layout);

        setTitle();
        initView();
        initCallBack();
        registers();
        setListener();

    }

    /**
     * 为控件 添加监听事件
     */
    @SuppressLint("CheckResult")
    private void setListener() {
        /**编辑资料*/
        RxView.clicks(rl_edit_infor).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o ->
                        startActivity(new Intent(MineFragment.this, MineBaseInfoActivity.class)));

        /**我的活动*/
        RxView.clicks(tv_mine_activity).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this, MyCampaignActivity.class)));

        /**我的收藏*/
        RxView.clicks(tv_mine_collection).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this, MineCollectionActivity.class)));

        /**我的关注*/
        RxView.clicks(tv_mine_follow).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this, MineFollowActivity.class)));

        /**我的消息*/
        RxView.clicks(tv_mine_xiaoxi).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o ->
                        startActivity(new Intent(MineFragment.this, MineNewsActivity.class)));

        /**设置*/
        RxView.clicks(setting_tv).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this, MineSettingActivity.class)));

        /**隐私设置*/
        RxView.clicks(tv_yinsishezhi).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this,
                        SetYinSiActivity.class)));

        /**密码修改*/
        RxView.clicks(tv_mimaxiugai).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this,
                        ModifyThePasswordActivity.class)));
        /**我的统计*/
        RxView.clicks(tv_my_statistics).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this, MineStatisticsActivity.class)));
        /**我的通知*/
        RxView.clicks(tv_my_notice).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this, MineNoticeActivity.class)));
        /**关于我们*/
        RxView.clicks(tv_guanyuwomen).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //拼接参数
                    String url = SharedPreUtil.getAboutUsUrl();

                    Intent intent = new Intent(MineFragment.this, DynamicWebViewActivity.class);

                    intent.putExtra("url",url+"id="+
                            UserInfoManager.getInstance().getUserInfo().user_id+
                            "&token="+UserInfoManager.getInstance().getUserInfo().token+
                            "&F=android&V="+Global.getAppVersionName() );
                    intent.putExtra("title","关于我们");
                    intent.putExtra("visible","0");
                    startActivity(intent);
                });
        /**联系客服*/
        RxView.clicks(tv_lianxikefu).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //拼接参数
                    String url = SharedPreUtil.getkfOnlineUrl();

                    Intent intent = new Intent(MineFragment.this, WebViewActivity.class);
                    intent.putExtra("link",url+"id="+
                            UserInfoManager.getInstance().getUserInfo().user_id+
                            "&token="+UserInfoManager.getInstance().getUserInfo().token+
                            "&F=android&V="+Global.getAppVersionName() );
                    intent.putExtra("name","联系客服");
                    intent.putExtra("visible","0");
                    startActivity(intent);
                });
        /**清理缓存*/
        RxView.clicks(tv_qinglihuancun).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showDialogLoading();
                    new Thread(new clearCache()).start();
                });
        /**我的讲座间：开通了进讲座间，否则去创建*/
        RxView.clicks(tv_mine_online).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this,
                        UserInfoManager.getInstance().getUserInfo().is_room == 1 ? MineLectureRoomActivity.class : CreateLectureRoomActivity.class)));
        /**我关注的讲座间*/
        RxView.clicks(tv_follow_online).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this, FollowLectureActivity.class)));
        /**购买记录*/
        RxView.clicks(tv_buy_online).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(MineFragment.this, BuyRecordActivity.class)));
        new IsOpenLectureRoomDao(this).sendIsOpenLecture(lectureStatusTag);
        /**退出登录*/
        RxView.clicks(exit_btn).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(o -> logoutApp());
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        setTitle("我的");
    }

    private void initView() {
        rl_edit_infor = findViewById(R.id.rl_edit_infor);

        mainView = findViewById(R.id.mainView);
        fragment_mine_info_rl = findViewById(R.id.fragment_mine_info_rl);
        qr_tv = findViewById(R.id.fragment_mine_qr);
        collection_tv = findViewById(R.id.fragment_mine_collection);
        sign_up_tv = findViewById(R.id.fragment_mine_sign_up);
        share_tv = findViewById(R.id.fragment_mine_share);
        setting_tv = findViewById(R.id.fragment_mine_setting);
        tv_yinsishezhi = findViewById(R.id.tv_yinsishezhi);
        mine_fragment_user_name = findViewById(R.id.mine_fragment_user_name);
        mine_fragment_user_code = findViewById(R.id.mine_fragment_user_code);
        tv_my_statistics = findViewById(R.id.tv_my_statistics);
        tv_my_notice = findViewById(R.id.tv_my_notice);
        tv_qinglihuancun = findViewById(R.id.tv_qinglihuancun);

        try {
            tv_qinglihuancun.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (UserInfoManager.getInstance().getUserInfo() != null) {
            String user_code = UserInfoManager.getInstance().getUserInfo().user_code;
            if (null != user_code && !TextUtil.isEmpty(user_code))
                mine_fragment_user_code.setText("我的个人号:" + user_code);
            else mine_fragment_user_code.setText("");

            simpleDraweeView = findViewById(R.id.fragment_mine_photo);
            tv_mine_home = findViewById(R.id.tv_mine_home);
            tv_mine_photo = findViewById(R.id.tv_mine_photo);
            tv_mine_online = findViewById(R.id.tv_mine_online);
            tv_mine_friend = findViewById(R.id.tv_mine_friend);
            tv_mimaxiugai = findViewById(R.id.tv_mimaxiugai);
            tv_follow_online = findViewById(R.id.tv_follow_online);
            tv_buy_online = findViewById(R.id.tv_buy_online);
            reMsg = findViewById(R.id.re_msg);
            tvUnreadNum = findViewById(R.id.tv_unread_num);
            tv_mine_xiaoxi = findViewById(R.id.tv_mine_xiaoxi);
            exit_btn = findViewById(R.id.mine_setting_exit);
            tv_mine_follow = findViewById(R.id.tv_mine_follow);
            tv_mine_collection = findViewById(R.id.tv_mine_collection);
            tv_mine_activity = findViewById(R.id.tv_mine_activity);
            tv_lianxikefu = findViewById(R.id.tv_lianxikefu);
            tv_guanyuwomen = findViewById(R.id.tv_guanyuwomen);
        }
    }

    private void registers() {
        dismissDialogLoading();
        UserInfoManager.getInstance().getUserInfo();
    }

    /**
     * 注册消息通知接口
     */
    private void initCallBack() {

        QXApp.getAppSelf().getEventController().addUIEventListener(1021, this);
    }

    /**
     * 移除消息通知接口
     */
    private void removeCallBack() {
        QXApp.getAppSelf().getEventController().removeUIEventListener(1021, this);
    }


    private void showCodeViewWindow(String codeImg, String headImg, String titleStr, String contextStr, int group_id, int type) {

        if (codeViewWindow == null) {
            codeViewWindow = new CodeViewWindow(this);
            codeViewWindow.setDataView(codeImg, headImg, titleStr, contextStr, group_id, type);
        }

        codeViewWindow.showPopupWindow(mainView);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        removeCallBack();
    }

    @Override
    public void onRequestSuccess(String result, int requestTag) throws JSONException {
        dismissDialogLoading();

        switch (requestTag) {
            case SENDSHARE_INDEX: //分享
                ShareInfoResponseJson shareInfoResponseJson = new ShareInfoResponseJson();
                shareInfoResponseJson.parse(result);
                break;
            case RECENTOTHERHOME: {   //个人主页信息

                OtherHomeResponseJson otherHomeResponseJson = new OtherHomeResponseJson();
                otherHomeResponseJson.parse(result);
                if (otherHomeResponseJson != null) {
                    if (otherHomeResponseJson.data != null) {
                        otherInfoBean = otherHomeResponseJson.data.other_info;
                        if (null != otherInfoBean) {

                            simpleDraweeView.setImageURI(otherInfoBean.portrait);
                            if (otherInfoBean.realname.length() > 13){
                                mine_fragment_user_name.setText(otherInfoBean.realname.substring(0,13)+"...");
                            }else
                                mine_fragment_user_name.setText(otherInfoBean.realname);

                            mine_fragment_user_code.setText("我的个人号:" + otherInfoBean.user_code);
                        }
                    }
                }
            }
            break;
            case UN_READ_MSG_NUM://获取未读消息
                GetUnReadNumResponseJson getUnReadNumResponseJson = new GetUnReadNumResponseJson();
                getUnReadNumResponseJson.parse(result);
                if (getUnReadNumResponseJson.code == 1) {
                    int unReadNum = getUnReadNumResponseJson.num;
                    if (unReadNum > 0) {
                        if (tvUnreadNum != null) {
                            tvUnreadNum.setVisibility(View.VISIBLE);
                            tvUnreadNum.setText(unReadNum + "");
                        }
                    } else {
                        if (tvUnreadNum != null) {
                            tvUnreadNum.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            case lectureStatusTag://课堂状态
                IsOpenLectureRoomResponseJson responseJson = new IsOpenLectureRoomResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    is_start = responseJson.is_start;
                    if (responseJson.is_start == 2)
                        tv_mine_online.setVisibility(View.GONE);
                    else tv_mine_online.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestFailed(String result, int requestTag) {

        dismissDialogLoading();
        ToastUtils.getInstance().show(result);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);

        switch (msg.what) {

            case 1021: {//用户头像更新
                String imgUrl = UserInfoManager.getInstance().getUserInfo().portrait;
                if (null != imgUrl && !TextUtil.isEmpty(imgUrl))
                    simpleDraweeView.setImageURI(Uri.parse(imgUrl));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 注销退出app
     */
    private void logoutApp() {
        LoginOutDialog dialog = new LoginOutDialog(this, "确认退出吗？");
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
            }
            @Override
            public void onRightClick() {
                dialog.dismiss();
                //通知其他页面关闭
                QXApp.getAppSelf().getEventDispatcher().sendEmptyMessage(1003);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != UserInfoManager.getInstance().getUserInfo() &&
                !TextUtil.isEmpty(UserInfoManager.getInstance().getUserInfo().realname)){
            if (UserInfoManager.getInstance().getUserInfo().realname.length() > 13){
                mine_fragment_user_name.setText(UserInfoManager.getInstance().getUserInfo().realname.substring(0,13)+"...");
            }else {
                mine_fragment_user_name.setText(UserInfoManager.getInstance().getUserInfo().realname);
            }
        }else {
            mine_fragment_user_name.setText("");
        }

        String portrait = UserInfoManager.getInstance().getUserInfo().portrait;
        if (null != portrait && !TextUtil.isEmpty(portrait)) {
            simpleDraweeView.setImageURI(Uri.parse(portrait));
        }
    }

    /**
     * 清理缓存的线程
     */
    class clearCache implements Runnable {

        @Override
        public void run() {

            try {
                CacheDataManager.clearAllCache(MineFragment.this);
                Thread.sleep(3000);
                //判断缓存是否清楚干净
                if (CacheDataManager.getTotalCacheSize(MineFragment.this).startsWith("0")) {
                    handler.sendEmptyMessage(0);

                }
            } catch (Exception e) {

            }

        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    dismissDialogLoading();

                    Toast.makeText(MineFragment.this, "清理完成", Toast.LENGTH_SHORT).show();
                    try {
                        tv_qinglihuancun.setText("0KB");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    };

}
