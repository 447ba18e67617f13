package com.rallenor.hahaxiaoyuan.ui;

import com.facebook.soloader.SoLoader;

/** The app under Robolectric: Fresco's native loader runs in its test mode (there is no native library folder). */
public class TestQXApp extends QXApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
