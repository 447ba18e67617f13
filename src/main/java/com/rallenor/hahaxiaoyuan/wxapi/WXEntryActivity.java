package com.rallenor.hahaxiaoyuan.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Description: 微信回调类
 */
public class WXEntryActivity extends WXCallbackActivity {

}
