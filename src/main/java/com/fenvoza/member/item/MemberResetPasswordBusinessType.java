/*
 * Builds the password reset email. parse fills the user name, email and real name placeholders,
 * with the application name used when no real name is given. It takes the member ID from the
 * logged-in member, or else from the map's "ID", and loads that member. It stamps the current time
 * as ResetTime and saves, then builds a key from the stored password plus that time and places a
 * reset link in ${Default}. An unknown member leaves ${Default} empty.
 */
package com.fenvoza.member.item;

import com.fenvoza.contentcore.property.impl.FrontAppContextAddr;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.message.IBusinessType;
import com.fenvoza.message.bl.MessgeTemplateUtil;
import com.fenvoza.schema.ZCMember;

import java.util.Date;
import java.util.List;

/**
 * @Title: MemberResetPasswordBusinessType.java
 */
public class MemberResetPasswordBusinessType implements IBusinessType {
    /**
     * Item ID
     */
    public static final String ID = "MemberResetPassword";

    @Override
	public String getExtendItemID() {
        return ID;
    }

    @Override
	public String getExtendItemName() {
        return "@{Message.ResetPassword}";
    }

    @Override
	public List<String> getVariableKeys() {
        return null;
    }

    @Override
	public Mapx<String, Object> getVariables() {
        Mapx<String, Object> mapx = new Mapx<String, Object>();
        mapx.put("默认内容", "Default");
        mapx.put("用户名", "UserName");
        mapx.put("真实姓名", "RealName");
        mapx.put("邮箱", "Email");
        return mapx;
    }

    @Override
	public String parse(Mapx<String, String> map) {
        String username = map.getString("UserName");
        String email = map.getString("Email");
        String realname = map.getString("RealName");
        Mapx<String, Object> replMapx = new Mapx<String, Object>();
        replMapx.put("${UserName}", username);
        replMapx.put("${Email}", email);
        // An empty real name is replaced by the application name.
        if (ObjectUtil.notEmpty(realname))
            replMapx.put("${RealName}", realname);
        else
            replMapx.put("${RealName}", Config.getAppName());

        StringBuilder sb = new StringBuilder();
        long uid;
        // A logged-in member with a user name takes precedence over any ID passed in the map.
        if (Member.isLogin() && ObjectUtil.notEmpty(Member.getUserName())) {
            uid = Member.getUID();
        } else {
            uid = map.getLong("ID");
        }
        ZCMember member = new ZCMember();
        member.setID(uid);
        if (member.fill()) {// Found the member
            // The link prefix is the front address of the member's own site.
            String prefix = FrontAppContextAddr.getValue(member.getSiteID(), false);
            member.setModifyTime(new Date());
            // The same millisecond value is saved as ResetTime and mixed into the key, so each
            // parse yields a new key tied to the stored reset time.
            long time = System.currentTimeMillis();
            member.setResetTime(time);
            member.update();
            // Reset key from the stored password and the reset time
            String key = PasswordUtil.generate(member.getPassword() + time);
            sb.append("尊敬的" + Config.getAppName() + "用户：<br/>");
            sb.append("您好！<br/>");
            // The link carries the site ID, the user name and the key as sid, u and k.
            sb.append("<a href='" + prefix + "member/forget/reset" + "?sid=" + member.getSiteID() + "&u=" + member.getUserName() + "&k="
                    + key + "'>请点击此处修改您的密码</a><br/>");
            sb.append("如果上面的链接无法点击，可能是您在以纯文本模式查看邮件，请复制以下地址，粘贴到浏览器地址栏然后按“回车键”直接访问<br/>");
            // A plain-text copy of the same address follows for mail clients that show no links.
            sb.append(prefix + "member/forget/reset" + "?sid=" + member.getSiteID() + "&u=" + member.getUserName() + "&k=" + key);
            sb.append("<br/><br/>注：此邮件为系统自动发送，请勿回复。<br/>");
            sb.append("\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u2014\u2014\u2014\u2014 " + Config.getAppName());
            replMapx.put("${Default}", sb.toString());
        } else {
            // With no matching member, the template's ${Default} is filled with nothing.
            replMapx.put("${Default}", "");
        }

        return MessgeTemplateUtil.initTemplateContent(map.getString("Content"), ID, replMapx);
    }
}
