/*
 * Adjusts the status bar on API 21 and above and does nothing on older versions. setStatusbarColor
 * tints the bar. setStatusbarHeight lays the window content under the bar and enlarges the title
 * view by the height that getStatusBarHeight reads from the system dimension resource.
 */
package com.galsatra.framelib.utlis;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 5.0 以上状态栏着色，以及透明状态栏下给标题栏留出状态栏高度
 */
public class LollipopUtils {

    public static void setStatusbarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 让页面延伸到状态栏下面，并把 titleView 加高一个状态栏的高度（paddingTop），标题栏的底色铺到状态栏
     */
    public static void setStatusbarHeight(Activity activity, View titleView) {
        if (titleView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = titleView.getLayoutParams();
        // Only a fixed positive height is extended: 144px with a 72px bar becomes 216px.
        // MATCH_PARENT and WRAP_CONTENT are negative constants and are left alone; a wrap-content
        // view grows from the extra padding alone. Each call adds the height again, so it should
        // run once per view.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            titleView.setLayoutParams(lp);
        }
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + statusBarHeight,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    public static int getStatusBarHeight(Activity activity) {
        // Returns 0 when the platform has no status_bar_height dimension.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
