/*
 * Serves the member change-password page and handles its submission; both need a logged-in member.
 * modifyPassword checks the site and the member's permission for the Current menu entry before it
 * renders the page. doModifyPassword replies with a JSON object whose status is 1 on success and 0
 * otherwise. It validates the new password against its confirmation, then the old password against
 * the stored hash, and only then saves a new hash and notifies extensions.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.annotation.Priv.LoginType;
import com.fenvoza.framework.annotation.Verify;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.MenuBL;
import com.fenvoza.member.template.MemberTemplate;
import com.fenvoza.schema.ZCMember;

public class ModifyPasswordUI extends UIFacade {
	@Priv(loginType = LoginType.Member)
	@Alias("member/modifypassword")
	@Interactive("member/template/member_modifypassword.template.html")
	public void modifyPassword(ZAction za) {
		long siteID = $L("SiteID");
		// With a SiteID of 0, nothing is rendered or redirected.
		if (siteID == 0) {
			return;
		}
		// A member without permission for this menu entry is sent to the site's URL instead of the
		// page.
		if (!MenuBL.checkPriv(siteID, $V("Current"))) {
			za.redirect(SiteUtil.getDAO(siteID).getURL());
			return;
		}
		MemberTemplate t = new MemberTemplate();
		AbstractExecuteContext cxt = t.getContext(siteID, User.isLogin());
		TemplateUtil.invokeInteractiveTemplate(cxt, za);
	}

	@Priv(loginType = LoginType.Member)
	@Alias("doModifyPassword")
	@Verify
	public void doModifyPassword(ZAction za) {
		JSONObject map = new JSONObject();
		// This check runs before any database read. An empty new password fails, and so does a
		// mismatch: "abc" against "abd" gives status 0.
		if (StringUtil.isEmpty($V("NewPassword")) || !$V("NewPassword").equals($V("ConfirmNewPassword"))) {
			map.put("status", 0);
			map.put("message", Lang.get("Member.ErrorMsg"));
			za.end(map.toString());
			return;
		}
		ZCMember dao = new ZCMember();
		// The member's row is loaded by UID so its stored hash can be checked and the same row
		// updated.
		dao.setID(Member.getUID());
		dao.fill();
		// A wrong old password stops here, and the stored password is left unchanged.
		if (!PasswordUtil.verify($V("Password"), dao.getPassword())) {
			map.put("status", 0);
			map.put("message", Lang.get("Member.ErrorMsg.10"));
			za.end(map.toString());
			return;
		}
		dao.setPassword(PasswordUtil.generate($V("NewPassword")));
		if (dao.update()) {
			// Extensions run only after a successful update, and they receive the updated member
			// together with the plain new password.
			ExtendManager.invoke("com.fenvoza.member.AfterMemberModifyPassword", dao, $V("NewPassword"));
			map.put("status", 1);
			map.put("message", Lang.get("Common.SaveSuccess"));
			za.end(map.toString());
		} else {
			map.put("status", 0);
			map.put("message", Lang.get("Common.SaveFailed"));
			za.end(map.toString());
		}
	}
}
