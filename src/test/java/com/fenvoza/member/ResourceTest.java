package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.File;
import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** D9: the resource dialog, upload settings and upload of a logged-in member. */
public class ResourceTest extends HostTestBase {
	@Test
	public void resourcesAreChosenSetUpAndUploaded() throws Exception {
		login("alice", "alice123");
		assertEquals("imageResources.zhtml", getJSON("/Member.initResourceDialog?ResourceType=image").getString("SelectorURL"));
		JSONObject json = getJSON("/Member.initResourceDialog?ResourceType=audio&InputType=radio");
		assertEquals("audioResources.zhtml", json.getString("SelectorURL"));
		assertEquals(null, json.getString("InputType"));

		json = getJSON("/Member.resourceUploadInit?ResourceType=image&CatalogID=21");
		assertEquals("gif,jpg,jpeg,png,bmp", json.getString("AllowType"));
		assertEquals("/preview/site2/", json.getString("Prefix"));
		assertEquals("jpg", getJSON("/Member.resourceUploadInit?ManualAllowType=jpg&SiteID=1").getString("AllowType"));

		byte[] gif = Files.readAllBytes(new File("src/main/webapp/member/images/icon_article.gif").toPath());
		byte[] head = "--b\r\nContent-Disposition: form-data; name=\"File\"; filename=\"logo.gif\"\r\n\r\n".getBytes(StandardCharsets.UTF_8);
		byte[] body = new byte[head.length + gif.length + 9];
		System.arraycopy(head, 0, body, 0, head.length);
		System.arraycopy(gif, 0, body, head.length, gif.length);
		System.arraycopy("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8), 0, body, head.length + gif.length, 9);
		json = JSON.parseObject(send(HttpRequest.newBuilder(URI.create(url("/Member.uploadImage?ID=11&SiteID=1"))).header("Content-Type", "multipart/form-data; boundary=b")
				.POST(HttpRequest.BodyPublishers.ofByteArray(body))).body());
		assertEquals(1, json.getIntValue("status"));
		assertEquals("logo.gif", json.getString("OldName"));
		assertTrue(new File("target/test-wwwroot/demo/" + json.getString("ResourcePath")).isFile());
		assertEquals(1, count("select count(1) from ZCResources where ID=? and AddUser='alice'", json.getLongValue("ResourceID")));
	}
}
