/*
 * Checks MemberCache entries that load on demand, for roles, member roles, real names, score
 * operations and branches. It then checks the utilities that answer questions about branches,
 * levels, scores and menus, against the seeded data.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.data.Q;
import com.fenvoza.member.bl.MenuBL;
import com.fenvoza.member.util.MemberBranchUtil;
import com.fenvoza.member.util.MemberCache;
import com.fenvoza.member.util.MemberLevelUtil;
import com.fenvoza.member.util.MemberUtil;

import org.junit.jupiter.api.Test;

/** MemberCache and the utilities that read through it. */
public class CacheTest extends HostTestBase {
	@Test
	public void cacheLoadsTypesAndKeysOnDemand() {
		assertEquals("vip", MemberCache.getRole("vip").getRoleCode());
		// An unknown role code gives null.
		assertNull(MemberCache.getRole("none"));
		// A member-role entry is the comma-joined list of role codes for a member. The key 1 given
		// as a String and the key 1L given as a long reach the same entry.
		assertEquals("vip", CacheManager.get(MemberCache.ProviderID, MemberCache.Type_MemberRole, "1"));
		// addMemberRole appends gold after vip, and removeMemberRole takes out one code. Once none
		// remain, the entry is an empty string, not null.
		MemberCache.addMemberRole("1", "gold");
		assertEquals("vip,gold", CacheManager.get(MemberCache.ProviderID, MemberCache.Type_MemberRole, 1L));
		MemberCache.removeMemberRole("1", "vip");
		assertEquals("gold", CacheManager.get(MemberCache.ProviderID, MemberCache.Type_MemberRole, "1"));
		MemberCache.removeMemberRole("1", "gold");
		assertEquals("", CacheManager.get(MemberCache.ProviderID, MemberCache.Type_MemberRole, "1"));

		assertEquals("爱丽丝", MemberCache.getRealNameByUserName("alice"));
		// An unknown user name gives the user name itself back.
		assertEquals("nobody", MemberCache.getRealNameByUserName("nobody"));
		assertEquals("Contribute", MemberCache.getScoreOperation("1").getCode());
		// A branch inserted straight into the table is found on first access. After removeBranch
		// and the deletion of the row, the lookup gives null, so removeBranch drops the cached
		// entry.
		new Q("insert into ZCMemberBranch (BranchInnerCode, ParentInnerCode, Name, TreeLevel, SiteID) values ('0009', '0', '新机构', 1, 2)").executeNoQuery();
		assertEquals("新机构", MemberCache.getBranch("0009").toMapx().get("Name"));
		MemberCache.removeBranch("0009");
		new Q("delete from ZCMemberBranch where BranchInnerCode='0009'").executeNoQuery();
		assertNull(MemberCache.getBranch("0009"));
		// A null branch code resolves to the branch named 总部 rather than to null.
		assertEquals("总部", MemberCache.getBranch(null).toMapx().get("Name"));
	}

	@Test
	public void utilitiesAnswerBranchesLevelsScoresAndMenus() {
		// Site 1 has two branches, each with SiteID 1. getBranch by a numeric ID gives null for an
		// unknown ID.
		assertTrue(MemberBranchUtil.getBranchs(1).stream().allMatch(b -> b.getSiteID() == 1));
		assertEquals(2, MemberBranchUtil.getBranchs(1).size());
		assertEquals("华东分部", MemberBranchUtil.getBranch(2).toMapx().get("Name"));
		assertNull(MemberBranchUtil.getBranch(99999));

		// With arguments 1, 1 and Default the level is 2. With 3, 2 and Default it is 0, and
		// getLevelsByType with 2 and Default is empty.
		assertEquals(2, MemberLevelUtil.getMemberLevel(1, 1, "Default"));
		assertEquals(0, MemberLevelUtil.getMemberLevel(3, 2, "Default"));
		assertEquals(0, MemberLevelUtil.getLevelsByType(2, "Default").size());
		// MemberUtil returns the name of member 1's level, joined through ZCMemberLevelRela, and
		// its stored Default score.
		assertEquals(new Q("select l.Name from ZCMemberLevel l, ZCMemberLevelRela r where l.ID=r.LevelID and r.MemberID=1").executeString(),
				MemberUtil.getMemberLevel(1));
		assertEquals(count("select Score from ZCMemberScoreRela where MemberID=1 and ScoreType='Default'"), MemberUtil.getMemberDefaultTypeScore(1));

		// checkPriv grants PersonalInfo for 1 but not for 2.
		assertTrue(MenuBL.checkPriv(1, "PersonalInfo"));
		assertFalse(MenuBL.checkPriv(2, "PersonalInfo"));
		assertEquals(4, MenuBL.getMenuDataTable().getRowCount());
		// getSiteMenus narrows the four menus of site 1 to three rows for Account with 2, and to
		// one row for null with 1. getSiteMenuDAOSet returns all four.
		assertEquals(3, MenuBL.getSiteMenus(1, "Account", 2).size());
		assertEquals(1, MenuBL.getSiteMenus(1, null, 1).size());
		assertEquals(4, MenuBL.getSiteMenuDAOSet(1).size());
	}
}
