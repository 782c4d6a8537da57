/*
 * Handles the member login API call. It checks that username and password are present, loads the
 * first member with that user name and verifies the password against the stored value. It then
 * selects a row of member columns, logs the member in through MemberFrontBL and returns that row
 * with status 1. The constructor declares the output columns and the input parameters. Every
 * failure path sets status 0, a localized message and a null table shaped by the "columns"
 * parameter.
 */
package com.fenvoza.member.item;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.bl.MemberFrontBL;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.schema.ZCMember;

/**
 * @Title: MemberLoginAPImethod.java
 * @Package com.fenvoza.member.item
 * @Description: Member Login API
 */
public class MemberLoginAPImethod extends AbstractAPIMethod {
    /**
     * Item ID
     */
    public static final String ID = "memberLogin";

    /**
     * Initialization
     */
    public MemberLoginAPImethod() {
        // Output Parameter
        addOutput("", "DataTable", 13, false, "@{Platform.API.KeyValue}");
        // These entries name the columns of the returned row and match the aliases in the select
        // in execute, where ID is exposed as UserID.
        addOutput("DataTable", "UserID", 1, false, "@{Member.FavoritesTag.UIDUsage}");
        addOutput("DataTable", "UserName", 1, false, "@{SysInfo.DBUser}");
        addOutput("DataTable", "RealName", 1, false, "@{Platform.API.DataTable}");
        addOutput("DataTable", "Password", 1, false, "@{Platform.API.UserPassword}");
        addOutput("DataTable", "Email", 1, false, "@{Platform.API.Email}");
        addOutput("DataTable", "LogoFile", 1, false, "@{Member.LogoFile}");

        // Input Parameter
        addParam("username", "@{Common.UserName}", 1, false);
        addParam("password", "@{Common.Password}", 1, false);
        addParam("siteid", "@{Contentcore.SiteID}", 1, false);
        // "columns" is the only parameter declared with true as the last argument; its value is
        // passed to every setDataTable call, on failure as well as on success.
        addParam("columns", "@{Platform.FieldList}", 1, true);
    }

    @Override
	public String getExtendItemID() {
        return ID;
    }

    @Override
	public String getExtendItemName() {
        return "@{Member.LoginAPI}";
    }

    @Override
	public void execute(APIRequest request, APIResponse response) {
        Mapx<String, Object> params = request.getParameters();
        String userName = params.getString("username");
        // An empty user name ends the call before any query runs, and the message ends with the
        // name of the missing parameter.
        if (StringUtil.isEmpty(userName)) {
            response.setDataTable(params.getString("columns"), null);
            response.setStatus(0);
            response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "：username");
            return;
        }

        String password = params.getString("password");
        // The password gets the same treatment as the user name, so a reply names only the first
        // missing parameter, checked in that order.
        if (StringUtil.isEmpty(password)) {
            response.setDataTable(params.getString("columns"), null);
            response.setStatus(0);
            response.setMessage(Lang.get("Platform.Provider.AddUser.ErrorMsg") + "：password");
            return;
        }

        ZCMember member = new ZCMember();
        member.setUserName(userName);
        // The entity built above only serves to run the query; it is replaced by the first match.
        DAOSet<ZCMember> memberSet = member.query(new Q(" where UserName=?", userName));
        // When several members share the user name, only the first row is checked.
        if (memberSet != null && memberSet.size() >= 1) {
            member = memberSet.get(0);
            // The submitted plain password is checked against the stored value through
            // PasswordUtil.
            if (PasswordUtil.verify(password, member.getPassword())) {
                // The select filters on the user name and the stored password value just verified,
                // so the row returned is that member's row.
                Q qb = new Q("select ID as UserID,UserName,Password,RealName,Email,LogoFile from ZCMember where username=? and password=?", userName, member.getPassword());
                DataTable dt = qb.fetch();
                if(dt != null && dt.getRowCount() >= 1) {
                    // The Password column of the returned row is set to the submitted value
                    // instead of the stored one.
                    dt.get(0).set("Password", password);
                    // Login
                    MemberFrontBL.login(userName, password, params);

                    // The table is shaped by "columns" only after the login call has run.
                    response.setDataTable(params.getString("columns"), dt);
                    response.setStatus(1);
                    response.setMessage(Lang.get("Member.LoginSuccess"));
                } else {
                    // If the second select finds no row, the reply uses the same message as an
                    // unknown user name.
                    response.setDataTable(params.getString("columns"), null);
                    response.setStatus(0);
                    response.setMessage(Lang.get("Member.ErrorMsg.6"));
                }
            } else {
                // A wrong password gets a message that does not say which of the two values
                // failed.
                response.setDataTable(params.getString("columns"), null);
                response.setStatus(0);
                response.setMessage(Lang.get("Common.UserNameOrPasswordWrong"));
                return;
            }
        } else {
            // No member with that user name, or a null query result, ends here.
            response.setDataTable(params.getString("columns"), null);
            response.setStatus(0);
            response.setMessage(Lang.get("Member.ErrorMsg.6"));
        }
    }

}
