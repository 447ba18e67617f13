/*
 * Lets the user pick the recipients of a notice: all members, chosen members, everyone but chosen
 * members, or one chosen group. After onCreate sets up four fixed menu entries and
 * PublishSelectObjectAdapter, it shows a loading dialog and requests the group list and member
 * lists through GetCommonLabelListDao; onRequestSuccess routes each reply by tag into the adapter.
 * Messages the adapter posts to myHandler open the add-group and add-member screens, whose
 * successful return reloads the groups. Pressing the title-bar button runs nextComment, which
 * turns the selection into notice_type and notice_people on the PublishNoticeInfo from the intent
 * and opens WayNoticeDetailActivity.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetCommonLabelListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.CommonLabeInfo;
import com.rallenor.hahaxiaoyuan.entity.MeberAllInfo;
import com.rallenor.hahaxiaoyuan.entity.PublishNoticeInfo;
import com.rallenor.hahaxiaoyuan.entity.SelectMenuItem;
import com.rallenor.hahaxiaoyuan.json.response.GetCommonLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetMemberlAllResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.PublishSelectObjectAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PublishSelectObjectActivity1 extends BaseActivity implements OnResponseCallback {

    /**
     * Keeps both the menu entries and the loaded lists whose checked state nextComment reads.
     */
    private PublishSelectObjectAdapter adapter;
    private RecyclerView recyclerView;
    private List<SelectMenuItem> selectMenuItemList;
    private GetCommonLabelListDao getCommonLabelListDao;

    /**
     * Request codes for the two sub-screens; onActivityResult treats them alike.
     */
    private final int REQUEST_CODE_ADD_LABER = 1001;
    private final int REQUEST_CODE_ADD_MEMBER = 1002;

    /**
     * This starting instance is replaced in initData by the object from the intent extras.
     */
    private PublishNoticeInfo publishNoticeInfo = new PublishNoticeInfo();

    /**
     * Request tags echoed back to the callbacks; as constant final ints they can be used as case
     * labels in onRequestSuccess.
     */
    public final int lableTag = 1;
    public final int memberTag = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_select_object);

        getCommonLabelListDao = new GetCommonLabelListDao(this);

        initTitle();
        // initData fills selectMenuItemList before initView hands it to the adapter; registers
        // comes last since its replies write into the adapter.
        initData();
        initView();
        initEvent();

        registers();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisters();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from either sub-screen triggers a refresh.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_LABER:
                case REQUEST_CODE_ADD_MEMBER:

                    showDialogLoading();
                    // Reloads only the groups, whose members travel inside each CommonLabeInfo;
                    // the member lists from registers are kept.
                    getCommonLabelListDao.sendGetCommonLableList(lableTag);
                    break;
            }
        }
    }

    private void initEvent() {

    }

    /**
     * what 1 opens AddLaberActivity; what 2 opens AddMemberActivity for the group at index arg1 in
     * the adapter's group list, with its id and member list.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startActivityForResult(AddLaberActivity.class, REQUEST_CODE_ADD_LABER);
            } else if (msg.what == 2) {

                CommonLabeInfo info = adapter.getCommonLabeInfoList().get(msg.arg1);

                Bundle bundle = new Bundle();
                bundle.putString("id", info.id);
                bundle.putParcelableArrayList("meberAllInfoList", (ArrayList<? extends Parcelable>) info.meberAllInfoList);
                startActivityForResult(AddMemberActivity.class, REQUEST_CODE_ADD_MEMBER, bundle);
            }
        }
    };

    /**
     * Entry order is meaningful: nextComment turns index 0 to 3 into notice_type 1 to 4.
     */
    private void initData() {
        selectMenuItemList = new ArrayList<>();
        SelectMenuItem selectMenuItem1 = new SelectMenuItem();
        selectMenuItem1.title = "全部成员";
        selectMenuItem1.content = "本组织全部成员";
        // Only the first entry starts shown, so all members is the default choice.
        selectMenuItem1.isShow = true;
        selectMenuItemList.add(selectMenuItem1);

        SelectMenuItem selectMenuItem2 = new SelectMenuItem();
        selectMenuItem2.title = "部分成员";
        selectMenuItem2.content = "发送给本组织中选中的成员";
        selectMenuItemList.add(selectMenuItem2);

        SelectMenuItem selectMenuItem3 = new SelectMenuItem();
        selectMenuItem3.title = "不发送给谁";
        selectMenuItem3.content = "不发送给本组织中选中的成员";
        selectMenuItemList.add(selectMenuItem3);

        SelectMenuItem selectMenuItem4 = new SelectMenuItem();
        selectMenuItem4.title = "发送给特定组";
        selectMenuItem4.content = "向特定的组发送";
        selectMenuItemList.add(selectMenuItem4);

        // Requires intent extras holding a PublishNoticeInfo under this key; getExtras returns
        // null when there are none, and this line then throws.
        publishNoticeInfo = getIntent().getExtras().getParcelable("PublishNoticeInfo");

    }

    private void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PublishSelectObjectAdapter(this);
        adapter.setMyHandler(myHandler);
        adapter.setDatas(selectMenuItemList);
        recyclerView.setAdapter(adapter);

    }

    private void initTitle() {
        setTitle("选择发送对象");
        setRightText("下一步");
        showLayoutStatus(EmptyLayout.Status.NORMAL);

        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextComment();
            }
        });
    }

    private void registers() {

        // The dialog is closed by the first reply or failure from either request.
        showDialogLoading();
        getCommonLabelListDao.sendGetCommonLableList(lableTag);
        getCommonLabelListDao.sendGetMemberAllList(memberTag);

        // Subscribes to UI event 1023 so handleUIEvent can finish this screen; unregisters removes
        // it in onDestroy.
        QXApp.getAppSelf().getEventController().addUIEventListener(1023, this);
    }

    private void unregisters() {
        QXApp.getAppSelf().getEventController().removeUIEventListener(1023, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        if (msg.what == 1023) {
            finish();
        }
    }

    private void nextComment() {

        int notice_type = 0;
        StringBuilder notice_people = new StringBuilder();

        for (int i = 0; i < selectMenuItemList.size(); i++) {
            SelectMenuItem selectMenuItem = selectMenuItemList.get(i);

            // The break closing the loop body means only the first shown entry decides the mode.
            if (!selectMenuItem.isShow) continue;

            switch (i) {
                case 0: // 全部可见
                    notice_type = 1;
                    break;
                case 1: // 部分可见
                    notice_type = 2;
                    // Appends each checked member's user_id and a comma from the adapter's first
                    // member list.
                    for (int j = 0; j < adapter.getMeberAllInfoList1().size(); j++) {
                        MeberAllInfo meberAllInfo = adapter.getMeberAllInfoList1().get(j);
                        if (meberAllInfo.isSelect) {
                            notice_people.append(meberAllInfo.user_id);
                            notice_people.append(",");
                        }
                    }
                    break;

                case 2: // 不给谁
                    notice_type = 3;
                    // Collects checked members from the adapter's second list, here the members to
                    // exclude.
                    for (int j = 0; j < adapter.getMeberAllInfoList2().size(); j++) {
                        MeberAllInfo meberAllInfo = adapter.getMeberAllInfoList2().get(j);
                        if (meberAllInfo.isSelect) {
                            notice_people.append(meberAllInfo.user_id);
                            notice_people.append(",");
                        }
                    }
                    break;
                case 3: // 指定组
                    notice_type = 4;
                    for (int j = 0; j < adapter.getCommonLabeInfoList().size(); j++) {
                        CommonLabeInfo commonLabeInfo = adapter.getCommonLabeInfoList().get(j);
                        if (commonLabeInfo.isSelect) {
                            notice_people.append(commonLabeInfo.id);
                            notice_people.append(",");
                            // Only the first checked group is taken.
                            break;
                        }
                    }
                    break;
            }

            break;
        }

        if (notice_type == 0) {
            ToastUtils.getInstance().show("请选择通知人");
        } else if (notice_type != 1 && notice_people.length() == 0) {
            ToastUtils.getInstance().show("请选择通知人");
        } else {
            // Stored as an int here, with no string conversion.
            publishNoticeInfo.notice_type = notice_type;

            // Removes the final comma: ids 7 and 15 give "7,15," and then "7,15"; mode 1 leaves an
            // empty string.
            if (notice_people.length() > 0) {
                notice_people.deleteCharAt(notice_people.length() - 1);
            }

            publishNoticeInfo.notice_people = notice_people.toString();
            Bundle data = new Bundle();
            data.putParcelable("PublishNoticeInfo", publishNoticeInfo);
            startActivity(WayNoticeDetailActivity.class, data);
        }
    }

    @Override
    public void onRequestSuccess(String response, int tag) throws JSONException {
        // Every reply closes the loading dialog first, whatever its tag.
        dismissDialogLoading();
        switch (tag) {
            case lableTag:
                GetCommonLabelListResponseJson getCommonLabelListResponseJson = new GetCommonLabelListResponseJson();
                getCommonLabelListResponseJson.parse(response);

                // Code 1 is success; otherwise the response's msg is shown and the adapter keeps
                // its old group list.
                if (getCommonLabelListResponseJson.code == 1) {
                    adapter.setCommonLabeInfoList(getCommonLabelListResponseJson.infoList);
                } else {
                    ToastUtils.getInstance().show(getCommonLabelListResponseJson.msg);
                }
                break;
            case memberTag:
                GetMemberlAllResponseJson meberlAllResponseJson = new GetMemberlAllResponseJson();
                meberlAllResponseJson.parse(response);
                if (meberlAllResponseJson.code == 1) {
                    // Two member lists arrive together and back the include and exclude modes in
                    // nextComment.
                    adapter.setMeberAllInfoList(meberlAllResponseJson.infoList1, meberlAllResponseJson.infoList2);
                } else {
                    ToastUtils.getInstance().show(meberlAllResponseJson.msg);
                }

                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // Errors from either request are handled the same way, without looking at the tag.
        ToastUtils.getInstance().show(error);
    }
}
