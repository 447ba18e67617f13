/*
 * Adds an integer type and a string itemId to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class GetFriendOrGroudRequest extends TokenRequest{
    public int type;
    public String itemId;
}
