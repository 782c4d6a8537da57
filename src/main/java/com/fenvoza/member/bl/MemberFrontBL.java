/*
 * Handles the front-end member actions: registration, login, profile saving, the reading-history
 * switch and the activation email. Registration and profile saving validate input, build a
 * ZCMember, and queue it with its extend data and extension-point hooks on one Transaction.
 * Failures are reported through Errorx, with a null or early return. A successful registration
 * without review, or a successful login, writes the member's identity into the current Member
 * session. regist calls sendActiveEmail only after its commit succeeds, so the email only goes out
 * for a member that was stored.
 */
package com.fenvoza.member.bl;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.ILoginAuthType;
import com.fenvoza.member.property.LoginAuthType;
import com.fenvoza.member.service.LoginAuthTypeService;
import com.fenvoza.member.service.MemberTypeService;
import com.fenvoza.message.bl.Message;
import com.fenvoza.message.bl.MessageBL;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.handler.AuthCodeURLHandler;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCSite;

import java.util.Date;
import java.util.Objects;

public class MemberFrontBL {

	/**
	 * Key in the params map that holds the verification code checked by AuthCodeURLHandler during
	 * registration.
	 */
	public static final String AUTH_CODE = "AuthCode";

	/**
	 * Returns the inserted member, or null after adding an Errorx message when a required field is
	 * missing, the code fails, a name, email or mobile is taken, or the commit fails. It also
	 * rewrites UserName in the caller's params to lower case.
	 */
	public static ZCMember regist(Mapx<String, Object> params) {
		if (StringUtil.isEmpty(params.getString("UserName")) || StringUtil.isEmpty(params.getString("Email")) || StringUtil.isEmpty(params.getString("Password"))) {
			Errorx.addError(Lang.get("Member.ErrorMsg.1"));
			return null;
		}
		if (!AuthCodeURLHandler.verify(params.getString(AUTH_CODE))) {
			Errorx.addError(Lang.get("Member.ErrorMsg.2"));
			return null;
		}

		//会员名不区分大小写，统一转换为小写，保证不重复不冲突
		params.put("UserName", params.getString("UserName").toLowerCase());

		// The uniqueness checks only look at members whose Source is system, so accounts from
		// other sources may share a name, email or mobile.
		String userName = new Q("select UserName from ZCMember where Source='system' and UserName=?", params.getString("UserName")).executeString();
		if (StringUtil.isNotEmpty(userName)) {
			Errorx.addError(Lang.get("Member.Regist.Verify.ExistUserName"));
			return null;
		}
		String email = new Q("select UserName from ZCMember where Source='system' and Email=?", params.getString("Email")).executeString();
		if (StringUtil.isNotEmpty(email)) {
			Errorx.addError(Lang.get("Member.Regist.Verify.ExistEmail"));
			return null;
		}
		if (StringUtil.isNotNull(params.getString("Mobile"))) {
			String mobile = new Q("select UserName from ZCMember where Source='system' and Mobile=?", params.getString("Mobile")).executeString();
			if (StringUtil.isNotEmpty(mobile)) {
				Errorx.addError(Lang.get("Member.Regist.Verify.ExistMobile"));
				return null;
			}
		}

		String type = params.getString("Type");
		// 若会员类型不存在，则使用普通会员类型
		if (MemberTypeService.getInstance().get(type) == null) {
			type = "common";
		}

		Transaction trans = new Transaction();
		ZCMember member = new ZCMember();
		// setValue copies the request fields first; the ID, hashed password, type, source, status
		// and audit fields set after it override anything the request sent for them.
		member.setValue(params);
		member.setID(NoUtil.getMaxID("ZCMemberID"));
		// The plain password copied from params is replaced by its PasswordUtil hash before the
		// insert.
		member.setPassword(PasswordUtil.generate(member.getPassword()));
		member.setType(type);
		member.setSource("system");
		member.setSourceUserName(member.getUserName());
		member.setAddTime(new Date());
		member.setAddUser(member.getUserName());

		if ("Y".equals(SiteUtil.getPropertyValue(params.getLong("SiteID"),
				"MemberRegistrationReview"))) {// 会员注册需要审核
			member.setStatus("N");
		} else {// 会员注册不需要审核
			member.setStatus("Y");
		}
		// The insert, extend data, level change and both extension hooks are queued on the same
		// trans and are written by the single commit below.
		trans.add(member, Transaction.INSERT);
		MemberBL.saveExtendData(member, params, trans);
		LevelBL.changeLevel(member, trans);
		// 注册前调用扩展点
		ExtendManager.invoke("com.fenvoza.member.BeforeMemberAdd", trans, member, params);
		ExtendManager.invoke("com.fenvoza.member.BeforeMemberSave", trans, member, params);
		if (!trans.commit()) {
			Errorx.addError(Lang.get("Member.ErrorMsg.4"));
			return null;
		}
		//发邮件
		sendActiveEmail(member, params);
		// Only a member stored with status Y is logged into the session right away; a member
		// awaiting review stays logged out.
		if (member.getStatus().equals("Y")) {
			Member.setUID(member.getID());
			Member.setUserName(member.getUserName());
			Member.setRealName(member.getRealName());
			Member.setType(member.getType());
			Member.setLogin(true);
		}
		return member;
	}

