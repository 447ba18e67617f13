package com.rallenor.hahaxiaoyuan.json.response;

/**
 * The reply of the message type and privacy calls: read as GetMsgTypeListResponseJsonALL.
 */
public class GetMsgTypeListResponseJson extends GetMsgTypeListResponseJsonALL {
}
