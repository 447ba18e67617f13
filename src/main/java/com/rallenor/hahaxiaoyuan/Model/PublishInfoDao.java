/*
 * Declares only a constructor that passes the callback to BaseModel and adds no requests of its
 * own.
 */
package com.rallenor.hahaxiaoyuan.Model;

import com.rallenor.hahaxiaoyuan.callback.OnResponseCallback;

/**
 * Description: 学校公共信息发布的数据处理
 */

public class PublishInfoDao extends BaseModel {

    public PublishInfoDao(OnResponseCallback onResponseCallback) {
        super(onResponseCallback);
    }

}
