/*
 * Paged photo list request scoped to a group, with page and group ids as ints.
 */
package com.rallenor.hahaxiaoyuan.json.request;

//{"page":0,"token":166270,"group_id":45057}
public class PhotoDynamiclistJson extends BaseRequestJson {
    public int page;
    public String token;
    public int group_id;
}
