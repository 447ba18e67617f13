/*
 * Sends an edit of a delivery address through BaseModel. sendEditAddress copies every argument and
 * the current token into an EditAddressRequestJson and posts its encoded form to
 * public/address/add with the tag gt.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EditAddressRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * <p>Title:   编辑收货地址 Engine</p>
 */
public class EditAddressEngine extends BaseModel {

    public EditAddressEngine(OnResponseCallback callback) {
        super(callback);
    }

    public void sendEditAddress(int gt, String name, String mobile, String province, String city, String area, String address, int is_default, String id) {

        EditAddressRequestJson eaj = new EditAddressRequestJson();
        eaj.token = UserInfoManager.getInstance().getToken();
        eaj.name = name;
        eaj.address = address;
        eaj.mobile = mobile;
        eaj.area = area;
        eaj.province = province;
        eaj.city = city;
        eaj.is_default = is_default;
        // No sign or timestamp is built here, unlike the NewBaseModel requests; the token inside
        // the body is the only credential this method adds.
        eaj.id = id;

        postRequest("public/address/add", eaj.encodeRequest(), gt);

    }


}
