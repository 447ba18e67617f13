/*
 * Shows the user's friends as a pinyin-sorted, letter-indexed list and returns the chosen contacts
 * to the caller. initDatas reads the preselected names, images and user ids from the intent and
 * requests the friend list. onRequestSuccess parses the reply, filledData gives each contact an
 * index letter and fills the side bar, and setAdapter sorts the list and seeds the adapter's
 * selection lists with the preselected entries. The adapter's realList, imgList and userIdList
 * hold the current selection, and the "完成" button sends them back as the activity result. That
 * button returns anything only when newSize is non-zero; otherwise it shows a prompt asking for at
 * least one friend.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.galsatra.framelib.view.SideBar;
import com.rallenor.hahaxiaoyuan.Model.ContactSortModel;
import com.rallenor.hahaxiaoyuan.Model.GetNewFriendListDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.dialog.LableDialog;
import com.rallenor.hahaxiaoyuan.dialog.TwoBtnDialog;
import com.rallenor.hahaxiaoyuan.json.response.GetNewFriendListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.RecipientSortAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.PinyinUtils;
import com.rallenor.hahaxiaoyuan.view.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class RecipientListActivity extends BaseActivity  implements OnResponseCallback {

    @BindView(R.id.no_group_layout)
    LinearLayout no_group_layout;
    @BindView(R.id.ll_quanxuan)
    LinearLayout llQuanxuan;
    @BindView(R.id.select_contact)
    CheckBox selectContact;
    @BindView(R.id.dialog)
    TextView dialog;
    /**
     * Mode read from the "type" extra, 0 when absent; REMIND changes which image entries are kept
     * on a tap and which result keys are used.
     */
    private int type;
    @BindView(R.id.lv_contact)
    ListView sortListView;

    @BindView(R.id.sidrbar)
    SideBar sidrbar;

    private RecipientSortAdapter adapter;

    private EditText et_laber;

    private String title;

    /**
     * Contacts built by filledData from the server response; null until the friend request
     * succeeds.
     */
    private List<ContactSortModel> sourceDateList;

    /**
     * Names preselected by the caller; this list, newImgList and newUserIdList are used as
     * parallel lists, so index i in each refers to the same contact.
     */
    private ArrayList<String> newRealList;

    private ArrayList<String> newImgList;

    private ArrayList<String> newUserIdList;

    /**
     * Selection count checked by the "完成" button; set from newRealList in initDatas and afterwards
     * through setRight.
     */
    private int newSize;

    /**
     * Request tag passed to the DAO and matched again in onRequestSuccess.
     */
    public final int getFriendTag = 2;
    public final int REMIND = 130;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient_list);
        // Makes the running activity reachable through the public static instance field.
        instance = this;
        // Views must be bound before initDatas, which uses the side bar, and initDatas must run
        // before initTitle, which reads the title that initDatas loads.
        ButterKnife.bind(this);

        //初始化话数据
        initDatas();

        //初始化标头
        initTitle();

        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static RecipientListActivity instance;
    private void initTitle() {
        // Falls back to a default heading when the caller sent no "title" extra.
        if (TextUtil.isEmpty(title)) {
            setTitle("选择联系人");
        } else {
            setTitle(title);
        }
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A newSize of 0 means nothing is selected, so a prompt is shown instead of
                // returning a result.
                if(newSize==0){
                    showFriendDialog();
                }else {
                    Intent intent = new Intent();
                    // In REMIND mode names go under "selectRealList" and images are added as well;
                    // otherwise names go under "realList" and no images are returned. Null or
                    // empty lists are left out, so the caller sees a missing extra rather than an
                    // empty list, and each list passes through removeDuplicateWithOrder first.
                    if (REMIND == type){
                        if (adapter.imgList != null && adapter.imgList.size()>0) {
                            intent.putStringArrayListExtra("imgList", CommontUtils.removeDuplicateWithOrder(adapter.imgList));
                        }
                        if (adapter.realList != null && adapter.realList.size() > 0) {
                            intent.putStringArrayListExtra("selectRealList", CommontUtils.removeDuplicateWithOrder(adapter.realList));
                        }
                        if (adapter.userIdList !=null && adapter.userIdList.size() >0 ){
                            intent.putStringArrayListExtra("userIdList", CommontUtils.removeDuplicateWithOrder(adapter.userIdList));
                        }
                    }else {
                        if (adapter.realList != null && adapter.realList.size() > 0) {
                            intent.putStringArrayListExtra("realList", CommontUtils.removeDuplicateWithOrder(adapter.realList));
                        }
                        if (adapter.userIdList !=null && adapter.userIdList.size() >0 ){
                            intent.putStringArrayListExtra("userIdList", CommontUtils.removeDuplicateWithOrder(adapter.userIdList));
                        }
                    }
                    setResult(RESULT_OK, intent);
                    finish();

                }

            }
        });
    }


    /**
     * The preselected lists are copied into the adapter's selection lists right after the adapter
     * is created, so contacts chosen on an earlier visit start out selected.
     */
    private void setAdapter(){

        // 根据a-z进行排序源数据
        Collections.sort(sourceDateList, new PinyinComparator());

        if (sourceDateList.size() > 0){
            ZLog.d("dd","zou"+sourceDateList.size());
            no_group_layout.setVisibility(View.GONE);
            sortListView.setVisibility(View.VISIBLE);
            adapter = new RecipientSortAdapter(this, sourceDateList);
            sortListView.setAdapter(adapter);
            adapter.setNewRealList(newRealList);

            if (newRealList != null && newRealList.size() > 0) {
                for (int i = 0; i < newRealList.size(); i++) {
                    adapter.realList.add(newRealList.get(i));
                }
            }

            if (newImgList != null && newImgList.size() > 0) {
                for (int i = 0; i < newImgList.size(); i++) {
                    adapter.imgList.add(newImgList.get(i));
                }
            }

            if (newUserIdList != null && newUserIdList.size() > 0) {
                for (int i = 0; i < newUserIdList.size(); i++) {
                    adapter.userIdList.add(newUserIdList.get(i));
                }
            }
        }else {
            // With no contacts no adapter is created; only the empty-state layout is visible.
            ZLog.d("dd","zou");
            sortListView.setVisibility(View.GONE);
            no_group_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 提示至少选择一个好友
     */
    private void showFriendDialog() {
        // The left button closes the dialog; the right button does nothing.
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
     * Scratch flag used by filledData to remember that "#" was present; it is always false again
     * when that method returns.
     */
    private boolean flag = false;

    private void initEvents() {

        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no contact starts with the touched letter,
                // and then the list is not scrolled.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                if (newRealList != null && newRealList.size() > 0) {
                    // Tapping a contact the caller preselected removes it from the preselected
                    // lists and from the adapter's selection, using the same index i for the name,
                    // the user id and, in REMIND mode only, the image.
                    for (int i = 0; i < newRealList.size(); i++) {
                        if (newRealList.get(i).equals(((ContactSortModel) adapter.getItem(position)).realname)) {
                            adapter.realList.remove(newRealList.get(i));

                            adapter.userIdList.remove(newUserIdList.get(i));
                            newUserIdList.remove(i);

                            newRealList.remove(newRealList.get(i));

                            if (REMIND == type) {
                                adapter.imgList.remove(newImgList.get(i));
                                newImgList.remove(i);
                            }
                        }
                    }
                }

                // Any single tap clears the select-all box, because the selection no longer
                // matches the whole list.
                if (selectContact.isChecked()) {
                    selectContact.setChecked(false);
                }
                adapter.setNewRealList(newRealList);
                // The adapter takes the tapped position as a string.
                adapter.setSelectedPosition(position + "");
                adapter.notifyDataSetChanged();

            }


        });
    }

    /**
     * Records a new selection count and keeps the right button labelled "完成".
     */
    public void setRight(int size){
        newSize = size;
        setRightText("完成");
    }


    /**
     * 初始化数据
     */
    private void initDatas() {

        sidrbar.setTextView(dialog);
        showDialogLoading();
        GetNewFriendListDao getNewFriendListDao = new GetNewFriendListDao(this);

        // Each of these three lists is null when the caller sends no preselection.
        newRealList = getIntent().getStringArrayListExtra("newRealList");

        newImgList = getIntent().getStringArrayListExtra("newImgList");

        newUserIdList = getIntent().getStringArrayListExtra("newUserIdList");

        title = getIntent().getStringExtra("title");

        String group = getIntent().getStringExtra("group");

        // A "group" extra sends sendRequest1 for that group; otherwise the plain friend request
        // goes out. Both reply to this activity under getFriendTag.
        if (group != null) {
            getNewFriendListDao.sendRequest1(this, getFriendTag, group);
        } else {
            getNewFriendListDao.sendRequest(this, getFriendTag);
        }
        if (newUserIdList != null) {
            Log.d("ddd顶顶顶", "" + newUserIdList.size());
        }

        type = getIntent().getIntExtra("type", 0);

        // Both branches set the same label, but only a non-empty preselection sets newSize;
        // without one it stays 0.
        if (newRealList != null && newRealList.size() > 0) {
            setRightText("完成");
            newSize = newRealList.size();
        } else {
            setRightText("完成");
        }

    }

    //筛选列表
    private List<ContactSortModel> filledData(List<ContactSortModel> date) {
        // Builds new ContactSortModel copies that carry the name, username, face and id, plus an
        // index code. The code is the upper-cased first letter of the name's pinyin when it is
        // A-Z, and "#" for empty pinyin or any other first character. The side-bar index lists
        // each code once. For codes Z, L, #, the index starts as [Z, L, #], becomes [L, Z] after
        // "#" is removed and the rest sorted, and ends as [L, Z, #].
        List<ContactSortModel> mSortList = new ArrayList<ContactSortModel>();
        ArrayList<String> indexString = new ArrayList<String>();
        for (int i = 0; i < date.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setRealname(date.get(i).realname);
            sortModel.setUsername(date.get(i).username);
            sortModel.setUser_face(date.get(i).user_face);
            sortModel.setId(date.get(i).id);
            String pinyin = PinyinUtils.getPingYin(date.get(i).realname);
            String sortString = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setCode(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                sortModel.setCode("#");
                if(!indexString.contains("#")){
                    indexString.add("#");
                }
            }
            mSortList.add(sortModel);
        }
        // "#" is taken out before sorting because String ordering would put it ahead of A-Z; it is
        // added back at the end.
        for (int i = 0; i < indexString.size(); i++) {
            if (indexString.get(i).equals("#")){
                indexString.remove("#");
                flag = true;
            }
        }
        Collections.sort(indexString);
        if (flag){
            indexString.add("#");
            flag =false;
        }
        sidrbar.setIndexText(indexString);
        return mSortList;
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Only getFriendTag responses are handled; any other tag is ignored.
        switch (tag) {
            case getFriendTag:
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);
                sourceDateList = filledData(getNewFriendListResponseJson.getUserLabelList);
                //没有好友隐藏全选
                if (sourceDateList.size() ==0){
                    llQuanxuan.setVisibility(View.GONE);
                }
                // The loading indicator is dismissed only after the list has been built.
                setAdapter();
                dismissDialogLoading();
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // On failure no adapter is created; the loading indicator is cleared and the error text is
        // shown.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


    /**
     * Select-all toggle: flips the checkbox, sets check on every contact to match, and has the
     * adapter add or remove all entries through allAdd or allMove.
     */
    @OnClick(R.id.ll_quanxuan)
    public void onViewClicked() {


        if (selectContact.isChecked()){
            selectContact.setChecked(false);

            for (int i =0; i<sourceDateList.size();i++){
                sourceDateList.get(i).check = false;
            }

            adapter.allMove();
        }else {
            selectContact.setChecked(true);

            for (int i =0; i<sourceDateList.size();i++){
                sourceDateList.get(i).check = true;
            }

            adapter.allAdd();
        }
        // Clears any position set by an earlier item tap before the list redraws.
        adapter.setSelectedPosition(null);
        adapter.notifyDataSetChanged();

    }
}
