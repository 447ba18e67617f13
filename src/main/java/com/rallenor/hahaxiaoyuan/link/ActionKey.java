/*
 * Holds the parameter names used for search requests as string constants.
 */
package com.rallenor.hahaxiaoyuan.link;

public class ActionKey {

    // Search keys
    public static final String search_scene = "search_scene";
    public static final String search_keyword = "keyword";
    public static final String search_category_id = "category_id";
    public static final String search_sort_by = "sort_by";
    public static final String search_sort_key = "sort_key";
    /**
     * The field names differ from their values: search_next_page sends "page" and
     * search_point_page sends "pointPage".
     */
    public static final String search_next_page = "page";
    public static final String search_point_page = "pointPage";
    public static final String search_page_size = "page_size";

}
