/*
 * Token request extended with an int file id and a string tools_id.
 */
package com.rallenor.hahaxiaoyuan.json.request;

public class RemoveShareFolderRequest extends TokenRequest {

    public int file_id;
    public String tools_id;


}
