/*
 * A member logout writes a Logout row to the member login statistics table, with the caller's
 * member ID and user name plus the current site, client IP and time. A failed insert is only
 * logged.
 */
package com.fenvoza.member.action;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.member.point.AfterMemberLogout;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCMemberLoginStat;

import java.util.Date;

/** 用户注销后的操作及记录 */
public class AfterMemberLogoutAction extends AfterMemberLogout {
	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(long uid, String username) {
		// A member ID of 0 means there is no member, so no row is written and only a log line is
		// left.
		if (uid == 0) {
			LogUtil.info("传入的会员ID无效");
			return;
		}
		ZCMemberLoginStat loginStatDAO = new ZCMemberLoginStat();
		loginStatDAO.setID(NoUtil.getMaxID("MemberLoginStatID"));
		loginStatDAO.setMID(uid);
		loginStatDAO.setSiteID(SiteBL.getCurrentSite());
		loginStatDAO.setOperateType("Logout");
		// When no request is bound to the thread, "-" is stored as the IP.
		loginStatDAO.setIP(Current.getRequest() == null ? "-" : Current.getRequest().getClientIP());
		loginStatDAO.setAddTime(new Date());
		loginStatDAO.setAddUser(username);
		if (loginStatDAO.insert()) {
			LogUtil.info("增加会员登出操作记录成功！");
		} else {
			LogUtil.info("增加会员登出操作记录失败！");
		}
	}
}
