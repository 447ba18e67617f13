package com.rallenor.hahaxiaoyuan.ui.activity;

/**
 * The photo wall of a library entry: pages through the entry's photos ("img") from the tapped one
 * ("position"), as NewPhotoWallActivity does.
 */
public class LibraryPhotoWallActivity extends NewPhotoWallActivity {
}
