/*
 * Edits a lecture room's description directly on the server. It reads room_id and the current text
 * from the intent. On confirm it sends the trimmed text with SetLectureRoomDao under setTag. The
 * reply is parsed as ShareResponseJson: code 1 shows success and finishes, and any other code
 * shows the server's message and stays open.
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

import org.json.JSONException;

public class SetRoomDescActivity extends BaseActivity implements View.OnClickListener,OnResponseCallback{

    protected EditText etDesc;
    protected AppCompatButton btnSure;
    private String desc;
    private int room_id;
    public final int setTag=1;
    /**
     * Created with the activity instance itself, which also serves as the callback for the reply.
     */
    private SetLectureRoomDao setLectureRoomDao=new SetLectureRoomDao(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_lecture_series_desc);
        initView();
        setTitle("简介");
        getIntentData();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            // room_id is 0 when the extra is absent.
            room_id=getIntent().getIntExtra("room_id",0);
            desc = getIntent().getStringExtra("desc");
            if (!TextUtil.isEmpty(desc)) {
                etDesc.setText(desc);
                etDesc.setSelection(desc.length());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.line_Launch) {
            String name = etDesc.getText().toString().trim();
            // Blank text sends nothing and shows no message.
            if (!TextUtil.isEmpty(name)) {
                showDialogLoading();
                // Only the last argument carries text; the three strings
                // before it are passed empty.
                setLectureRoomDao.sendSetLectureRoom(setTag,room_id,"","","",name);
            }
        }
    }

    private void initView() {
        etDesc = (EditText) findViewById(R.id.publish_photo_first_photo);
        btnSure = (AppCompatButton) findViewById(R.id.line_Launch);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        dismissDialogLoading();
        switch (tag) {
            case setTag:
                ShareResponseJson responseJson=new ShareResponseJson();
                responseJson.parse(result);
                // A successful HTTP response can still carry a failure code. Only 1 counts as
                // success here; any other code keeps the screen open for another try.
                if (responseJson.code==1){
                    ToastUtils.getInstance().show("修改成功");
                    // No setResult call is made before finishing, so the caller receives the
                    // default result.
                    finish();
                }else {
                    ToastUtils.getInstance().show(responseJson.msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        // Transport failures close the dialog and show the error, and the edited text stays in
        // place.
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
