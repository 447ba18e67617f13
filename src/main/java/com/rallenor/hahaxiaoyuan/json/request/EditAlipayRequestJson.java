/*
 * Adds an integer id and string name and bank_card to TokenRequest.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class EditAlipayRequestJson extends TokenRequest{
    public int id;
    public String name;
    public String bank_card;
}
