/*
 * Extends BaseRequestJson with a token, a string id, name, mobile and address strings, and an
 * integer is_default.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditAddressRequestJson extends BaseRequestJson {
    public String token;
    public String id;
    public String name;
    public String mobile;
    public String province;
    public String city;
    public String area;
    public String address;
    public int is_default;
}
