// Stand-in for the ad SDK's worker threads (openadsdk.utils.ThreadHelper): tasks run in order on one
// background thread.
package com.bytedance.sdk.openadsdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadHelper {
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
		Thread thread = new Thread(task, "ThreadHelper");
		thread.setDaemon(true);
		return thread;
	});

	public static void execute(Runnable task) {
		worker.execute(task);
	}
}
