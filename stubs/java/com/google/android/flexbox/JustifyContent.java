// Stand-in for flexbox-layout 1.x (com.google.android.flexbox), which no registry serves for support libraries:
// how the free space of a line is shared out.
package com.google.android.flexbox;

public final class JustifyContent {
    public static final int FLEX_START = 0;
    public static final int FLEX_END = 1;
    public static final int CENTER = 2;
    public static final int SPACE_BETWEEN = 3;
    public static final int SPACE_AROUND = 4;

    private JustifyContent() {
    }
}
