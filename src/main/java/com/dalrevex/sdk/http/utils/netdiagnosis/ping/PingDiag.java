/*
 * Runs a ping-like probe on a new named thread on each call, and start returns at once. The thread
 * makes count attempts, each resolving dest and calling InetAddress.isReachable, and times every
 * success with the wall clock. Successes feed the min, max and average round-trip times, while
 * failures and exceptions count as lost. The result goes to DispatcherManager after the last
 * attempt.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis.ping;

import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.PingDiagResult;

import java.net.InetAddress;

/**
 * Ping probe off the main thread: count reachability checks of dest, delivered as
 * onSuccess("completed", PingDiagResult).
 */
public class PingDiag {
    /**
     * Per-attempt limit, so each unreachable attempt costs about one second.
     */
    private static final int TIMEOUT_MS = 1000;

    public static void start(final String dest, final int count, final DispatcherSuccess<PingDiagResult> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PingDiagResult result = new PingDiagResult();
                result.dest = dest;
                result.count = count;
                int received = 0;
                long total = 0;
                // Starts at the largest long so the first success replaces it.
                result.minRtt = Long.MAX_VALUE;
                for (int i = 0; i < count; i++) {
                    try {
                        // The timing also covers the DNS lookup in getByName, not only the
                        // reachability check.
                        long start = System.currentTimeMillis();
                        if (InetAddress.getByName(dest).isReachable(TIMEOUT_MS)) {
                            long rtt = System.currentTimeMillis() - start;
                            received++;
                            total += rtt;
                            result.minRtt = Math.min(result.minRtt, rtt);
                            result.maxRtt = Math.max(result.maxRtt, rtt);
                        }
                    } catch (Exception ignored) {
                        // counts as lost
                    }
                }
                // With no replies, the sentinel min is reset and avg and max stay 0, which also
                // avoids dividing by zero.
                if (received == 0) {
                    result.minRtt = 0;
                } else {
                    result.avgRtt = total / received;
                }
                // Integer percent rounded down. For example, count 3 with 2 received gives 100 / 3
                // = 33, and count 0 gives 0.
                result.loss = count == 0 ? 0 : (count - received) * 100 / count;
                DispatcherManager.getInstance().onSuccess(callback, "completed", result);
            }
        }, "PingDiag").start();
    }
}
