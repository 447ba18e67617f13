/*
 * A plain menu row holding a title, content text and a show flag.
 */
package com.rallenor.hahaxiaoyuan.entity;

public class SelectMenuItem {
    public String title;
    public String content;
    public boolean isShow;

    public SelectMenuItem() {
    }
}
