/*
 * Tests the member admin endpoints end to end: adding, initialising and saving members, setting
 * their status, deleting them with cleanup of their relations, score intervention with level
 * recalculation, and the score rankings. After each endpoint call the test reads the database
 * directly with Q or count to confirm what was written. The tests add their own members and find
 * them again by user name. They depend on one host and one database that HostTestBase shares
 * across the run, so these names must stay distinct from the seeded data and from the names used
 * in other tests.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.security.PasswordUtil;
import com.fenvoza.member.util.MemberCache;

import org.junit.jupiter.api.Test;

/** Members' administration, their levels and scores, and the rankings. */
public class AdminMemberTest extends HostTestBase {
	@Test
	public void membersAreAddedInitedSavedAndStatusSet() throws Exception {
		// Type is posted as x, yet the assertion below finds common stored. Hobby is an extra
		// field that init returns later.
		JSONObject json = postJSON("/Member.add", "UserName", "Oscar", "Password", "o1", "Email", "oscar@example.com", "Type", "x", "Hobby", "golf",
				"BranchInnerCode", "0001");
		assertEquals(1, json.getIntValue("status"));
		// count is used here to read a single ID rather than a count.
		long id = count("select ID from ZCMember where UserName='oscar'");
		assertEquals("common", new Q("select Type from ZCMember where ID=?", id).executeString());
		assertTrue(PasswordUtil.verify("o1", new Q("select Password from ZCMember where ID=?", id).executeString()));
		// A second add whose user name differs only in letter case is refused with the duplicate
		// message.
		assertEquals("用户名或邮箱已被使用", postJSON("/Member.add", "UserName", "OSCAR", "Email", "x1@example.com", "Password", "p").getString("message"));

		// init returns the stored fields plus the resolved branch name, and masks the password as
		// eight asterisks.
		json = getJSON("/Member.init?ID=" + id);
		assertEquals("golf", json.getString("Hobby"));
		assertEquals("总部", json.getString("BranchName"));
		assertEquals("********", json.getString("Password"));

		// Saving an email that another member already uses is refused with the same duplicate
		// message.
		assertEquals("用户名或邮箱已被使用", postJSON("/Member.save", "ID", id + "", "Email", "alice@example.com").getString("message"));
		// Posting the mask back as Password leaves the stored password unchanged, as the verify
		// below confirms.
		assertEquals(1, postJSON("/Member.save", "ID", id + "", "RealName", "奥斯卡", "Password", "********").getIntValue("status"));
		assertEquals("奥斯卡", new Q("select RealName from ZCMember where ID=?", id).executeString());
		assertTrue(PasswordUtil.verify("o1", new Q("select Password from ZCMember where ID=?", id).executeString()));

		// An IDs value that is not a plain list of IDs is rejected as invalid.
		assertEquals("无效的ID", postJSON("/Member.setMemberStatus", "IDs", id + ") or (1=1", "OpType", "active").getString("message"));
		// OpType disable writes N into Status.
		assertEquals(1, postJSON("/Member.setMemberStatus", "IDs", id + "", "OpType", "disable").getIntValue("status"));
		assertEquals("N", new Q("select Status from ZCMember where ID=?", id).executeString());
		assertEquals("common", getJSON("/Member.getMemberTypes").getJSONArray("rows").getJSONObject(0).getString("ID"));
		assertEquals("MemberExt", getJSON("/Member.getMemberModels").getJSONArray("rows").getJSONObject(0).getString("Code"));
	}

	@Test
	public void deletingMembersRemovesTheirRelationsAndBranchManagement() throws Exception {
		postJSON("/Member.add", "UserName", "paul", "Password", "p", "Email", "paul@example.com");
		postJSON("/Member.add", "UserName", "rita", "Password", "r", "Email", "rita@example.com");
		long id = count("select ID from ZCMember where UserName='paul'");
		// Branch 00010001 is given both new members and one seeded member as managers. Removing
		// its cache entry makes the next getBranch reload the updated Manager value.
		new Q("update ZCMemberBranch set Manager='paul,bob,rita' where BranchInnerCode='00010001'").executeNoQuery();
		MemberCache.removeBranch("00010001");
		assertEquals("paul,bob,rita", MemberCache.getBranch("00010001").getManager());
		// Giving the first member a score creates score and log rows, so the deletion below has
		// relations to clean up.
		postJSON("/Member.Intervention", "ID", id + "", "Score", "5", "ScoreType", "Default");
		// An empty IDs list is rejected.
		assertEquals("无效的ID", postJSON("/Member.del", "IDs", "").getString("message"));
		// Both new members are deleted in one call, using comma-separated IDs.
		assertEquals(1, postJSON("/Member.del", "IDs", id + "," + count("select ID from ZCMember where UserName='rita'")).getIntValue("status"));
		assertEquals(0, count("select count(1) from ZCMember where ID=?", id));
		assertEquals(0, count("select count(1) from ZCMemberScoreRela where MemberID=?", id) + count("select count(1) from ZCMemberLevelRela where MemberID=?", id)
				+ count("select count(1) from ZCMemberScoreLog where MemberID=?", id));
		// The deleted names are dropped from Manager both in the table and in the cache, leaving
		// only the seeded manager.
		assertEquals("bob", new Q("select Manager from ZCMemberBranch where BranchInnerCode='00010001'").executeString());
		assertEquals("bob", MemberCache.getBranch("00010001").getManager());
	}

