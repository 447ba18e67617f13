/*
 * Exposes the app's custom JPush message permission name as a constant.
 */
package com.rallenor.hahaxiaoyuan;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.rallenor.hahaxiaoyuan.permission.JPUSH_MESSAGE";
  }
}
