package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.SideBar;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.Model.GetNewFriendListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;
import com.rallenor.hahaxiaoyuan.ui.adapter.MailFriendListAdapter;
import com.rallenor.hahaxiaoyuan.utils.PinyinUtils;
import com.rallenor.hahaxiaoyuan.utils.SharedPreUtil;
import com.rallenor.hahaxiaoyuan.view.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Lists server friends merged with phone contacts. Rows are grouped by the pinyin initial of
 * realname, and a letter side bar jumps to each group.
 */
public class MailListActivity extends BaseActivity implements OnResponseCallback {
    /**
     * 我的好友标签列表
     */
    public final int getFriendTag = 1;
    private LinearLayoutManager linearLayoutManager;
    private MailFriendListAdapter mailFriendListAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.dialog)
    TextView dialog;
    ArrayList<ContactSortModel> mSortList;
    @BindView(R.id.rl_friend)
    RelativeLayout rlFriend;
    private LinearLayout search_ly;
    // 查询联系人时使用的列
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};

    // 联系人名字
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;

    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;

    /**
     * This stays null until the friend request succeeds. setAdapter and the search click both read
     * it.
     */
    private ArrayList<ContactSortModel> sourceDateList;
    /**
     * Set when any name got the "#" code, and cleared once "#" is appended to the index.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mial_list);
        ButterKnife.bind(this);
        initTitle();
        // This starts a background thread that fills mSortList and then asks the server for the
        // friends (initDatas). onRequestSuccess merges that list with the server list.
        loadPhoneContactData();
        initEvents();


    }

    private void initTitle() {
        setTitle("通讯录好友");
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void initDatas() {
        // The side bar shows the touched letter in this TextView.
        sidrbar.setTextView(dialog);
        showDialogLoading("正在加载好友录...");
        GetNewFriendListDao dao = new GetNewFriendListDao(this);
        dao.sendRequest(this, getFriendTag);
    }

    /**
     * Copies each entry and gives it an initial code: A-Z from the pinyin of realname, otherwise
     * "#". It also sets the side bar to the distinct codes. For example, initials Z, A and a digit
     * give the index [A, Z, #].
     */
    private ArrayList<ContactSortModel> filledData(List<ContactSortModel> date) {
        ArrayList<ContactSortModel> mSortList = new ArrayList<ContactSortModel>();
        //初始化右边的字母
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setRealname(date.get(i).realname);
            sortModel.setUsername(date.get(i).username);
            sortModel.setUser_face(date.get(i).user_face);
            sortModel.setId(date.get(i).id);
            String pinyin = PinyinUtils.getPingYin(date.get(i).realname);
            // An empty pinyin goes into the "#" section.
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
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
        // "#" is taken out before sorting and added back afterwards. A plain String sort would put
        // it before "A", since '#' is 0x23 and 'A' is 0x41.
        for (int i = 0; i < indexString.size(); i++) {
            if (indexString.get(i).equals("#")) {//移除特殊字符
                indexString.remove("#");
                flag = true;

            }
        }
        Collections.sort(indexString);
        if (flag) {
            indexString.add("#");
            flag = false;
        }
        sidrbar.setIndexText(indexString);
        return mSortList;
    }

    private void initEvents() {
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The +1 skips the header row added in setHeader.
                int position = mailFriendListAdapter.getPositionForSection(s.charAt(0)) + 1;
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

    }

    private void setAdapter() {
        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, new PinyinComparator());
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mailFriendListAdapter = new MailFriendListAdapter(this);
        recyclerView.setAdapter(mailFriendListAdapter);
        recyclerView.setNestedScrollingEnabled(true);
        mailFriendListAdapter.addDatas(sourceDateList);
        // setHeader uses mailFriendListAdapter, so it must come after the adapter is created.
        setHeader(recyclerView);
        mailFriendListAdapter.setOnInviteClickListener(new MailFriendListAdapter.onInviteClickListener() {
            @Override
            public void onInviteClick(int position, ContactSortModel data) {

                // username holds the phone number for contacts, so smsto opens an SMS to that
                // number. {name} in the invitation text becomes the current user's realname.
                Uri smsToUri = Uri.parse("smsto:"+data.username);
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", SharedPreUtil.getInvitationMsg()
                        .replace("{name}", UserInfoManager.getInstance().getUserInfo().realname));
                startActivity(intent);
            }
        });
    }

    private void setHeader(RecyclerView view) {
        View header = LayoutInflater.from(this).inflate(R.layout.head_mail_recycleview, view, false);
        search_ly = (LinearLayout) header.findViewById(R.id.search_ly);
        mailFriendListAdapter.setHeaderView(header);
        setListenter();
    }

    private void setListenter() {

        // Taps within 2 seconds of the last accepted one are ignored, so the invite screen opens
        // once.
        RxView.clicks(search_ly).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> {
                    Intent intent = new Intent(this, InviteFriendsActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole merged list goes as a Serializable, so every ContactSortModel in
                    // it must be serializable.
                    bundle.putSerializable("list", sourceDateList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
    }


    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case getFriendTag://好友标签列表
                GetNewFriendListResponseJson getNewFriendListResponseJson = new
                        GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);
                // Contacts whose username matches a server entry are collected in equealList and
                // removed from mSortList. The remaining contacts are appended after the server
                // entries, so the server entry is kept for a shared number.
                List<ContactSortModel> getUserLabelList = getNewFriendListResponseJson.getUserLabelList;
                List<ContactSortModel> equealList = new ArrayList<>();
                if (mSortList.size() > 0) {
                    for (int i = 0; i < mSortList.size(); i++) {
                        for (int j = 0; j < getUserLabelList.size(); j++) {
                            if (mSortList.get(i).username.equals(getUserLabelList.get(j).username)) {
                                equealList.add(mSortList.get(i));
                            }
                        }
                    }
                }
                if (equealList != null && equealList.size() > 0) {
                    for (int j = 0; j < mSortList.size(); j++) {
                        for (int i = 0; i < equealList.size(); i++) {
                            if (mSortList.get(j).username.equals(equealList.get(i).username)) {
                                mSortList.remove(j);
                                j--;
                                break;
                            }
                        }
                    }
                }
                if (mSortList != null && mSortList.size() > 0) {
                    for (int i = 0; i < mSortList.size(); i++) {
                        getUserLabelList.add(mSortList.get(i));
                    }
                }
                // filledData also rebuilds the side bar index for the merged list.
                sourceDateList = filledData(getUserLabelList);
                setAdapter();
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);

    }


    /**
     * 得到手机通讯录联系人信息
     **/
    private List<ContactSortModel> loadPhoneContactData() {
        //在子线程中加载手机本地联系人
        new Thread(new Runnable() {
            public void run() {
                // This replaces mSortList on the background thread.
                mSortList = new ArrayList<ContactSortModel>();
                ContentResolver resolver = MailListActivity.this.getContentResolver();

                // 获取手机联系人
                Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null,
                        null, null);

                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {

                        //得到手机号码
                        String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                        //当手机号码为空的或者为空字段 跳过当前循环
                        if (null == phoneNumber) continue;
                        //去掉电话号码中的空格
                        phoneNumber = phoneNumber.replace(" ", "");
                        // Numbers made only of spaces are empty after stripping and are skipped.
                        if (phoneNumber.isEmpty()) continue;
                        //得到联系人名称
                        String phoneName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                        ContactSortModel sort = new ContactSortModel();

                        // The phone number is stored as username so it can be matched against
                        // server usernames in onRequestSuccess.
                        sort.setUsername(phoneNumber);
                        sort.setRealname(phoneName);
                        // Every phone contact gets the same fixed id.
                        sort.setId("00x1");
                        //转化成拼音
                        String pinyin = PinyinUtils.getPingYin(phoneName);
                        String sortString = pinyin.substring(0, 1).toUpperCase();
                        if (sortString.matches("[A-Z]")) {
                            sort.setCode(sortString.toUpperCase());
                        } else {
                            sort.setCode("#");
                        }
                        mSortList.add(sort);

                    }
                    // The cursor is closed only after every row has been read.
                    phoneCursor.close();
                }
                runOnUiThread(MailListActivity.this::initDatas);
            }
        }).start();
        return mSortList;
    }
}
