// Stand-in for the host platform: a mail sending task.
package com.fenvoza.contentcore.task;

public abstract class EmailSendTask {
	private final String type;
	private final String id;

	public EmailSendTask(String type, String id) {
		this.type = type;
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public String getID() {
		return id;
	}

	public abstract void execute();
}
