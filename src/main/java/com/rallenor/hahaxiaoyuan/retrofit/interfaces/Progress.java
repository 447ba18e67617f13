/*
 * Callback that receives a single float progress value, such as a fraction of bytes written.
 */
package com.rallenor.hahaxiaoyuan.retrofit.interfaces;

@FunctionalInterface
public interface Progress {
    void progress(float prog);
}
