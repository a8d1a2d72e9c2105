/*
 * Disk cache for APM data in an ApmAgent folder under CacheConfig.cacheDir. Raw entries are
 * appended to one Lastsave file, and once it reaches CacheLimits.maxFileSize an asynchronous
 * upload of it is queued. Finished report JSON goes into separate Tcache_ files named by
 * millisecond stamp. Uploads run on a one-thread executor. They are skipped unless the
 * report-on-back setting or AgentState.uploadAllowed is true and, when Wi-Fi-only is set, Wi-Fi is
 * connected. Building the cache creates the folder and starts the CacheScheduler.
 */
package com.testin.agent.cache.file;

import com.testin.agent.cache.CacheConfig;
import com.testin.agent.cache.common.BaseCache;
import com.testin.agent.cache.common.TaskThreadFactory;
import com.testin.agent.cache.common.Uploader;
import com.testin.agent.core.AgentState;
import com.testin.agent.core.Log2;
import com.testin.agent.payload.ApmReport;
import com.testin.agent.util.SystemUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FileCache extends BaseCache {
	private String saveFilePath;
	String cacheDirectory;
	List pendingReports = new ArrayList();
	private static FileCache instance = null;

	private FileCache() {
		initDirectories();
	}

	public static FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	/**
	 * Appends with no separator, so callers supply delimiters; uploadCacheFile later parses
	 * non-Tcache_ files such as Lastsave through ApmReport.filterApmData, which tolerates a
	 * trailing comma and missing brackets. Returns false only when the write fails.
	 */
	final synchronized boolean appendSaveData(String data) {
		File file = getSaveFile();

		try {
			FileWriter fileWriter1 = new FileWriter(saveFilePath, true);
			try {
				fileWriter1.write(data);
			} finally {
				fileWriter1.close();
			}
		} catch (IOException e1) {
			Log2.logException(e1);
			return false;
		}

		// Size is checked after the append, so the queued upload covers the data just written;
		// e.g. with a 100-byte limit and a 90-byte file, a 20-byte append makes 110 and triggers
		// it.
		if (file.length() >= CacheLimits.maxFileSize) {
			uploadFileAsync(file.getAbsolutePath());
		}

		return true;
	}
	
	// "Tcache_" files hold finished reports; other files hold raw APM entries.
	final synchronized void uploadCacheFile(String filePath) {
		File file = null;
		String content = SystemUtils.readFileContent(filePath);
		if (content != null && content.length() > 0) {
			if (filePath.contains("Tcache_")) {
				(new Uploader()).upload(CacheConfig.uploadPath, content, true);
				file = new File(filePath);
			} else {
				ApmReport report = new ApmReport("subapm", System.currentTimeMillis());
				// If the raw content is not valid JSON the file cannot be parsed on any later pass,
				// so it is deleted.
				if (!report.filterApmData(content)) {
					new File(filePath).delete();
					return;
				}
				(new Uploader()).upload(CacheConfig.uploadPath, report.toJson(), true);
				file = new File(filePath);
			}
			// Reached only for non-empty content; null or empty content leaves the file on disk.
			file.delete();
		}
	}

	private void initDirectories() {
		cacheDirectory = CacheConfig.cacheDir + "/ApmAgent";
		saveFilePath = cacheDirectory + "/Lastsave";
		File cacheDir = new File(cacheDirectory);
		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}
		CacheScheduler scheduler = CacheScheduler.getInstance();
		scheduler.start();
	}

	public synchronized boolean writeCacheFile(String reportJson) {
		// Millisecond names: if a file with the same name already exists, the next free number is
		// used so each report gets its own file.
		long stamp = System.currentTimeMillis();
		while (new File(cacheDirectory + "/Tcache_" + stamp).exists()) {
			stamp++;
		}
		String cacheFilePath = cacheDirectory + "/Tcache_"
				+ stamp;
		try {
			FileWriter fileWriter = new FileWriter(cacheFilePath, true);
			try {
				fileWriter.write(reportJson);
			} finally {
				fileWriter.close();
			}
			return true;
		} catch (IOException e) {
			Log2.logException(e);
			return false;
		}
	}

	public ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(1);
		}
		return executor;
	}

	/**
	 * Both checks run before any thread is built, so a disallowed call does nothing and the data
	 * waits for a later call such as the scheduler's next run.
	 */
	public synchronized void uploadFileAsync(final String path) {
		if (!AgentState.config.isReportOnBack() && !AgentState.uploadAllowed) {
			return;
		}

		if (!SystemUtils.isWifiConnected() && AgentState.config.isReportOnlyWifi()) {
			return;
		}

		// The Thread from TaskThreadFactory is handed to the executor as a Runnable and run on the
		// pool thread; it is not started here.
		Thread thread = (new TaskThreadFactory())
				.newThread(new UploadFileTask(this, path));
		if (getExecutor() != null) {
			getExecutor().execute(thread);
		}
	}

	public synchronized void uploadPending() {
		Thread thread = (new TaskThreadFactory())
				.newThread(new UploadPendingTask(this));
		if (getExecutor() != null) {
			getExecutor().execute(thread);
		}

	}

	/**
	 * Returns null when the file is missing and cannot be created.
	 */
	public synchronized File getSaveFile() {
		File cacheFile = new File(saveFilePath);
		if (!cacheFile.exists()) {
			try {
				cacheFile.createNewFile();
			} catch (IOException e) {
				Log2.logException(e);
				return null;
			}
		}

		return cacheFile;
	}
}
