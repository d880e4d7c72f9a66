// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no package registry serves.
package com.lzy.okgo.model;

/**
 * How far an upload or a download has come: fraction runs from 0 to 1 (0 while the size is unknown).
 */
public class Progress {
    public long currentSize;
    public long totalSize;
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }

    @Override
    public String toString() {
        return "Progress{currentSize=" + currentSize + ", totalSize=" + totalSize + ", fraction=" + fraction + "}";
    }
}
