/*
 * Snapshot of progress: the current and total sizes as longs plus an int state. toString gives a
 * JSON-like string for logging.
 */
package com.dalrevex.sdk.bean;

public class UnionProgress {
    public long currentSize;
    public long totalSize;
    public int state;

    public UnionProgress(long currentSize, long totalSize, int state) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.state = state;
    }

    @Override
    public String toString() {
        return "{" +
                "\"currentSize\":" + currentSize +
                ", \"totalSize\":" + totalSize +
                ", \"state\":" + state +
                '}';
    }
}
