// Stand-in for the cjt2325 camera library (com.cjt2325.cameralibrary), which no registry serves:
// a tap on one of the view's side buttons.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {
    void onClick();
}
