// Stand-in for the host platform: its table ZCMessageTemplate (message templates).
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

public class ZCMessageTemplate extends DAO<ZCMessageTemplate> {
	public ZCMessageTemplate() {
		super("ZCMessageTemplate", "ID");
	}

	public void setSendTime(String sendTime) {
		set("SendTime", sendTime);
	}
}
