/*
 * Paged request keyed by another user's int id; page is an int, token a string.
 */
package com.rallenor.hahaxiaoyuan.json.request;

//{"other_id":36937,"token":158898,"page":"0"}
public class OtherDynamicListJson extends BaseRequestJson {
    public int other_id;
    public String token;
    public int page;
}
