/*
 * Listener for an IProvider's queue: one clear, and each item added or removed.
 */
package com.veldetra.sdk.queue;

/**
 * Queue events of an IProvider.
 */
public interface CallBack<T> {
    void onQueueClear();

    void onQueueAdded(T t);

    void onQueueRemoved(T t);
}
