// Stand-in for the host platform: runs mail sending tasks on a thread pool.
package com.fenvoza.contentcore.task;

import com.fenvoza.framework.utility.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EmailSendThreadPool {
	private static final EmailSendThreadPool instance = new EmailSendThreadPool();
	private final ExecutorService pool = Executors.newFixedThreadPool(2, r -> {
		Thread t = new Thread(r, "EmailSend");
		t.setDaemon(true);
		return t;
	});

	public static EmailSendThreadPool getInstance() {
		return instance;
	}

	public void addTask(EmailSendTask task) {
		pool.submit(() -> {
			try {
				task.execute();
			} catch (RuntimeException e) {
				LogUtil.error("Email task " + task.getID() + " failed: " + e);
			}
		});
	}
}
