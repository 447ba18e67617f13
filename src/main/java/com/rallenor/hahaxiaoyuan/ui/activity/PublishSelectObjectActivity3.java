/*
 * Lets the user choose who receives a statistical publication before going on to the next
 * publishing screen. onCreate builds four fixed audience options and reads a
 * PublishStatisticalInfo and its item list from the launching intent. It binds the options to
 * PublishSelectObjectAdapter, then sends two requests: the label list with tag 1 and the member
 * list with tag 2. onRequestSuccess routes each reply by tag into the adapter. The adapter posts
 * to myHandler to open the add-label or edit-label-members screens, and a RESULT_OK from either
 * reloads the label list. The "next" title action turns the first option with isShow set into
 * notice_type and a comma-joined id string, then starts PublishStatisticalInfoActivity; UI event
 * 1023 closes the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.rallenor.hahaxiaoyuan.entity.PublishStatisticalInfo;
import com.rallenor.hahaxiaoyuan.entity.PublishStatisticalItemInfo;
import com.rallenor.hahaxiaoyuan.entity.SelectMenuItem;
import com.rallenor.hahaxiaoyuan.json.response.GetCommonLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetMemberlAllResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.PublishSelectObjectAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PublishSelectObjectActivity3 extends BaseActivity implements OnResponseCallback {
    /**
     * Built with this activity as its callback; both requests share it and their replies are told
     * apart only by the tag passed in.
     */
    private GetCommonLabelListDao getCommonLabelListDao;

    private RecyclerView recyclerView;
    private PublishSelectObjectAdapter adapter;
    /**
     * Row order is meaningful: nextComment maps index 0..3 to notice_type 1..4, so reordering
     * initData changes the type that is sent.
     */
    private List<SelectMenuItem> selectMenuItemList;

    private ArrayList<PublishStatisticalItemInfo> infoList;
    /**
     * Received from the launching intent; only its notice_type and notice_people are changed here
     * before it is forwarded with infoList.
     */
    private PublishStatisticalInfo info;

    private final int REQUEST_CODE_ADD_LABER = 1001;
    private final int REQUEST_CODE_ADD_MEMBER = 1002;

    /**
     * Request tags echoed back to onRequestSuccess and used as its case labels, so they must stay
     * distinct constants.
     */
    public final int lableTag = 1;
    public final int memberTag = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_select_object);

        // Must exist before registers() runs, since that method sends the first requests through
        // it.
        getCommonLabelListDao = new GetCommonLabelListDao(this);

        initTitle();
        // initData must precede initView because the adapter is given selectMenuItemList, and
        // registers comes last so the adapter exists when onRequestSuccess writes into it.
        initData();
        initView();
        initEvent();
        registers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the event-1023 listener added in registers, so the event no longer reaches this
        // finished screen.
        unregisters();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled returns do nothing; only RESULT_OK triggers a reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_LABER:
                case REQUEST_CODE_ADD_MEMBER:
                    showDialogLoading();
                    // Only the label list is fetched again, because adding a label or editing its
                    // members changes label data; the member lists already in the adapter are
                    // kept.
                    getCommonLabelListDao.sendGetCommonLableList(lableTag);
                    break;
            }
        }
    }

    private void initTitle() {
        setTitle("选择发送对象");

        String rightString = "下一步";
        setRightText(rightString);
        showLayoutStatus(EmptyLayout.Status.NORMAL);

        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextComment();
            }
        });
    }

    private void initData() {

        selectMenuItemList = new ArrayList<>();

        SelectMenuItem selectMenuItem = new SelectMenuItem();
        selectMenuItem.title = "全部成员";
        selectMenuItem.content = "本组织全部成员";
        // The first option starts selected, so unless the adapter changes isShow, nextComment
        // sends notice_type 1 with an empty people string.
        selectMenuItem.isShow = true;
        selectMenuItemList.add(selectMenuItem);

        selectMenuItem = new SelectMenuItem();
        selectMenuItem.title = "部分成员";
        selectMenuItem.content = "发送给本组织中选中的成员";
        selectMenuItemList.add(selectMenuItem);

        selectMenuItem = new SelectMenuItem();
        selectMenuItem.title = "不发送给谁";
        selectMenuItem.content = "不发送给本组织中选中的成员";
        selectMenuItemList.add(selectMenuItem);

        selectMenuItem = new SelectMenuItem();
        selectMenuItem.title = "发送给特定组";
        selectMenuItem.content = "向特定的组发送";
        selectMenuItemList.add(selectMenuItem);

        // The launching intent must carry both extras under these keys, since info is written to
        // and both values are forwarded by nextComment under the same keys.
        Bundle bundle = getIntent().getExtras();
        info = bundle.getParcelable("PublishStatisticalInfo");
        infoList = bundle.getParcelableArrayList("PublishStatisticalItemInfo");
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PublishSelectObjectAdapter(this);
        // The adapter posts what=1 to add a label and what=2 with arg1 as a label index to edit
        // that label's members.
        adapter.setMyHandler(myHandler);
        adapter.setDatas(selectMenuItemList);
        recyclerView.setAdapter(adapter);
    }

    private void initEvent() {

    }

    /**
     * 注册
     */
    private void registers() {
        // One loading dialog covers both requests, and each reply dismisses it, so the first reply
        // to arrive closes it.
        showDialogLoading();
        getCommonLabelListDao.sendGetCommonLableList(lableTag);
        getCommonLabelListDao.sendGetMemberAllList(memberTag);

        // Event 1023 is handled in handleUIEvent by finishing this screen.
        QXApp.getAppSelf().getEventController().addUIEventListener(1023, this);
    }

    /**
     * 解除注册
     */
    private void unregisters() {

        QXApp.getAppSelf().getEventController().removeUIEventListener(1023, this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {
            case 1023:
                finish();
                break;
        }
    }

    // 1：添加标签；2：编辑标签成员
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                startActivityForResult(AddLaberActivity.class, REQUEST_CODE_ADD_LABER);
            } else if (msg.what == 2) {
                // arg1 indexes the adapter's current label list and must be within its range.
                CommonLabeInfo commonLabeInfo = adapter.getCommonLabeInfoList().get(msg.arg1);

                Bundle bundle = new Bundle();
                bundle.putString("id", commonLabeInfo.id);
                // The raw cast only succeeds if the label's member list is an ArrayList at
                // runtime.
                bundle.putParcelableArrayList("meberAllInfoList", (ArrayList) commonLabeInfo.meberAllInfoList);

                startActivityForResult(AddMemberActivity.class, REQUEST_CODE_ADD_MEMBER, bundle);
            }
        }
    };

    /**
     * Reads the current selection and either shows a toast or forwards the updated info. For
     * example, if "exclude" is chosen and user 5 is ticked, the result is notice_type "3" and
     * notice_people "5".
     */
    private void nextComment() {
        boolean isShow;
        int notice_type = 0;
        StringBuilder notice_people = new StringBuilder();

        // Stops at the first option whose isShow is true (see the break after the switch), so any
        // later selected option is ignored.
        for (int i = 0; i < selectMenuItemList.size(); i++) {
            isShow = selectMenuItemList.get(i).isShow;
            if (isShow) {
                switch (i) {
                    case 0:// 全部成员
                        notice_type = 1;
                        break;
                    case 1:// 部分成员
                        notice_type = 2;
                        // Collects the user_id of every ticked member, each followed by a comma,
                        // e.g. "7,9,".
                        for (int j = 0; j < adapter.getMeberAllInfoList1().size(); j++) {
                            MeberAllInfo meberAllInfo = adapter.getMeberAllInfoList1().get(j);
                            if (meberAllInfo.isSelect) {
                                notice_people.append(meberAllInfo.user_id);
                                notice_people.append(",");
                            }
                        }
                        break;
                    case 2:// 不发送给谁
                        notice_type = 3;
                        // Same collection as the "some members" case, but over the adapter's
                        // second member list; the ids are the members to leave out.
                        for (int j = 0; j < adapter.getMeberAllInfoList2().size(); j++) {
                            MeberAllInfo meberAllInfo = adapter.getMeberAllInfoList2().get(j);
                            if (meberAllInfo.isSelect) {
                                notice_people.append(meberAllInfo.user_id);
                                notice_people.append(",");
                            }
                        }
                        break;
                    case 3:// 发给特定组
                        notice_type = 4;
                        for (int j = 0; j < adapter.getCommonLabeInfoList().size(); j++) {
                            CommonLabeInfo commonLabeInfo = adapter.getCommonLabeInfoList().get(j);
                            if (commonLabeInfo.isSelect) {
                                notice_people.append(commonLabeInfo.id);
                                notice_people.append(",");
                                // Only the first selected label is taken: with labels A
                                // (unticked), B and C (both ticked) the string becomes "B," and C
                                // is skipped.
                                break;
                            }
                        }
                        break;
                }
                break;
            }
        }

        if (notice_type == 0) {
            ToastUtils.getInstance().show("请选择通知人");
        } else if (notice_type != 1 && notice_people.length() == 0) {
            ToastUtils.getInstance().show("请选择通知人");
        } else {
            info.notice_type = notice_type + "";
            if (notice_people.length() > 0) {
                // Removes the trailing comma left by the loops: "5," becomes "5".
                notice_people.deleteCharAt(notice_people.length() - 1);
            }
            info.notice_people = notice_people.toString();

            Bundle resultBundle = new Bundle();
            resultBundle.putParcelable("PublishStatisticalInfo", info);
            resultBundle.putParcelableArrayList("PublishStatisticalItemInfo", infoList);
            // This screen stays open after the next one starts; it is closed by event 1023.
            startActivity(PublishStatisticalInfoActivity.class, resultBundle);
        }
    }

    @Override
    public void onRequestSuccess(String url, int tag) throws JSONException {
        // Dismissed before the tag is checked, so either reply closes the shared loading dialog.
        dismissDialogLoading();
        switch (tag) {
            // The url parameter carries the reply text that is handed to parse.
            case lableTag:
                GetCommonLabelListResponseJson commonLabelListResponseJson = new GetCommonLabelListResponseJson();
                commonLabelListResponseJson.parse(url);
                // Code 1 means success; any other code shows the server's msg and leaves the
                // adapter unchanged.
                if (commonLabelListResponseJson.code == 1) {
                    adapter.setCommonLabeInfoList(commonLabelListResponseJson.infoList);
                } else {
                    ToastUtils.getInstance().show(commonLabelListResponseJson.msg);
                }
                break;
            case memberTag:
                GetMemberlAllResponseJson getMemberlAllResponseJson = new GetMemberlAllResponseJson();
                getMemberlAllResponseJson.parse(url);
                if (getMemberlAllResponseJson.code == 1) {
                    // Both member lists reach the adapter in one call; nextComment later reads the
                    // "some members" and "exclude" ticks from the adapter's two member-list
                    // getters.
                    adapter.setMeberAllInfoList(getMemberlAllResponseJson.infoList1, getMemberlAllResponseJson.infoList2);
                } else {
                    ToastUtils.getInstance().show(getMemberlAllResponseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        // The tag is not inspected, so a failure of either request shows the same error toast.
        ToastUtils.getInstance().show(error);
    }
}
