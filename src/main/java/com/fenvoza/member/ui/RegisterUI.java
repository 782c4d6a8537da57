/*
 * Handles front-end member registration and account activation; none of these handlers needs a
 * login. regist renders the registration page with the member model code from site configuration
 * and keeps the Referer header for later use. doRegist creates the member through MemberFrontBL,
 * returns the redirect URL and the member data, and notifies extensions. active checks a member ID
 * and key from the link and marks an inactive account active when the key matches its Prop6 value.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.MemberFrontBL;
import com.fenvoza.member.property.MemberModelCode;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCSite;

public class RegisterUI extends UIFacade {
	@Priv(login = false)
	@Alias("member/register")
	@Interactive("member/template/member_register.template.html")
	public void regist(ZAction za) {
		long siteid = $L("SiteID");
		if (siteid == 0) {
			return;
		}
		InteractiveTemplate t = new InteractiveTemplate();
		AbstractExecuteContext cxt = t.getContext(siteid, User.isLogin());
		Request.put("Referer", Request.getHeaders().getString("REFERER")); // 该referer在注册成功后，会返回到该页面
		ZCSite site = SiteUtil.getDAO(siteid);
		// The model code is added only when the site row exists, so a missing site still renders
		// the page.
		if (site != null) {
			String code = MemberModelCode.getValue(site.getConfigProps());
			cxt.addDataVariable("MemberModelCode", code);
		}
		TemplateUtil.invokeInteractiveTemplate(cxt, za);
	}

	/**
	 * 注册前台会员
	 */
	@Priv(login = false)
	@Alias("Member.doRegist")
	public void doRegist() {
		// The referer is read before registration because the member's fields are merged into the
		// Request afterwards.
		String referer = $V("Referer");
		// Registration problems are signalled through Errorx. The returned member may be null.
		ZCMember member = MemberFrontBL.regist(Request);
		if (member != null) {
			Request.put("_Password", $V("Password"));// 密码未加密
			// The saved member's fields are merged into the Request, which is later copied into
			// the Response.
			Request.putAll(member.toMapx());
		}
		if (!Errorx.hasError()) {
			if (StringUtil.isEmpty(referer)) {
				// With no referer, the fallback depends on preview. If preview is "true", the URL
				// is the context path plus "/site/preview?ID=" and the SiteID; otherwise it is the
				// site's URL.
				referer = "true".equals($V("preview")) ? Config.getContextPath() + "/site/preview?ID="+$V("SiteID") : SiteUtil.getDAO($L("SiteID")).getURL();
			}
			$S("_Password", $V("Password"));//密码未加密的明文
			$S("URL", referer);
			this.success(Lang.get("Member.RegistSuccess"));
			// Every request value, including the member fields and _Password, goes into the
			// response before the extensions receive it.
			Response.putAll(Request);
			ExtendManager.invoke("com.fenvoza.member.AfterMemberAdd", member, Response);
		} else {
			this.fail(Errorx.getAllMessage());
		}
	}

	@Priv(login = false)
	@Alias("member/activeAccount")
	@Interactive("member/template/member_activeAccount.template.html")
	public void active(ZAction za) {
		long uid = $L("Uid");
		String vcode = $V("k");
		long siteID = $L("SiteID");
		String validateMessage = "";
		// If any of the site, member ID or key is missing, activation is skipped and a parameter
		// error is shown.
		if (siteID == 0 || uid == 0 || StringUtil.isEmpty(vcode)) {
			validateMessage = Lang.get("Member.ParameterErrorActiveFail");
		} else {
			ZCMember member = new ZCMember();
			member.setID(uid);
			// Only an existing member whose status is still No can be activated. An unknown or
			// already active account gets the account-error message.
			if (member.fill() && YesOrNo.isNo(member.getStatus())) {
				// The key is compared with Prop6 ignoring case; a mismatch is reported as an
				// expired validation.
				if (vcode.equalsIgnoreCase(member.getProp6())) {
					member.setStatus("Y");
					member.update();
					validateMessage = Lang.get("Member.ActivationSuccessful");
				} else {
					validateMessage = Lang.get("Member.ValidateHasTimeOut");
				}
			} else {
				validateMessage = Lang.get("Member.ActiveFailAndAccountError");
			}
		}

		// The result page is rendered for every outcome, with SiteURL set to an empty string when
		// the site row is not found.
		InteractiveTemplate t = new InteractiveTemplate();
		AbstractExecuteContext cxt = t.getContext(siteID, User.isLogin());
		cxt.addDataVariable("validateMessage", validateMessage);
		ZCSite site = SiteUtil.getDAO(siteID);
		cxt.addDataVariable("SiteURL", site == null ? "" : site.getURL());
		TemplateUtil.invokeInteractiveTemplate(cxt, za);
	}
}
