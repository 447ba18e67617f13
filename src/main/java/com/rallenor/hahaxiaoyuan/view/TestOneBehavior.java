/*
 * An AppBarLayout behavior whose constructors only forward to the default AppBarLayout.Behavior.
 */
package com.rallenor.hahaxiaoyuan.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

public class TestOneBehavior extends AppBarLayout.Behavior {

    private final static int TYPE_FLING = 1;

    private boolean isFlinging;

    private boolean shouldBlockNestedScroll;

    public TestOneBehavior() {
        super();
    }

    /**
     * This form is the one used when the behavior is named in a layout attribute.
     */
    public TestOneBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
