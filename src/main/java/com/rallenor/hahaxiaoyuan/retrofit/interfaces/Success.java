/*
 * Callback that reports completion with a path string and the caller's integer tag.
 */
package com.rallenor.hahaxiaoyuan.retrofit.interfaces;

@FunctionalInterface
public interface Success {
    void Success(String folder, int PathTag);
}
