// Stand-in for flexbox-layout 1.x (com.google.android.flexbox), which no registry serves for support libraries:
// whether items wrap onto new lines.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    /**
     * The library also defines WRAP_REVERSE, which this stub lacks.
     */
    private FlexWrap() {
    }
}
