package com.dalrevex.sdk.common.interfaces;

/**
 * A Dispatcher that handles all three outcomes itself.
 */
public interface DispatcherCallback<T> extends Dispatcher<T> {
}
