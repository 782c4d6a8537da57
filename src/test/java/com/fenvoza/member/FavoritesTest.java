/*
 * Registers a member through the add-member API and logs it in with the client that keeps cookies.
 * The favorites are then taken through add, list and cancel, with checks on duplicates, missing
 * parameters, paging, links and filters.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import org.junit.jupiter.api.Test;

/** Adding, listing and cancelling favorites. */
public class FavoritesTest extends HostTestBase {
	@Test
	public void favoritesAreAddedListedAndCancelled() throws Exception {
		// The new member belongs to site 1, the site that login() uses.
		post("/api/addmember", "adduser", "admin", "username", "nina", "userpassword", "n", "confirmpassword", "n", "email", "nina@example.com", "siteid",
				"1");
		login("nina", "n");
		assertTrue(getJSON("/memberFavorites/add?ID=101&FavType=Content").getBooleanValue("status"));
		assertTrue(getJSON("/memberFavorites/add?ID=102&FavType=Content").getBooleanValue("status"));
		// Adding the first item again is refused, with status false and a message.
		JSONObject json = getJSON("/memberFavorites/add?ID=101&FavType=Content");
		assertFalse(json.getBooleanValue("status"));
		assertEquals("已经收藏过了", json.getString("message"));
		// Without FavType the add is refused as a parameter error.
		assertEquals("收藏参数错误", getJSON("/memberFavorites/add?ID=101").getString("message"));
		// The favorites page embeds the bindList endpoint that its grid calls.
		assertTrue(get("/member/favorites?SiteID=1&Current=MemberFavorites").contains("/Favorites.bindList"));

		// Paging starts at 1 here. Page 1 of size 1 holds item 102 and page 2 holds item 101, the
		// reverse of the order in which they were added.
		json = getJSON("/Favorites.bindList?Type=Content&SiteID=1&PageIndex=1&PageSize=1");
		assertEquals(2, json.getIntValue("total"));
		JSONArray rows = json.getJSONArray("rows");
		assertEquals(1, rows.size());
		assertEquals("102", rows.getJSONObject(0).getString("ID"));
		// Link is the site URL followed by the content path.
		assertEquals("http://localhost:8080/news/102.shtml", rows.getJSONObject(0).getString("Link"));
		assertEquals("101", getJSON("/Favorites.bindList?Type=Content&SiteID=1&PageIndex=2&PageSize=1").getJSONArray("rows").getJSONObject(0).getString("ID"));
		// a site URL without a trailing slash is prepended whole
		assertEquals("http://localhost:8080/site2/news/101.shtml",
				getJSON("/Favorites.bindList?Type=Content&SiteID=2&Title=%E5%88%B6%E5%BA%A6").getJSONArray("rows").getJSONObject(0).getString("Link"));
		// A BeginTime far in the future and an unknown Type both give zero rows.
		assertEquals(0, getJSON("/Favorites.bindList?Type=Content&SiteID=1&BeginTime=2099-01-01").getIntValue("total"));
		assertEquals(0, getJSON("/Favorites.bindList?Type=Nothing&SiteID=1").getIntValue("total"));
		assertEquals("Content", getJSON("/Favorites.getFavTypes").getJSONArray("rows").getJSONObject(0).getString("ID"));

		// cancel removes one favorite by ID and type, which leaves one. Without ftype it reports
		// the parameter error.
		assertEquals(1, getJSON("/MemberFavorites/cancel?fid=101&ftype=Content").getIntValue("status"));
		assertEquals(1, getJSON("/Favorites.bindList?Type=Content&SiteID=1").getIntValue("total"));
		assertEquals("收藏参数错误", getJSON("/MemberFavorites/cancel?fid=101").getString("message"));
	}
}
