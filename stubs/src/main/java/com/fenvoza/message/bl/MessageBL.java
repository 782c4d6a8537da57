// Stand-in for the host platform: sends a message through its type, its text made by its business type from the template.
package com.fenvoza.message.bl;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.message.IBusinessType;
import com.fenvoza.message.IMessageType;
import com.fenvoza.message.service.BusinessTypeService;
import com.fenvoza.message.service.MessageTypeService;

public class MessageBL {
	/** Uses the template of the data's site, else one line per variable; answers "success", or why the message was not sent. */
	public static String sendMessage(Message message) {
		IMessageType mt = MessageTypeService.getInstance().get(message.getMessageType());
		IBusinessType bt = BusinessTypeService.getInstance().get(message.getBusinessType());
		if (mt == null || bt == null) {
			return "Unknown message type " + message.getMessageType() + "/" + message.getBusinessType();
		}
		Mapx<String, String> map = new Mapx<>();
		for (String key : message.getData().keySet()) {
			map.put(key, message.getData().getString(key));
		}
		DataTable dt = new Q("select Title, Content from ZCMessageTemplate where Type=? and BusinessType=? and SiteID=?", message.getMessageType(),
				message.getBusinessType(), message.getData().getLong("SiteID")).executeDataTable();
		String title = dt.getRowCount() > 0 ? dt.getString(0, "Title") : LangUtil.get(bt.getExtendItemName());
		if (dt.getRowCount() > 0) {
			map.put("Content", dt.getString(0, "Content"));
		} else {
			StringBuilder content = new StringBuilder();
			for (Object variable : bt.getVariables().values()) {
				content.append("${").append(variable).append("}<br/>");
			}
			map.put("Content", content.toString());
		}
		if (!mt.send(title, bt.parse(map), Config.getAppName(), message.getToAddress())) {
			return "Sending failed";
		}
		return "success";
	}
}
