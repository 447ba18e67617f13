package com.rallenor.hahaxiaoyuan.json.request;

/**
 * type and user_type default to 0, outside the codes listed beside them.
 */
public class GetSmsCodeRequestJson extends BaseRequestJson {
    public String mobile;
    public int type;// 2--发送忘记密码短信 4--用户修改手机号短信  5--服务提供商修改手机号短信  6--服务提供商修改PIN短信
    public int user_type;//1--个人用户  2--服务提供商
}
