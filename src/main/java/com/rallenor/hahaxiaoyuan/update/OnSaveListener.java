/*
 * Declares callbacks for saving to cache or to file, save failure, and progress notices.
 */
package com.rallenor.hahaxiaoyuan.update;

public interface OnSaveListener
{
    void onSave2Cache(long token);

    void onSave2File(long token);

    void onSave2FileFailed(Throwable cause);

    void onNotify(long cacheBytes, double percent);
}
