/*
 * Shows the result of a sign-in, using the message, title, event id and result code from the
 * launching intent. The title bar's right text acts on the code. For code 1 it sends
 * CompleteActivitySignInDao with the event id, the chosen location name and the typed content; for
 * code 2 it closes the screen. A location can be picked in MapActivity, and the result comes back
 * through onActivityResult. When completion succeeds, the open QR scanner is closed, the event
 * detail opens and this screen finishes.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.CompleteActivitySignInDao;
import com.rallenor.hahaxiaoyuan.Model.GetTargetUserInfoDao;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

/**
 * 签到结果
 */
public class SignSuccessActivity extends BaseActivity implements OnResponseCallback {

    private static final int SELECT_LOCATION = 1002;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.img_result)
    ImageView img_result;
    @BindView(R.id.tv_sign_result)
    TextView tv_sign_result;
    @BindView(R.id.tv_sign_content)
    TextView tvSignContent;
    @BindView(R.id.select_location1)
    LinearLayout selectLocation1;

    /**
     * Assigned in onCreate, so it refers to the most recently created instance.
     */
    public static SignSuccessActivity instance = null;
    private String locationName;

    private String msg, title, id;
    private LatLng latLng;
    private GetTargetUserInfoDao getTargetUserInfoDao;
    public final int completeActivitySignInTag = 1;
    private CompleteActivitySignInDao completeActivitySignInDao;
    /**
     * Defaults to 0 when absent. With 0, no result icon is set and the right-text click does
     * nothing.
     */
    private int code;
    public final int QRCODE = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_success);
        ButterKnife.bind(this);
        instance = this;
        getIntentData();
        initTitle();
        initDao();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            msg = getIntent().getStringExtra("msg");
            title = getIntent().getStringExtra("title");
            id = getIntent().getStringExtra("id");
            code = getIntent().getIntExtra("code", 0);
        }
        // The result texts and icon are set only when msg is non-empty. Otherwise the layout keeps
        // its defaults even if a code was passed.
        if (!TextUtil.isEmpty(msg)) {
            tv_sign_result.setText(msg);
            tvSignContent.setText(title);

            // code 2 shows the failure icon and code 1 the success icon.
            if (code == 2) {
                img_result.setImageResource(R.mipmap.icon_act_failure);
            } else if (code == 1) {
                img_result.setImageResource(R.mipmap.icon_act_success);
            }
        }

    }

    private void initDao() {
        getTargetUserInfoDao = new GetTargetUserInfoDao(this);
        completeActivitySignInDao = new CompleteActivitySignInDao(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initTitle() {
        setTitle("签到");
        setRightText("完成签到");
        showLayoutStatus(EmptyLayout.Status.NORMAL);

        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only code 1 submits, and it needs non-empty content. locationName stays null
                // until a location has been picked, and it is sent as it is.
                if (code == 1) {
                    if (TextUtil.isEmpty(etContent.getText().toString())) {
                        ToastUtils.getInstance().show("请输入签到内容");
                    } else {
                        completeActivitySignInDao.sendRequest(SignSuccessActivity.this, completeActivitySignInTag, id, locationName, etContent.getText().toString());
                    }
                } else if (code == 2) {
                    finish();
                }

            }
        });
    }

    @Override
    public void onRequestSuccess(String result, int tag) {
        dismissDialogLoading();

        switch (tag) {
            case completeActivitySignInTag:
                // The scanner screen exposes a static instance. Finishing it here closes it along
                // with this screen, so neither stays behind the detail page.
                if (QRCodeCaptureActivity.instance != null) {
                    QRCodeCaptureActivity.instance.finish();
                }
                Intent intent = new Intent(SignSuccessActivity.this, CampaignDetailActivity.class);
                // The event id is passed under "article_id" as the String received in this
                // screen's intent.
                intent.putExtra("article_id", id);
                startActivity(intent);
                finish();
                break;
        }

    }

    @Override
    public void onRequestFailed(String error, int tag) {
        ToastUtils.getInstance().show(error);
    }


    @OnClick({R.id.select_location1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_location1:
                Intent intent = new Intent(this, MapActivity.class);
                // The current location name is passed only when one has already been picked.
                if (!TextUtil.isEmpty(locationName)) {
                    intent.putExtra("address", locationName);
                }
                startActivityForResult(intent, SELECT_LOCATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are handled; a cancelled pick keeps any earlier location.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_LOCATION:
                    if (data != null) {
                        latLng = data.getParcelableExtra("latLng");
                        locationName = data.getStringExtra("title");
                        // The label and pin icon are updated only when a non-empty name came back;
                        // latLng is stored either way.
                        if (!TextUtil.isEmpty(locationName)) {
                            tvLocation.setText(locationName);
                            Drawable drawable = getResources().getDrawable(R.mipmap.icon_release_loca);
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size first; with empty bounds the icon would
                            // not show.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvLocation.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                    break;
            }

        }
    }


}
