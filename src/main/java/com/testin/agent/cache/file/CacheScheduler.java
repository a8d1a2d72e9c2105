/*
 * Runs periodic cache uploads on a single-thread scheduled executor. getInstance builds a
 * scheduler and stores it in the static field. start then schedules run at the CacheLimits
 * interval, once per instance, guarded by the started flag. Each run asks FileCache to queue its
 * pending-report upload and a directory upload. The static lock is held throughout, so scheduling
 * and runs do not overlap.
 */
package com.testin.agent.cache.file;

import com.testin.agent.core.Log2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class CacheScheduler implements Runnable {
	private static CacheScheduler instance;
	private AtomicBoolean started;
	private ScheduledExecutorService executor;
	private ScheduledFuture scheduledTask;
	private static ReentrantLock lock = new ReentrantLock();

	private CacheScheduler() {
		started = new AtomicBoolean(false);
		executor = Executors.newSingleThreadScheduledExecutor();
	}

	public static CacheScheduler getInstance() {
		lock.lock();

		try {
			instance = new CacheScheduler();
		} finally {
			lock.unlock();
		}

		return instance;
	}

	private void scheduleTask() {
		if (started.get()) {
			return;
		}

		started.set(true);
		scheduledTask = executor.scheduleAtFixedRate(this,
				CacheLimits.scheduleInterval, CacheLimits.scheduleInterval,
				TimeUnit.MILLISECONDS);
	}

	public void start() {
		if (instance == null) {
			return;
		}

		lock.lock();

		try {
			instance.scheduleTask();
		} finally {
			lock.unlock();
		}

	}

	@Override
	public void run() {
		if (!instance.started.get()) {
			return;
		}

		lock.lock();
		try {
			FileCache fileCache = FileCache.getInstance();
			fileCache.uploadPending();
			fileCache.uploadFileAsync(null);
		} catch (Exception e) {
			Log2.logException(e);
		} finally {
			lock.unlock();
		}

	}
}
