/*
 * The constructor sets all three fields, and they stay public for the menu code to read.
 */
package com.rallenor.hahaxiaoyuan.entity;

/**
 * 弹出菜单的一项: 标识, 图标和文字
 */
public class TabEntity {
    public String tag;
    public int icon;
    public String title;

    public TabEntity(String tag, int icon, String title) {
        this.tag = tag;
        this.icon = icon;
        this.title = title;
    }
}
