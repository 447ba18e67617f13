/*
 * Request body sending scanned text and the token, both as strings, on NewBaseRequestJson.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 扫描形码
 */
public class QrAnalysisRequestJson extends NewBaseRequestJson {

    /**
     * text : T8s1YZHwbhyeAq5leAoZ+w==
     * token : 520
     */

    public String text;
    public String token;


}
