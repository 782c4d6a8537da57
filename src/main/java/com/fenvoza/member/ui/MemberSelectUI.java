/*
 * Supports a two-grid member picker. One grid shows the members named in SelectedUsers, and the
 * other shows the current site's remaining members with optional branch and name filters. Two
 * static helpers work on branch inner codes: the first reduces them to unique prefixes for a tree
 * level, and the second collects the branch rows under those prefixes into one table.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.StringUtil;

@Alias("MemberSelect")
public class MemberSelectUI extends UIFacade {
	@Priv("Member.Branch")
	public void init() {
	}

	@Priv("Member.Branch")
	public void selectedUserDataBind(DataGridAction dga) {
		String selectedUser = dga.getParam("SelectedUsers");
		if (StringUtil.isNotEmpty(selectedUser)) {
			// The SQL ends in "where " so that the in(...) clause on the next line completes it.
			Q q = new Q("select ZCMember.*,(select Name from ZCMemberBranch where BranchInnerCode=ZCMember.BranchInnerCode) as BranchName from ZCMember where ");
			q.in("UserName", selectedUser).and().eq("SiteID", SiteBL.getCurrentSite());
			DataTable dt = q.fetch();
			// No paging happens here, so the total is simply the number of fetched rows.
			dga.setTotal(dt.getRowCount());
			dga.bindData(dt);
		} else {
			dga.bindData(new DataTable());
		}
	}

	@Priv("Member.Branch")
	public void allUserDataBind(DataGridAction dga) {
		Q qb = new Q("select ZCMember.*,(select Name from ZCMemberBranch where BranchInnerCode=ZCMember.BranchInnerCode) as BranchName from ZCMember where 1=1 and SiteID=?",
				SiteBL.getCurrentSite());
		String selectedUser = $V("SelectedUsers");
		String searchContent = $V("SearchContent");
		String branchInnerCode = $V("BranchInnerCode");
		if (StringUtil.isNotEmpty(selectedUser)) {
			// Members already selected are excluded, so the same user never appears in both grids.
			qb.and().not().in("UserName", selectedUser);
		}
		if (StringUtil.isNotEmpty(branchInnerCode)) {
			qb.and().eq("BranchInnerCode", branchInnerCode);
		}
		if (StringUtil.isNotEmpty(searchContent)) {
			// The braces keep the OR between UserName and RealName inside its own group, so it
			// cannot widen the site and branch conditions.
			qb.and().braceLeft().like("UserName", searchContent).or().like("RealName", searchContent).braceRight();
		}
		// The query itself is handed to the grid, which is left to run it with its own paging.
		dga.bindData(qb);
	}

	/**
	 * Each tree level takes four characters of an inner code. With level 2, "000100020003" becomes
	 * "00010002". A code of level*4 characters or fewer is skipped, and duplicate prefixes
	 * collapse into one map key.
	 */
	public static String[] getSelectedBranchList(String branches, int level) {
		Mapx<String, String> map = new Mapx<String, String>();
		if (StringUtil.isNotEmpty(branches)) {
			String[] arr = branches.split("\\,");
			for (String element : arr) {
				if (StringUtil.isNotEmpty(element)) {
					String innerCode = element;
					if (StringUtil.isNotEmpty(innerCode) && innerCode.length() > level * 4) {
						innerCode = innerCode.substring(0, level * 4);
						map.put(innerCode, "1");
					}
				}
			}
		}
		String[] codes = new String[map.size()];
		int i = 0;
		for (String k : map.keySet()) {
			codes[i++] = k;
		}
		return codes;
	}

	/**
	 * For each prefix, this adds branches whose TreeLevel exceeds level+1 and whose inner code
	 * starts with that prefix. The rows arrive in OrderFlag order and are unioned into dt.
	 */
	public static void prepareSelectedBranchData(DataTable dt, String[] codes, int level) {
		for (String innerCode : codes) {
			Q qb = new Q("select * from ZCMemberBranch where TreeLevel>? and BranchinnerCode like ? order by OrderFlag,BranchInnerCode");
			qb.add(level + 1);
			qb.add(innerCode + "%");
			DataTable dt2 = qb.fetch();
			dt.union(dt2);
		}
	}
}
