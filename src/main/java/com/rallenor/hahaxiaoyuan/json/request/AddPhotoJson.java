/*
 * Holds a token, the integer target file id and an images string.
 */
package com.rallenor.hahaxiaoyuan.json.request;

/**
 * 上传资料图片
 */

public class AddPhotoJson extends BaseRequestJson {

  public   String token;
  public   int file_id;
  public   String images;
}
