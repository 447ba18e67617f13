/*
 * Request body on NewBaseRequestJson whose fields are all strings, including apply_type;
 * group_mark and recipient_user_mark sit beside copy_data and remark.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 功能:发布活动
 */
public class SetApplyRequestJson extends NewBaseRequestJson {

    /**
     * token : 790
     * apply_type : 5
     * copy_data : (为复制或生成二维码方式)
     * remark : 5 倍发 4带
     */

    public String user_id;
    public String token;
    public String apply_type;
    public String group_mark;
    public String copy_data;
    public String remark;
    public String recipient_user_mark;


}
