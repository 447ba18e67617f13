/*
 * School search request with title and area strings and no token field.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class SearchSchoolRequestJson extends BaseRequestJson {

    public String title;
    public String area;

}
