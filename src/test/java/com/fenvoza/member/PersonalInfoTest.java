/*
 * Takes a new member through the personal info page: it renders the stored values, saves changed
 * fields and takes an avatar upload. The checks read ZCMember directly to show which posted fields
 * are stored and which are left alone, then save once more as a member who has no e-mail.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.security.PasswordUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The personal info page, its save and the avatar upload. */
public class PersonalInfoTest extends HostTestBase {
	@Test
	public void personalInfoShowsSavesAndTakesAnAvatar() throws Exception {
		post("/api/addmember", "adduser", "admin", "username", "kate", "userpassword", "k", "confirmpassword", "k", "email", "kate@example.com", "siteid",
				"1");
		// count returns the single ID value for the new name.
		long id = count("select ID from ZCMember where UserName='kate'");
		login("kate", "k");
		String page = get("/member/info?SiteID=1&Current=PersonalInfo");
		// The new member was added without a gender, and the page shows F checked.
		assertTrue(page.contains("value=\"kate@example.com\"") && page.contains("name=\"Gender\" value=\"F\" checked"));

		// Another member's e-mail makes the save fail with that message.
		assertEquals("保存失败：该邮箱已被使用", postJSON("/PersonalInfoSave", "UID", id + "", "Email", "alice@example.com").getString("message"));
		assertEquals(1, postJSON("/PersonalInfoSave", "UID", id + "", "Email", "kate2@example.com", "RealName", "凯特", "Gender", "M", "Password", "plain",
				"Status", "N", "Type", "vip").getIntValue("status"));
		assertEquals("凯特", new Q("select RealName from ZCMember where ID=?", id).executeString());
		// the password, status and type are not the member's to set here
		assertTrue(PasswordUtil.verify("k", new Q("select Password from ZCMember where ID=?", id).executeString()));
		// Y and common are the values the member already had, not the posted ones.
		assertEquals("Y,common", new Q("select concat(Status, ',', Type) from ZCMember where ID=?", id).executeString());
		assertTrue(get("/member/info?SiteID=1&Current=PersonalInfo").contains("name=\"Gender\" value=\"M\" checked"));

		// A .txt name and a .png name with non-image bytes both give status 0, so the content is
		// checked as well as the name.
		assertEquals(0, postFile("/PersonalInfo.uploadImage?SiteID=1", "a.txt", "text".getBytes()).getIntValue("status"));
		assertEquals(0, postFile("/PersonalInfo.uploadImage?SiteID=1", "a.png", "not a png".getBytes()).getIntValue("status"));
		// A real GIF from the webapp images is accepted.
		JSONObject json = postFile("/PersonalInfo.uploadImage?SiteID=1", "a.gif", Files.readAllBytes(new File("src/main/webapp/member/images/icon_article.gif").toPath()));
		assertEquals(1, json.getIntValue("status"));
		String logo = json.getString("LogoFile");
		assertEquals(logo, new Q("select LogoFile from ZCMember where ID=?", id).executeString());
		// LogoFile is relative to the site folder under target/test-wwwroot/demo; next to it a
		// second file with the s_ prefix must exist.
		File file = new File("target/test-wwwroot/demo/" + logo);
		assertTrue(file.isFile() && new File(file.getParentFile(), "s_" + file.getName()).isFile());

		// a member added with no e-mail saves too
		login("carol", "carol123");
		assertEquals(1, postJSON("/PersonalInfoSave", "UID", "3", "RealName", "卡罗尔", "Gender", "F").getIntValue("status"));
	}
}
