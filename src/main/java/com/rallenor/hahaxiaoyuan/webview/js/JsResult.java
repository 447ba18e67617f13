/*
 * Integer status codes for JavaScript bridge results: zero means success, and negative values name
 * kinds of failure.
 */
package com.rallenor.hahaxiaoyuan.webview.js;

public class JsResult {
    public static final int Result_OK = 0;  // 成功
    public static final int Result_Fail = -1;  // 失败

    /**
     * Busy uses -100, set apart from the consecutive codes -1 to -6.
     */
    public static final int Code_Busy = -100;  //正忙
    public static final int Code_None = -2;  // 失败,无调用返回之类
    public static final int Code_Java_Exception = -3;  // Java的未捕获异常
    public static final int Code_IllegalArgument = -4;  // 无效参数
    public static final int AUTHORIZE_FAIL = -5;  // H5授权失败
    public static final int SERVER_BUSY = -6; //接口请求失败

}
