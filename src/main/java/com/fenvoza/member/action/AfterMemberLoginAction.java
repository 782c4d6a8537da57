/*
 * Each member login writes a Login row to the member login statistics table, holding the member
 * ID, current site, client IP, time and user name. A failed insert is only logged and is never
 * thrown.
 */
package com.fenvoza.member.action;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.member.point.AfterMemberLogin;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMemberLoginStat;

import java.util.Date;

/**
  * 用户登陆成功后的操作及记录
 */
public class AfterMemberLoginAction extends AfterMemberLogin {
	@Override
	public boolean isUsable() {
		return true;
	}
	@Override
	public void execute(ZCMember member) throws ExtendException {
		// 往会员登录操作记录表增加记录
		ZCMemberLoginStat loginStatDAO = new ZCMemberLoginStat();
		loginStatDAO.setID(NoUtil.getMaxID("MemberLoginStatID"));
		loginStatDAO.setMID(member.getID());
		loginStatDAO.setSiteID(SiteBL.getCurrentSite());
		loginStatDAO.setOperateType("Login");
		// Outside a web request there is no client address, so "-" is stored instead.
		loginStatDAO.setIP(Current.getRequest() == null ? "-" : Current.getRequest().getClientIP());
		loginStatDAO.setAddTime(new Date());
		loginStatDAO.setAddUser(member.getUserName());
		if (loginStatDAO.insert()) {
			LogUtil.info("增加会员登录操作记录成功！");
		} else {
			LogUtil.info("增加会员登录操作记录失败！");
		}
	}
}
