/*
 * Action callback that delivers a fetched upload token together with its request tag.
 */
package com.rallenor.hahaxiaoyuan.qiniu;

import com.galsatra.framelib.callback.ActionCallback;

public interface QiNiuGetTokenCallBack extends ActionCallback {

    void getQiNinToken(int tag,QiNiuToken qiniu);
}
