/*
 * Declares a byte sink that writes counted buffers, seeks, and recycles itself.
 */
package com.rallenor.hahaxiaoyuan.update;

public interface CacheFileWriter
{
    void write(byte[] buffer, int count);

    void seek(long position);

    void recycle();
}
