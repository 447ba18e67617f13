/*
 * Lets the user pick friends from a letter-sorted list and hands the picks back to the caller.
 * initDatas reads the names, faces and ids already chosen from the launching intent and requests
 * the friend list. onRequestSuccess turns the reply into ContactSortModel rows through filledData,
 * which also builds the side bar's letter index. setAdapter then sorts the rows and seeds the
 * adapter's selection lists with the earlier picks. Tapping a row drops any matching earlier pick
 * from the parallel lists before the position goes to the adapter, and the right-hand title text
 * returns the adapter's lists with RESULT_OK.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.rallenor.hahaxiaoyuan.ui.adapter.SortAdapter;
import com.rallenor.hahaxiaoyuan.utils.CommontUtils;
import com.rallenor.hahaxiaoyuan.utils.PinyinUtils;
import com.rallenor.hahaxiaoyuan.view.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class SelectContactActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Request tag sent with the friend-list request and matched in onRequestSuccess; replies
     * carrying any other tag are ignored there.
     */
    public final int getFriendTag = 2;
    @BindView(R.id.lv_contact)
    ListView sortListView;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.no_group_layout)
    LinearLayout no_group_layout;
    private EditText et_laber;
    private List<ContactSortModel> sourceDateList;
    private SortAdapter adapter;
    /**
     * Static handle assigned in onCreate; setRight is public and can be reached through it.
     */
    public static SelectContactActivity instance;
    /**
     * Names, faces and ids chosen earlier, read from the intent. They are kept index-aligned, so
     * removing entry i from one list goes with removing entry i from the others (see onItemClick).
     */
    private ArrayList<String> newRealList;
    private ArrayList<String> newImgList;
    private ArrayList<String> newUserIdList;
    private String title;
    private int type;
    /**
     * Count of chosen friends as last reported; zero makes the finish button show the reminder
     * dialog instead of returning a result. Set from newRealList's size in initDatas and by
     * setRight.
     */
    private int newSize;
    /**
     * Scratch flag used only inside filledData, to remember that '#' was taken out of the index so
     * it can be put back at the end.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        instance = this;
        // Binding must come before initDatas, which uses the bound side bar and dialog views.
        ButterKnife.bind(this);
        initDatas();
        initTitle();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initTitle() {
        if (TextUtil.isEmpty(title)) {
            setTitle("选择联系人");
        } else {
            setTitle(title);
        }
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stays null until the friend list has loaded with at least one entry,
                // so finishing before then also only shows the reminder.
                if (newSize == 0 || adapter == null) {
                    showFriendDialog();
                } else {
                    Intent intent = new Intent();
                    // Type 130 returns faces, plus the full name list under 'selectRealList'; any
                    // other type returns de-duplicated names under 'realList' and no faces.
                    if (130 == type) {
                        if (adapter.imgList != null && adapter.imgList.size() > 0) {
                            // Faces and names go whole, in step with the ids: two friends may
                            // share a face (none) or a name. An empty list is not put at all, so
                            // the caller reads null for it.
                            intent.putStringArrayListExtra("imgList", adapter.imgList);
                        }
                        if (adapter.realList != null && adapter.realList.size() > 0) {
                            intent.putStringArrayListExtra("selectRealList", adapter.realList);
                        }
                        if (adapter.userIdList != null && adapter.userIdList.size() > 0) {
                            intent.putStringArrayListExtra("userIdList", CommontUtils.removeDuplicateWithOrder(adapter.userIdList));
                        }
                    } else {
                        if (adapter.realList != null && adapter.realList.size() > 0) {
                            intent.putStringArrayListExtra("realList", CommontUtils.removeDuplicateWithOrder(adapter.realList));
                        }
                        if (adapter.userIdList != null && adapter.userIdList.size() > 0) {
                            intent.putStringArrayListExtra("userIdList", CommontUtils.removeDuplicateWithOrder(adapter.userIdList));
                        }
                    }
                    // A result is returned even when every list was empty; the caller then reads
                    // null for each key.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void setAdapter() {
        // Rows are put in PinyinComparator order before the adapter is built, so adapter positions
        // follow that order and the side bar lookup in initEvents lands on a letter's first row.
        Collections.sort(sourceDateList, new PinyinComparator());
        if (sourceDateList.size() > 0) {
            ZLog.d("dd", "zou" + sourceDateList.size());
            no_group_layout.setVisibility(View.GONE);
            sortListView.setVisibility(View.VISIBLE);
            adapter = new SortAdapter(this, sourceDateList);
            sortListView.setAdapter(adapter);
            // The adapter gets the earlier picks as a reference list and also copied into its own
            // realList, imgList and userIdList, which the finish button later returns.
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
        } else {
            ZLog.d("dd", "zou");
            // With no friends the adapter is never created, so it stays null.
            sortListView.setVisibility(View.GONE);
            no_group_layout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 添加好友提醒框
     */
    private void showFriendDialog() {
        // Only the left button does anything; it closes the reminder and leaves the selection
        // untouched.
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

    private void initEvents() {

        ///设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {

                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no row starts with the touched letter, and
                // the list then stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the tapped row matches an earlier pick by realname, that pick is removed
                // from all three parallel lists at the same index and from the adapter's
                // selections. Faces leave the adapter only for type 130, which matches what the
                // finish button returns.
                if (newRealList != null && newRealList.size() > 0) {
                    for (int i = 0; i < newRealList.size(); i++) {
                        if (newRealList.get(i).equals(((ContactSortModel) adapter.getItem(position)).realname)) {
                            adapter.realList.remove(newRealList.get(i));
                            if (newUserIdList != null) {
                                adapter.userIdList.remove(newUserIdList.remove(i));
                            }
                            newRealList.remove(i);
                            if (newImgList != null) {
                                String img = newImgList.remove(i);
                                if (130 == type) {
                                    adapter.imgList.remove(img);
                                }
                            }
                            // Step back because the removal shifted the next entry into index i;
                            // without it, a second pick with the same name right after would be
                            // skipped.
                            i--;
                        }
                    }
                    adapter.setNewRealList(newRealList);

                }
                // The position is handed to the adapter as a string.
                adapter.setSelectedPosition("" + position);
                adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Records a new selection count; with 0 the finish button shows the reminder again.
     */
    public void setRight(int i) {
        this.newSize = i;
        setRightText("完成");

    }

    private void initDatas() {
        sidrbar.setTextView(dialog);
        showDialogLoading();
        //请求好友数据
        new GetNewFriendListDao(this).sendRequest(this, getFriendTag);

        //获取传递的数据
        newRealList = getIntent().getStringArrayListExtra("newRealList");
        newImgList = getIntent().getStringArrayListExtra("newImgList");
        newUserIdList = getIntent().getStringArrayListExtra("newUserIdList");
        title = getIntent().getStringExtra("title");
        if (newUserIdList != null) {
            Log.d("ddd顶顶顶", "" + newUserIdList.size());

        }

        type = getIntent().getIntExtra("type", 0);
        // Both branches set the same right text; only newSize differs, and it is taken from the
        // earlier picks when there are any.
        if (newRealList != null && newRealList.size() > 0) {
            setRightText("完成");
            newSize = newRealList.size();
        } else {
            setRightText("完成");
        }
    }


    /**
     * 把获取的数据进行格式化
     */
    private List<ContactSortModel> filledData(List<ContactSortModel> date) {
        // Copies each friend's name, username, face and id into a new row and gives it a code: the
        // upper-cased first letter of the pinyin of realname when that is A–Z, otherwise '#'. For
        // example, a pinyin starting with 'z' gives 'Z'. The distinct codes become the side bar
        // index.
        List<ContactSortModel> mSortList = new ArrayList<ContactSortModel>();
        ArrayList<String> indexString = new ArrayList<>();

        for (int i = 0; i < date.size(); i++) {
            ContactSortModel sortModel = new ContactSortModel();
            sortModel.setRealname(date.get(i).realname);
            sortModel.setUsername(date.get(i).username);
            sortModel.setUser_face(date.get(i).user_face);
            sortModel.setId(date.get(i).id);
            //取用户名汉字的拼写首字母
            String pinyin = PinyinUtils.getPingYin(date.get(i).realname);

            // An empty pinyin goes straight to '#', so substring is never called on an empty
            // string.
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
        ///用户列表首字母排序
        for (int i = 0; i < indexString.size(); i++) {
            // '#' is pulled out before sorting and re-added last, so the index reads A–Z and then
            // '#'. For example, [M, #, A] loses '#' to become [M, A], sorts to [A, M] and ends as
            // [A, M, #].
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
        sidrbar.setIndexText(indexString);
        return mSortList;

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        switch (tag) {
            // Parses the reply, builds the rows and shows the list; the loading dialog is
            // dismissed only after setAdapter has run.
            case getFriendTag:
                GetNewFriendListResponseJson getNewFriendListResponseJson = new GetNewFriendListResponseJson();
                getNewFriendListResponseJson.parse(result);
                sourceDateList = filledData(getNewFriendListResponseJson.getUserLabelList);
                setAdapter();
                dismissDialogLoading();
                break;

        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // On failure no adapter is built, so the list stays empty and the finish button only shows
        // the reminder.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }


}
