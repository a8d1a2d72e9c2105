package com.dalrevex.sdk.functions;

/**
 * Takes two values and may throw.
 */
public interface BiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2) throws Throwable;
}
