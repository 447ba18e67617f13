/*
 * Request keyed by another user's int id, with no page field.
 */
package com.rallenor.hahaxiaoyuan.json.request;

// {"other_id":36937,"token":96475}
public class OtherVisitorListJson extends BaseRequestJson {
    public int other_id;
    public String token;
}
