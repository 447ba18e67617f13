/*
 * Lets the user pick friends from an alphabetically indexed list and create a group chat with
 * them. onCreate reads the share and selection extras from the intent, then starts the friend-list
 * request. When the list arrives, onRequestSuccess converts the entries with filledData, which
 * also fills the side letter bar, then builds the adapter and header in setAdapter, and only then
 * wires the listeners in initEvents, because the search box and adapter exist only from that
 * point. The send button joins the selected ids into one comma-separated string for the
 * create-group request. Its reply closes this screen and any open ConversationActivity, then opens
 * the new group chat.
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

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.LollipopUtils;
import com.galsatra.framelib.utlis.ToastUtils;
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
import com.rallenor.hahaxiaoyuan.imkit.ConversationActivity;
import com.rallenor.hahaxiaoyuan.imkit.IMKitUtils;
import com.rallenor.hahaxiaoyuan.json.response.CreateGroupRoomResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.QXApp;
import com.rallenor.hahaxiaoyuan.ui.adapter.CreateRoomAdapter;
import com.rallenor.hahaxiaoyuan.utils.PinyinUtils;
import com.rallenor.hahaxiaoyuan.view.PinyinComparator;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * Every network reply arrives through OnResponseCallback, and the tag passed with each request
 * picks the branch in onRequestSuccess.
 */
public class CreateRoomFriendsActivity extends BaseActivity implements OnResponseCallback {

