/*
 * Lets the user rename a room. The launching Intent supplies name and room_id, and name prefills
 * the edit field. Tapping the save button sends the trimmed text through SetLectureRoomDao with
 * request tag setTag, and the dao reports back through this activity's OnResponseCallback methods.
 * A loading dialog is shown before the request and dismissed in both callbacks. A response with
 * code 1 shows a toast and closes the screen; any other code shows the server's msg.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.rallenor.hahaxiaoyuan.Model.SetLectureRoomDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

//设置讲座间名称
public class SetRoomNameActivity extends BaseActivity implements View.OnClickListener, OnResponseCallback {
    protected EditText tvRoomName;
    protected AppCompatButton btnSave;
    private String name;
    private int room_id;
    /**
     * Request tag passed to the dao and matched in onRequestSuccess; as a compile-time constant it
     * can serve as a switch case label.
     */
    public final int setTag = 1;
    private SetLectureRoomDao setLectureRoomDao;

    public SetRoomNameActivity() {
        // The dao receives this activity as its callback, so its results arrive in
        // onRequestSuccess and onRequestFailed.
        setLectureRoomDao = new SetLectureRoomDao(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.commodity_details_layout_banner);
        // Must follow setContentView, because the views are looked up in the layout just set.
        initView();
        setTitle("讲座间名称");
        // Runs after initView because it writes into tvRoomName, which would still be null before.
        getIntentData();

    }

    private void getIntentData() {
        if (getIntent() != null) {
            name = getIntent().getStringExtra("name");
            // room_id is 0 when the extra is missing.
            room_id = getIntent().getIntExtra("room_id", 0);
            if (!TextUtil.isEmpty(name)) {
                tvRoomName.setText(name);
                // Puts the cursor after the last character of the prefilled name.
                tvRoomName.setSelection(name.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dimiss_tv) {//保存
            String trim = tvRoomName.getText().toString().trim();
            // Empty or whitespace-only input is ignored silently, and no dialog is shown or
            // request sent.
            if (TextUtil.isEmpty(trim)){
                return;
            }
            showDialogLoading();
            // Only the room id and the new name are filled; the other string parameters are passed
            // as empty strings.
            setLectureRoomDao.sendSetLectureRoom(setTag, room_id, "", trim, "", "");
        }
    }

    private void initView() {
        tvRoomName = findViewById(R.id.friend_name);
        btnSave = findViewById(R.id.dimiss_tv);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();
        switch (tag) {
            // Any other tag falls through the switch with only the dialog dismissed.
            case setTag:
                ShareResponseJson responseJson = new ShareResponseJson();
                responseJson.parse(result);
                if (responseJson.code == 1) {
                    ToastUtils.getInstance().show("修改成功");
                    finish();
                } else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
