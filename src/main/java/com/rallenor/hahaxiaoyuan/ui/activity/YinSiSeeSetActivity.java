/*
 * A privacy settings screen in which the user picks one of seven visibility codes, "1" to "7", for
 * one category: 1 feed, 2 messages or 3 calls, as chosen by the "ptype" extra. initView checks the
 * radio button that matches the code stored in the cached UserInfo. Row clicks in onViewClicked
 * set selectedStatus and clear earlier picks, and two of the rows open SelectContactActivity,
 * whose result onActivityResult turns into comma-joined name and user id strings. The title's
 * right action updates UserInfo and sends a SetUserPrivacyDao request. onRequestSuccess stores the
 * code on tag 1 and then closes the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.SetUserPrivacyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.entity.UserInfo;
import com.rallenor.hahaxiaoyuan.json.response.GetMsgTypeListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.GetUserLabelListAdapter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Implements OnResponseCallback so that SetUserPrivacyDao results come back here, where
 * onRequestSuccess and onRequestFailed tell requests apart by the integer tag given when each
 * request was sent.
 */
public class YinSiSeeSetActivity extends BaseActivity implements OnResponseCallback {
    @BindView(R.id.open_liner)
    LinearLayout openLiner;
    @BindView(R.id.select_set)
    RadioButton selectSet;
    @BindView(R.id.secreet_liner)
    LinearLayout secreetLiner;
    @BindView(R.id.select_set_secreet)
    RadioButton selectSetSecreet;
    @BindView(R.id.someSee_liner)
    LinearLayout someSeeLiner;
    @BindView(R.id.select_set_some)
    RadioButton selectSetSome;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.no_some_orn_See_liner)
    LinearLayout noSomeOrnSeeLiner;
    @BindView(R.id.select_set_some_no_orn)
    RadioButton selectSetSomeNoOrn;
    @BindView(R.id.recyclerView_noSee)
    RecyclerView recyclerViewNoSee;
    @BindView(R.id.some_friend_liner)
    LinearLayout someFriendLiner;
    @BindView(R.id.select_some_friend)
    RadioButton selectSomeFriend;
    @BindView(R.id.tv_some_friend_see)
    TextView tvSomeFriendSee;
    @BindView(R.id.nosome_friend_See_liner)
    LinearLayout nosomeFriendSeeLiner;
    @BindView(R.id.select_no_some_set)
    RadioButton selectNoSomeSet;
    @BindView(R.id.tv_select_no_friend)
    TextView tvSelectNoFriend;
    @BindView(R.id.secreet_friend)
    LinearLayout secreetFriend;
    @BindView(R.id.select_set_friend)
    RadioButton selectSetFriend;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_detail)
    TextView addressDetail;
    @BindView(R.id.img_someSee)
    ImageView imgSomeSee;
    /**
     * Numeric code of the chosen row, "1" to "7", written by onViewClicked; initData can instead
     * copy newSelectedStatus into it. While it is null or empty, the submit action sends nothing.
     */
    private String selectedStatus;
    /**
     * One instance serves both recycler views, so its lableList and lableUseridList are shared
     * state that the submit guard, the label response and the row clicks all read or clear.
     */
    private GetUserLabelListAdapter getUserLabelListAdapter;
    /**
     * Response tag that selects the label-list branch of onRequestSuccess; it must stay distinct
     * from SETUSERPRIVACY, because both are case labels in the same switch.
     */
    public final int getUserLabelList = 2;
    /**
     * Response tag for the privacy-save request; its success branch persists the code and closes
     * the screen.
     */
    public final int SETUSERPRIVACY = 1;
    /**
     * Request code for the contact picker whose result is shown in tvSomeFriendSee; the literal
     * 111 is also sent to the picker as its "type" extra.
     */
    public final int SELECT = 111;
    /**
     * Request code for the contact picker whose result is shown in tvSelectNoFriend instead.
     */
    public final int SELECTNOFRIEND = 112;
    private EditText et_laber;
    /**
     * Values passed in by the launching screen and read once in initData; setSlectedStatus
     * compares newSelectedStatus against the Chinese display labels, not against the numeric
     * codes.
     */
    private String newSelectedStatus;
    private String newGetName;
    private ArrayList<String> newlableList;
    private ArrayList<String> newLableUseridList;
    /**
     * Display names and user ids returned by the contact picker; both are handed back to the
     * picker on the next launch as "newRealList" and "newUserIdList", and they are null until a
     * result arrives.
     */
    private ArrayList<String> realList;
    private ArrayList<String> userIdList;
    /**
     * Comma-joined picked names with a trailing comma, e.g. ["a","b"] gives "a,b,"; an empty value
     * means no contacts were picked, which the submit guard checks.
     */
    String name = "";
    /**
     * Comma-joined picked user ids, trailing comma kept, sent as the last argument of the privacy
     * request; it is null until the first picker result arrives.
     */
    private String userid;
    /**
     * Category code read from the launching intent; it picks both which stored field initView
     * reads and which UserInfo fields the submit and success paths write.
     */
    private String ptype;
    @BindView(R.id.view1)
    View view1;


    /**
     * The call order matters: views must be bound before initView touches them, and ptype must be
     * read before initView branches on it. initAdapter must also run before initListener, which
     * dereferences the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsiseeset);
        ButterKnife.bind(this);
        // 1 动态 ,2消息，3通话
        ptype = getIntent().getStringExtra("ptype");
        initTitle();
        initView();
        initData();
        initAdapter();
        initListener();
    }

    /**
     * When the adapter reports a click, the same contact picker is opened with request code
     * SELECT, so its result goes to the tvSomeFriendSee branch of onActivityResult.
     */
    private void initListener() {
        getUserLabelListAdapter.setClickViewListener(new GetUserLabelListAdapter.OnClickViewListener() {
            @Override
            public void onViewClick() {


                Intent intent = new Intent(YinSiSeeSetActivity.this, SelectContactActivity.class);
                intent.putExtra("type", 111);
                intent.putStringArrayListExtra("newRealList", realList);
                intent.putStringArrayListExtra("newUserIdList", userIdList);
                startActivityForResult(intent, SELECT);
            }
        });
    }

    /**
     * Each recycler view gets its own layout manager, because a LayoutManager can be attached to
     * only one RecyclerView. Nested scrolling is turned off so that neither list scrolls on its
     * own inside a scrolling parent.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerViewNoSee.setLayoutManager(linearLayoutManager2);
        getUserLabelListAdapter = new GetUserLabelListAdapter(this);
        recyclerView.setAdapter(getUserLabelListAdapter);
        recyclerViewNoSee.setAdapter(getUserLabelListAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewNoSee.setNestedScrollingEnabled(false);
    }

    /**
     * Restores the previous selection from intent extras; selectedStatus takes newSelectedStatus
     * only when a non-empty label list was passed in.
     */
    private void initData() {
        newSelectedStatus = getIntent().getStringExtra("newSelectedStatus");
        newGetName = getIntent().getStringExtra("newGetName");
        newlableList = getIntent().getStringArrayListExtra("newlableList");
        newLableUseridList = getIntent().getStringArrayListExtra("newLableUseridList");
        realList = getIntent().getStringArrayListExtra("realList");
        if (newlableList != null && newlableList.size() > 0) {
            selectedStatus = newSelectedStatus;
        }
        if (!TextUtil.isEmpty(name)) {
            selectedStatus = newSelectedStatus;
        }


    }

    /**
     * Runs only from the label-list branch of onRequestSuccess, once the adapter holds its data.
     * It matches newSelectedStatus against display labels. For "部分可见" it checks the row, shows the
     * first list and hands the labels and name to the adapter. For "不给谁看" it shows the second list
     * and hands the data over without checking a row.
     */
    private void setSlectedStatus() {

        if ("公开".equals(newSelectedStatus)) {
            selectSet.setChecked(true);
        } else if ("私密".equals(newSelectedStatus)) {
            selectSetSecreet.setChecked(true);
        } else if ("部分可见".equals(newSelectedStatus)) {
            selectSetSome.setChecked(true);
            recyclerView.setVisibility(View.VISIBLE);
            getUserLabelListAdapter.setNewRealList(newlableList);
            if (!TextUtil.isEmpty(newGetName)) {
                getUserLabelListAdapter.setRealName(newGetName);
            }
        } else if ("不给谁看".equals(newSelectedStatus)) {
            recyclerViewNoSee.setVisibility(View.VISIBLE);
            getUserLabelListAdapter.setNewRealList(newlableList);
            if (!TextUtil.isEmpty(newGetName)) {
                getUserLabelListAdapter.setRealName(newGetName);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the title, the "完成" right action and the normal layout state; the right action is the
     * screen's only submit path.
     */
    private void initTitle() {
        setTitle("权限设置");
        setRightText("完成");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label dialog is shown instead of saving only when all of these hold: the
                // adapter's lableList exists and is empty, no contact names are picked, and
                // selectedStatus equals one of the two Chinese labels.
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() <= 0 && TextUtil.isEmpty(name) && ("部分可见".equals(selectedStatus) || "不给谁看".equals(selectedStatus))) {
                    // 提示至少选择一个标签
                    showLableDialog();
                } else {
                    if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {

                    }
                    if (realList != null && realList.size() > 0) {

                    }
                    if (!TextUtil.isEmpty(name)) {

                    }
                    if (!TextUtil.isEmpty(userid)) {

                    }

                    // With no chosen code, pressing done does nothing and the screen stays open.
                    if (!TextUtil.isEmpty(selectedStatus)) {
                        // Before the request, a display label is written into the category's
                        // UserInfo field (xinxianshi, huihua or tonghua), but only for codes "1",
                        // "2" and "5". For example, ptype "2" with code "5" sets huihua to "部分可见",
                        // while codes 3, 4, 6 and 7 leave the label unchanged.
                        if ("1".equals(ptype)) {
                            if ("1".equals(selectedStatus)) {
                                // 动态
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.xinxianshi = "公开";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            } else if ("2".equals(selectedStatus)) {
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.xinxianshi = "私密";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            } else if ("5".equals(selectedStatus)) {
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.xinxianshi = "部分可见";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            }

                        } else if ("2".equals(ptype)) {
                            if ("1".equals(selectedStatus)) {
                                // 消息
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.huihua = "公开";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            } else if ("2".equals(selectedStatus)) {
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.huihua = "私密";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            } else if ("5".equals(selectedStatus)) {
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.huihua = "部分可见";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            }
                        } else if ("3".equals(ptype)) {
                            if ("1".equals(selectedStatus)) {
                                // 通话
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.tonghua = "公开";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            } else if ("2".equals(selectedStatus)) {
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.tonghua = "私密";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            } else if ("5".equals(selectedStatus)) {
                                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                                userInfo.tonghua = "部分可见";
                                UserInfoManager.getInstance().updateUserInfo(userInfo);
                            }
                        }

                        // The loading dialog opened here is closed by onRequestSuccess or
                        // onRequestFailed, whichever the response reaches.
                        showDialogLoading();
                        SetUserPrivacyDao setUserPrivacyDao = new SetUserPrivacyDao(YinSiSeeSetActivity.this);
                        // The tag passed here is the value onRequestSuccess switches on. The last
                        // argument carries the picked user ids.
                        setUserPrivacyDao.sendRequest(YinSiSeeSetActivity.this, SETUSERPRIVACY, ptype, selectedStatus, userid);
                    }
                }
            }
        });
    }

    /**
     * Left button closes the dialog; the right button has an empty handler, so it leaves the
     * dialog open.
     */
    private void showLableDialog() {
        final LableDialog dialog = new LableDialog(this, "请选择至少一个标签");
        dialog.show();
        dialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    /**
     * et_laber is found by id because it has no ButterKnife binding. For the feed category, the
     * stored privacy_dynamic_type code checks exactly one button: 1 open, 2 secret, 3 some
     * friends, 4 not some friends, 5 partly visible, 6 hidden-from list, 7 friend-only. Any other
     * code, or any other ptype, leaves the buttons as the layout sets them. selectedStatus is not
     * set here.
     */
    private void initView() {
        et_laber = (EditText) findViewById(R.id.et_laber);
        if ("1".equals(ptype)) {
            if ("1".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
                selectSet.setChecked(true);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("2".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(true);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("3".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(true);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("4".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(true);
                selectSetFriend.setChecked(false);
            } else if ("5".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(true);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("6".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(true);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("7".equals(UserInfoManager.getInstance().getUserInfo().privacy_dynamic_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(true);
            }
        } else if ("2".equals(ptype)) {
            // The messages category uses the same code-to-button mapping, read from
            // privacy_msg_type.
            if ("1".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)) {
                selectSet.setChecked(true);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("2".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(true);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("3".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(true);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("4".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(true);
                selectSetFriend.setChecked(false);
            } else if ("5".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(true);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("6".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(true);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("7".equals(UserInfoManager.getInstance().getUserInfo().privacy_msg_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(true);
            }
        } else if ("3".equals(ptype)) {
            // The calls category uses the same mapping again, read from privacy_phone_type.
            if ("1".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)) {
                selectSet.setChecked(true);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("2".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(true);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("3".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(true);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("4".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(true);
                selectSetFriend.setChecked(false);
            } else if ("5".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(true);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("6".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(true);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
            } else if ("7".equals(UserInfoManager.getInstance().getUserInfo().privacy_phone_type)) {
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(true);
            }
        }


    }

    @Override
    public void onRequestSuccess(String resultJson, int tag) throws JSONException {
        // Closes the loading dialog first for every tag, including ones that fall to default.
        dismissDialogLoading();
        switch (tag) {
            // Fills the adapter from the parsed response and applies the restored selection. It
            // then appends each passed-in label and label user id to the adapter's own lists, so
            // the submit guard sees them as already chosen.
            case getUserLabelList:
                GetUserLabelListResponseJson getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(resultJson);
                getUserLabelListAdapter.notifySetDatas(getUserLabelListResponseJson.getUserLabelList);
                setSlectedStatus();
                // 恢复之前选中的标签
                if (newlableList != null && newlableList.size() > 0) {
                    for (int i = 0; i < newlableList.size(); i++) {
                        getUserLabelListAdapter.lableList.add(newlableList.get(i));
                    }
                }
                if (newLableUseridList != null && newLableUseridList.size() > 0) {
                    for (int i = 0; i < newLableUseridList.size(); i++) {
                        getUserLabelListAdapter.lableUseridList.add(newLableUseridList.get(i));
                    }
                }
                break;
            case SETUSERPRIVACY:
                // The save response is parsed with the message-type response class only to read
                // its code; code 1 counts as success.
                GetMsgTypeListResponseJson getMsgTypeListResponseJson = new GetMsgTypeListResponseJson();
                getMsgTypeListResponseJson.parse(resultJson);
                if (getMsgTypeListResponseJson.code == 1) {
                    ToastUtils.getInstance().show("设置成功");
                    // Stores the code in the category's privacy_*_type field, which initView reads
                    // the next time this screen opens.
                    if ("1".equals(ptype)) {
                        // 动态
                        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        userInfo.privacy_dynamic_type = selectedStatus;
                        UserInfoManager.getInstance().updateUserInfo(userInfo);
                    } else if ("2".equals(ptype)) {
                        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        userInfo.privacy_msg_type = selectedStatus;
                        UserInfoManager.getInstance().updateUserInfo(userInfo);
                    } else if ("3".equals(ptype)) {
                        // 通话
                        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                        userInfo.privacy_phone_type = selectedStatus;
                        UserInfoManager.getInstance().updateUserInfo(userInfo);
                    }


                }
                // Runs for every code, so a response whose code is not 1 still closes the screen,
                // with no toast and no stored update.
                finish();


                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String errorMsg, int tag) {
        // On failure the screen stays open and keeps the selection, so pressing done again resends
        // the same code.
        dismissDialogLoading();
        ToastUtils.getInstance().show(errorMsg);
    }

    /**
     * Each of the seven rows sets a numeric code and checks its own button while unchecking the
     * other six by hand. The codes are: open 1, secret 2, some friends 3, not some friends 4,
     * partly visible 5, hidden-from list 6, friend-only 7. This is the same mapping initView uses.
     */
    @OnClick({R.id.open_liner, R.id.secreet_liner, R.id.some_friend_liner, R.id.nosome_friend_See_liner, R.id.someSee_liner, R.id.secreet_friend, R.id.no_some_orn_See_liner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_liner:
                selectedStatus = "公开";
                // The later assignment is the one that stays, so selectedStatus holds "1", the
                // form the submit and success paths compare against.
                selectedStatus = "1";
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(true);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
                break;
            case R.id.secreet_liner:
                selectedStatus = "私密";
                // Code "2"; both label lists are hidden, as for the open row.
                selectedStatus = "2";
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(true);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
                break;
            case R.id.someSee_liner:
                // 部分可见
                selectedStatus = "部分可见";
                // Code "5" drops every earlier label pick, contact pick and name string, so an old
                // selection from another row can't be sent with this one. The recycler views keep
                // their current visibility.
                selectedStatus = "5";
                if (newlableList != null && newlableList.size() > 0) {
                    newlableList.clear();
                }
                if (newLableUseridList != null && newLableUseridList.size() > 0) {
                    newLableUseridList.clear();
                }
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {
                    getUserLabelListAdapter.lableList.clear();
                }
                if (getUserLabelListAdapter.lableUseridList != null && getUserLabelListAdapter.lableUseridList.size() > 0) {
                    getUserLabelListAdapter.lableUseridList.clear();
                }
                if (!TextUtil.isEmpty(newGetName)) {
                    newGetName = "";
                }
                if (!TextUtil.isEmpty(name)) {
                    name = "";
                }
                if (!TextUtil.isEmpty(userid)) {
                    userid = "";
                }
                if (realList != null && realList.size() > 0) {
                    realList.clear();
                }
                if (userIdList != null && userIdList.size() > 0) {
                    userIdList.clear();
                }


                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(true);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
                break;
            case R.id.secreet_friend:
                selectedStatus = "私密";
                // Code "7" hides both label lists and leaves the earlier picks untouched.
                selectedStatus = "7";
                recyclerView.setVisibility(View.GONE);
                recyclerViewNoSee.setVisibility(View.GONE);
                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(true);
                break;
            case R.id.no_some_orn_See_liner:
                // 不给谁看
                selectedStatus = "不给谁看";
                // Code "6" clears the same state as code 5 and also blanks the name shown by the
                // adapter.
                selectedStatus = "6";
                if (newlableList != null && newlableList.size() > 0) {
                    newlableList.clear();
                }
                if (newLableUseridList != null && newLableUseridList.size() > 0) {
                    newLableUseridList.clear();
                }
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {
                    getUserLabelListAdapter.lableList.clear();
                }
                if (getUserLabelListAdapter.lableUseridList != null && getUserLabelListAdapter.lableUseridList.size() > 0) {
                    getUserLabelListAdapter.lableUseridList.clear();
                }
                if (!TextUtil.isEmpty(newGetName)) {
                    newGetName = "";
                }
                if (!TextUtil.isEmpty(name)) {
                    name = "";
                }
                if (!TextUtil.isEmpty(userid)) {
                    userid = "";
                }
                getUserLabelListAdapter.setRealName("");
                if (realList != null && realList.size() > 0) {
                    realList.clear();
                }
                if (userIdList != null && userIdList.size() > 0) {
                    userIdList.clear();
                }

                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(true);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);
                break;

            // Code "3" clears all earlier picks and then opens the picker. Because realList and
            // userIdList were just emptied, the picker receives empty lists, or null ones if
            // nothing was ever picked.
            case R.id.some_friend_liner:
                selectedStatus = "不给谁看";
                selectedStatus = "3";
                if (newlableList != null && newlableList.size() > 0) {
                    newlableList.clear();
                }
                if (newLableUseridList != null && newLableUseridList.size() > 0) {
                    newLableUseridList.clear();
                }
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {
                    getUserLabelListAdapter.lableList.clear();
                }
                if (getUserLabelListAdapter.lableUseridList != null && getUserLabelListAdapter.lableUseridList.size() > 0) {
                    getUserLabelListAdapter.lableUseridList.clear();
                }
                if (!TextUtil.isEmpty(newGetName)) {
                    newGetName = "";
                }
                if (!TextUtil.isEmpty(name)) {
                    name = "";
                }
                if (!TextUtil.isEmpty(userid)) {
                    userid = "";
                }
                getUserLabelListAdapter.setRealName("");
                if (realList != null && realList.size() > 0) {
                    realList.clear();
                }
                if (userIdList != null && userIdList.size() > 0) {
                    userIdList.clear();
                }


                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(true);
                selectNoSomeSet.setChecked(false);
                selectSetFriend.setChecked(false);

                // Launched with SELECT, so the returned names are shown in tvSomeFriendSee.
                Intent intent = new Intent(this, SelectContactActivity.class);
                intent.putExtra("type", 111);
                intent.putStringArrayListExtra("newRealList", realList);
                intent.putStringArrayListExtra("newUserIdList", userIdList);
                startActivityForResult(intent, SELECT);


                break;
            case R.id.nosome_friend_See_liner:
                selectedStatus = "不给谁看";
                // Code "4" clears state the same way as code 3, but it uses request code
                // SELECTNOFRIEND, so the names land in tvSelectNoFriend.
                selectedStatus = "4";
                if (newlableList != null && newlableList.size() > 0) {
                    newlableList.clear();
                }
                if (newLableUseridList != null && newLableUseridList.size() > 0) {
                    newLableUseridList.clear();
                }
                if (getUserLabelListAdapter.lableList != null && getUserLabelListAdapter.lableList.size() > 0) {
                    getUserLabelListAdapter.lableList.clear();
                }
                if (getUserLabelListAdapter.lableUseridList != null && getUserLabelListAdapter.lableUseridList.size() > 0) {
                    getUserLabelListAdapter.lableUseridList.clear();
                }
                if (!TextUtil.isEmpty(newGetName)) {
                    newGetName = "";
                }
                if (!TextUtil.isEmpty(name)) {
                    name = "";
                }
                if (!TextUtil.isEmpty(userid)) {
                    userid = "";
                }
                getUserLabelListAdapter.setRealName("");
                if (realList != null && realList.size() > 0) {
                    realList.clear();
                }
                if (userIdList != null && userIdList.size() > 0) {
                    userIdList.clear();
                }

                selectSet.setChecked(false);
                selectSetSecreet.setChecked(false);
                selectSetSome.setChecked(false);
                selectSetSomeNoOrn.setChecked(false);
                selectSomeFriend.setChecked(false);
                selectNoSomeSet.setChecked(true);
                selectSetFriend.setChecked(false);

                Intent intent1 = new Intent(this, SelectContactActivity.class);
                intent1.putExtra("type", 111);
                intent1.putStringArrayListExtra("newRealList", realList);
                intent1.putStringArrayListExtra("newUserIdList", userIdList);
                startActivityForResult(intent1, SELECTNOFRIEND);
                break;
        }
    }

    /**
     * A cancelled picker or a null result Intent leaves every field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == SELECT) {

                    // Both lists are replaced by the picker's result, and name and userid are
                    // rebuilt from scratch, so a second pick never appends to the first.
                    realList = data.getStringArrayListExtra("realList");
                    userIdList = data.getStringArrayListExtra("userIdList");
                    name = "";
                    if (realList != null && realList.size() > 0) {
                        for (int i = 0; i < realList.size(); i++) {
                            // Each entry is followed by a comma: ["a","b"] builds "a,b,".
                            name += realList.get(i) + ",";
                        }
                    }
                    userid = "";
                    if (userIdList != null && userIdList.size() > 0) {
                        for (int i = 0; i < userIdList.size(); i++) {
                            // The user id string keeps its trailing comma, and it is sent that way
                            // as the request's last argument.
                            userid += userIdList.get(i) + ",";
                        }
                    }


                    if (!TextUtil.isEmpty(name)) {
                        // A non-empty name always ends in a comma, so lastIndexOf finds that final
                        // comma and the substring drops it: "a,b," is shown as "a,b".
                        String rel = name.substring(0, name.lastIndexOf(","));
                        tvSomeFriendSee.setText(rel);
                    }

                }
                // Same rebuild as the SELECT branch; the two request codes differ (111 and 112),
                // so at most one branch runs for a result.
                if (requestCode == SELECTNOFRIEND) {

                    realList = data.getStringArrayListExtra("realList");
                    userIdList = data.getStringArrayListExtra("userIdList");
                    name = "";
                    if (realList != null && realList.size() > 0) {
                        for (int i = 0; i < realList.size(); i++) {
                            name += realList.get(i) + ",";
                        }
                    }
                    userid = "";
                    if (userIdList != null && userIdList.size() > 0) {
                        for (int i = 0; i < userIdList.size(); i++) {
                            userid += userIdList.get(i) + ",";
                        }
                    }


                    if (!TextUtil.isEmpty(name)) {
                        // The same trailing-comma trim, shown in tvSelectNoFriend.
                        String rel = name.substring(0, name.lastIndexOf(","));
                        tvSelectNoFriend.setText(rel);
                    }
                }
            }
        }
    }
}
