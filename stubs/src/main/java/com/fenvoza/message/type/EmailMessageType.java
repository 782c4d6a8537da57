// Stand-in for the host platform: the Email message type; it writes each mail as a file in the outbox folder instead of talking to a mail server.
package com.fenvoza.message.type;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.message.IMessageType;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

public class EmailMessageType implements IMessageType {
	private static final AtomicLong sequence = new AtomicLong();

	public String getExtendItemID() {
		return "Email";
	}

	public String getExtendItemName() {
		return "@{Message.Email}";
	}

	public boolean send(String title, String content, String fromUser, String toUser) {
		String dir = Config.getValue("Outbox");
		FileUtil.mkdir(dir);
		String name = System.currentTimeMillis() + "-" + sequence.incrementAndGet() + ".eml";
		String text = "To: " + toUser + "\nFrom: " + fromUser + "\nSubject: " + title + "\n\n" + content + "\n";
		try {
			Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			LogUtil.error("Mail to " + toUser + " not written: " + e.getMessage());
			return false;
		}
	}
}
