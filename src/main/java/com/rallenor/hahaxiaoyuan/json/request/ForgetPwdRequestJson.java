/*
 * Declares code, mobile and newpsw strings on top of BaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class ForgetPwdRequestJson extends BaseRequestJson {
    public String code;
    public String mobile;
    public String newpsw;
}
