/*
 * Lets the user attach labels to another user. The target user id and that user's current label
 * names (comma-separated) come from the launching intent. The activity then requests the list of
 * available labels and shows each one as a checkable chip in a flex layout. Chips whose text
 * matches a current name start checked, and their ids go into lableId; taps add or remove ids
 * there. The title bar's right text sends the typed label name plus the comma-joined ids. Both
 * requests report back through onRequestSuccess or onRequestFailed, told apart by their integer
 * tag.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.utlis.ZLog;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.GetUserLabelListDao;
import com.rallenor.hahaxiaoyuan.Model.SetUserLabelDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.GetUserLabelListModel;
import com.rallenor.hahaxiaoyuan.json.response.GetUserLabelListResponseJson;
import com.rallenor.hahaxiaoyuan.ui.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SetLableActivity extends BaseActivity implements OnResponseCallback {
    @BindView(R.id.set_laber)
    EditText setLaber;
    @BindView(R.id.flex_lable)
    FlexboxLayout flex_lable;
    /**
     * Current label names split from the "user_label" extra; setData compares each fetched label's
     * text against these to decide which chips start checked.
     */
    private String[] splitLabel;
    /**
     * Tag for the label-list request; onRequestSuccess switches on it to parse the list and build
     * the chips.
     */
    public final int LABLE = 1;
    private SetUserLabelDao setUserLabelDao;
    private GetUserLabelListDao getUserLabelListDao;
    private String fuser_id;
    private String user_label;
    public final int setLableTag = 1;
    public final int getLableTag = 2;
    private GetUserLabelListModel getUserLabelListModel;
    private List<GetUserLabelListModel> getUserLabelList;
    /**
     * Ids of the checked labels in the order they were added; sendAddReauest joins them with
     * commas.
     */
    private ArrayList<String> lableId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lable);
        ButterKnife.bind(this);
        initTitle();
        // getData runs before initDao so that splitLabel is already filled when the label-list
        // response reaches setData.
        getData();
        initDao();
        initListenter();
    }

    private void getData() {
        if (getIntent() != null) {
            fuser_id = getIntent().getStringExtra("fuser_id");
            user_label=getIntent().getStringExtra("user_label");
            // For example "a,b" gives {"a","b"}; an empty extra gives a single empty element,
            // which matches only a label whose text is empty.
            splitLabel = user_label.split(",");
        }
        getUserLabelListModel = (GetUserLabelListModel) getIntent().getSerializableExtra("GetUserLabelListModel");
    }

    private void initListenter() {
    }


    private void initDao() {
        // The loading dialog is dismissed in onRequestSuccess or onRequestFailed, whichever
        // answers this request.
        showDialogLoading();
        getUserLabelListDao = new GetUserLabelListDao(this);
        setUserLabelDao = new SetUserLabelDao(this);
        getUserLabelListDao.sendRequest(this, LABLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        setTitle("设置标签");
        setRightText("完成");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAddReauest();
            }
        });
        setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        showLayoutStatus(EmptyLayout.Status.NORMAL);
    }

    private void sendAddReauest() {
        String label_ids = "";
        // Submitting needs either a typed label name or at least one checked label; otherwise only
        // a toast is shown and nothing is sent.
        if (TextUtil.isEmpty(setLaber.getText().toString()) && lableId.size() <= 0) {
            ToastUtils.getInstance().show("请输入标签名字或选中一个标签");
        } else {
            showDialogLoading();
            ZLog.d("卡卡5", "" + lableId.size());
            if (lableId != null && lableId.size() > 0) {
                // Appends each id followed by a comma, so ids [3, 7] give "3,7,".
                for (int j = 0; j < lableId.size(); j++) {
                    label_ids += lableId.get(j) + ",";
                }
            }
            if (!TextUtil.isEmpty(label_ids)) {
                // Cuts at the last comma to drop the trailing one, so "3,7," becomes "3,7"; with
                // nothing checked label_ids stays empty.
                label_ids = label_ids.substring(0, label_ids.lastIndexOf(","));
            }
            ZLog.d("卡卡5", label_ids);
            // Tag 2 routes the reply to the second case below. The typed text is sent as it is,
            // and may be empty when only checked ids exist.
            setUserLabelDao.sendRequest(this, 2, fuser_id, setLaber.getText().toString(), label_ids);
        }

    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // Dismissed before the switch, so it closes for both tags.
        dismissDialogLoading();
        switch (tag) {
            case LABLE:
                GetUserLabelListResponseJson getUserLabelListResponseJson = new GetUserLabelListResponseJson();
                getUserLabelListResponseJson.parse(result);
                getUserLabelList = getUserLabelListResponseJson.getUserLabelList;
                setData();
                break;
            case 2:
                ToastUtils.getInstance().show("设置标签成功");
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
        dismissDialogLoading();
    }

    private void setData() {
        // Clears earlier chips so that a repeated response does not stack duplicates.
        flex_lable.removeAllViews();
        if (getUserLabelList != null && getUserLabelList.size() > 0) {
            for (GetUserLabelListModel info : getUserLabelList) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_set_lable, null);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.tv_title);
                BaseViewHolder item = new BaseViewHolder(this, view);
                // Pre-checks the chip and records its id when its text equals one of the user's
                // current label names.
                for (int i = 0; i < splitLabel.length; i++) {
                    if (splitLabel[i].equals(info.label)) {
                        item.setChecked(R.id.tv_title, true);
                        lableId.add(info.id);
                    }
                }

                item.setText(R.id.tv_title, info.label).setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A CompoundButton toggles before its click listener runs, so isChecked is
                        // the state after the tap: checking adds the id, unchecking removes it.
                        if (checkBox.isChecked()) {
                            for (int i = 0; i < lableId.size(); i++) {
                                if (lableId.get(i).equals(info.id)) {
                                    // The id is already recorded, so it is not added a second
                                    // time.
                                    return;
                                }
                            }
                            lableId.add(info.id);
                        } else {
                            for (int i = 0; i < lableId.size(); i++) {
                                if (lableId.get(i).equals(info.id)) {
                                    // Removes by value, through the remove(Object) overload,
                                    // because the id is a String.
                                    lableId.remove(info.id);
                                }
                            }
                        }
                    }
                });

                flex_lable.addView(view);
            }
        }

    }

    /**
     * 隐藏软件盘
     */
    private boolean hideKeyboard() {
        boolean isHideKeyboard = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Acts only when the input method is serving setLaber. It gives setLaber focus so that
        // getCurrentFocus supplies a window token for the hide call. Returns whether a hide was
        // requested.
        if (inputMethodManager.isActive(setLaber)) {
            setLaber.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            isHideKeyboard = true;
        }
        return isHideKeyboard;
    }

}
