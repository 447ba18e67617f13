/*
 * Declares an empty interface with no methods for callers to implement.
 */
package com.galsatra.framelib.callback;

public interface ActionCallback {


}
