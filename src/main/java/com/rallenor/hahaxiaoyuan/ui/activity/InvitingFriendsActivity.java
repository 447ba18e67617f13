/*
 * Lets the user pick friends from a pinyin-sorted, searchable list and share the item described by
 * the launching intent's extras with them. onCreate reads the extras and requests the friend list.
 * The response is turned into sorted ContactSortModel rows with a letter side bar, and only then
 * are the adapter, header and listeners wired. Pressing send with two or more selected ids creates
 * a group room, and with exactly one it fetches that friend's info. Either response opens a
 * confirm dialog whose OK button sends an IM message of the class picked by dyn_type, then
 * finishes, opens the chat and posts an app event. The share_* fields, dyn_type and linkDialog are
 * shared state read by both dialog builders and their send callbacks.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.SideBar;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.Model.CreateGroupRoomDao;
import com.rallenor.hahaxiaoyuan.Model.GetFriendInfoDao;
import com.rallenor.hahaxiaoyuan.Model.GetNewFriendListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.imkit.ArticalMessage;
import com.rallenor.hahaxiaoyuan.imkit.CampaginMessage;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.imkit.OrgnizationMessage;
import com.rallenor.hahaxiaoyuan.json.response.CreateGroupRoomResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetFriendInfoResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.SelectFriendListAdapter;
import com.rallenor.hahaxiaoyuan.utils.PinyinUtils;
import com.rallenor.hahaxiaoyuan.view.PinyinComparator;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Acts as the OnResponseCallback for all three DAO requests, so each result comes back to
 * onRequestSuccess or onRequestFailed and is told apart only by the tag int passed with the
 * request.
 */
