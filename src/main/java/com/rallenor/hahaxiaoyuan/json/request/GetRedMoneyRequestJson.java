/*
 * Adds a single integer room_id field to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetRedMoneyRequestJson extends TokenRequest {
    public int room_id;
}
