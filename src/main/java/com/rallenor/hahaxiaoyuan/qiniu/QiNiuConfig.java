/*
 * Builds a thumbnail URL by appending a fixed image-processing query to the original image
 * address.
 */
package com.rallenor.hahaxiaoyuan.qiniu;

public class QiNiuConfig {

    /**
     * 对图片实时裁减缩
     * @param url 原始图片地址
     */
    public static String thumb(String url,int w,int h){
        // For w=100 and h=200 the appended text is "?imageView2/1/w/100/h/200/q/75|imageslim"; the
        // quality value 75 is fixed.
        return url+"?"+
                String.format("imageView2/1/w/%s/h/%s/q/75|imageslim",w,h);
    }
}