public class InvitingFriendsActivity extends BaseActivity implements OnResponseCallback {

    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.dialog)
    TextView dialog;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    /**
     * Stays null until the friend-list response arrives and setAdapter runs, which is why the send
     * handler checks it for null before reading userIdList.
     */
    private SelectFriendListAdapter messageFriendListAdapter;
    private List<ContactSortModel> sourceDateList;
    /**
     * Filled from intent extras in initDatas; in this class only newRealList's size is read, to
     * seed newSize.
     */
    private ArrayList<String> newRealList, newImgList, newUserIdList;
    /**
     * Set to the current activity in onCreate; it is public and static, so any code holding the
     * class can reach the running screen through it.
     */
    public static InvitingFriendsActivity instance;
    /**
     * Count taken from newRealList in initDatas, or from the argument of setRight; it stays 0 when
     * neither sets it.
     */
    private int newSize;
    private String title;
    private int type;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Both of these live inside the list header, not the activity layout, so they are only
     * assigned in setHeader after the friend list loads; initEvents depends on that.
     */
    private TextView tv_search;
    private EditText search_et;
    /**
     * One field is shared by the group dialog and the private dialog; the send callbacks dismiss
     * whichever dialog was built last.
     */
    private AlertDialog linkDialog;
    /**
     * These tags are final ints with constant initializers, so they are compile-time constants and
     * can serve as case labels in onRequestSuccess.
     */
    public final int getFriendTag = 1;
    public final int createGroupRoomTag = 2;
    public final int getInfoTag = 3;
    private GetFriendInfoDao getFriendInfoDao;
    private CreateGroupRoomDao createGroupRoomDao;
    /**
     * The share_* fields, artical_id and dyn_type come from intent extras in getIntentData and
     * stay null when an extra is absent; dyn_type picks both the title prefix and the message
     * class in the dialogs.
     */
    private String share_img;
    private String share_url;
    private String share_intro;
    private String share_title;
    private String artical_id;
    private String dyn_type;
    private EditText et_laber;

    /**
     * Order matters: views must be bound before initDatas hands the dialog view to sidrbar. The
     * extras must be read before any dialog can use them. initDao only starts an asynchronous
     * request whose result is handled later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_friends);
        ButterKnife.bind(this);
        instance = this;
        getIntentData();
        initDao();
        initDatas();
        initTitle();
    }

    /**
     * Each missing extra simply leaves its field null; no defaults are substituted here.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            share_img = getIntent().getStringExtra("share_img");
            share_url = getIntent().getStringExtra("share_url");
            share_intro = getIntent().getStringExtra("share_intro");
            share_title = getIntent().getStringExtra("share_title");
            artical_id = getIntent().getStringExtra("artical_id");
            dyn_type = getIntent().getStringExtra("dyn_type");
        }
    }

    /**
     * Shows the loading dialog before the request, and both onRequestSuccess and onRequestFailed
     * dismiss it. The DAOs for room creation and friend info are created once here and reused on
     * every send press.
     */
    private void initDao() {
        showDialogLoading();
        createGroupRoomDao = new CreateGroupRoomDao(this);
        getFriendInfoDao = new GetFriendInfoDao(this);
        GetNewFriendListDao getNewFriendListDao = new GetNewFriendListDao(this);
        // The friend-list DAO is a local because its result arrives through onRequestSuccess with
        // getFriendTag, and nothing else needs to reach it.
        getNewFriendListDao.sendRequest(this, getFriendTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the base title and pads the custom bar re_title by the status bar height so it sits
     * below the colored status bar.
     */
    private void initTitle() {
        showTitle(false);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * Prompt for the "please select at least one friend" case. The left button closes it and the
     * right button has an empty handler.
     */
    private void showFriendDialog() {
        final LableDialog lableDialog = new LableDialog(this, "请选择至少一个好友");
        lableDialog.show();
        lableDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                lableDialog.dismiss();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * Must run only after setAdapter, because it touches the adapter, the layout manager and the
     * header's search_et and tv_search, which are all null before then.
     */
    private void initEvents() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                recyclerView.setNestedScrollingEnabled(true);
                // The adapter's position for the touched letter's first character is shifted by
                // one row, matching the single header view added in setHeader. With offset 0 that
                // row is scrolled to the top of the list.
                int position = messageFriendListAdapter.getPositionForSection(s.charAt(0)) + 1;
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);

                }
            }
        });
        // The field cannot take focus until tapped. The click handler then makes it focusable in
        // touch mode and forces the soft keyboard open for it.
        search_et.setFocusable(false);
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_et.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(search_et, InputMethodManager.SHOW_FORCED);
            }
        });
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint label tv_search is hidden while any text is typed and shown again when
                // the field is emptied.
                if (s.length() > 0) {
                    tv_search.setVisibility(View.GONE);
                } else {
                    tv_search.setVisibility(View.VISIBLE);

                }
                // Every change, including clearing to an empty string, is passed to the adapter's
                // filter, so the list is re-filtered on each keystroke.
                messageFriendListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The click handler is empty here; the selected ids are read later from the adapter's
        // userIdList in onViewClicked.
        messageFriendListAdapter.setOnItemClickListener(new SelectFriendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactSortModel data) {
            }
        });
    }

    /**
     * Sorts sourceDateList in place with PinyinComparator before the adapter gets it, so the rows
     * and the side bar sections follow the same order. The header is attached after the data is
     * added.
     */
    private void setAdapter() {
        Collections.sort(sourceDateList, new PinyinComparator());
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        messageFriendListAdapter = new SelectFriendListAdapter();
        recyclerView.setAdapter(messageFriendListAdapter);
        recyclerView.setNestedScrollingEnabled(true);

        messageFriendListAdapter.addDatas(sourceDateList);
        setHeader(recyclerView);

    }

    /**
     * Inflated with the RecyclerView as parent but not attached, so its layout params fit the list
     * while the adapter owns placement. The add-chat entry and the recent-chat label are hidden,
     * leaving the search box.
     */
    private void setHeader(RecyclerView view) {
        View header = LayoutInflater.from(this).inflate(R.layout.head_chat_recently, view, false);
        TextView add_chat = (TextView) header.findViewById(R.id.add_chat);
        tv_search = (TextView) header.findViewById(R.id.tv_search);
        TextView tv_recenlty_chat = (TextView) header.findViewById(R.id.tv_recenlty_chat);
        search_et = (EditText) header.findViewById(R.id.search_et);
        add_chat.setVisibility(View.GONE);
        tv_recenlty_chat.setVisibility(View.GONE);
        messageFriendListAdapter.setHeaderView(header);
    }

    /**
     * Public hook that records the given count in newSize and keeps the right-hand title text as
     * "Done".
     */
    public void setRight(int size) {
        newSize = size;
        setRightText("完成");


    }

    /**
     * sidrbar.setTextView links the overlay letter view to the side bar. The remaining extras are
     * read without null checks on getIntent, unlike getIntentData.
     */
    private void initDatas() {
        sidrbar.setTextView(dialog);
        newRealList = getIntent().getStringArrayListExtra("newRealList");
        newImgList = getIntent().getStringArrayListExtra("newImgList");
        newUserIdList = getIntent().getStringArrayListExtra("newUserIdList");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        // Both branches set the same "Done" text; the only difference is that newSize is taken
        // from the list when it is non-empty and otherwise keeps its previous value, 0 on first
        // run.
        if (newRealList != null && newRealList.size() > 0) {
            setRightText("完成");
            newSize = newRealList.size();
        } else {
            setRightText("完成");
        }
    }

    /**
     * Scratch marker used only inside filledData to remember that "#" was present; it is reset to
     * false before that method returns.
     */
    private boolean flag = false;

    /**
     * Rebuilds the list as new ContactSortModel objects and fills in each one's index code: the
     * uppercased first letter of the pinyin of realname when it is A to Z, otherwise "#". It also
     * pushes the distinct codes to the side bar. An empty pinyin gets "#".
     */
    private List<ContactSortModel> filledData(List<ContactSortModel> date) {

        List<ContactSortModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();

        // Each source entry is copied into a fresh model, so the returned list shares no model
        // objects with the parsed response.
        for (int i = 0; i < date.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setRealname(date.get(i).realname);
            sortModel.setUsername(date.get(i).username);
            sortModel.setUser_face(date.get(i).user_face);
            sortModel.setId(date.get(i).id);
            String pinyin = PinyinUtils.getPingYin(date.get(i).realname);
            // Example: pinyin "zhangsan" gives substring "z", uppercased to "Z", which passes the
            // [A-Z] check. Pinyin starting with "1" gives "1", which fails it and gets "#".
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setCode(sortString.toUpperCase());
                // indexString collects each distinct code once, in first-seen order, for the side
                // bar.
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                sortModel.setCode("#");
                if (!indexString.contains("#")) {
                    indexString.add("#");
                }
            }

            mSortList.add(sortModel);
        }
        // Takes "#" out of the index list and sets flag, so "#" is not sorted among the letters.
        for (int i = 0; i < indexString.size(); i++) {
            if (indexString.get(i).equals("#")) {
                indexString.remove("#");
                flag = true;
            }
        }
        // Letters are sorted alphabetically and "#" is then appended last. Example: codes seen as
        // Z, #, A become the index [A, Z, #].
        Collections.sort(indexString);
        if (flag) {
            indexString.add("#");
            flag = false;
        }
        // The side bar shows only the codes actually present among the friends, not the full
        // alphabet.
        sidrbar.setIndexText(indexString);
        return mSortList;
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case getFriendTag:
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);
                // filledData also pushes the index letters to the side bar, so the side bar is
                // updated before the adapter exists.
                sourceDateList = filledData(getNewFriendListResponseJson.getUserLabelList);
                setAdapter();
                initEvents();
                dismissDialogLoading();
                break;
            case createGroupRoomTag:
                CreateGroupRoomResponseJson createGroupRoomResponseJson = new CreateGroupRoomResponseJson();
                createGroupRoomResponseJson.parse(result);
                dismissDialogLoading();
                showInsertLinkDialog(createGroupRoomResponseJson);

                break;
            case getInfoTag:
                GetFriendInfoResponseJson getFriendInfoResponseJson = new GetFriendInfoResponseJson();
                getFriendInfoResponseJson.parse(result);
                dismissDialogLoading();
                setContent(getFriendInfoResponseJson);
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }

    /**
     * Handles the back arrow, which only finishes the activity, and the send button, which
     * branches on the selection size.
     */
    @OnClick({R.id.img_title_back, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.send:
                String user_id = "";
                // The selection count decides the flow. Two or more ids create a group room, and
                // the share goes to that room. Exactly one id fetches that friend's info, and the
                // share goes to them privately. A missing adapter or an empty or null list only
                // shows the pick-a-friend prompt.
                if (messageFriendListAdapter != null && messageFriendListAdapter.userIdList != null && messageFriendListAdapter.userIdList.size() > 1) {
                    showDialogLoading();
                    for (int i = 0; i < messageFriendListAdapter.userIdList.size(); i++) {
                        // Builds a comma-separated id string. Example: ids [7, 9, 12] give
                        // "7,9,12,", and cutting at the last comma leaves "7,9,12".
                        user_id += messageFriendListAdapter.userIdList.get(i) + ",";
                    }
                    user_id = user_id.substring(0, user_id.lastIndexOf(","));
                    createGroupRoomDao.sendRequest(this, createGroupRoomTag, user_id);
                } else if (messageFriendListAdapter != null && messageFriendListAdapter.userIdList != null && messageFriendListAdapter.userIdList.size() == 1) {
                    showDialogLoading();
                    // Only the single selected id is sent; the response comes back through
                    // onRequestSuccess with getInfoTag.
                    getFriendInfoDao.sendRequest(this, getInfoTag, messageFriendListAdapter.userIdList.get(0), "");
                } else {
                    showFriendDialog();
                }
                break;
        }
    }

    /**
     * Builds a non-cancelable confirm dialog showing the new room's icon and name with the share
     * title. OK sends the share into the group, and Cancel only closes the dialog, leaving the
     * selection screen open.
     */
    private void showInsertLinkDialog(final CreateGroupRoomResponseJson createGroupRoomResponseJson) {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        linkDialog = adb.create();
        View view = getLayoutInflater().inflate(R.layout.dialog_share_chat_friend, null);
        SimpleDraweeView contact_photo = (SimpleDraweeView) view.findViewById(R.id.contact_photo);
        TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
        TextView tv_share_title = (TextView) view.findViewById(R.id.tv_share_title);
        // Prefix by dyn_type: "22" and "0x33" both get [Link], "23" gets [Activity], "0x00" gets
        // [Organization]. Any other value leaves the layout's own title text.
        if (dyn_type.equals("22")) {
            tv_share_title.setText("[链接]" + share_title);
        } else if (dyn_type.equals("23")) {
            tv_share_title.setText("[活动]" + share_title);
        } else if (dyn_type.equals("0x00")) {
            tv_share_title.setText("[组织]" + share_title);
        } else if (dyn_type.equals("0x33")) {
            tv_share_title.setText("[链接]" + share_title);
        }
        contact_photo.setImageURI(createGroupRoomResponseJson.room_icon);
        tv_city_name.setText(createGroupRoomResponseJson.room_name);
        // First finishes the recent-chat screen if its static instance is set. It then sends one
        // message whose class depends on dyn_type; an unmatched dyn_type sends nothing and the
        // dialog stays open.
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatRecentlyActivity.instance != null) {
                    ChatRecentlyActivity.instance.finish();
                }
                if (RongIM.getInstance() != null) {
                    if (dyn_type.equals("22")) {
                        // Article-style message carrying the share fields, a fixed label and the
                        // current user's real name as sender name.
                        ArticalMessage articalMessage = ArticalMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, "效效·文章", "", "1", UserInfoManager.getInstance().getUserInfo().realname, "");
                        // Sent into the GROUP conversation identified by the new room_id, with
                        // share_title used as both the push content and the push data.
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, createGroupRoomResponseJson.room_id, articalMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ZLog.d("聊天1", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                linkDialog.dismiss();
                                finish();
                                UserInfo info = new UserInfo(createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, Uri.parse(createGroupRoomResponseJson.room_icon));
                                IMKitUtils.refreshUserInfoCache(info);
                                IMKitUtils.startPrivateChat(InvitingFriendsActivity.this, createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, "group");

                                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                                message.what = 1036;
                                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                            }
                        });
                    } else if (dyn_type.equals("23")) {
                        // Same flow as the "22" branch, but with a CampaginMessage, which takes no
                        // label arguments.
                        CampaginMessage campaginMessage = CampaginMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, UserInfoManager.getInstance().getUserInfo().realname, "");
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, createGroupRoomResponseJson.room_id, campaginMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ZLog.d("聊天1", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                linkDialog.dismiss();
                                finish();
                                UserInfo info = new UserInfo(createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, Uri.parse(createGroupRoomResponseJson.room_icon));
                                IMKitUtils.refreshUserInfoCache(info);
                                IMKitUtils.startPrivateChat(InvitingFriendsActivity.this, createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, "group");
                                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                                message.what = 1036;
                                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                            }
                        });
                    } else if (dyn_type.equals("0x00")) {
                        // Same flow again, with an OrgnizationMessage built from the same share
                        // fields.
                        OrgnizationMessage orgnizationMessage = OrgnizationMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, UserInfoManager.getInstance().getUserInfo().realname, "");
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, createGroupRoomResponseJson.room_id, orgnizationMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ZLog.d("聊天1", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                linkDialog.dismiss();
                                finish();
                                UserInfo info = new UserInfo(createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, Uri.parse(createGroupRoomResponseJson.room_icon));
                                IMKitUtils.refreshUserInfoCache(info);
                                IMKitUtils.startPrivateChat(InvitingFriendsActivity.this, createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, "group");
                                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                                message.what = 1036;
                                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                            }
                        });
                    }else if (dyn_type.equals("0x33")) {
                        // Identical to the "22" branch except for the label string passed to
                        // ArticalMessage.
                        ArticalMessage articalMessage = ArticalMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, "效效·链接", "", "1", UserInfoManager.getInstance().getUserInfo().realname, "");
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.GROUP, createGroupRoomResponseJson.room_id, articalMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ZLog.d("聊天1", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                linkDialog.dismiss();
                                finish();
                                UserInfo info = new UserInfo(createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, Uri.parse(createGroupRoomResponseJson.room_icon));
                                IMKitUtils.refreshUserInfoCache(info);
                                IMKitUtils.startPrivateChat(InvitingFriendsActivity.this, createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, "group");
                                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                                message.what = 1036;
                                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                            }
                        });
                    }
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });


        // Back presses and outside taps cannot close the dialog, so only its OK and Cancel buttons
        // dismiss it. Zero view spacing lets the custom layout fill the dialog.
        linkDialog.setCancelable(false);
        linkDialog.setView(view, 0, 0, 0, 0);
        linkDialog.show();
    }

    /**
     * Public entry point for the single-friend path; it only forwards the parsed friend info to
     * the private share dialog.
     */
    public void setContent(final GetFriendInfoResponseJson content) {
        showInsertLinkPersonDialog(content);
    }

    /**
     * Mirrors the group dialog, but shows the friend's face and real name. It sends to a PRIVATE
     * conversation keyed by the friend's user_id and opens the chat with "private" instead of
     * "group".
     */
    private void showInsertLinkPersonDialog(final GetFriendInfoResponseJson getFriendInfoResponseJson) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        linkDialog = adb.create();
        View view = getLayoutInflater().inflate(R.layout.dialog_share_chat_friend, null);
        SimpleDraweeView contact_photo = (SimpleDraweeView) view.findViewById(R.id.contact_photo);
        TextView tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
        TextView tv_share_title = (TextView) view.findViewById(R.id.tv_share_title);
        if (dyn_type.equals("22")) {
            tv_share_title.setText("[链接]" + share_title);
        } else if (dyn_type.equals("23")) {
            tv_share_title.setText("[活动]" + share_title);
        } else if (dyn_type.equals("0x00")) {
            tv_share_title.setText("[组织]" + share_title);
        }else if (dyn_type.equals("0x33")) {
            tv_share_title.setText("[链接]" + share_title);
        }
        contact_photo.setImageURI(getFriendInfoResponseJson.user_face);
        tv_city_name.setText(getFriendInfoResponseJson.realname);
        view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatRecentlyActivity.instance != null) {
                    ChatRecentlyActivity.instance.finish();
                }
                if (RongIM.getInstance() != null) {
                    if (dyn_type.equals("22")) {
                        ArticalMessage articalMessage = ArticalMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, "效效·文章", "", "1", UserInfoManager.getInstance().getUserInfo().realname, "");
                        // Private send to the selected friend; as in the group dialog, share_title
                        // doubles as push content and push data.
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, getFriendInfoResponseJson.user_id, articalMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                // Failure is only logged, leaving the dialog open for another
                                // attempt or Cancel.
                                ZLog.d("聊天1", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                // On success: close the dialog, finish, cache the friend's name
                                // and face, open the private chat, then post message 1036 to the
                                // app's event dispatcher.
                                linkDialog.dismiss();
                                finish();
                                UserInfo info = new UserInfo(getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, Uri.parse(getFriendInfoResponseJson.user_face));
                                IMKitUtils.refreshUserInfoCache(info);
                                IMKitUtils.startPrivateChat(InvitingFriendsActivity.this, getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, "private");
                                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                                message.what = 1036;
                                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                            }
                        });
                    } else if (dyn_type.equals("23")) {
                        // Same private flow with a CampaginMessage for dyn_type "23".
                        CampaginMessage campaginMessage = CampaginMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, UserInfoManager.getInstance().getUserInfo().realname, "");
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, getFriendInfoResponseJson.user_id, campaginMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ZLog.d("聊天1", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                linkDialog.dismiss();
                                finish();

                                UserInfo info = new UserInfo(getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, Uri.parse(getFriendInfoResponseJson.user_face));
                                IMKitUtils.refreshUserInfoCache(info);
                                IMKitUtils.startPrivateChat(InvitingFriendsActivity.this, getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, "private");
                                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                                message.what = 1036;
                                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                            }
                        });
                    } else if (dyn_type.equals("0x00")) {
                        // Same private flow with an OrgnizationMessage for dyn_type "0x00".
                        OrgnizationMessage orgnizationMessage = OrgnizationMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, UserInfoManager.getInstance().getUserInfo().realname, "");
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, getFriendInfoResponseJson.user_id, orgnizationMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ZLog.d("聊天1", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                linkDialog.dismiss();
                                finish();

                                UserInfo info = new UserInfo(getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, Uri.parse(getFriendInfoResponseJson.user_face));
                                IMKitUtils.refreshUserInfoCache(info);
                                IMKitUtils.startPrivateChat(InvitingFriendsActivity.this, getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, "private");
                                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                                message.what = 1036;
                                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                            }
                        });
                    }
                    // This is a separate if rather than another else-if, but dyn_type holds a
                    // single value, so at most one of these messages is sent per click.
                    if (dyn_type.equals("0x33")) {
                        // Article-style message with the label used for "0x33", otherwise built
                        // exactly as for "22".
                        ArticalMessage articalMessage = ArticalMessage.obtain(share_title, share_intro, share_img, share_url, artical_id, "效效·链接", "", "1", UserInfoManager.getInstance().getUserInfo().realname, "");
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, getFriendInfoResponseJson.user_id, articalMessage, share_title, share_title, new RongIMClient.SendMessageCallback() {
                            @Override
                            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                                ZLog.d("聊天1", "-----onError--" + errorCode);
                            }

                            @Override
                            public void onSuccess(Integer integer) {
                                linkDialog.dismiss();
                                finish();

                                UserInfo info = new UserInfo(getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, Uri.parse(getFriendInfoResponseJson.user_face));
                                IMKitUtils.refreshUserInfoCache(info);
                                IMKitUtils.startPrivateChat(InvitingFriendsActivity.this, getFriendInfoResponseJson.user_id, getFriendInfoResponseJson.realname, "private");
                                Message message = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                                message.what = 1036;
                                QXApp.getAppSelf().getEventDispatcher().sendMessage(message);
                            }
                        });
                    }
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });

        // As in the group dialog, only the two buttons can close it, and the custom view fills it
        // with no spacing.
        linkDialog.setCancelable(false);
        linkDialog.setView(view, 0, 0, 0, 0);
        linkDialog.show();
    }

}
