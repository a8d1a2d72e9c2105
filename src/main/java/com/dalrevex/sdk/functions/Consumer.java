package com.dalrevex.sdk.functions;

/**
 * Takes one value and may throw.
 */
public interface Consumer<T> {
    void accept(T t) throws Throwable;
}
