package com.dalrevex.sdk.event;

/**
 * One SDK log entry: the event name, its time in seconds and its value.
 */
public class LogEntity<T> {

    private final String event;
    private final int time;
    private final T value;

    public LogEntity(String event, int time, T value) {
        this.event = event;
        this.time = time;
        this.value = value;
    }
}
