/*
 * Base class carrying one token string; PageRequestJson and other subclasses inherit it instead of
 * declaring their own.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class TokenRequest extends BaseRequestJson {

	/**
     * token : 82752
	 */

	public String token;
}
