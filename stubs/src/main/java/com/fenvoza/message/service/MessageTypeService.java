// Stand-in for the host platform: the registered message types.
package com.fenvoza.message.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.message.IMessageType;

public class MessageTypeService extends AbstractExtendService<IMessageType> {
	public static MessageTypeService getInstance() {
		return findInstance(MessageTypeService.class);
	}
}
