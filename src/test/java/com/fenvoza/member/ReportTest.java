/*
 * Seeds login and favorite rows with direct inserts, then calls the report grid endpoints and
 * checks their totals and row fields. The report pages are fetched to check that each one points
 * at its grid endpoint. The last test invokes the statistics menu extend point on a table holding
 * one root row and reads the added rows by position. Their order therefore matters as much as
 * their count.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.stat.point.AddStatMenu;

import org.junit.jupiter.api.Test;

/** The login and favorites reports, their pages and their statistics menu rows. */
public class ReportTest extends HostTestBase {
	@Test
	public void loginReportFiltersByMemberTypeAndTime() throws Exception {
		// Member 2 logs in at 10:20, inside the 10:15 to 10:25:05 window queried next.
		new Q("insert into ZCMemberLoginStat (ID, MID, SiteID, OperateType, IP, AddTime, AddUser) values (90001, 2, 1, 'Login', '-', '2020-06-01 10:20:00', 'bob')")
				.executeNoQuery();
		// Spaces in the dates are sent as %20.
		JSONObject json = getJSON("/MemberLoginReport.bindDataGrid?MemberName=bob&OperateType=Login&Status=Y&StartDate=2020-06-01%2010:15:00&EndDate=2020-06-01%2010:25:05");
		assertEquals(1, json.getIntValue("total"));
		// The stored code 'Login' comes back with its display name in OperateTypeName.
		assertEquals("登录", json.getJSONArray("rows").getJSONObject(0).getString("OperateTypeName"));
		// A window that starts at 10:25:05, after the 10:20 row, must find nothing.
		assertEquals(0, getJSON("/MemberLoginReport.bindDataGrid?MemberName=bob&StartDate=2020-06-01%2010:25:05&EndDate=2020-06-02%2000:00:00").getIntValue("total"));
		assertTrue(get("/member/reports/memberLoginStat.zhtml").contains("/MemberLoginReport.bindDataGrid\" data-cols=\"UserName,RealName,*Status,OperateTypeName,AddTime\""));
	}

	@Test
	public void favoritesReportsCountByMemberAndByContent() throws Exception {
		new Q("insert into ZCMemberFavorites (MemberID, FavoritesType, FavoritesID, AddTime, AddUser) values (2, 'Content', 103, '2020-01-01 00:00:00', '2')")
				.executeNoQuery();
		// StartDate and EndDate are the same instant, equal to the inserted AddTime, and one
		// member is still expected.
		JSONObject bob = getJSON("/FavoriteReport.bindMemberDataGrid?MemberName=bob&Status=Y&StartDate=2020-01-01%2000:00:00&EndDate=2020-01-01%2000:00:00");
		assertEquals(1, bob.getIntValue("total"));
		assertEquals(1, bob.getJSONArray("rows").getJSONObject(0).getIntValue("FavCount"));
		// Expects content 103 with its title, its catalog's name and a PreviewURL made of the
		// article type's preview path plus ?ID=103.
		JSONObject detail = getJSON("/FavoriteReport.bindMemberDetailGrid?MemberID=2&ContentType=Article&CatalogID=12");
		assertEquals("系统维护公告", detail.getJSONArray("rows").getJSONObject(0).getString("Title"));
		assertEquals("公告", detail.getJSONArray("rows").getJSONObject(0).getString("CatalogName"));
		assertEquals("/contentcore/article/preview?ID=103", detail.getJSONArray("rows").getJSONObject(0).getString("PreviewURL"));

		JSONObject contents = getJSON("/FavoriteReport.bindContentListGrid?ContentType=Article&CatalogID=12");
		assertEquals(103, contents.getJSONArray("rows").getJSONObject(0).getIntValue("ID"));
		assertEquals(1, contents.getJSONArray("rows").getJSONObject(0).getIntValue("FavCount"));
		// The parameter is spelled ConentID as the endpoint reads it. MemberName "bo" still finds
		// bob.
		JSONObject members = getJSON("/FavoriteReport.bindContentDetailGrid?ConentID=103&MemberName=bo&Status=Y&BeginTime=2019-12-31%2000:00:00");
		assertEquals("bob", members.getJSONArray("rows").getJSONObject(0).getString("UserName"));
		// An EndTime before the 2020 favorite leaves no rows.
		assertEquals(0, getJSON("/FavoriteReport.bindContentDetailGrid?ConentID=103&EndTime=2019-12-31%2000:00:00").getIntValue("total"));
		assertTrue(get("/member/reports/memberFavoriteStat.zhtml").contains("/FavoriteReport.bindMemberDataGrid"));
		assertTrue(get("/member/reports/contentFavoriteStat.zhtml").contains("/FavoriteReport.bindContentListGrid"));
	}

	@Test
	public void statMenuGetsTheReportRows() {
		// One root row with ID 10 gives the point a parent to attach to.
		DataTable dt = new DataTable();
		dt.insertColumns("ID", "ParentID", "Name", "URL");
		dt.insertRow(10, 0, "访问统计", "");
		ExtendManager.invoke(AddStatMenu.ExtendPointID, dt);
		// Six rows means five were added to the root. Index 2 and index 5 are checked, so any
		// change to insertion order breaks these asserts.
		assertEquals(6, dt.getRowCount());
		assertEquals("member/reports/memberLoginStat.zhtml", dt.getString(2, "URL"));
		assertEquals(11, dt.getInt(2, "ParentID"));
		assertEquals(13, dt.getInt(5, "ParentID"));
		assertEquals("member/reports/contentFavoriteStat.zhtml", dt.getString(5, "URL"));
	}
}
