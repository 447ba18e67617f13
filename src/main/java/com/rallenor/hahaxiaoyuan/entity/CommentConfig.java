/*
 * circlePosition starts at -1, meaning no post chosen; commentType starts null.
 */
package com.rallenor.hahaxiaoyuan.entity;

/**
 * 评论配置：评论所属动态在列表中的位置，以及是直接评论还是回复评论
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition = -1;
    public Type commentType;
}
