package com.dalrevex.sdk.pst.bean;

/**
 * One shown PST channel in the "show_pid" log parameter.
 */
public class ChannelPid {
    public int pid;
    public String spw;

    public ChannelPid(int pid, String spw) {
        this.pid = pid;
        this.spw = spw;
    }
}
