/*
 * As the logged-in alice, checks which selector page the resource dialog returns for each type. It
 * then checks the upload settings for a catalog and for a manual type list. Finally it uploads a
 * real GIF and expects the file on disk and a ZCResources row with alice as AddUser.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The resource dialog, upload settings and upload of a logged-in member. */
public class ResourceTest extends HostTestBase {
	@Test
	public void resourcesAreChosenSetUpAndUploaded() throws Exception {
		login("alice", "alice123");
		assertEquals("imageResources.zhtml", getJSON("/Member.initResourceDialog?ResourceType=image").getString("SelectorURL"));
		JSONObject json = getJSON("/Member.initResourceDialog?ResourceType=audio&InputType=radio");
		assertEquals("audioResources.zhtml", json.getString("SelectorURL"));
		// The InputType sent in the request is not echoed back.
		assertEquals(null, json.getString("InputType"));

		json = getJSON("/Member.resourceUploadInit?ResourceType=image&CatalogID=21");
		assertEquals("gif,jpg,jpeg,png,bmp", json.getString("AllowType"));
		// The prefix is the preview path of site 2, the site catalog 21 is expected to belong to.
		assertEquals("/preview/site2/", json.getString("Prefix"));
		// ManualAllowType replaces the type list outright.
		assertEquals("jpg", getJSON("/Member.resourceUploadInit?ManualAllowType=jpg&SiteID=1").getString("AllowType"));

		// Real image bytes from the web app are sent; the path is relative to the working
		// directory.
		byte[] gif = Files.readAllBytes(new File("src/main/webapp/member/images/icon_article.gif").toPath());
		json = postFile("/Member.uploadImage?ID=11&SiteID=1", "logo.gif", gif);
		assertEquals(1, json.getIntValue("status"));
		assertEquals("logo.gif", json.getString("OldName"));
		assertTrue(new File("target/test-wwwroot/demo/" + json.getString("ResourcePath")).isFile());
		assertEquals(1, count("select count(1) from ZCResources where ID=? and AddUser='alice'", json.getLongValue("ResourceID")));
	}
}
