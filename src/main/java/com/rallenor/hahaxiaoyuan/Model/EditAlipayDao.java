/*
 * Adds or edits the user's Alipay account. Both methods fill an EditAlipayRequestJson with the
 * current token, account name and bank card and post it through BaseModel. They differ only in the
 * endpoint and in that the edit also sets the account id.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;
import com.rallenor.hahaxiaoyuan.json.request.EditAlipayRequestJson;
import com.rallenor.hahaxiaoyuan.manager.UserInfoManager;

/**
 * <p>Title:   编辑支付宝账户 dao</p>
 */
public class EditAlipayDao extends BaseModel {

    public EditAlipayDao(OnResponseCallback callback) {
        super(callback);
    }

    //添加支付宝账户
    //name;/*支付宝账号*/
    // bank_card;/*所属银行卡*/
    public void sendAddAlipay(int gt, String name, String bank_card) {
        // No id is set here, so the body carries whatever the request class holds by default.
        EditAlipayRequestJson add = new EditAlipayRequestJson();
        add.token = UserInfoManager.getInstance().getToken();
        add.name = name;
        add.bank_card = bank_card;

        postRequest("school/balance/addAccount", add.encodeRequest(), gt);
    }

    //编辑支付宝账户
    // int id;/*支付宝账户id*/
    //name;/*支付宝账号*/
    // bank_card;/*所属银行卡*/
    public void sendEditAlipay(int gt, int id, String name, String bank_card) {
        EditAlipayRequestJson edit = new EditAlipayRequestJson();
        edit.token = UserInfoManager.getInstance().getToken();

        edit.id = id;
        edit.name = name;
        edit.bank_card = bank_card;

        postRequest("school/balance/editAccount", edit.encodeRequest(), gt);
    }

}
