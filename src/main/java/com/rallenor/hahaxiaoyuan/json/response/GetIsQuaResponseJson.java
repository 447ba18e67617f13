/*
 * Reads the certification status as an int. A missing status reads as 0, which the field comment
 * lists as not certified.
 */
package com.rallenor.hahaxiaoyuan.json.response;

public class GetIsQuaResponseJson extends BaseResponseJson {

    public int  status  ;     //认证状态 0未认证  1已通过/未过期  2::待审核  3未通过  -1已过期
    @Override
    protected void parseCustom(String jsonStr) {
        if (contentJson != null) {
            status=contentJson.optInt("status",0);
        }
    }
}
