/*
 * Holds a timestamp, a ParallelDataZipper listener and a failure flag so they can be passed along
 * as one value; none of them can change after construction.
 */
package com.xiaomi.camera.core;

public class ReleaseDataParameter {
    private long mTimestamp;
    private boolean mIsFailCase;
    private ParallelDataZipper.DataListener mDataListener;

    /**
     * The listener comes second in the arguments but is stored first.
     */
    public ReleaseDataParameter(long timestamp, ParallelDataZipper.DataListener dataListener, boolean isFailCase) {
        this.mDataListener = dataListener;
        this.mTimestamp = timestamp;
        this.mIsFailCase = isFailCase;
    }

    public ParallelDataZipper.DataListener getDataListener() {
        return mDataListener;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public boolean isFailCase() {
        return mIsFailCase;
    }
}