	/**
	 * Takes the login auth type from the site's config, using Default when SiteID is not positive
	 * or the site is missing, and falls back to Default if that type is not registered. There is
	 * no return value: on a failed check, or when syncMember returns null, the session is left
	 * untouched.
	 */
	public static void login(String userName, String password, Mapx<String, Object> params) {
		String loginAuthType = "Default";
		long siteID = params.getLong("SiteID");
		if (siteID > 0) {
			ZCSite site = SiteUtil.getDAO(siteID);
			if (site != null) {
				loginAuthType = LoginAuthType.getValue(site.getConfigProps());
			}
		}
		ILoginAuthType lat = LoginAuthTypeService.getInstance().get(loginAuthType);
		if (lat == null) {
			lat = LoginAuthTypeService.getInstance().get("Default");
		}
		if (lat.check(userName, password, params)) {
			ZCMember member = lat.syncMember(userName);
			if (member == null) {
				return;
			}
			Member.setUID(member.getID());
			Member.setUserName(member.getUserName());
			Member.setLogin(true);
			Member.setRealName(member.getRealName());
			Member.setType(member.getType());
			// The password is removed before the member's fields are copied into the current
			// member session map.
			Mapx<String, Object> map = member.toMapx();
			map.remove("Password");
			Member.getCurrent().putAll(map);
			ExtendManager.invoke("com.fenvoza.member.AfterMemberLogin", member);
		}
	}

	/**
	 * Updates the member named by the UID param. Only RealName, Email, Mobile and Gender are
	 * copied from params, while extend data and the BeforeMemberSave hook still receive all
	 * params.
	 */
	public static void savePersonalInfo(Mapx<String, Object> params) {
		Transaction trans = new Transaction();
		ZCMember member = new ZCMember();
		member.setID(params.getString("UID"));
		if (!member.fill()) {
			Errorx.addError(Lang.get("Member.ErrorMsg.6"));
			return;
		}
		// The email check runs only when the address changes and excludes the member's own row, so
		// resubmitting the same address passes. Unlike registration, it counts members of every
		// source.
		if (!Objects.equals(member.getEmail(), params.getString("Email")) && new Q("select count(1) from ZCMember where Email=? and ID<>?", params.getString("Email"), member.getID()).executeInt() > 0) {
			Errorx.addError(Lang.get("Member.Regist.Verify.ExistEmail"));
			return;
		}
		// 会员只能修改个人资料字段，密码、状态、类型等不能由请求改写
		Mapx<String, Object> info = new Mapx<String, Object>();
		for (String field : new String[] { "RealName", "Email", "Mobile", "Gender" }) {
			if (params.containsKey(field)) {
				info.put(field, params.get(field));
			}
		}
		member.setValue(info);
		member.setModifyTime(new Date());
		member.setModifyUser(Member.getUserName());
		trans.update(member);
		MemberBL.saveExtendData(member, params, trans);
		ExtendManager.invoke("com.fenvoza.member.BeforeMemberSave", trans, member, params);
		if (!trans.commit()) {
			Errorx.addError(Lang.get("Common.SaveFailed"));
			return;
		}
	}

	/**
	 * 是否记录阅读历史
	 */
	public static boolean isOpenMemberReaderRecord(long cid) {
		ZCContent dao = new ZCContent();
		dao.setID(cid);
		if (!dao.fill()) {
			return false;
		}
		String enable = SiteUtil.getPropertyValue(dao.getSiteID(), "MemberReaderRecordEnable");
		if (YesOrNo.isYes(enable)) {
			enable = CatalogUtil.getProperty(dao.getCatalogID(), "MemberReaderRecordEnable", false);
		}
		if (YesOrNo.isYes(enable)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 发送激活邮件
	 * 
	 * @param member 会员
	 * @param params 参数，发送后写入SendEmail标记
	 */
	public static void sendActiveEmail(ZCMember member, Mapx<String, Object> params) {
		if (ObjectUtil.empty(member)) {
			return;
		}
		// An email is sent only when both registration review and the active email are set to Y
		// for the member's site. The SendEmail flag put into params lets the caller know it went
		// out.
		if ("Y".equals(SiteUtil.getPropertyValue(member.getSiteID(), "MemberRegistrationReview"))
				&& "Y".equals(SiteUtil.getPropertyValue(member.getSiteID(), "MemberSendActiveEmail"))) {
			MessageBL.sendMessage(new Message("Email", "RegistEmailBusiness", member.getUserName(), member.getEmail(), member.toMapx()));
			params.put("SendEmail", true);
		}
	}
}