	@Test
	public void interventionChangesTheScoreLogsItAndRecalculatesTheLevel() throws Exception {
		postJSON("/Member.add", "UserName", "quinn", "Password", "p", "Email", "quinn@example.com");
		long id = count("select ID from ZCMember where UserName='quinn'");
		// A new member is listed at the first level of the default type.
		assertEquals("新手", getJSON("/Member.bindMemberLevels?ID=" + id).getJSONArray("rows").getJSONObject(0).getString("Name"));
		// a lighter level that the new score reaches too does not replace the heavier one
		new Q("insert into ZCMemberLevel (ID, Name, LevelType, ScoreType, MinScore, MaxScore, Weight, SiteID) values (9001, '过渡', 'Default', 'Default', 100, 199, 0, 1)")
				.executeNoQuery();
		// Before any intervention, the Default score is listed as 0.
		assertEquals(0, getJSON("/Member.bindMemberScores?ID=" + id).getJSONArray("rows").getJSONObject(0).getIntValue("Score"));
		assertEquals(1, postJSON("/Member.Intervention", "ID", id + "", "Score", "150", "ScoreType", "Default").getIntValue("status"));
		JSONObject score = getJSON("/Member.bindMemberScores?ID=" + id).getJSONArray("rows").getJSONObject(0);
		assertEquals(150, score.getIntValue("Score"));
		assertEquals("默认积分", score.getString("ScoreTypeName"));
		// Exactly one Intervention log entry records the amount of 150.
		assertEquals(1, count("select count(1) from ZCMemberScoreLog where MemberID=? and Type='Intervention' and ScoreValue=150", id));
		assertEquals("会员", getJSON("/Member.bindMemberLevels?ID=" + id).getJSONArray("rows").getJSONObject(0).getString("Name"));
		// The extra level is deleted so that later tests do not meet it.
		new Q("delete from ZCMemberLevel where ID=9001").executeNoQuery();
		// A missing ID is rejected as invalid, and an unknown ID gives the not-found message.
		assertEquals("无效的ID", postJSON("/Member.Intervention", "Score", "1").getString("message"));
		assertEquals("会员不存在", getJSON("/Member.bindMemberScores?ID=99999").getString("message"));
	}

	@Test
	public void rankingsListMembersByScore() throws Exception {
		// Member 3 gets one point, which adds a fresh score change before the rankings are read.
		postJSON("/Member.Intervention", "ID", "3", "Score", "1", "ScoreType", "Default");
		// MemberScoreTop holds a JSON array encoded as a string, so it is parsed a second time.
		JSONArray top = JSON.parseArray(getJSON("/Member.getMemberScoreTop?ScoreType=Default&PageSize=50").getString("MemberScoreTop"));
		// The first entry carries the highest Default score. With PageSize 50 the list is as long
		// as the number of Default score rows.
		assertEquals(count("select max(Score) from ZCMemberScoreRela where ScoreType='Default'"), top.getJSONObject(0).getLongValue("Score"));
		assertEquals(count("select count(1) from ZCMemberScoreRela where ScoreType='Default'"), top.size());
		JSONArray week = JSON.parseArray(getJSON("/Member.getMemberScoreTopByTime?ScoreType=Default&PageSize=50").getString("MemberScoreTop"));
		assertTrue(week.stream().anyMatch(o -> ((JSONObject) o).getString("UserName").equals("carol")));
		// The ranking by time is only checked at its ends: the first score is at least the last
		// one.
		assertTrue(week.getJSONObject(0).getLongValue("Score") >= week.getJSONObject(week.size() - 1).getLongValue("Score"));
	}
}
