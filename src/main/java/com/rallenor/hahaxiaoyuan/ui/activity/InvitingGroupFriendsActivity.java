/*
 * Loads the friends who can be invited into the group named by the group_id extra, shows them as a
 * pinyin-sorted list with a letter sidebar and a search header, and sends the invitation for the
 * selected users. onCreate starts the getFriendTag request through initDao. The list UI is built
 * only when that request answers. onRequestSuccess, or onRequestFailed with an empty list, runs
 * filledData, setAdapter and initEvents in that order, because initEvents uses the adapter and the
 * search field that setHeader creates. The send button joins the adapter's userIdList and posts it
 * with addfriendTag; a reply with code 1 closes the screen.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.rallenor.hahaxiaoyuan.Model.GetGroupFriendListDao;
import com.rallenor.hahaxiaoyuan.Model.SetApplyDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.SelectFriendListAdapter;
import com.rallenor.hahaxiaoyuan.ui.adapter.SortAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.PinyinUtils;
import com.rallenor.hahaxiaoyuan.view.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class InvitingGroupFriendsActivity extends BaseActivity implements OnResponseCallback {

    @BindView(R.id.re_title)
    RelativeLayout re_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.dialog)
    TextView dialog;
    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this activity.
     */
    public static InvitingGroupFriendsActivity instance;

    /**
     * 邀请新成员获取待邀请成员接口
     */
    public final int getFriendTag = 2;
    /**
     * 添加好友接口
     */
    public final int addfriendTag = 1;
    private InputMethodManager imm;//软键盘
    private LinearLayoutManager linearLayoutManager;
    private SelectFriendListAdapter messageFriendListAdapter;

    private int type;
    private List<ContactSortModel> sourceDateList;
    /**
     * Scratch marker used only inside filledData: set when "#" was among the index letters and
     * reset to false after "#" is appended at the end.
     */
    private boolean flag = false;
    private EditText search_et;
    private TextView add_chat, tv_recenlty_chat, tv_search;
    private String group_id;
    private ArrayList<String> newRealList;
    /**
     * Number of names passed in newRealList, or the size last given to setRight; otherwise the int
     * default 0.
     */
    private int newSize;
    private ArrayList<String> newImgList;
    private ArrayList<String> newUserIdList;
    private SortAdapter adapter;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_friends);
        ButterKnife.bind(this);
        // Read before initDao because the friend-list request is sent with this id.
        group_id = getIntent().getStringExtra("group_id");
        instance = this;
        // Only starts the request; the list, adapter and sidebar letters are filled in from the
        // response callbacks.
        initDao();
        initDatas();
        initTitle();
    }


    /**
     * The loading dialog opened here is dismissed when the getFriendTag request succeeds or fails.
     */
    private void initDao() {
        showDialogLoading();
        GetGroupFriendListDao getNewFriendListDao = new GetGroupFriendListDao(this);
        getNewFriendListDao.sendRequest(this, getFriendTag, group_id);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard if a view still holds focus while the screen goes away.
        hideKeyboard();
    }

    private void initTitle() {
        // Hides the base title bar and uses re_title instead, padded by the status bar height and
        // with a tinted status bar.
        showTitle(false);
        LollipopUtils.setStatusbarHeight(this, re_title);
        LollipopUtils.setStatusbarColor(this, Color.parseColor("#28A1F7"));
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    /**
     * Must run after setAdapter: it uses messageFriendListAdapter and search_et, and both stay
     * null until setAdapter and setHeader have run.
     */
    private void initEvents() {
        //设置右侧SideBar触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                recyclerView.setNestedScrollingEnabled(true);
                //该字母首次出现的位置
                int position = messageFriendListAdapter.getPositionForSection(s.charAt(0));
                // The header view occupies adapter position 0, so data entries sit one position
                // later in the RecyclerView; if the first "B" entry is data index 3, the list
                // scrolls to 4.
                position = position + 1;//因为有了头部有了1，所以+1
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }

            }
        });
        // The search field takes no focus until it is tapped; the click handler then makes it
        // focusable in touch mode and forces the keyboard open.
        search_et.setFocusable(false);
        search_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_et.setFocusableInTouchMode(true);
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.showSoftInput(search_et,
                        InputMethodManager.SHOW_FORCED);
            }
        });

        //根据输入框输入值的改变来过滤搜索
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //根据内容来进行过滤
                messageFriendListAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        messageFriendListAdapter.setOnItemClickListener(new SelectFriendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactSortModel contactSortModel) {
            }

        });

    }

    /**
     * Sorts by PinyinComparator before the data goes into the adapter, so the sidebar lookups find
     * letters in sorted order. setHeader comes last because it hands the header to the adapter
     * created here.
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


    private void setHeader(RecyclerView view) {
        // Inflated with the RecyclerView as parent but not attached, so it gets RecyclerView
        // layout params while the adapter adds it as its header.
        View header = LayoutInflater.from(this).inflate(R.layout.head_chat_recently, view, false);
        add_chat = (TextView) header.findViewById(R.id.add_chat);
        tv_search = (TextView) header.findViewById(R.id.tv_search);
        tv_recenlty_chat = (TextView) header.findViewById(R.id.tv_recenlty_chat);
        search_et = (EditText) header.findViewById(R.id.search_et);
        // Only the search part of the shared header layout stays visible on this screen.
        add_chat.setVisibility(View.GONE);
        tv_recenlty_chat.setVisibility(View.GONE);
        messageFriendListAdapter.setHeaderView(header);
    }


    /**
     * Shown when send is pressed with no user selected; the left button closes it.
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
     * Public entry that records a selection count in newSize and sets the right-hand title text.
     */
    public void setRight(int size) {
        newSize = size;
        setRightText("完成");
    }

    private void initDatas() {
        // Gives the sidebar the dialog TextView from this layout.
        sidrbar.setTextView(dialog);
        newRealList = getIntent().getStringArrayListExtra("newRealList");
        newImgList = getIntent().getStringArrayListExtra("newImgList");
        newUserIdList = getIntent().getStringArrayListExtra("newUserIdList");
        title = getIntent().getStringExtra("title");
        if (newUserIdList != null) {
            Log.d("ddd顶顶顶", newUserIdList.size() + "");
        }
        type = getIntent().getIntExtra("type", 0);
        // newSize takes the number of names passed in; with no list it keeps its previous value.
        if (newRealList != null && newRealList.size() > 0) {
            setRightText("完成");
            newSize = newRealList.size();

        } else {
            setRightText("完成");
        }
    }

    /**
     * Copies realname, username, user_face and id into new models and gives each a code: the
     * upper-cased first letter of the realname's pinyin, or "#" when the pinyin is empty or
     * doesn't start with A to Z. For example, pinyin "zhangsan" gives "Z". The distinct codes
     * become the sidebar letters.
     */
    private List<ContactSortModel> filledData(List<ContactSortModel> date) {
        List<ContactSortModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setRealname(date.get(i).realname);
            sortModel.setUsername(date.get(i).username);
            sortModel.setUser_face(date.get(i).user_face);
            sortModel.setId(date.get(i).id);
            String pinyin = PinyinUtils.getPingYin(date.get(i).realname);
            // Empty pinyin goes straight to "#", so substring never runs on an empty string.
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setCode(sortString.toUpperCase());
                // indexString holds each letter once, so "#" also appears at most once.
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
        // "#" is taken out so the alphabetical sort below does not place it among the letters. It
        // is appended afterwards, so codes Z, #, A give the sidebar A, Z, #.
        for (int i = 0; i < indexString.size(); i++) {
            if (indexString.get(i).equals("#")) {
                indexString.remove("#");
                flag = true;
            }
        }
        Collections.sort(indexString);
        if (flag) {
            indexString.add("#");
            flag = false;
        }
        // The sidebar shows only letters that occur in the list.
        sidrbar.setIndexText(indexString);
        return mSortList;
    }


    @OnClick({R.id.img_title_back, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                hideKeyboard();
                finish();

                break;
            case R.id.send:
                hideKeyboard();
                // The ids are joined with a trailing comma, which is then cut off: ["12", "34"]
                // becomes "12,34," and then "12,34". The guard above keeps the list non-empty, so
                // lastIndexOf always finds a comma here.
                String user_id = "";
                if (messageFriendListAdapter.userIdList == null || messageFriendListAdapter.userIdList.size() <= 0) {
                    showFriendDialog();
                } else {
                    showDialogLoading();

                    for (int i = 0; i < messageFriendListAdapter.userIdList.size(); i++) {
                        user_id = user_id + messageFriendListAdapter.userIdList.get(i) + ",";
                    }
                    user_id = user_id.substring(0, user_id.lastIndexOf(","));

                    SetApplyDao setApplyDao = new SetApplyDao(this);
                    // Sent with addfriendTag so that onRequestSuccess routes the reply to the
                    // invitation branch.
                    setApplyDao.sendRequest(this, addfriendTag, "3", user_id, group_id, "", "");

                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            case addfriendTag:
                ShareResponseJson shareResponseJson = new ShareResponseJson();
                shareResponseJson.parse(result);
                // Code 1 closes the screen after showing the server message; any other code only
                // shows the message.
                if (shareResponseJson.code == 1) {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                    finish();
                } else {
                    ToastUtils.getInstance().show(shareResponseJson.msg);
                }
                break;

            case getFriendTag:
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);
                // Builds the list in the same order as the failure path: models first, then
                // adapter and header, then listeners.
                sourceDateList = filledData(getNewFriendListResponseJson.getUserLabelList);
                setAdapter();
                initEvents();
                dismissDialogLoading();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Failures of both requests close the loading dialog and show the error text. A failed
        // friend-list request still builds the adapter, with an empty list.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
        // The null check builds the empty list only if no adapter exists yet, so a failure never
        // replaces a list that is already showing.
        if (tag == getFriendTag && messageFriendListAdapter == null) {
            sourceDateList = filledData(new ArrayList<ContactSortModel>());
            setAdapter();
            initEvents();
        }

    }

    /**
     * Gets the InputMethodManager lazily and keeps it; does nothing when no view has focus.
     */
    private void hideKeyboard() {

        View localView = getCurrentFocus();

        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if ((localView != null) && (imm != null)) {
            imm.hideSoftInputFromWindow(localView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is closed first when CommontUtils.isShouldHideInput returns
        // true for the focused view and this event. The event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommontUtils.isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
}
