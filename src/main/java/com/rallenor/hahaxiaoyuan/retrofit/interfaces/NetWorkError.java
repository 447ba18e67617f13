/*
 * Callback that receives failure details as an untyped variable-length argument list.
 */
package com.rallenor.hahaxiaoyuan.retrofit.interfaces;

@FunctionalInterface
public interface NetWorkError {
    void Error(Object... obj);
}
