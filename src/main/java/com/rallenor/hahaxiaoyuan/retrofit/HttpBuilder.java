/*
 * Adds nothing to NewHttpBuilder; the constructor only passes the url up, so all sending and
 * answering behaviour is the parent's.
 */
package com.rallenor.hahaxiaoyuan.retrofit;

import android.support.annotation.NonNull;

import com.rallenor.hahaxiaoyuan.net.NewHttpBuilder;

/**
 * Request builder of the daos built on BaseModel (paths such as "school/group/sidebar"). It sends
 * through the same service and answers in the same way as NewHttpBuilder.
 */
public class HttpBuilder extends NewHttpBuilder {

    public HttpBuilder(@NonNull String url) {
        super(url);
    }
}
