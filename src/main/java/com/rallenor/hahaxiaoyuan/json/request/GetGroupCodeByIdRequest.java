/*
 * Adds a single string group_id field to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetGroupCodeByIdRequest extends TokenRequest {
    public String group_id;
}
