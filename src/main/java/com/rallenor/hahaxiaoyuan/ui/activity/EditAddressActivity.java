/*
 * Edits a shipping address. When the intent carries a Parcelable "address", the form is filled
 * from it; otherwise the form starts empty for a new address. The title bar's right-hand text
 * triggers save(), which checks three fields, shows a loading dialog and posts the form through
 * EditAddressEngine. The engine answers on this activity's OnResponseCallback, which closes the
 * dialog and then either finishes the screen or shows the server's message.
 */
package com.rallenor.hahaxiaoyuan.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galsatra.framelib.activity.BaseActivity;
import com.galsatra.framelib.utlis.TextUtil;
import com.galsatra.framelib.utlis.ToastUtils;
import com.galsatra.framelib.view.EmptyLayout;
import com.rallenor.hahaxiaoyuan.Model.EditAddressEngine;
import com.rallenor.hahaxiaoyuan.R;
import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.entity.AddressInfo;
import com.rallenor.hahaxiaoyuan.json.response.ShareResponseJson;

import org.json.JSONException;

/**
 * Adds a shipping address ("type" = "add") or edits the one passed as the Parcelable "address".
 * "保存" posts it through EditAddressEngine; the screen closes once the server accepts it.
 */
public class EditAddressActivity extends BaseActivity implements OnResponseCallback {
    /**
     * Request tag passed to the engine and handed back in the callbacks; only one kind of request
     * is sent, so the callbacks ignore it.
     */
    private final int editTag = 1;

    private EditText et_name;
    private EditText et_mobile;
    private EditText et_province;
    private EditText et_city;
    private EditText et_area;
    private EditText et_address;
    private CheckBox cb_default;
    private AddressInfo addressInfo;
    private EditAddressEngine editAddressEngine;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        editAddressEngine = new EditAddressEngine(this);
        // Without extras addressInfo stays null, and everything below reads that as adding a new
        // address.
        if (getIntent().getExtras() != null) {
            addressInfo = getIntent().getExtras().getParcelable("address");
        }
        showLayoutStatus(EmptyLayout.Status.NORMAL);
        setTitle(addressInfo == null ? "添加新地址" : "编辑地址");
        setRightText("保存");
        setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        et_name = (EditText) findViewById(R.id.edit_address_name);
        et_mobile = (EditText) findViewById(R.id.edit_address_mobile);
        et_province = (EditText) findViewById(R.id.edit_address_province);
        et_city = (EditText) findViewById(R.id.edit_address_city);
        et_area = (EditText) findViewById(R.id.edit_address_area);
        et_address = (EditText) findViewById(R.id.edit_address_address);
        cb_default = (CheckBox) findViewById(R.id.edit_address_default);
        if (addressInfo != null) {
            et_name.setText(addressInfo.name);
            et_mobile.setText(addressInfo.mobile);
            et_province.setText(addressInfo.province);
            et_city.setText(addressInfo.city);
            et_area.setText(addressInfo.area);
            et_address.setText(addressInfo.address);
            // Any nonzero is_default counts as default; save() sends back exactly 1 or 0.
            cb_default.setChecked(addressInfo.is_default != 0);
        }
    }

    private void save() {
        // Only name, mobile and detailed address are required. They are checked in that order, so
        // the first empty one is the one reported. Province, city and area may go out empty.
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        if (TextUtil.isEmpty(name)) {
            ToastUtils.getInstance().show("请输入收货人");
            return;
        }
        if (TextUtil.isEmpty(mobile)) {
            ToastUtils.getInstance().show("请输入手机号");
            return;
        }
        if (TextUtil.isEmpty(address)) {
            ToastUtils.getInstance().show("请输入详细地址");
            return;
        }
        showDialogLoading();
        // An address that was not passed in sends an empty id; an edited address sends its own id.
        editAddressEngine.sendEditAddress(editTag, name, mobile, et_province.getText().toString().trim(),
                et_city.getText().toString().trim(), et_area.getText().toString().trim(), address,
                cb_default.isChecked() ? 1 : 0, addressInfo == null ? "" : addressInfo.id);
    }

    @Override
    public void onRequestSuccess(String result, int tag) throws JSONException {
        // The dialog is dismissed before parsing, so a JSONException from parse() does not leave
        // it on screen.
        dismissDialogLoading();
        ShareResponseJson responseJson = new ShareResponseJson();
        responseJson.parse(result);
        if (responseJson.code == 1) {
            ToastUtils.getInstance().show("保存成功");
            finish();
        } else {
            // For any code other than 1 the screen stays open with its input, so the user can
            // correct it and save again.
            ToastUtils.getInstance().show(responseJson.msg);
        }
    }

    @Override
    public void onRequestFailed(String error, int tag) {
        dismissDialogLoading();
        ToastUtils.getInstance().show(error);
    }
}
