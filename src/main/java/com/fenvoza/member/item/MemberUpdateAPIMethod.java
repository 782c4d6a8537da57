/*
 * Handles the member update API call. It validates modifyuser, a numeric id, an optional matching
 * password pair and an optional email that must be unused by other members. It then loads the
 * member, copies the request parameters onto it, hashes a new password or keeps the old one, and
 * stamps the modify time and user. The member and its extended data are committed in one
 * Transaction, with the BeforeMemberSave hook before the commit and AfterMemberEdit after a
 * successful commit. Every check runs before any write, and success returns the member fields
 * without the password.
 */
package com.fenvoza.member.item;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.MemberBL;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.schema.ZCMember;

import java.util.Date;

/**
 * @Title: MemberUpdateAPIMethod.java
 * @Package com.fenvoza.member.item
 */
public class MemberUpdateAPIMethod extends AbstractAPIMethod {
    /**
     * Item ID
     */
    public static final String ID = "updatemember";

    /**
     * Initialization
     */
    public MemberUpdateAPIMethod() {
        // Input Parameter
        addParam("modifyuser", "@{Member.ModifyUser}", 1, false);
        addParam("id", "@{Contentcore.ID}", 7, false);
        addParam("username", "@{Common.UserName}", 7, false);
        addParam("userpassword", "@{Common.Password}", 7, false);
        addParam("confirmpassword", "@{Member.ConfirmPassword}", 1, false);
        addParam("email", "@{Member.Email}", 1, false);
    }

    @Override
	public String getExtendItemID() {
        return ID;
    }

    @Override
	public String getExtendItemName() {
        return "@{Member.UpdateMemberInfoAPI}";
    }

    @Override
	public void execute(APIRequest request, APIResponse response) {
        Mapx<String, Object> params = request.getParameters();
        // Keep a raw password parameter out of setValue; only userpassword is applied
        params.remove("password");

        String modifyUser = params.getString("modifyuser");
        // The modifying user is required and is written to the record later.
        if (StringUtil.isEmpty(modifyUser)) {
            response.setStatus(0);
            response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "：modifyuser");
            return;
        }

        String id = params.getString("id");
        // The id must parse as a long, so a value such as "12a" is rejected before any query runs.
        if (!NumberUtil.isLong(id)) {
            response.setStatus(0);
            response.setMessage(Lang.get("Common.InvalidID"));
            return;
        }

        // Password checks apply only when the key is sent; a present but empty value is rejected
        // rather than ignored.
        if (params.containsKey("userpassword")) {
            String password = params.getString("userpassword");
            if (StringUtil.isEmpty(password)) {
                response.setStatus(0);
                response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "：userpassword");
                return;
            }
            String cpassword = params.getString("confirmpassword");
            if (StringUtil.isEmpty(cpassword)) {
                response.setStatus(0);
                response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "：confirmpassword");
                return;
            }
            // The two values must match exactly, with no trimming or case folding.
            if (!password.equals(cpassword)) {
                response.setStatus(0);
                response.setMessage(Lang.get("Common.RetypePasswordError"));
                return;
            }
        }

        // Email is checked only when sent, and an empty value is rejected.
        if (params.containsKey("email")) {
            String email = params.getString("email");
            if (StringUtil.isEmpty(email)) {
                response.setStatus(0);
                response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "：email");
                return;
            }
            // The member's own row is excluded by ID<>?, so resubmitting the member's current
            // email passes.
            int count = new Q("select count(1) from ZCMember where Email=? and ID<>?", email, id).executeInt();
            if (count > 0) {
                response.setStatus(0);
                response.setMessage(Lang.get("Member.ErrorMsg.3"));
                return;
            }
        }

        Transaction trans = new Transaction();
        ZCMember member = new ZCMember();
        member.setID(id);
        // A well-formed id that matches no member gets the same message as a malformed id.
        if (!member.fill()) {
            response.setStatus(0);
            response.setMessage(Lang.get("Common.InvalidID"));
            return;
        }
        // The stored password is captured before setValue so it can be restored when no new
        // password applies.
        String oldPassword = member.getPassword();
        member.setValue(params);

        // A new password is generated only when userpassword is non-empty and not the mask
        // "********"; the mask or an absent value keeps the old one.
        if (StringUtil.isNotEmpty(params.getString("userpassword")) && !"********".equals(params.getString("userpassword"))) {
            member.setPassword(PasswordUtil.generate(params.getString("userpassword")));
        } else {
            member.setPassword(oldPassword);
        }
        // Modify time and user are set after setValue, so request parameters cannot override them.
        member.setModifyTime(new Date());
        member.setModifyUser(modifyUser);
        // The member update, the extended data and any work the BeforeMemberSave hook adds to
        // trans all commit together.
        trans.add(member, Transaction.UPDATE);
        MemberBL.saveExtendData(member, params, trans);
        ExtendManager.invoke("com.fenvoza.member.BeforeMemberSave", trans, member, params);
        // AfterMemberEdit runs only after a successful commit.
        if (trans.commit()) {
            ExtendManager.invoke("com.fenvoza.member.AfterMemberEdit", member, params);
            // The case-ignoring map lets the password be removed under the "password" key, so it
            // is not sent back.
            Mapx<String, Object> map = member.toCaseIgnoreMapx();
            if (map.containsKey("password")) {
                map.remove("password");
            }
            response.setStatus(1);
            response.setMessage(Lang.get("Common.ExecuteSuccess"));
            response.setMapx(map);
        } else {
            // A failed commit reports a generic failure, and the after hook does not run.
            response.setStatus(0);
            response.setMessage(Lang.get("Common.ExecuteFailed"));
        }
    }
}
