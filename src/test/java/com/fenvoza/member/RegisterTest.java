/*
 * Drives member registration over HTTP and checks the stored rows, the login state and the mail
 * that follow. Each test but one builds its form through regist, so it carries a fresh code and
 * passes the code check. Registering on site 1 is expected to save an active member and log him in
 * at once. Registering on site 2 is expected to save an inactive member and mail an activation
 * link, and the link's key must match the member's Prop6 column. The refusal test also checks that
 * no refused attempt leaves a row behind.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.framework.utility.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The register page, registration, review with an activation mail, activation. */
public class RegisterTest extends HostTestBase {
	/**
	 * Takes alternating names and values and appends an AuthCode pair, so the array grows by two.
	 * For example, three pairs (6 entries) become 8, with "AuthCode" at index 6 and the code at
	 * index 7. The code is fetched from /authCode just before the post.
	 */
	private JSONObject regist(String... fields) throws Exception {
		String[] all = new String[fields.length + 2];
		System.arraycopy(fields, 0, all, 0, fields.length);
		all[fields.length] = "AuthCode";
		all[fields.length + 1] = get("/authCode");
		return postJSON("/Member.doRegist", all);
	}

	@Test
	public void registerPageCarriesTheSiteMemberModel() throws Exception {
		String page = get("/member/register?SiteID=1");
		assertTrue(page.contains("name=\"MemberModelCode\" value=\"MemberExt\""));
	}

	@Test
	public void registrationSavesTheMemberAndLogsHimIn() throws Exception {
		// "Dave" is expected back as "dave" and the unknown Type "nosuch" as "common". Hobby is an
		// extra field that should land in ZDMetaValue.
		JSONObject json = regist("UserName", "Dave", "Password", "dave1234", "Email", "dave@example.com", "SiteID", "1", "Type", "nosuch", "Hobby",
				"chess");
		assertEquals(1, json.getIntValue("status"));
		long id = json.getLongValue("ID");
		assertEquals("dave", new Q("select UserName from ZCMember where ID=?", id).executeString());
		// The stored password is not compared as text; it only has to pass PasswordUtil.verify
		// against the plain one.
		assertTrue(PasswordUtil.verify("dave1234", new Q("select Password from ZCMember where ID=?", id).executeString()));
		assertEquals("common", new Q("select Type from ZCMember where ID=?", id).executeString());
		assertEquals("Y", new Q("select Status from ZCMember where ID=?", id).executeString());
		assertEquals(1, count("select LevelID from ZCMemberLevelRela where MemberID=? and LevelType='Default'", id));
		// PKValue is matched as text, hence id + "".
		assertEquals("chess", new Q("select TextValue from ZDMetaValue where PKValue=? and Code='Hobby'", id + "").executeString());
		// The same client is expected to be logged in as the new member right after registering.
		assertEquals("dave", getJSON("/Member.isLogin").getString("UserName"));
	}

	@Test
	public void reviewedSiteMailsAnActivationLinkThatActivates() throws Exception {
		// Site 2 is expected to hold the member for activation: status N and no login.
		JSONObject json = regist("UserName", "王五", "Password", "wang1234", "Email", "wangwu@example.com", "SiteID", "2");
		assertEquals(1, json.getIntValue("status"));
		long id = json.getLongValue("ID");
		assertEquals(0, getJSON("/Member.isLogin").getIntValue("status"));
		assertEquals("N", new Q("select Status from ZCMember where ID=?", id).executeString());
		// Captures the key k up to the single quote that closes the link in the mail body.
		Matcher m = Pattern.compile("member/activeAccount\\?SiteID=2&Uid=" + id + "&k=([^']+)'").matcher(mailTo("wangwu@example.com"));
		assertTrue(m.find());
		// The mailed key is the URL-encoded form of Prop6, so Prop6 holds the raw key.
		assertEquals(m.group(1), StringUtil.urlEncode(new Q("select Prop6 from ZCMember where ID=?", id).executeString()));

		// A wrong key is tried first and must leave status N, so the later success can only come
		// from the real key.
		assertTrue(get("/member/activeAccount?SiteID=2&Uid=" + id + "&k=wrong").contains("激活码错误或已失效"));
		assertEquals("N", new Q("select Status from ZCMember where ID=?", id).executeString());
		assertTrue(get("/member/activeAccount?SiteID=2&Uid=" + id + "&k=" + m.group(1)).contains("激活成功"));
		assertEquals("Y", new Q("select Status from ZCMember where ID=?", id).executeString());
	}

	@Test
	public void registrationRefusesMissingFieldsWrongCodesAndTakenNames() throws Exception {
		// Without Email the empty-field message comes back, even though regist supplies a correct
		// code.
		assertEquals("用户名、邮箱和密码不能为空", regist("UserName", "fay", "Password", "p", "SiteID", "1").getString("message"));
		// Posts directly rather than through regist so that the code "0000" is sent and refused.
		assertEquals("验证码错误", postJSON("/Member.doRegist", "UserName", "fay", "Password", "p", "Email", "fay@example.com", "SiteID", "1", "AuthCode",
				"0000").getString("message"));
		// "ALICE" is expected to count as taken although its case differs from the stored name.
		assertEquals("该用户名已被使用", regist("UserName", "ALICE", "Password", "p", "Email", "fay@example.com", "SiteID", "1").getString("message"));
		// The name fay is free here; only the email clashes.
		assertEquals("该邮箱已被使用", regist("UserName", "fay", "Password", "p", "Email", "alice@example.com", "SiteID", "1").getString("message"));
		assertEquals("该手机号已被使用", regist("UserName", "fay", "Password", "p", "Email", "fay@example.com", "Mobile", "13800000001", "SiteID", "1")
				.getString("message"));
		// Every refused attempt above must leave no member named fay.
		assertEquals(0, count("select count(1) from ZCMember where UserName='fay'"));
	}
}
