/*
 * Paged, group-scoped list request with an int column and a time range.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class ToolsRequestJson extends BaseRequestJson {


    /**
     * page : 0
     * token : 6266
     * group_id : 12
     * column : 1
     * endtime : 2017-12-13 23:59:59
     * createtime : 2017-12-10 00:00:00
     */

    //{"page":0,"token":6266,"group_id":12,"column":0,"endtime":"2017-12-13 23:59:59
    // ","createtime":"2017-12-10 00:00:00"}

    public int page;
    public String token;
    public int group_id;
    public int column;
    /**
     * endtime and createtime are plain strings in year-month-day hour:minute:second form, so the
     * caller must format them before sending.
     */
    public String endtime;
    public String createtime;
}
