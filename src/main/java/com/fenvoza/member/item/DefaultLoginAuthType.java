/*
 * Authenticates members whose Source is system, either by user name and password or, when either
 * of those is empty, by a remember-me cookie. Each failure records a localized error through
 * Errorx and returns false, except cookie parse failures and expired cookies, which return false
 * directly. syncMember returns the matching member row, or null when none exists.
 */
package com.fenvoza.member.item;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.ILoginAuthType;
import com.fenvoza.platform.code.Enable;
import com.fenvoza.platform.handler.AuthCodeURLHandler;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCSite;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DefaultLoginAuthType implements ILoginAuthType {
	public static final String ID = "Default";

	public DefaultLoginAuthType() {
	}

	public String getExtendItemID() {
		return "Default";
	}

	public String getExtendItemName() {
		return "@{Member.LoginAuthType.Default}";
	}

	public ZCMember syncMember(String username) {
		DAOSet<ZCMember> member = new ZCMember()
				.query(new Q("where UserName=? and Source='system'", username));
		if (member != null && member.size() > 0) {
			return member.get(0);
		}
		return null;
	}

	public boolean check(String username, String password, Mapx<String, Object> params) {
		// On the password path, an optional verify-code check runs first, then the member lookup,
		// the password hash check and the status check; each step stops at the first failure.
		if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(password)) {
			long siteid = params.getLong("SiteID");
			ZCSite site = SiteUtil.getDAO(siteid);
			// The verify code is checked only when the site exists and IsVerifyCode is true.
			if (ObjectUtil.notEmpty(site) && params.getBoolean("IsVerifyCode")
					&& !AuthCodeURLHandler.verify(params.getString("AuthCode"))) {
				Errorx.addError(Lang.get("Member.ErrorMsg.2"));
				return false;
			}
			params.put("UserName", username.toLowerCase());			
			DAOSet<ZCMember> set = new ZCMember().query(new Q(
					"where UserName=? and Source='system'", username));
			if (set == null || set.size() == 0) {
				Errorx.addError(Lang.get("Member.ErrorMsg.6"));
				return false;
			}
			ZCMember member = set.get(0);
			if (!PasswordUtil.verify(password, member.getPassword())) {
				Errorx.addError(Lang.get("Member.ErrorMsg.7"));
				return false;
			}
			if (Enable.isDisable(member.getStatus())) {
				Errorx.addError(Lang.get("Member.ErrorMsg.8"));
				return false;
			}
			return true;
		}

		// On the cookie path, params must be a RequestData, or the cast throws ClassCastException.
		String cookieStr = ((RequestData) params).getCookies().getCookie("FENVOZA_MEMBER_Stand");
		if (StringUtil.isNotEmpty(cookieStr)) {
			Date endTime = null;
			String md5 = null;
			try {
				SimpleDateFormat df = new SimpleDateFormat();
				// The cookie holds a hash, then the last A, then an expiry in epoch milliseconds;
				// using lastIndexOf lets the hash itself contain A. For example, hA123 gives hash
				// h and expiry text 123, and any parse failure returns false.
				String endTimeStr = cookieStr
						.substring(cookieStr.lastIndexOf("A") + 1);
				endTime = df.parse(df
						.format(Long.parseLong(endTimeStr)));
				md5 = cookieStr.substring(0, cookieStr.lastIndexOf("A"));
			} catch (Exception e) {
				return false;
			}
			if (new Date().after(endTime)) {
				return false;
			}
			DAOSet<ZCMember> set = new ZCMember().query(new Q(
					"where UserName=? and Source='system'", username));
			if (set != null && set.size() > 0) {
				ZCMember member = set.get(0);
				// The cookie is accepted when its hash verifies against the user name, the stored
				// password hash and the expiry text joined together.
				if (PasswordUtil.verify(member.getUserName() + member.getPassword() + cookieStr.substring(cookieStr.lastIndexOf("A") + 1), md5)) {
					return true;
				}
			}
		}
		Errorx.addError(Lang.get("Member.ErrorMsg.5"));
		return false;
	}
}
