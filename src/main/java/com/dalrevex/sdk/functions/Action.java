package com.dalrevex.sdk.functions;

/**
 * A task without arguments that may throw.
 */
public interface Action {
    void run() throws Throwable;
}
