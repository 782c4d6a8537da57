/*
 * Covers the forgotten-password flow and the change of password over HTTP. A reset link carries
 * the site, the user name and a key; one test rebuilds that key with PasswordUtil.generate over
 * the stored password joined with ResetTime, so a key for an aged ResetTime can be made directly.
 * Each test adds its own member through addMember so names do not clash.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.security.PasswordUtil;

import java.net.URI;
import java.net.http.HttpRequest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The forgotten password mail, the reset page and save, the change of password. */
public class PasswordTest extends HostTestBase {
	/**
	 * Adds a member on site 1 whose password is the name plus -old and whose e-mail is the name at
	 * example.com; the answer is not checked.
	 */
	private void addMember(String name) throws Exception {
		post("/api/addmember", "adduser", "admin", "username", name, "userpassword", name + "-old", "confirmpassword", name + "-old", "email",
				name + "@example.com", "siteid", "1");
	}

	@Test
	public void forgottenPasswordMailsALinkThatResetsThePassword() throws Exception {
		addMember("henry");
		assertTrue(get("/member/forget/login?SiteID=1").contains("name=\"UserName\""));
		// The code from /authCode belongs to this session, so the request passes the verify code.
		assertEquals(1, postJSON("/Member/GetPassword", "UserName", "henry", "AuthCode", get("/authCode")).getIntValue("status"));
		// A positive ResetTime shows the request stamped the time.
		assertTrue(count("select ResetTime from ZCMember where UserName='henry'") > 0);
		// Group 1 is the whole link and group 2 its hex key.
		Matcher m = Pattern.compile("href='(http[^']*member/forget/reset\\?sid=1&u=henry&k=([0-9a-f]+))'").matcher(mailTo("henry@example.com"));
		assertTrue(m.find());
		// Only the path from /member on is requested; the page must echo the key in the field
		// named k.
		assertTrue(get(m.group(1).substring(m.group(1).indexOf("/member"))).contains("name=\"k\" value=\"" + m.group(2) + "\""));
		// A key that does not match gets the verify-failed message.
		assertEquals("验证失败", postJSON("/Member/ResetPassword", "u", "henry", "k", "0abc", "Password", "x").getString("message"));
		assertEquals(1, postJSON("/Member/ResetPassword", "u", "henry", "k", m.group(2), "Password", "henry-new").getIntValue("status"));
		assertTrue(login("henry", "henry-new").getBooleanValue("login"));
	}

	@Test
	public void forgottenPasswordRefusesEmptyNamesWrongCodesUnknownMembersAndNoEmail() throws Exception {
		// One code from this session is reused below; the second request sends a wrong code on
		// purpose.
		String code = get("/authCode");
		assertEquals("用户名不能为空！", postJSON("/Member/GetPassword", "UserName", "", "AuthCode", code).getString("message"));
		assertEquals("验证码错误", postJSON("/Member/GetPassword", "UserName", "alice", "AuthCode", "0").getString("message"));
		assertEquals("会员不存在", postJSON("/Member/GetPassword", "UserName", "nobody", "AuthCode", code).getString("message"));
		// This member exists but has no e-mail, so no link can be sent.
		assertEquals("该会员没有邮箱，无法找回密码", postJSON("/Member/GetPassword", "UserName", "carol", "AuthCode", code).getString("message"));
	}

	@Test
	public void resetPageRefusesABadKeyAndOneOlderThanADay() throws Exception {
		addMember("ivan");
		assertTrue(get("/member/forget/reset?sid=1&u=ivan&k=0abc").contains("验证失败，请重试"));
		// Two days in milliseconds before now, past the one-day limit.
		long old = System.currentTimeMillis() - 2 * 86400000L;
		new Q("update ZCMember set ResetTime=? where UserName='ivan'", old).executeNoQuery();
		// Built from the stored password and the ResetTime just set, so the key itself matches and
		// only its age fails.
		String key = PasswordUtil.generate(new Q("select Password from ZCMember where UserName='ivan'").executeString() + old);
		assertTrue(get("/member/forget/reset?sid=1&u=ivan&k=" + key).contains("链接已过期"));
		// The save endpoint applies the same age check as the page.
		assertEquals("链接已过期，请重新找回密码", postJSON("/Member/ResetPassword", "u", "ivan", "k", key, "Password", "x").getString("message"));
	}

	@Test
	public void changedPasswordNeedsTheOldOneAndAMatchingConfirmation() throws Exception {
		addMember("jack");
		login("jack", "jack-old");
		assertTrue(get("/member/modifypassword?SiteID=1&Current=ModifyPassword").contains("name=\"NewPassword\""));
		// The page asked for with site 2 redirects this member of site 1.
		assertEquals(302, send(HttpRequest.newBuilder(URI.create(url("/member/modifypassword?SiteID=2&Current=ModifyPassword")))).statusCode());
		// The old password is right here, so the mismatch alone fails.
		assertEquals("新密码不能为空，且两次输入须一致",
				postJSON("/doModifyPassword", "Password", "jack-old", "NewPassword", "a", "ConfirmNewPassword", "b").getString("message"));
		// Matching new passwords with a wrong old one fail.
		assertEquals("原密码错误", postJSON("/doModifyPassword", "Password", "bad", "NewPassword", "a", "ConfirmNewPassword", "a").getString("message"));
		assertEquals(1, postJSON("/doModifyPassword", "Password", "jack-old", "NewPassword", "jack-new", "ConfirmNewPassword", "jack-new")
				.getIntValue("status"));
		assertTrue(login("jack", "jack-new").getBooleanValue("login"));
	}
}
