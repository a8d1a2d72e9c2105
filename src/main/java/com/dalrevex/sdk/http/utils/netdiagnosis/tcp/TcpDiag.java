/*
 * Measures TCP connect time on a new thread on each call. The thread makes count attempts, each
 * opening a fresh socket to dest:port and closing it at once through try-with-resources. Only
 * successful connects add to the total. The result reaches the callback through DispatcherManager
 * after the last attempt.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis.tcp;

import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.TcpDiagResult;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP probe off the main thread: times count connects to dest:port, delivered as
 * onSuccess("completed", TcpDiagResult).
 */
public class TcpDiag {
    private static final int TIMEOUT_MS = 3000;

    public static void start(final String dest, final int port, final int count, final DispatcherSuccess<TcpDiagResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TcpDiagResult result = new TcpDiagResult();
                result.dest = dest;
                result.port = port;
                result.count = count;
                long total = 0;
                for (int i = 0; i < count; i++) {
                    // The clock starts before InetSocketAddress resolves the host, so DNS time is
                    // part of each measurement.
                    long start = System.currentTimeMillis();
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(dest, port), TIMEOUT_MS);
                        total += System.currentTimeMillis() - start;
                        result.success++;
                    } catch (Exception ignored) {
                        // counts as failed
                    }
                }
                // For example, successes of 40, 50 and 60 ms give 150 / 3 = 50. With no successes
                // the average is 0 instead of a division by zero.
                result.avgConnectMs = result.success == 0 ? 0 : total / result.success;
                DispatcherManager.getInstance().onSuccess(callback, "completed", result);
            }
        }, "TcpDiag").start();
    }
}
