/*
 * Builds the registration activation email. getVariables maps localized labels to placeholder
 * names. parse finds the member by the Email value in the map, stores a new Base64 activation code
 * in Prop6 and commits it. It then builds the activation link HTML and fills the placeholders of
 * the Content template through MessgeTemplateUtil. When no single member matches, every
 * placeholder is blank.
 */
package com.fenvoza.member.item;

import com.fenvoza.contentcore.config.FrontAppContext;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.QueryBuilder;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.message.IBusinessType;
import com.fenvoza.message.bl.MessgeTemplateUtil;
import com.fenvoza.message.util.MessageUtil;
import com.fenvoza.schema.ZCMember;

import java.util.Date;
import java.util.List;

/**
 * @Title: MemberRegisterBusinessType.java
 */
public class MemberRegisterBusinessType implements IBusinessType {
    /**
     * Item ID
     */
    public static final String ID = "RegistEmailBusiness";

    /**
     * Active account address
     */
    public final static String ActiveAcount = "member/activeAccount";

    @Override
	public String getExtendItemID() {
        return ID;
    }

    @Override
	public String getExtendItemName() {
        return "@{Message.Template.RegistEmail}";
    }

    @Override
	public Mapx<String, Object> getVariables() {
        // Keys are localized labels and values are bare placeholder names; parse fills the same
        // names wrapped as "${...}".
        Mapx<String, Object> mapx = new Mapx<String, Object>();
        mapx.put(Lang.get("Common.UserName"), "UserName");
        mapx.put(Lang.get("User.Email"), "Email");
        mapx.put(Lang.get("Member.SubmissionTime"), "SubmitTime");
        mapx.put(Lang.get("Member.SendVerificationAddress"), "AffirmEmailAddress");
        return mapx;
    }

    @Override
	public String parse(Mapx<String, String> map) {
        // A new random code on each call means every parse replaces the member's earlier
        // activation code.
        String randomCode = MessageUtil.buildRandomCode();
        Mapx<String, Object> relMapx = new Mapx<String, Object>();

        // Query member information
        ZCMember member;
        DAOSet<ZCMember> dao = null;
        // With an empty map no query runs, dao stays null and the blank branch is taken.
        if (ObjectUtil.notEmpty(map))
            dao = new ZCMember().query(new QueryBuilder(" where Email=?", map.getString("Email")));

        // Exactly one match is required, so both zero and duplicate emails fall to the blank
        // branch.
        if (dao != null && dao.size() == 1) {
            // Activation code: site ID, user name and random code, Base64-encoded
            member = dao.get(0);
            // For example, site 12, user "amy" and code "X" give "12amyX", which is then
            // Base64-encoded.
            String vCode = "" + member.getSiteID() + member.getUserName() + randomCode;
            vCode = StringUtil.base64Encode(vCode.getBytes());
            member.setProp6(vCode);
            // The code is updated and committed before the mail is built, so the value stored in
            // Prop6 is the one carried by the link.
            Current.getTransaction().update(member);
            Current.getTransaction().commit();
            // Construct the map set
            relMapx.put("${UserName}", member.getUserName());
            relMapx.put("${Email}", member.getEmail());
            relMapx.put("${SubmitTime}", DateUtil.toString(new Date(), "yyyy-MM-dd"));
            StringBuilder contentSb = new StringBuilder();
            // The code is URL-encoded because Base64 output can contain characters such as +, /
            // and =.
            String activatedUrl = FrontAppContext.getValue() + ActiveAcount + "?SiteID=" + member.getSiteID() + "&Uid=" + member.getID() + "&k="
                    + StringUtil.urlEncode(vCode);
            // The link appears twice: once as a clickable anchor, and once with the full address
            // as its text, followed by a notice and a signature with the application name.
            contentSb.append("<a href='" + activatedUrl + "'>请点此处激活账号</a>");
            contentSb.append("如果上面的链接无法点击，可能是您在以纯文本模式查看邮件，请复制以下地址，粘贴到浏览器地址栏然后按“回车键”直接访问<br/>");
            contentSb.append("<a href='" + activatedUrl + "'>" + activatedUrl + "</a>");
            contentSb.append("<br/>注：此邮件为系统自动发送，请勿回复。<br/>");
            contentSb.append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u2014\u2014\u2014\u2014 " + Config.getAppName());
            relMapx.put("${AffirmEmailAddress}", contentSb.toString());
        } else {// No unique member found: blank values
            // Blank values keep the placeholders from appearing unreplaced in the template.
            relMapx.put("${UserName}", "");
            relMapx.put("${Email}", "");
            relMapx.put("${SubmitTime}", "");
            relMapx.put("${AffirmEmailAddress}", "");
        }

        // Both branches go through the same template call with the Content value from the map.
        return MessgeTemplateUtil.initTemplateContent(map.getString("Content"), ID, relMapx);
    }

    @Override
	public List<String> getVariableKeys() {
        // No variable keys are supplied; getVariables carries the placeholder names.
        return null;
    }

}
