// Stand-in for the host platform: a channel that sends messages (e-mail…).
package com.fenvoza.message;

import com.fenvoza.framework.extend.IExtendItem;

public interface IMessageType extends IExtendItem {
	boolean send(String title, String content, String fromUser, String toUser);
}
