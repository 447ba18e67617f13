package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 删除员工
 */

public class DeleteDepartRequestJson extends NewBaseRequestJson {
    /**
     * All five fields are marked required, and group_id and user_id are Strings here.
     */
    public String token; //必须
    public String group_id; //必须
    public String sectors_name; //必须
    public String user_id; //必须
    public String sectors_id; //必须
}
