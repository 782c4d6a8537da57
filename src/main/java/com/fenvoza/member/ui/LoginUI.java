/*
 * Handles front-end member login, login-state checks and logout. A static set, wrongList, holds
 * user names that failed to log in. doLogin and doLoginWrite refuse a listed name when AuthCode is
 * empty, add the name on failure and remove it on success; needVerifyCode lets a page ask about a
 * name in advance. Both login endpoints call MemberFrontBL.login and then read the outcome through
 * Member and Errorx, optionally adding level and score lists. A "remember me" cookie holds a hash
 * of user name, password hash and expiry, then "A" and the expiry. isLoginAction checks it with
 * verifyStandCookie to log the member back in, and doLogout clears both cookies.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.json.JSONArray;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.Errorx;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.IScoreType;
import com.fenvoza.member.bl.MemberFrontBL;
import com.fenvoza.member.config.IsSeparateSite;
import com.fenvoza.member.service.LoginAuthTypeService;
import com.fenvoza.member.service.ScoreTypeService;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.util.ExpiringSet;
import com.fenvoza.schema.ZCMember;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class LoginUI extends UIFacade {
	
	/**
	 * Shared by all requests, since it is static; its entries are submitted user names.
	 */
	private static Set<String> wrongList = new ExpiringSet();
	/**
	 * 
	 * @category 显示登录页
	 */
	@Priv(login = false)
	@Alias("member/login")
	@Interactive("member/template/member_login.template.html")
	public void login(ZAction za) {
		long siteid = $L("SiteID");
		// A missing or unknown site gets a plain text message instead of the template.
		if (siteid == 0L || SiteUtil.getDAO(siteid) == null) {
			za.writeHTML("Site(ID=" + siteid + ") not exists!");
			return;
		}
		/*
		 * 参考网址（会员来源）
		 */
		if(ObjectUtil.notEmpty($V("url"))) {
			// An explicit "url" parameter becomes the Referer and takes precedence over the HTTP
			// header below.
			Request.put("Referer", $V("url"));
		}
		InteractiveTemplate mlt = new InteractiveTemplate();
		AbstractExecuteContext context = mlt.getContext(siteid, User.isLogin());
		if (StringUtil.isNull(Request.getString("Referer"))) {
			Request.put("Referer", Request.getHeaders().getString("REFERER"));
		}
		TemplateUtil.invokeInteractiveTemplate(context, za);
	}
	
	/**
	 * 
	 * @category 表单提交登录
	 */
	@Priv(login = false)
	@Alias("Member/doLogin")
	public void doLogin(ZAction za) {
		JSONObject json = new JSONObject();

		// 登录失败过的用户名，提交的时候验证码不能为空
		String username = $V("UserName");
		// This check needs only a non-empty AuthCode.
		if(StringUtil.isNotEmpty(username) && wrongList.contains(username) && StringUtil.isEmpty($V("AuthCode")) ) {
			json.put("status", 0);
			json.put("message", Lang.get("Platform.PleaseInputVerifyCode"));
			za.end(json.toString());
			return;
		}
				
		
		// The login result is not returned. It is read afterwards from Member, for the session,
		// and Errorx, for the messages.
		MemberFrontBL.login($V("UserName"), $V("Password"), Request);
		boolean addWrongList=false;
		// In separate-site mode, the member must also belong to the requested SiteID. A missing
		// SiteID, a failed login or a count below 1 writes the failure reply and sets
		// addWrongList.
		if("Y".equals(IsSeparateSite.getValue())) {
		   if(Member.getUID()!=0 && StringUtil.isNotEmpty(Request.getString("SiteID"))) {
		      Q siteIDQuery=new Q("SELECT COUNT(*) FROM zcmember SiteID WHERE siteid =? AND id=?",Request.getString("SiteID"),Member.getUID());
	           int count=siteIDQuery.executeDataTable().getInt(0, 0);
	           if(count<1) {
	        	   json.put("status", 0);
	       			json.put("message", "该站点没有此用户");
	       			za.end(json.toString());
	        	   addWrongList=true;
	           }
		   }else {
			   json.put("status", 0);
    			json.put("message", "该站点没有此用户");
    			za.end(json.toString());
    		   addWrongList=true;
		   }
		}
		// Both a failed login and a site mismatch mark the name as needing a verify code next
		// time.
		if(addWrongList||Member.isLogin()==false) {
			wrongList.add(username);
		}
		if(addWrongList) {
			// The member that MemberFrontBL.login may just have signed in is logged out, since the
			// reply already reports failure.
			Member.destory();
			return;
		}
		// "Status", with a capital S, carries the member's account status. It is separate from the
		// lowercase "status" result flag.
		ZCMember member = new ZCMember();
		member.setUserName(username);
		DAOSet<ZCMember> set = member.query();
		if(set!=null && set.size() >0) {
			json.put("Status", set.get(0).getStatus() );
		}
		if (Errorx.hasError()) {
			json.put("status", 0);
			json.put("message", Errorx.getAllMessage());
			za.end(json.toString());
		} else {
			// A successful login removes the name from wrongList, so the next submit needs no
			// verify code.
			wrongList.remove(username);
			json.put("UserID", Member.getUID());
			json.put("UserName", Member.getUserName());
			json.put("RealName", Member.getRealName());
			json.put("LogoFile", Member.getValue("LogoFile"));
			json.put("Email", Member.getValue("Email"));
			json.put("SyncLogin", Request.getString("SyncLogin"));

			if (YesOrNo.isYes($V("level"))) {
				Q q = new Q("select l.* from ZCMemberLevelRela r left join ZCMemberLevel l on l.ID=r.LevelID where r.MemberID=?",Member.getUID());
				DataTable dt = q.executeDataTable();
				List<Mapx<String, Object>> list = new ArrayList<>();
				for (DataRow dr : dt) {
					list.add(dr.toCaseIgnoreMapx());
				}
				// Here Level is sent as a JSON string, whereas doLoginWrite puts a JSON array.
				json.put("Level", JSON.toJSONString(list));
			}
			if (YesOrNo.isYes($V("score"))) {
				Q q = new Q("select MemberID,ScoreType,Score from ZCMemberScoreRela where MemberID=?",Member.getUID());
				DataTable dt = q.executeDataTable();
				dt.insertColumn("ScoreTypeName");
				List<Mapx<String, Object>> list = new ArrayList<>();
				for (DataRow dr : dt) {
					IScoreType st = ScoreTypeService.getInstance().get(dr.getString("ScoreType"));
					// Score rows whose ScoreType is not registered in ScoreTypeService are left
					// out of the list.
					if (st == null) {
						continue;
					}
					dr.set("ScoreTypeName", st.getExtendItemName());
					list.add(dr.toCaseIgnoreMapx());
				}
				json.put("Score", JSON.toJSONString(list));
			}

			// 记住密码 保持登陆状态
			boolean isStandLoginStatus = YesOrNo.isYes($V("LoginStatusStand"));
			// 设置默认状态 不记住密码
			if (Member.isLogin() && isStandLoginStatus) {

				member = set.get(0);
				// expire is in epoch milliseconds, one year from now. The cookie value is
				// hash(UserName + Password + expire) + "A" + expire, which verifyStandCookie
				// splits at the last "A".
				long expire = DateUtil.addYear(new Date(), 1).getTime();

				Cookies.setCookie("FENVOZA_MEMBER_Stand",
						PasswordUtil.generate(member.getUserName() + member.getPassword() + expire) + "A" + expire,Integer.MAX_VALUE);

			} else {
				// Without the remember option, any earlier remember cookie is cleared by setting
				// it empty with age 0.
				Cookies.setCookie("FENVOZA_MEMBER_Stand","",0);
			}

			// isLoginAction reads this cookie to know which member the remember cookie belongs to.
			Cookies.setCookie("FENVOZA_MEMBER_LOGIN_Name",Member.getUserName(),Integer.MAX_VALUE);
			json.put("status", 1);
			za.end(json.toString());
		}
	}
	/**
	 * 判断登录失败过的用户是否需要输入验证码
	 * @category 需要验证码
	 * @param za
	 */
	@Priv(login = false)
	@Alias("member/needVerifyCode")
	public void needVerifyCode(ZAction za) {
		String username = $V("UserName");
		// Lets the page show the captcha field before submitting, using the same wrongList test as
		// the login endpoints.
		if(StringUtil.isNotEmpty(username) && wrongList.contains(username)) {
			za.end("true");
		}else {
			za.end("false");
		}
	}
	
	/**
	 * 
	 * @category ajax登录线上会员
	 * @param za
	 * @throws IOException
	 */
	@Priv(login = false)
	@Alias("member/ajaxlogin")
	public void doLoginWrite(ZAction za) throws IOException {
		JSONObject json = new JSONObject();


		// 判断密码错误次数，是否必需使用验证码
		String username = $V("UserName");
		// This applies the same verify-code gate as doLogin, but the reply uses the "login" and
		// "error" keys.
		if(StringUtil.isNotEmpty(username) && wrongList.contains(username) && StringUtil.isEmpty($V("AuthCode")) ) {
			json.put("login", false);
			json.put("error", Lang.get("Platform.PleaseInputVerifyCode"));
			za.end(json.toString());
			return;
		}		
		
		// Unlike doLogin, there is no separate-site check; success is judged only by Errorx.
		MemberFrontBL.login($V("UserName"), $V("Password"), Request);
		if (!Errorx.hasError()) {
			json.put("login", true);
			json.put("userName", Member.getUserName());
			json.put("RealName", Member.getRealName());

			json.put("UserID", Member.getUID());
			json.put("LogoFile", Member.getValue("LogoFile"));
			json.put("Email", Member.getValue("Email"));

			if (YesOrNo.isYes($V("level"))) {
				Q q = new Q("select l.* from ZCMemberLevelRela r left join ZCMemberLevel l on l.ID=r.LevelID where r.MemberID=?",Member.getUID());
				DataTable dt = q.executeDataTable();
				JSONArray list = new JSONArray();
				for (DataRow dr : dt) {
					list.add(dr.toCaseIgnoreMapx());
				}
				json.put("Level", list);
			}
			if (YesOrNo.isYes($V("score"))) {
				Q q = new Q("select MemberID,ScoreType,Score from ZCMemberScoreRela where MemberID=?",Member.getUID());
				DataTable dt = q.executeDataTable();
				dt.insertColumn("ScoreTypeName");
				JSONArray list = new JSONArray();
				for (DataRow dr : dt) {
					IScoreType st = ScoreTypeService.getInstance().get(dr.getString("ScoreType"));
					if (st == null) {
						continue;
					}
					dr.set("ScoreTypeName", st.getExtendItemName());
					list.add(dr.toCaseIgnoreMapx());
				}
				json.put("Score", list);
			}

			// 设置默认状态 不记住密码
			Cookies.setCookie("FENVOZA_MEMBER_LOGIN_Name",Member.getUserName(),-1);
			wrongList.remove(username);
		} else {
			json.put("login", false);
			// All login error messages are joined with "<br/>" for display as HTML.
			json.put("error", StringUtil.join(Errorx.getMessages(), "<br/>"));
			wrongList.add(username);
		}
		za.end(json.toString());
	}
	
	/**
	 * 
	 * @category 退出登录
	 */
	@Priv(loginType = Priv.LoginType.Member)
	@Alias("member/ajaxlogout")
	public void logoutWrite(ZAction za) {
		// doLogout clears the session and both member cookies before the JSON reply is written.
		doLogout();
		JSONObject json = new JSONObject();
		json.put("logout", true);
		za.end(json.toString());
	}
	
	@Priv(login = false)
	@Alias("member/logined")
	public void isLoginAction(ZAction za) {
		JSONObject json = new JSONObject();

		// When no member is in the session, an auto-login is tried from the cookies. It passes a
		// null password, and only after verifyStandCookie accepts the pair.
		if (!Member.isLogin()) {
			
			String loginName=Cookies.getCookie("FENVOZA_MEMBER_LOGIN_Name");
			
			if (verifyStandCookie(loginName, Cookies.getCookie("FENVOZA_MEMBER_Stand"))) {
				MemberFrontBL.login(loginName,null, Request);
			}
			// Errors from the auto-login attempt are discarded; the reply reports only IsLogin and
			// the names.
			Errorx.clear();
		}
		json.put("IsLogin", Member.isLogin());
		String username = Member.getUserName();
		String realname = Member.getRealName();
		if (StringUtil.isNotEmpty(username)) {
			json.put("UserName", username);
		}
		if (StringUtil.isNotEmpty(realname)) {
			json.put("RealName", realname);
		}

		za.end(json.toString());
	}
	
	/**
	 * Returns true only for a well-formed, unexpired cookie whose hash verifies for an existing
	 * member. For example, "xyzA1735689600000" has its last "A" at index 3, so expire is
	 * 1735689600000 and "xyz" is verified against UserName + Password + "1735689600000". An index
	 * of 0 or less means no hash part. Malformed or expired values return false before any
	 * database query.
	 */
	private static boolean verifyStandCookie(String loginName, String stand) {
		if (StringUtil.isEmpty(loginName) || StringUtil.isEmpty(stand)) {
			return false;
		}
		int index = stand.lastIndexOf('A');
		if (index <= 0) {
			return false;
		}
		long expire;
		try {
			expire = Long.parseLong(stand.substring(index + 1));
		} catch (NumberFormatException e) {
			return false;
		}
		if (expire < System.currentTimeMillis()) {
			return false;
		}
		ZCMember member = new ZCMember();
		member.setUserName(loginName);
		DAOSet<ZCMember> set = member.query();
		if (set == null || set.size() == 0) {
			return false;
		}
		member = set.get(0);
		return PasswordUtil.verify(member.getUserName() + member.getPassword() + stand.substring(index + 1), stand.substring(0, index));
	}
	
	@Priv(loginType = Priv.LoginType.Member)
	@Alias("Member.doLogout")
	public void doLogout() {
		// The ID and name are read before the session is destroyed, because the logout hook needs
		// them afterwards.
		long uid = Member.getUID();
		String username = Member.getUserName();
		Member.destory();
		ExtendManager.invoke("com.fenvoza.member.AfterMemberLogout", uid, username);
		Cookies.setCookie("FENVOZA_MEMBER_LOGIN_Name","",0);
		Cookies.setCookie("FENVOZA_MEMBER_Stand","",0);
	}
	
	@Priv(login = false)
	@Alias("Member.isLogin")
	public void isLogin() {
		// Reports login state through the response status (1 or 0), with the names set only when
		// logged in.
		if (Member.isLogin()) {
			Response.setStatus(1);
			$S("UserName", Member.getUserName());
			$S("RealName", Member.getRealName());
		} else {
			Response.setStatus(0);
		}
	}
	@Priv
	@Alias("MemberLogin.getLoginAuthTypes")
	public DataTable getLoginAuthTypes() {
		// Returns the table from LoginAuthTypeService, unlike the other actions, which write to
		// the response.
		return LoginAuthTypeService.getDataTable();
	}
}
