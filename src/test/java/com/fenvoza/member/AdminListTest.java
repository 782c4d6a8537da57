/*
 * Calls the member grid and member selector endpoints over HTTP against the seeded site 1 data.
 * Each JSON total and each row is compared with direct database counts or with known seeded
 * values. The branch helpers of MemberSelectUI are also called directly.
 */
package com.fenvoza.member;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.member.ui.MemberSelectUI;

import org.junit.jupiter.api.Test;

/** The member grids and the member selector. */
public class AdminListTest extends HostTestBase {
	@Test
	public void memberGridFiltersPagesAndCounts() throws Exception {
		// PageSize=1 limits the rows to one, while total still counts every member of site 1.
		JSONObject json = getJSON("/MemberList.bindData?PageSize=1&PageIndex=0");
		assertEquals(count("select count(1) from ZCMember where SiteID=1"), json.getIntValue("total"));
		assertEquals(1, json.getJSONArray("rows").size());
		// Name, status, type, branch and a one-day date range together narrow the grid to a single
		// seeded member. StatusName carries the display label of that status.
		json = getJSON("/MemberList.bindData?SearchName=%E7%88%B1&Status=Y&Type=common&BranchInnerCode=0001&StartDate=2026-11-01&EndDate=2026-11-01");
		assertEquals(1, json.getIntValue("total"));
		assertEquals("alice", json.getJSONArray("rows").getJSONObject(0).getString("UserName"));
		assertEquals("启用", json.getJSONArray("rows").getJSONObject(0).getString("StatusName"));
		// An end date one day before that member's add date excludes it.
		assertEquals(0, getJSON("/MemberList.bindData?SearchName=alice&EndDate=2026-10-31").getIntValue("total"));

		// With RoleCode=vip, bindMemberList counts one member fewer than all members of site 1.
		// Without a role code it returns nothing.
		assertEquals(count("select count(1) from ZCMember where SiteID=1") - 1, getJSON("/MemberList.bindMemberList?RoleCode=vip").getIntValue("total"));
		assertEquals(0, getJSON("/MemberList.bindMemberList").getIntValue("total"));
	}

	@Test
	public void selectorListsSelectedAndOtherMembers() throws Exception {
		// Of the two selected names, one is counted, and its row carries the branch name resolved
		// from its branch code. No selection gives zero rows.
		JSONObject json = getJSON("/MemberSelect.selectedUserDataBind?SelectedUsers=alice,carol");
		assertEquals(1, json.getIntValue("total"));
		assertEquals("总部", json.getJSONArray("rows").getJSONObject(0).getString("BranchName"));
		assertEquals(0, getJSON("/MemberSelect.selectedUserDataBind").getIntValue("total"));
		json = getJSON("/MemberSelect.allUserDataBind?SelectedUsers=bob&BranchInnerCode=0001");
		assertEquals("alice", json.getJSONArray("rows").getJSONObject(0).getString("UserName"));
		// A search that matches only the selected member returns zero rows, so selected members
		// are left out of this list.
		assertEquals(0, getJSON("/MemberSelect.allUserDataBind?SelectedUsers=alice&SearchContent=alic").getIntValue("total"));

		// With argument 1, the three codes 00010001, 00010002 and 0001 reduce to 0001 alone.
		// prepareSelectedBranchData then fills the table starting with the child branch 00010001.
		assertArrayEquals(new String[] { "0001" }, MemberSelectUI.getSelectedBranchList("00010001,00010002,0001", 1));
		DataTable dt = new DataTable();
		MemberSelectUI.prepareSelectedBranchData(dt, new String[] { "0001" }, 0);
		assertEquals("00010001", dt.get(0).getString("BranchInnerCode"));
	}
}
