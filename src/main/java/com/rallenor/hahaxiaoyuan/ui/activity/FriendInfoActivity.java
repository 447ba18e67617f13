/*
 * Shows another user's profile, loaded from the server by user id or user code, and lets the
 * viewer set a remark or label, follow or unfollow, chat or apply to befriend, dial the user, view
 * their dynamics, or delete the friend. onCreate reads the intent extras, builds the horizontal
 * image list, the title bar and the request objects, then sends the first info request. Every
 * request reports back through onRequestSuccess or onRequestFailed, and an integer tag picks the
 * branch. The parsed reply is kept in getFriendInfoResponseJson, which setContent draws and most
 * click handlers read, returning early while it is still null. A follow change, or an OK result
 * from the remark or label screen, sends the info request again so the view is redrawn.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.dialog.DeleteLinkDialog;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.DltFriendDao;
import com.rallenor.hahaxiaoyuan.Model.GetFriendInfoDao;
import com.rallenor.hahaxiaoyuan.Model.SetFollowDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.DeleteDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.json.response.GetFriendInfoResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.ImgRecycleDynamicAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecyclerBaseAdapter;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * 好友信息
 */

public class FriendInfoActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Request tags handed to each DAO and returned to onRequestSuccess, where the switch picks the
     * branch, so the four values must stay distinct.
     */
    private GetFriendInfoDao getFriendInfoDao;
    public final int getInfoTag = 1;
    private SetFollowDao setFollowDao;
    public final int followTag = 2;
    public final int dimissfollowTag = 3;
    public final int deleteTag = 4;
    /**
     * Request code for the remark screen, matched in onActivityResult.
     */
    public final int REMARK = 9;
    @BindView(R.id.info_face)
    SimpleDraweeView infoFace;
    @BindView(R.id.info_name)
    TextView infoName;
    @BindView(R.id.info_add_label)
    TextView infoAddLabel;
    @BindView(R.id.info_code)
    TextView infoCode;


    @BindView(R.id.info_send)
    TextView infoSend;

    @BindView(R.id.tv_set_friend)
    TextView tv_set_friend;

    @BindView(R.id.info_sex)
    SimpleDraweeView info_sex;
    @BindView(R.id.info_call_phone)
    TextView infoCallPhone;
    @BindView(R.id.cb_focus)
    CheckBox cbFocus;
    @BindView(R.id.horizontal_recyclerview)
    RecyclerView horizontal_recyclerview;
    @BindView(R.id.info_set_remarks)
    FrameLayout info_set_remarks;
    @BindView(R.id.info_set_remarks_name)
    TextView info_set_remarks_name;
    @BindView(R.id.rl_dynamic)
    RelativeLayout rl_dynamic;

    /**
     * Last parsed profile. It stays null until the first getInfoTag success and is replaced on
     * every reload.
     */
    private GetFriendInfoResponseJson getFriendInfoResponseJson;
    private ImgRecycleDynamicAdapter imgRecycleDynamicAdapter;
    /**
     * Request code for the label screen, matched in onActivityResult.
     */
    private static final int SETLABLE = 1111;
    /**
     * Either this or fuser_code identifies the user to load. getIntentData overwrites both
     * defaults with getStringExtra, which yields null when the extra is absent.
     */
    private String fuser_id = "";
    private String fuser_code = "";
    private DeleteLinkDialog deleteLinkDialog;
    private DltFriendDao dltFriendDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: views are bound before initAdapter touches the RecyclerView, and the ids
        // are read before initDao decides whether to send the first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitity_friend_info);
        ButterKnife.bind(this);
        getIntentData();
        initAdapter();
        initTitle();
        initDao();
        setListenter();
    }


    private void setListenter() {
        // throttleFirst handles only the first click in each 2-second window, so a double tap
        // cannot open two screens or send two requests.
        RxView.clicks(info_set_remarks).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (getFriendInfoResponseJson == null) return;
            // is_friend is compared as the string "1". Any other value counts as not a friend.
            if (getFriendInfoResponseJson.is_friend.equals("1")) {
                Intent intent = new Intent(this, SetRemarkActivity.class);
                intent.putExtra("fuser_id", fuser_id);
                startActivityForResult(intent, REMARK);
            } else {
                ToastUtils.getInstance().show("请先添加好友");
            }
        });

        RxView.clicks(infoAddLabel).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (getFriendInfoResponseJson == null) return;
            if (getFriendInfoResponseJson.is_friend.equals("1")) {
                Intent intent2 = new Intent(this, SetLableActivity.class);
                intent2.putExtra("fuser_id", fuser_id);
                intent2.putExtra("user_label", getFriendInfoResponseJson.user_label);
                // SETLABLE brings the label screen's OK result back to onActivityResult, which
                // then reloads the profile.
                startActivityForResult(intent2, SETLABLE);
            } else {
                ToastUtils.getInstance().show("请先添加好友");
            }
        });
        RxView.clicks(cbFocus).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (getFriendInfoResponseJson == null) return;
            // A followed user sends mode "2" with dimissfollowTag, otherwise mode "3" with
            // followTag. Both success branches just reload the profile.
            if (getFriendInfoResponseJson.is_follow.equals("1")) {
                setFollowDao.sendRequest(FriendInfoActivity.this, dimissfollowTag, "2", getFriendInfoResponseJson.user_id, "");
            } else {
                setFollowDao.sendRequest(FriendInfoActivity.this, followTag, "3", getFriendInfoResponseJson.user_id, "");
            }
        });
        RxView.clicks(rl_dynamic).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (getFriendInfoResponseJson == null) return;

            // 0 shows a "not open" toast and 1 opens that user's dynamics page. Any other value
            // does nothing.
            if (getFriendInfoResponseJson.is_look_dynamic == 0) {
                ToastUtils.getInstance().show("该用户暂未开放此浏览功能");
            } else if (getFriendInfoResponseJson.is_look_dynamic == 1) {
                startActivity(new Intent(this, MainMineActivity.class).putExtra("dyn_auther_id", getFriendInfoResponseJson.user_id));
            }
        });

        RxView.clicks(infoSend).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (getFriendInfoResponseJson == null) return;
            // For a friend, the IM user cache is refreshed with the current id, name and face
            // before the private chat opens. A non-friend goes to the add-friend screen with name,
            // face and code instead.
            if (getFriendInfoResponseJson.is_friend.equals("1")) {
                UserInfo info = new UserInfo(getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, Uri.parse(getFriendInfoResponseJson.user_face));
                IMKitUtils.refreshUserInfoCache(info);
                IMKitUtils.startPrivateChat(this, getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, "private");
            } else {
                Intent intentFriend = new Intent(this, AddFriendDetailActivity.class);
                intentFriend.putExtra("realname", getFriendInfoResponseJson.realname);
                intentFriend.putExtra("user_face", getFriendInfoResponseJson.user_face);
                intentFriend.putExtra("user_code", getFriendInfoResponseJson.user_code);
                startActivity(intentFriend);
            }
        });
        // Opens a confirmation dialog before dialing.
        RxView.clicks(infoCallPhone).throttleFirst(2, TimeUnit.SECONDS).subscribe(object -> showDeleteDialog());
        RxView.clicks(infoFace).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (getFriendInfoResponseJson == null) return;
            // The avatar is passed as a one-image list starting at position 0 for the photo wall
            // screen.
            ArrayList<String> oneImgList = new ArrayList<>();
            oneImgList.clear();
            oneImgList.add(getFriendInfoResponseJson.user_face);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putInt("Tag", 1);
            bundle.putStringArrayList("img", oneImgList);
            Intent intent = new Intent(this, PhotoWallActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    private void initAdapter() {

        // Horizontal strip of dynamic images. Its data is set only in setContent, after the
        // response field has been assigned.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontal_recyclerview.setLayoutManager(linearLayoutManager);

        imgRecycleDynamicAdapter = new ImgRecycleDynamicAdapter(this);
        horizontal_recyclerview.setAdapter(imgRecycleDynamicAdapter);
        imgRecycleDynamicAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, View view, Object data) {
                // Same is_look_dynamic rule as the rl_dynamic click, but without the null check.
                if (getFriendInfoResponseJson.is_look_dynamic == 0) {
                    ToastUtils.getInstance().show("该用户暂未开放此浏览功能");
                } else if (getFriendInfoResponseJson.is_look_dynamic == 1) {
                    startActivity(new Intent(FriendInfoActivity.this, MainMineActivity.class).putExtra("dyn_auther_id", getFriendInfoResponseJson.user_id));
                }
            }
        });

    }

    private void initDao() {
        getFriendInfoDao = new GetFriendInfoDao(this);
        setFollowDao = new SetFollowDao(this);
        dltFriendDao = new DltFriendDao(this);
        // The request is sent when either identifier is non-empty per TextUtil.isEmpty. If both
        // are empty, no request goes out, the response stays null and the guarded handlers do
        // nothing.
        if (!TextUtil.isEmpty(fuser_id) || !TextUtil.isEmpty(fuser_code)) {
            showDialogLoading();
            getFriendInfoDao.sendRequest(this, getInfoTag, fuser_id, fuser_code);
        }
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // Both extras are read unconditionally, so a missing one replaces the "" default with
            // null.
            fuser_id = getIntent().getStringExtra("fuser_id");
            fuser_code = getIntent().getStringExtra("fuser_code");

        }
    }


    private void initTitle() {
        setTitle("好友信息");
        // The right title button opens the delete flow. Its icon is set only in setContent, and
        // only for friends.
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteLinkDialog();
            }
        });
    }

    public void showDeleteLinkDialog() {
        if (getFriendInfoResponseJson == null) return;
        // The dialog names the friend and warns that the chat history is deleted too.
        deleteLinkDialog = new DeleteLinkDialog(this, "将好友 ‘" + getFriendInfoResponseJson.realname + "’ 删除，同时删除与该好友的聊天记录", "删除好友");
        deleteLinkDialog.setOnclickLister(new DeleteLinkDialog.onEditclickLister() {
            @Override
            public void photo() {
            }

            @Override
            public void picture() {
                // This option leads to a second confirmation dialog rather than deleting at once.
                showDeleteFriendDialog();
            }
        });
        deleteLinkDialog.show();
    }

    /**
     * Second step of deletion: the right button sends the delete request for user_id, handled in
     * the deleteTag branch of onRequestSuccess.
     */
    private void showDeleteFriendDialog() {
        //提示
        DeleteDialog deleteDialog = new DeleteDialog(this);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // This dialog is not dismissed here; on success the activity finishes.
                dltFriendDao.sendRequest(FriendInfoActivity.this, deleteTag, getFriendInfoResponseJson.user_id);
            }
        });
        deleteDialog.show();
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The loading dialog is dismissed for every tag, even where none was shown, such as follow
        // reloads.
        dismissDialogLoading();
        switch (tag) {
            case getInfoTag:
                getFriendInfoResponseJson = new GetFriendInfoResponseJson();
                getFriendInfoResponseJson.parse(result);
                setContent(getFriendInfoResponseJson);
                break;
            case followTag:
                // Follow state changed on the server, so the full profile is fetched again and
                // redrawn.
                getFriendInfoDao.sendRequest(this, getInfoTag, fuser_id, fuser_code);
                break;
            case dimissfollowTag:
                getFriendInfoDao.sendRequest(this, getInfoTag, fuser_id, fuser_code);
                break;
            case deleteTag:
                ToastUtils.getInstance().show("删除好友成功");
                // After a successful delete, message 1032 is posted on the app's event dispatcher
                // so other screens can react, and then this screen closes.
                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                message.what = 1032;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                finish();
                break;
        }
    }

    private void setContent(GetFriendInfoResponseJson getFriendInfoResponseJson) {
        infoFace.setImageURI(getFriendInfoResponseJson.user_face);
        // Names longer than 12 characters are cut. For example, a 15-character name shows its
        // first 12 characters followed by "...".
        if (getFriendInfoResponseJson.realname.length() > 12) {
            infoName.setText(getFriendInfoResponseJson.realname.substring(0, 12) + "...");
        } else {
            infoName.setText(getFriendInfoResponseJson.realname);
        }
        infoCode.setText("个人号:" + getFriendInfoResponseJson.user_code);
        // Visibility is driven by the flag: 1 shows, 0 hides, and any other value leaves the view
        // as it was.
        if (getFriendInfoResponseJson.is_call_msg == 1) {
            infoSend.setVisibility(View.VISIBLE);
        } else if (getFriendInfoResponseJson.is_call_msg == 0) {
            infoSend.setVisibility(View.GONE);
        }

        if (getFriendInfoResponseJson.is_call_phone == 1) {
            infoCallPhone.setVisibility(View.VISIBLE);
        } else if (getFriendInfoResponseJson.is_call_phone == 0) {
            infoCallPhone.setVisibility(View.GONE);
        }

        // A non-friend always gets the send button, relabeled as a friend request, whatever
        // is_call_msg says. Its click then opens the add-friend screen.
        if (getFriendInfoResponseJson.is_friend.equals("1")) {
            setRightBtnRes(R.mipmap.icon_home_yincang);
            rl_dynamic.setEnabled(true);
        } else {
            infoSend.setVisibility(View.VISIBLE);
            infoSend.setText("申请好友");
        }


        imgRecycleDynamicAdapter.notifySetDatas(getFriendInfoResponseJson.urlList);
        // user_sex is parsed as an int: 1 picks the male icon and 2 the female icon. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        if (Integer.parseInt(getFriendInfoResponseJson.user_sex) == 1) {
            info_sex.setBackgroundResource(R.mipmap.icon_man);
        } else if (Integer.parseInt(getFriendInfoResponseJson.user_sex) == 2) {
            info_sex.setBackgroundResource(R.mipmap.icon_weman);
        }
        info_set_remarks_name.setText(getFriendInfoResponseJson.remark);
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // The error text from the request is shown as is.
        ToastUtils.getInstance().show(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload. A cancelled screen leaves the current view untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REMARK:
                    // The remark reload needs a non-empty fuser_id and shows the loading dialog.
                    // The label reload below needs neither.
                    if (!TextUtil.isEmpty(fuser_id)) {
                        showDialogLoading();
                        getFriendInfoDao.sendRequest(FriendInfoActivity.this, getInfoTag, fuser_id, fuser_code);
                    }
                    break;
                case SETLABLE:
                    getFriendInfoDao.sendRequest(FriendInfoActivity.this, getInfoTag, fuser_id, fuser_code);
                    break;
            }
        }
    }

    private void showDeleteDialog() {
        // Reached from the phone button. It asks for confirmation and shows the number to be
        // dialed.
        if (getFriendInfoResponseJson == null) return;
        //提示
        DeleteDialog deleteDialog = new DeleteDialog(this, "拨打:" + getFriendInfoResponseJson.user_phone);
        deleteDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                Intent localIntent = new Intent();
                // ACTION_DIAL only opens the dialer prefilled with the tel: number. The user still
                // places the call.
                localIntent.setAction(Intent.ACTION_DIAL);
                localIntent.setData(Uri.parse("tel:" + getFriendInfoResponseJson.user_phone));
                startActivity(localIntent);

            }
        });
        deleteDialog.show();
    }
}
