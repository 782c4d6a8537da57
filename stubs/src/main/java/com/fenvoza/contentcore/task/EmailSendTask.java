// Stand-in for the host platform: a mail sending task.
package com.fenvoza.contentcore.task;

public abstract class EmailSendTask {
	private final String id;

	public EmailSendTask(String type, String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public abstract void execute();
}
