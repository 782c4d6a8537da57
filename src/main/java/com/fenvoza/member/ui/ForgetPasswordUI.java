/*
 * Runs the forgotten-password flow for front-end members, with no login required. getPassword
 * checks the user name and captcha, finds the member and sends a "MemberResetPassword" email built
 * from the member's fields. resetPasswordInit renders the reset page only when the k parameter
 * verifies against the member's stored password hash joined with ResetTime, and ResetTime is at
 * most 24 hours old. resetPassword repeats those checks before it stores a new password hash. Its
 * JSON replies carry status 1 on success, or status 0 with a localized message.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.property.impl.FrontAppContextAddr;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.message.bl.Message;
import com.fenvoza.message.bl.MessageBL;
import com.fenvoza.platform.handler.AuthCodeURLHandler;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCSite;

public class ForgetPasswordUI extends UIFacade {
	/**
	 * 
	 * @category 登录页面
	 */
	@Priv(login = false)
	@Alias("member/forget/login")
	@Interactive("member/template/member_forget_login.template.html")
	public void login(ZAction za) {
		// A SiteID of 0 ends the request without writing anything.
		long siteid = $L("SiteID");
		if (siteid == 0L) {
			return;
		}
		InteractiveTemplate mlt = new InteractiveTemplate();
		AbstractExecuteContext context = mlt.getContext(siteid, User.isLogin());
		// A Referer request parameter, if given, is kept; otherwise the HTTP Referer header fills
		// it, so the template has a page to link back to.
		if (StringUtil.isNull(Request.getString("Referer"))) {
			Request.put("Referer", Request.getHeaders().getString("REFERER"));
		}
		TemplateUtil.invokeInteractiveTemplate(context, za);
	}

	@Priv(login = false)
	@Alias("Member/GetPassword")
	public void getPassword(ZAction za) {
		JSONObject map = new JSONObject();
		if (StringUtil.isEmpty($V("UserName"))) {
			map.put("status", 0);
			map.put("message", "用户名不能为空！");
			za.end(map.toString());
			return;
		}
		// The captcha is checked only after the user name, so an empty name is reported first.
		if(!AuthCodeURLHandler.verify($V("AuthCode"))) {
			map.put("status", 0);
			map.put("message", Lang.get("Member.ErrorMsg.2"));
			za.end(map.toString());
			return;
		}
		// A result of 0 is treated as no such member.
		long uid = new Q("select ID from ZCMember where UserName=?",$V("UserName")).executeLong();
		if( uid == 0L ){
			map.put("status", 0);
			map.put("message", Lang.get("Member.MemberNotExist"));
			za.end(map.toString());
			return;
		}
		
		ZCMember member =new ZCMember();
		member.setID(uid);
		// fill loads the full row by ID; a false result is reported as an invalid ID.
		if(!member.fill()) {
			map.put("status", 0);
			map.put("message", Lang.get("Common.InvalidID"));
			za.end(map.toString());
			return;
		}
		// The reset message is only sent by email, so a member with no email address is turned
		// away.
		if( StringUtil.isEmpty(member.getEmail()) ){
			map.put("status", 0);
			map.put("message", Lang.get("Member.EmailNotNull"));
			za.end(map.toString());
			return;
		}
		 
		// member.toMapx() supplies the template variables for the message. The sender name is the
		// current User's name, not the member's. Only the exact return value "success" counts as
		// sent; any other value is logged as the failure reason.
		String mailFlag = MessageBL.sendMessage(new Message("Email","MemberResetPassword", User.getUserName(), member.getEmail(), member.toMapx() ));
		if("success".equals(mailFlag)) {
			map.put("status", 1);
			map.put("message", Lang.get("Member.MailHasSend"));
			za.end(map.toString());
		}else {
			map.put("status", 0);
			map.put("message", Lang.get("Member.EmailSendFailed"));
			za.end(map.toString());
			LogUtil.error("会员找回密码邮件发送失败："+mailFlag);
		}
	}
	
	/**
	 * 
	 * @category 重置密码页面
	 */
	@Priv(login = false)
	@Alias("member/forget/reset")
	@Interactive("member/template/member_forget_reset.template.html")
	public void resetPasswordInit(ZAction za) {
		// This page reads the site from "sid", not "SiteID" as the login page does.
		long siteid = $L("sid");
		if (siteid == 0L) {
			za.writeHTML(Lang.get("Member.VerfiyFailedTryAgain"));
			return;
		}
		ZCSite site = SiteUtil.getDAO(siteid);
		if (ObjectUtil.empty(site)) {
			za.writeHTML(Lang.get("Member.VerfiyFailedTryAgain"));
			return;
		}
		String errorStr = "";
		// 验证参数
		String key = $V("k");
		// The member is found by the "u" parameter, and only the first matching row is used.
		DAOSet<ZCMember> set = new ZCMember().query(new Q("where UserName=?", $V("u")));
		if(set == null || set.size() == 0) {
			za.writeHTML(Lang.get("Member.VerfiyFailedTryAgain"));
			return;
		}
		ZCMember member = set.get(0);
		// The front-end address prefix for the member's site is used to build the retry link in
		// the error HTML.
		String prefix = FrontAppContextAddr.getValue(member.getSiteID(),false);
		// Because the verified text includes the stored password hash, the key no longer matches
		// after the password changes.
		if(!PasswordUtil.verify(member.getPassword()+member.getResetTime(), key)) {
			errorStr ="<font color='red'>"+Lang.get("Member.VerfiyFailedTryAgain")+"</font><br/>"
					+"<a href='"+prefix+"member/forget/login?SiteID="+siteid+"'>"+Lang.get("Member.ResetPasswordAgain")+"</a>&nbsp;&nbsp;&nbsp;"
					+"<a href='"+site.getURL()+"'>"+Lang.get("Member.BackToHome")+"</a>";
			za.writeHTML(errorStr);
			return;
		}
		// 86400000 ms is 24 hours. For example, a ResetTime set at 10:00 passes until 10:00 the
		// next day. The key is checked first, so a bad key always shows the verify error, even
		// when the link has also expired.
		if(System.currentTimeMillis() - member.getResetTime() > 86400000) {
			errorStr ="<font color='red'>"+Lang.get("Member.ExpiredTryAgain")+"</font><br/>"
					+"<a href='"+prefix+"member/forget/login?SiteID="+siteid+"'>"+Lang.get("Member.ResetPasswordAgain")+"</a>&nbsp;&nbsp;&nbsp;"
					+"<a href='"+site.getURL()+"'>"+Lang.get("Member.BackToHome")+"</a>";
			za.writeHTML(errorStr);
			return;
		}
		
		InteractiveTemplate mlt = new InteractiveTemplate();
		AbstractExecuteContext context = mlt.getContext(siteid, User.isLogin());
		TemplateUtil.invokeInteractiveTemplate(context, za);
	}
	
	@Priv(login = false)
	@Alias("Member/ResetPassword")
	public void resetPassword(ZAction za) {
		JSONObject map = new JSONObject();

		// An empty k is rejected before any database query.
		String key = $V("k");
		if (StringUtil.isEmpty(key)) {
			map.put("status", 0);
			map.put("message", Lang.get("Common.InvalidID"));
			za.end(map.toString());
			return;
		}
		DAOSet<ZCMember> set = new ZCMember().query(new Q("where UserName=?", $V("u")));
		if(set == null || set.size() == 0) {
			map.put("status", 0);
			map.put("message", Lang.get("Common.InvalidID"));
			za.end(map.toString());
			return;
		}
		ZCMember member = set.get(0);
		// The same key and expiry checks as the reset page are repeated here because this endpoint
		// can be called directly.
		if(!PasswordUtil.verify(member.getPassword()+member.getResetTime(), key)) {
			map.put("status", 0);
			map.put("message", Lang.get("Member.VerifyFailed"));
			za.end(map.toString());
			return;
		}
		if(System.currentTimeMillis() - member.getResetTime() > 86400000) {
			map.put("status", 0);
			map.put("message", Lang.get("Member.ExpiredTryAgain"));
			za.end(map.toString());
			return;
		}
		
		// The submitted password is stored only as a hash from PasswordUtil.generate.
		member.setPassword(PasswordUtil.generate($V("Password")));
		if( member.update() ) {
			// The extension hook runs only after a successful update and receives the plain
			// submitted password.
			ExtendManager.invoke("com.fenvoza.member.AfterMemberModifyPassword", member, $V("Password"));
			map.put("status", 1);
			map.put("message", Lang.get("Common.ExecuteSuccess"));
			za.end(map.toString());
		}else {
			map.put("status", 0);
			map.put("message", Lang.get("Common.ExecuteFailed"));
			za.end(map.toString());
		}
		
	}
	
}
