/*
 * Extends NewBaseRequestJson with nine string fields: user_id, token, comment_type,
 * min_dynamic_id, group_id, dynamic_type, req_num, list_type and personal_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetDynamicListJson extends NewBaseRequestJson {

    public String user_id;
    public String token;
    public String comment_type;
    public String min_dynamic_id;
    public String group_id;
    public String dynamic_type;
    public String req_num;
    public String list_type;
    public String personal_id;//空或0：查询我的动态（包括发给群、学科联盟的动态）  非空非0：查询指定用户发送的动态
}
