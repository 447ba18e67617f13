/*
 * Same shape as NewQiNiuTokenRequestJson: a single token on NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class QiNiuTokenRequestJson extends NewBaseRequestJson {

	public String token;

}
