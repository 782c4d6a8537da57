/*
 * Drives the member level and score-operation endpoints over HTTP and checks their answers against
 * the tables and MemberCache. Each test creates its own row, reads its ID back with count, then
 * carries that row through save, reorder and delete, so later steps depend on earlier ones. The
 * level test also inserts and removes a raw row with Q to cover a level whose type is not
 * registered.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.data.Q;
import com.fenvoza.member.util.MemberCache;

import org.junit.jupiter.api.Test;

/** The levels and the score operations of the current site. */
public class LevelScoreTest extends HostTestBase {
	@Test
	public void levelsAreListedEditedOrderedAndDeleted() throws Exception {
		// Under the Default type the seeded higher level is expected to come first in the list.
		assertEquals("高级会员", getJSON("/MemberLevel.bindList?LevelType=Default").getJSONArray("rows").getJSONObject(0).getString("Name"));
		assertEquals("默认等级", getJSON("/MemberLevel.quickEdit?ID=1").getString("LevelTypeName"));
		assertEquals("demo", getJSON("/MemberLevel.init?ID=1").getString("SitePath"));
		assertEquals("Default", getJSON("/MemberLevel.getLevelTypes").getJSONArray("rows").getJSONObject(0).getString("Value"));
		// a level of a type that is no longer registered is listed under its raw type
		new Q("insert into ZCMemberLevel (ID, Name, LevelType, SiteID) values (9002, '旧等级', 'Old', 1)").executeNoQuery();
		assertEquals("Old", getJSON("/MemberLevel.bindList?LevelType=Old").getJSONArray("rows").getJSONObject(0).getString("LevelTypeName"));
		// The raw row is removed at once, because the unfiltered bindList checks below read rows
		// by position and would otherwise see it.
		new Q("delete from ZCMemberLevel where ID=9002").executeNoQuery();

		// A name clash is answered in message; a successful add is told apart by status 1.
		assertEquals("名称已存在", postJSON("/MemberLevel.add", "Name", "会员", "LevelType", "Default").getString("message"));
		assertEquals(1, postJSON("/MemberLevel.add", "Name", "钻石", "LevelType", "Default", "ScoreType", "Default", "MinScore", "10000000", "MaxScore",
				"99999999").getIntValue("status"));
		// count runs a single-value query and returns it as a long, so it also fetches the new
		// level's ID by its unique name.
		long id = count("select ID from ZCMemberLevel where Name='钻石'");
		// With no type filter the new level is listed ahead of the seeded ones.
		assertEquals("钻石", getJSON("/MemberLevel.bindList").getJSONArray("rows").getJSONObject(0).getString("Name"));
		assertEquals("名称已存在", postJSON("/MemberLevel.save", "ID", id + "", "Name", "新手").getString("message"));
		// An ID that matches no row is refused rather than inserted.
		assertEquals("无效的ID", postJSON("/MemberLevel.save", "ID", "99999", "Name", "x").getString("message"));
		assertEquals(1, postJSON("/MemberLevel.save", "ID", id + "", "Name", "钻石会员").getIntValue("status"));

		// Order flag 2 moves the new level to the end: the expected order is the seeded higher
		// level, the plain level, then the renamed level.
		assertEquals(1, postJSON("/MemberLevel.dl1DataSort", "ID", id + "", "TargetOrderFlag", "2").getIntValue("status"));
		JSONArray rows = getJSON("/MemberLevel.bindList").getJSONArray("rows");
		assertEquals("高级会员", rows.getJSONObject(0).getString("Name"));
		assertEquals("会员", rows.getJSONObject(1).getString("Name"));
		assertEquals("钻石会员", rows.getJSONObject(2).getString("Name"));
		// ID 0 matches no level, so the reorder reports failure.
		assertEquals("操作失败", postJSON("/MemberLevel.dl1DataSort", "ID", "0", "TargetOrderFlag", "2").getString("message"));

		// IDs must be a plain ID list; a value carrying SQL text gets the invalid-ID message.
		assertEquals("无效的ID", postJSON("/MemberLevel.delete", "IDs", "1 or 1=1").getString("message"));
		assertEquals(1, postJSON("/MemberLevel.delete", "IDs", id + "").getIntValue("status"));
		// The second argument binds to the placeholder; zero rows proves the delete.
		assertEquals(0, count("select count(1) from ZCMemberLevel where ID=?", id));
	}

	@Test
	public void scoreOperationsAreListedAddedSavedAndDeleted() throws Exception {
		JSONObject json = getJSON("/MemberScore.bindList?ScoreType=Default");
		assertEquals("投稿", json.getJSONArray("rows").getJSONObject(0).getString("CodeName"));
		// Filtering by the member plugin's ID is expected to give four operations.
		assertEquals(4, getJSON("/MemberScore.bindSelectorList?PluginID=com.fenvoza.member").getIntValue("total"));
		assertEquals("会员", getJSON("/MemberScore.bindSelectorList").getJSONArray("rows").getJSONObject(0).getString("PluginName"));
		assertEquals("默认积分", getJSON("/MemberScore.getScoreTypes").getJSONArray("rows").getJSONObject(0).getString("Text"));
		assertEquals("com.fenvoza.member", getJSON("/MemberScore.getScoreOperatePlugins").getJSONArray("rows").getJSONObject(0).getString("Key"));
		assertEquals("Contribute", getJSON("/MemberScore.initScoreOperation?ID=1").getString("Code"));

		// An unknown code is refused, and Contribute is already set for the Default score type, so
		// both adds fail before AddComment is added.
		assertEquals("积分操作代码错误", postJSON("/MemberScore.add", "Code", "Bogus", "ScoreType", "Default").getString("message"));
		assertEquals("该积分类型已设置此操作", postJSON("/MemberScore.add", "Code", "Contribute", "ScoreType", "Default").getString("message"));
		assertEquals(1, postJSON("/MemberScore.add", "Code", "AddComment", "ScoreType", "Default", "ScoreValue", "5").getIntValue("status"));
		long id = count("select ID from ZCScoreOperate where Code='AddComment'");
		// MemberCache holds the new operation right after the add, keyed by the ID as a string.
		assertEquals(5, MemberCache.getScoreOperation(id + "").getScoreValue());
		// Saving the row with a code that another row of the same score type has is refused.
		assertEquals("该积分类型已设置此操作", postJSON("/MemberScore.save", "ID", id + "", "Code", "Contribute", "ScoreType", "Default").getString("message"));
		assertEquals(1, postJSON("/MemberScore.save", "ID", id + "", "Code", "AddComment", "ScoreType", "Default", "ScoreValue", "8").getIntValue("status"));
		// The new value reaches both the table and the cache.
		assertEquals(8, count("select ScoreValue from ZCScoreOperate where ID=?", id));
		assertEquals(8, MemberCache.getScoreOperation(id + "").getScoreValue());
		assertEquals(1, postJSON("/MemberScore.del", "IDs", id + "").getIntValue("status"));
		assertEquals(0, count("select count(1) from ZCScoreOperate where ID=?", id));
		// After delete the cache entry is gone, so the lookup answers null.
		assertNull(MemberCache.getScoreOperation(id + ""));
		// An empty ID list is refused with the invalid-ID message.
		assertEquals("无效的ID", postJSON("/MemberScore.del", "IDs", "").getString("message"));
	}
}
