/*
 * Exercises member login through the HTTP endpoints: the login page, form login with its extra
 * answers, the remember-me cookie, verify-code gating after a failed password, separate sites,
 * ajax login, logout and redirects of anonymous visitors. Requests share the base class's cookie
 * store, so a login in one step carries into the later requests of the same test. Where a request
 * must carry only chosen cookies, a fresh HttpClient with its own Cookie header is used.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.net.HttpCookie;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** The login page, form and ajax login, login state, logout, member-only pages. */
public class LoginTest extends HostTestBase {
	@Test
	public void loginPageRendersForItsSiteOnly() throws Exception {
		String page = get("/member/login?SiteID=1");
		assertTrue(page.contains("演示站点") && page.contains("name=\"UserName\""));
		// An unknown site answers a plain text error instead of the page.
		assertEquals("Site(ID=99) not exists!", get("/member/login?SiteID=99"));
	}

	@Test
	public void formLoginAnswersTheMemberLevelsScoresAndRemembersHim() throws Exception {
		// The count is read first so the check after login is relative to what earlier tests
		// recorded.
		long logins = count("select count(1) from ZCMemberLoginStat where MID=1 and OperateType='Login'");
		// level, score and LoginStatusStand set to Y ask for the member's levels and scores in the
		// answer and for the remember-me cookie.
		JSONObject json = postJSON("/Member/doLogin", "UserName", "alice", "Password", "alice123", "SiteID", "1", "level", "Y", "score", "Y",
				"LoginStatusStand", "Y");
		assertEquals(1, json.getIntValue("status"));
		assertEquals("爱丽丝", json.getString("RealName"));
		// Level and Score come back as JSON text inside the JSON answer, so each is parsed again.
		assertEquals("会员", JSON.parseArray(json.getString("Level")).getJSONObject(0).getString("Name"));
		assertEquals(120, JSON.parseArray(json.getString("Score")).getJSONObject(0).getIntValue("Score"));
		// The cookie value holds an 'A'; the forging step below splits it at the last 'A' and
		// reads the rest as a number.
		assertTrue(cookie("FENVOZA_MEMBER_Stand").contains("A"));
		assertEquals(logins + 1, count("select count(1) from ZCMemberLoginStat where MID=1 and OperateType='Login'"));

		// the session goes; the remember-me cookie logs the member in again
		HttpCookie session = cookies.getCookieStore().getCookies().stream().filter(c -> c.getName().equals("JSESSIONID")).findFirst().get();
		cookies.getCookieStore().remove(URI.create(url("/")), session);
		assertTrue(getJSON("/member/logined").getBooleanValue("IsLogin"));
		// Both login-state endpoints agree once the cookie has restored the login.
		assertEquals(1, getJSON("/Member.isLogin").getIntValue("status"));

		// a cookie whose expiry was edited no longer logs in
		String stand = cookie("FENVOZA_MEMBER_Stand");
		// The part up to the last 'A' is kept and the number after it is raised by 1000, so a tail
		// of 5000 becomes 6000 and the server must refuse the result.
		String forged = stand.substring(0, stand.lastIndexOf('A') + 1) + (Long.parseLong(stand.substring(stand.lastIndexOf('A') + 1)) + 1000);
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url("/member/logined")))
				.header("Cookie", "FENVOZA_MEMBER_LOGIN_Name=alice; FENVOZA_MEMBER_Stand=" + forged);
		// A new HttpClient has no cookie handler, so only the Cookie header set above reaches the
		// server.
		assertFalse(JSON.parseObject(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()).getBooleanValue("IsLogin"));
	}

	@Test
	public void wrongPasswordThenTheNameNeedsAVerifyCode() throws Exception {
		JSONObject json = postJSON("/Member/doLogin", "UserName", "bob", "Password", "wrong", "SiteID", "1");
		assertEquals(0, json.getIntValue("status"));
		// One wrong password marks that name as needing a verify code while another name stays
		// unaffected.
		assertEquals("true", get("/member/needVerifyCode?UserName=bob"));
		assertEquals("false", get("/member/needVerifyCode?UserName=alice"));
		// The right password alone now fails, and so does a wrong code.
		assertEquals(0, postJSON("/Member/doLogin", "UserName", "bob", "Password", "bob12345", "SiteID", "1").getIntValue("status"));
		assertEquals(0, postJSON("/Member/doLogin", "UserName", "bob", "Password", "bob12345", "SiteID", "1", "AuthCode", "0000", "IsVerifyCode", "true")
				.getIntValue("status"));
		// /authCode answers this session's current code as text; sending it lower-cased shows the
		// check ignores case.
		String code = get("/authCode");
		assertEquals(1, postJSON("/Member/doLogin", "UserName", "bob", "Password", "bob12345", "SiteID", "1", "AuthCode", code.toLowerCase(), "IsVerifyCode",
				"true").getIntValue("status"));
		// A successful login clears the need for a code.
		assertEquals("false", get("/member/needVerifyCode?UserName=bob"));
	}

	@Test
	public void separateSitesRefuseAMemberOfAnotherSite() throws Exception {
		// The setting is turned on through a system property and cleared in finally so later tests
		// run with shared sites.
		System.setProperty("Member.IsSeparateSite", "Y");
		try {
			JSONObject json = postJSON("/Member/doLogin", "UserName", "carol", "Password", "carol123", "SiteID", "1");
			// With separate sites the member is refused on site 1, and the refusal counts as a
			// failed login, so the next try needs a code.
			assertEquals(0, json.getIntValue("status"));
			assertFalse(getJSON("/member/logined").getBooleanValue("IsLogin"));
			assertEquals("true", get("/member/needVerifyCode?UserName=carol"));
			String code = get("/authCode");
			// Site 2 accepts the same member once the code is given.
			assertEquals(1, postJSON("/Member/doLogin", "UserName", "carol", "Password", "carol123", "SiteID", "2", "AuthCode", code, "IsVerifyCode", "true")
					.getIntValue("status"));
		} finally {
			System.clearProperty("Member.IsSeparateSite");
		}
	}

	@Test
	public void ajaxLoginAnswersTheMemberOrTheErrors() throws Exception {
		// The name sent in upper case still logs in, so the match ignores case.
		JSONObject json = postJSON("/member/ajaxlogin", "UserName", "ALICE", "Password", "alice123", "SiteID", "1", "level", "Y");
		assertTrue(json.getBooleanValue("login"));
		assertEquals(1, json.getIntValue("UserID"));
		assertEquals(2, json.getJSONArray("Level").getJSONObject(0).getIntValue("ID"));
		json = postJSON("/member/ajaxlogin", "UserName", "nobody", "Password", "x", "SiteID", "1");
		assertFalse(json.getBooleanValue("login"));
		// An unknown name fails with the missing-member text in error.
		assertEquals("会员不存在", json.getString("error"));
	}

	@Test
	public void logoutEndsTheSessionClearsCookiesAndIsRecorded() throws Exception {
		postJSON("/Member/doLogin", "UserName", "alice", "Password", "alice123", "SiteID", "1", "LoginStatusStand", "Y");
		// The remember-me cookie is asked for at login so the logout can be seen to clear it.
		long logouts = count("select count(1) from ZCMemberLoginStat where MID=1 and OperateType='Logout'");
		assertTrue(getJSON("/member/ajaxlogout").getBooleanValue("logout"));
		assertFalse(getJSON("/member/logined").getBooleanValue("IsLogin"));
		assertEquals(null, cookie("FENVOZA_MEMBER_Stand"));
		assertEquals(logouts + 1, count("select count(1) from ZCMemberLoginStat where MID=1 and OperateType='Logout'"));
		login("alice", "alice123");
		get("/Member.doLogout");
		assertEquals(0, getJSON("/Member.isLogin").getIntValue("status"));
	}

	@Test
	public void memberPagesSendAnonymousVisitorsToTheLoginPage() throws Exception {
		// The 302 is seen directly, so send leaves redirects unfollowed.
		HttpResponse<String> r = send(HttpRequest.newBuilder(URI.create(url("/member/info?SiteID=1&Current=PersonalInfo"))));
		assertEquals(302, r.statusCode());
		// Location carries the requested path URL-encoded so the login page can send the member
		// back there.
		assertTrue(r.headers().firstValue("Location").get().contains("/member/login?url=%2Fmember%2Finfo"));
		// With the XMLHttpRequest header the answer is a script that moves the browser instead of
		// a redirect.
		r = send(HttpRequest.newBuilder(URI.create(url("/memberFavorites/add?ID=101&FavType=Content"))).header("X-Requested-With", "XMLHttpRequest"));
		assertTrue(r.body().contains("window.location.href='/member/login?url=%2FmemberFavorites%2Fadd"));
	}
}