    private GetFriendInfoDao getFriendInfoDao;
    /**
     * Created in initDao and used by the send button to post the comma-joined member ids.
     */
    private CreateGroupRoomDao createGroupRoomDao;
    //finish关闭Activity
    public static CreateRoomFriendsActivity instance;
    @BindView(R.id.img_title_back)
    ImageView img_title_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.re_title)
    RelativeLayout re_title;
    /**
     * Null until the friend list has loaded; its userIdList supplies the member ids that the send
     * button joins for the create-group request.
     */
    private com.rallenor.hahaxiaoyuan.ui.adapter.CreateRoomAdapter createRoomAdapter;
    /**
     * Holds the entries built by filledData; setAdapter sorts this list in place before handing it
     * to the adapter.
     */
    private List<ContactSortModel> sourceDateList;
    private String title;
    private int type;
    private ArrayList<String> newImgList;
    private ArrayList<String> newRealList;
    private ArrayList<String> newUserIdList;
    private AlertDialog linkDialog;
    private int newSize;
    private EditText et_laber;
    private String share_img;
    private String share_url;
    private String share_intro;
    private String share_title;
    private String artical_id;
    private String dyn_type;

    private String mTargetId; //分享聊天用户id

    /**
     * Tags are passed with each request and come back to onRequestSuccess to tell the replies
     * apart; the getInfoTag branch does nothing.
     */
    public final int getFriendTag = 1;
    public final int createGroupRoomTag = 2;
    public final int getInfoTag = 3;
    /**
     * search_et and tv_search come from the list header inflated in setHeader, so both are null
     * until the friend list has loaded.
     */
    private EditText search_et;
    private TextView tv_search;
    /**
     * Kept as a field so the side bar can scroll a section to the top with
     * scrollToPositionWithOffset.
     */
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_friends);
        ButterKnife.bind(this);
        instance = this;
        getIntentData();
        // Shows the loading dialog and starts the friend-list request; the reply arrives later in
        // onRequestSuccess, so nothing before it may touch the adapter or the header views.
        initDao();
        initDatas();
        initTitle();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            share_img = getIntent().getStringExtra("share_img");
            share_url = getIntent().getStringExtra("share_url");
            share_intro = getIntent().getStringExtra("share_intro");
            share_title = getIntent().getStringExtra("share_title");
            artical_id = getIntent().getStringExtra("artical_id");
            dyn_type = getIntent().getStringExtra("dyn_type");
            mTargetId = getIntent().getStringExtra("TargetId");
        }
    }

    private void initDao() {

        showDialogLoading();
        createGroupRoomDao = new CreateGroupRoomDao(this);
        getFriendInfoDao = new GetFriendInfoDao(this);
        // This local variable hides the getFriendInfoDao field; the list request goes through
        // GetNewFriendListDao and its reply comes back under getFriendTag.
        GetNewFriendListDao getFriendInfoDao = new GetNewFriendListDao(this);
        getFriendInfoDao.sendRequest(this, getFriendTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        showTitle(false);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(CreateRoomFriendsActivity.this, Color.parseColor("#28A1F7"));
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void showFriendDialog() {

        // Shown by the send button when fewer than two friends are picked; only the left button
        // closes it, and the right button does nothing.
        LableDialog exitDialog = new LableDialog(CreateRoomFriendsActivity.this, "请选择至少两个好友");
        exitDialog.show();

        exitDialog.setOnClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                exitDialog.dismiss();

            }

            @Override
            public void onRightClick() {

            }
        });
    }


    @OnClick({R.id.img_title_back, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.send:
                String user_id = "";
                // A missing adapter, a null list or fewer than two selected ids shows the "pick at
                // least two friends" dialog instead of sending.
                if (createRoomAdapter != null && createRoomAdapter.userIdList != null && createRoomAdapter.userIdList.size() > 1) {

                    // The loading dialog is closed again in onRequestSuccess or onRequestFailed.
                    showDialogLoading();

                    //  进行创建群聊接口
                    for (int i = 0; i < createRoomAdapter.userIdList.size(); i++) {
                        // Every id is followed by a comma, so ["12", "34"] builds "12,34,".
                        user_id += createRoomAdapter.userIdList.get(i) + ",";
                    }
                    // Cuts the string at its last comma, turning "12,34," into "12,34"; the size
                    // check above guarantees at least one comma is there.
                    user_id = user_id.substring(0, user_id.lastIndexOf(","));
                    createGroupRoomDao.sendRequest(CreateRoomFriendsActivity.this, createGroupRoomTag, user_id);
                } else {
                    showFriendDialog();
                }
                break;
        }
    }

    private void initEvents() {

        // 右侧字母点击事件
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                recyclerView.setNestedScrollingEnabled(true);
                // Asks the adapter for the list position of the touched letter's first character.
                int position = createRoomAdapter.getPositionForSection(s.charAt(0));
                // Shifts the position by one to allow for the header view that setHeader adds to
                // the adapter.
                position += 1;
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);

                }

            }
        });

        // 一开始不能获得焦点，点击后手动获得焦点
        search_et.setFocusable(false);
        //顶部固定的自定义EditText被点击时响应的事件
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置了可以编辑，那么触摸事件就自动获得焦点
                search_et.setFocusableInTouchMode(true);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Once the field can take focus in touch mode, the soft keyboard is requested
                // explicitly for this click.
                imm.showSoftInput(search_et, InputMethodManager.SHOW_FORCED);

            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The header's tv_search hint is hidden while the box has text and shown again
                // once it is emptied.
                if (s.length() > 0) {
                    tv_search.setVisibility(View.GONE);
                } else {
                    tv_search.setVisibility(View.VISIBLE);
                }
                // 过滤搜索
                createRoomAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Row clicks are received but nothing is done with them here.
        createRoomAdapter.setOnItemClickListener(new CreateRoomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactSortModel data) {



            }
        });
    }


    private void setAdapter() {
        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, new PinyinComparator());
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        createRoomAdapter = new CreateRoomAdapter();
        // The share target id read from the intent is passed on to the adapter.
        createRoomAdapter.setmTargetId(mTargetId);
        recyclerView.setAdapter(createRoomAdapter);
        recyclerView.setNestedScrollingEnabled(true);
        createRoomAdapter.addDatas(sourceDateList);
        // setHeader must run after the adapter exists, because it calls setHeaderView on it; it is
        // also where search_et and tv_search get their values.
        setHeader(recyclerView);
    }

    /**
     * 设置列表头部内容
     *
     * @param list
     */
    private void setHeader(RecyclerView list) {
        View header = LayoutInflater.from(this).inflate(
                R.layout.head_chat_recently, list, false);
        TextView add_chat = (TextView) header.findViewById(R.id.add_chat);
        tv_search = (TextView) header.findViewById(R.id.tv_search);
        TextView tv_recenlty_chat = (TextView) header.findViewById(R.id.tv_recenlty_chat);
        search_et = (EditText) header.findViewById(R.id.search_et);
        // The add-chat and recent-chat parts of the shared header layout are hidden, so only the
        // search box shows.
        add_chat.setVisibility(View.GONE);
        tv_recenlty_chat.setVisibility(View.GONE);
        createRoomAdapter.setHeaderView(header);
    }

    /**
     * Public hook that stores a count in newSize and sets the right title text.
     */
    public void setRight(int size) {
        newSize = size;
        setRightText("完成");

    }

    private void initDatas() {
        // Attaches the letter popup TextView to the side bar before filledData sets any letters.
        sidrbar.setTextView(dialog);
        newRealList = getIntent().getStringArrayListExtra("newRealList");
        newImgList = getIntent().getStringArrayListExtra("newImgList");
        newUserIdList = getIntent().getStringArrayListExtra("newUserIdList");
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        // The right text is "完成" either way; newSize is set only when the intent carries a
        // non-empty newRealList.
        if (newRealList != null && newRealList.size() > 0) {
            setRightText("完成");
            newSize = newRealList.size();
        } else {
            setRightText("完成");
        }
    }

    /**
     * Set by filledData when it finds "#" in the index, so that "#" can be appended after the
     * letters are sorted; it is reset before filledData returns.
     */
    private boolean flag = false;

    /**
     * 为RecyclerView填充数据
     *
     * @param date
     * @return
     */
    private List<ContactSortModel> filledData(List<ContactSortModel> date) {
        List<ContactSortModel> mSortList = new ArrayList<ContactSortModel>();
        ArrayList<String> indexString = new ArrayList<>();
        // Each source entry is copied into a new ContactSortModel that also carries its section
        // code.
        for (int i = 0; i < date.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setRealname(date.get(i).realname);
            sortModel.setUsername(date.get(i).username);
            sortModel.setUser_face(date.get(i).user_face);
            sortModel.setId(date.get(i).id);
            // 汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).realname);
            // An empty pinyin goes into the "#" section.
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // The code is the upper-case first pinyin letter, and each letter enters the index
                // only once.
                sortModel.setCode(sortString.toUpperCase());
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
        // Takes "#" out of the index. Because remove is called with the object rather than an
        // index, it works inside the loop, and at most one "#" can be present.
        for (int i = 0; i < indexString.size(); i++) {
            if (indexString.get(i).equals("#")) {
                indexString.remove("#");
                flag = true;
            }
        }

        // Pinyin "zhang", "li" and a name that starts with a digit give the index [Z, L, #]. Once
        // "#" is taken out, the rest sorts to [L, Z], and "#" is added back at the end, giving [L,
        // Z, #].
        Collections.sort(indexString);
        if (flag) {
            indexString.add("#");
            flag = false;
        }
        sidrbar.setIndexText(indexString);
        return mSortList;

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case getFriendTag:
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);
                // getUserLabelList is the parsed friend list; filledData turns it into sortable
                // entries and refreshes the side bar letters.
                sourceDateList = filledData(getNewFriendListResponseJson.getUserLabelList);
                setAdapter();
                // initEvents runs only now because it needs the adapter and the header views
                // created in setAdapter.
                initEvents();
                dismissDialogLoading();
                break;
            case createGroupRoomTag:
                CreateGroupRoomResponseJson createGroupRoomResponseJson = new CreateGroupRoomResponseJson();
                createGroupRoomResponseJson.parse(result);

                // Closes any conversation screen that is still open before the new group chat
                // starts.
                if (ConversationActivity.instance != null) {
                    ConversationActivity.instance.finish();
                }
                finish();
                dismissDialogLoading();
                // The room's id, name and icon go into the IM user-info cache before the chat is
                // opened with type "group".
                UserInfo userInfo = new UserInfo(createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, Uri.parse(createGroupRoomResponseJson.room_icon));
                IMKitUtils.refreshUserInfoCache(userInfo);
                IMKitUtils.startPrivateChat(CreateRoomFriendsActivity.this, createGroupRoomResponseJson.room_id, createGroupRoomResponseJson.room_name, "group");

                // 创建完群后通过事件分发器发送事件
                Message message2 = QXApp.getAppSelf().getEventDispatcher().obtainMessage();
                // After the chat has started, event 1036 is sent through the app-wide event
                // dispatcher.
                message2.what = 1036;
                QXApp.getAppSelf().getEventDispatcher().sendMessage(message2);
                break;
            case getInfoTag:

                break;
        }
    }

    /**
     * Any failed request closes the loading dialog and shows the error text.
     */
    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
