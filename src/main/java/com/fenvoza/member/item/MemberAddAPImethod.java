/*
 * Exposes an API method that registers a new system member. It checks required parameters in order
 * and stops at the first missing one with status 0 and a message naming it. It then builds a
 * ZCMember from the parameters, rejects duplicates by user name or email, and queues the insert,
 * extended data, level change and the BeforeMemberAdd and BeforeMemberSave extensions in one
 * transaction. After commit it fires AfterMemberAdd, may log the member in, and returns the member
 * fields without the password.
 */
package com.fenvoza.member.item;

import com.fenvoza.framework.ResponseData;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.LevelBL;
import com.fenvoza.member.bl.MemberBL;
import com.fenvoza.member.bl.MemberFrontBL;
import com.fenvoza.member.service.MemberTypeService;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCMember;

import java.util.Date;

public class MemberAddAPImethod extends AbstractAPIMethod {

	public static final String ID = "addmember";

	public MemberAddAPImethod() {
		addOutput("", "Mapx", 13, false, "@{Platform.API.KeyValue}");
		addOutput("Mapx", "islogin", 1, true, "@{Platform.API.IsLogin}");

		addParam("adduser", "@{Common.AddUser}", 1, false);
		addParam("username", "@{Common.UserName}", 1, false);
		addParam("userpassword", "@{Common.Password}", 1, false);
		addParam("confirmpassword", "@{Member.ConfirmPassword}", 1, false);
		addParam("email", "@{Member.Email}", 1, false);
		addParam("siteid", "@{Contentcore.SiteID}", 7, false);
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Member.API.AddMember}";
	}

	public void execute(APIRequest request, APIResponse response) {
		Mapx<String, Object> params = request.getParameters();

		String addUser = params.getString("adduser");
		if (StringUtil.isEmpty(addUser)) {
			response.setStatus(0);
			response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "："+ "adduser");
			return;
		}
		String userName = params.getString("username");
		if (StringUtil.isEmpty(userName)) {
			response.setStatus(0);
			response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "："+ "username");
			return;
		}
		String password = params.getString("userpassword");
		if (StringUtil.isEmpty(password)) {
			response.setStatus(0);
			response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "："+ "userpassword");
			return;
		}
		String cpassword = params.getString("confirmpassword");
		if (StringUtil.isEmpty(cpassword)) {
			response.setStatus(0);
			response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "："+ "confirmpassword");
			return;
		}
		// The passwords are compared only after both are known to be non-empty, and the comparison
		// is case-sensitive.
		if (!password.equals(cpassword)) {
			response.setStatus(0);
			response.setMessage(Lang.get("Common.RetypePasswordError"));
			return;
		}
		String email = params.getString("email");
		if (StringUtil.isEmpty(email)) {
			response.setStatus(0);
			response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "："+ "email");
			return;
		}
		// siteid must parse as a long because it is later passed to Long.parseLong.
		if (!NumberUtil.isLong(params.getString("siteid"))) {
			response.setStatus(0);
			response.setMessage(Lang.get("Contentcore.SiteIDWrong"));
			return;
		}
		
		Transaction trans = new Transaction();
		ZCMember member = new ZCMember();
		// Fields set explicitly below override whatever this copies from the parameters; type and
		// status are replaced only when the type is unregistered or the status is null.
		member.setValue(params);
		
		String type = member.getType();
        // A type that the member type service does not know falls back to common.
        if(MemberTypeService.getInstance().get(type) == null){
        	type = CommonMemberType.ID;
        }
        member.setType(type);
		member.setID(NoUtil.getMaxID("ZCMemberID"));
		// User names are stored lowercased, and the source user name records the same lowercased
		// value.
		member.setUserName(member.getUserName().toLowerCase());
		member.setSourceUserName(member.getUserName());
		// The duplicate check uses the lowercased user name and the email exactly as sent; a match
		// on either rejects the request before anything is written.
		String name = new Q("select UserName from ZCMember where UserName=? or Email=?", member.getUserName(), email).executeString();
		if (StringUtil.isNotEmpty(name)) {
			response.setStatus(0);
			response.setMessage(Lang.get("Member.ErrorMsg.3"));
			return;
		}
		member.setSiteID(Long.parseLong(params.getString("siteid")));
		member.setPassword(PasswordUtil.generate(password));
		// Status defaults to Y only when none was supplied.
		if (StringUtil.isNull(member.getStatus())) {
			member.setStatus("Y");
		}
		member.setAddTime(new Date());
		member.setAddUser(addUser);
		member.setSource("system");
		// Nothing is written until commit. The extension calls below receive the same transaction,
		// so their changes commit or fail together with the insert.
		trans.add(member, Transaction.INSERT);
		
		MemberBL.saveExtendData(member, params, trans);
		LevelBL.changeLevel(member, trans);

        ExtendManager.invoke("com.fenvoza.member.BeforeMemberAdd", trans, member, params);
        ExtendManager.invoke("com.fenvoza.member.BeforeMemberSave", trans, member, params);
        
        if (trans.commit()) {
            ResponseData rd = new ResponseData();
            rd.putAll(params);
            ExtendManager.invoke("com.fenvoza.member.AfterMemberAdd", member, rd);
            
            Mapx<String, Object> map = member.toCaseIgnoreMapx();
            // When the login parameter is true, the new member is logged in with the plain
            // password and islogin is set to 1.
            if(params.getBoolean("login")) {
            	MemberFrontBL.login(member.getUserName(), password, member.toMapx());
            	map.put("islogin", "1");
            }
            
            // The returned map is built from the member record, so the stored password hash is
            // removed before it is sent back.
            if (map.containsKey("password")) {
                map.remove("password");
            }
            response.setStatus(1);
            response.setMessage(Lang.get("Common.AddSuccess"));
            response.setMapx(map);
        } else {
            response.setStatus(0);
            response.setMessage(Lang.get("Common.AddFailed"));
        }
	}

}
