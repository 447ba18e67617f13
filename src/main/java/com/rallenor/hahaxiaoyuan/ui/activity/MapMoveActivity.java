package com.rallenor.hahaxiaoyuan.ui.activity;

/**
 * 发布活动/动态时选择位置; 与 MapActivity 相同, 返回 "title" 与 "latLng"
 */
public class MapMoveActivity extends MapActivity {
}
