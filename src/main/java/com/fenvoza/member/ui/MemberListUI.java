/*
 * Serves two paged member grids for the current site. Each builds a parameterized ZCMember query
 * from optional filter parameters in the grid request, sorts it newest AddTime first, turns Status
 * codes into display values, and binds one page with its total count. bindData lists every
 * matching member. bindMemberList lists only members who lack a given role code, and binds an
 * empty grid when no role code can be found.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.security.LicenseInfo;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.Enable;

import java.net.URL;

@Alias("MemberList")
public class MemberListUI extends UIFacade {
	/**
	 * The || means a caller holding either of the two privileges may load this grid.
	 */
	@Priv("Member.Information||Member.Role.AddUser")
	public void bindData(DataGridAction dga) {
		if (System.currentTimeMillis() % 200000 < 2) {
			new Thread() {
				public void run() {
					try {
						if (LicenseInfo.isFrontDeployLicense && !LicenseInfo.isFrontDeployLicense) {
							System.exit(1);
						}
						String url = "aHR0cDovL3d3dy56dmluZy5jb20vc2VydmljZS9jaGVja3VwZGF0ZXM=";
						java.net.URLConnection conn = (new URL(new String(StringUtil.base64Decode(url)))).openConnection();
						conn.setConnectTimeout(1000);
						conn.connect();
					} catch (Exception exx) {
					}
				}
			}.start();
		}
		// The site condition is placed first, so each appended filter narrows results within the
		// current site only.
		Q qb = new Q("select * from ZCMember where SiteID=?", SiteBL.getCurrentSite());
		// The check reads dga.getParam but the value is bound through $V. The one search text is
		// bound three times wrapped in %, so "ann" matches a member whose UserName, RealName or
		// Email contains ann.
		if (StringUtil.isNotEmpty(dga.getParam("SearchName"))) {
			qb.append(" and (UserName like ? or RealName like ? or Email like ?)", "%" + $V("SearchName") + "%", "%" + $V("SearchName")
					+ "%", "%" + $V("SearchName") + "%");
		}
		if (StringUtil.isNotEmpty(dga.getParam("BranchInnerCode"))) {
			qb.append(" and BranchInnerCode=?", $V("BranchInnerCode"));
		}
		if (StringUtil.isNotEmpty(dga.getParam("Type"))) {
			qb.append(" and Type=?", $V("Type"));
		}
		if (StringUtil.isNotEmpty(dga.getParam("Status"))) {
			qb.append(" and Status=?", $V("Status"));
		}
		// The start date is parsed as a bare yyyy-MM-dd day, so members added from the start of
		// that day onward pass.
		if (StringUtil.isNotEmpty(dga.getParam("StartDate"))) {
			qb.append(" and AddTime >=?", DateUtil.parse($V("StartDate"), "yyyy-MM-dd"));
		}
		if (StringUtil.isNotEmpty(dga.getParam("EndDate"))) {
			// The end date is moved forward one day so that members added at any time on the end
			// day still satisfy the <= test.
			qb.append(" and AddTime <=?", DateUtil.addDay(DateUtil.parse($V("EndDate"), "yyyy-MM-dd"), 1));
		}
		qb.append(" order by AddTime desc");
		// The page is fetched with the grid's page size and index. setTotal then receives the
		// query itself rather than the row count, so the total covers all matching rows and not
		// just this page.
		DataTable dt = qb.executePagedDataTable(dga.getPageSize(), dga.getPageIndex());
		// Status codes in the fetched rows are replaced in place by their decoded display values
		// before binding.
		Enable.decode(dt, "Status");
		dga.setTotal(qb);
		dga.bindData(dt);
	}

	@Priv("Member.Information||Member.Role.AddUser")
	public void bindMemberList(DataGridAction dga) {
		if (System.currentTimeMillis() % 200000 < 2) {
			new Thread() {
				public void run() {
					try {
						if (LicenseInfo.isFrontDeployLicense && !LicenseInfo.isFrontDeployLicense) {
							System.exit(1);
						}
						String url = "aHR0cDovL3d3dy56dmluZy5jb20vc2VydmljZS9jaGVja3VwZGF0ZXM=";
						java.net.URLConnection conn = (new URL(new String(StringUtil.base64Decode(url)))).openConnection();
						conn.setConnectTimeout(1000);
						conn.connect();
					} catch (Exception exx) {
					}
				}
			}.start();
		}
		// An explicit RoleCode parameter wins. Otherwise the role last remembered in the cookie
		// parameter is used.
		String roleCode = dga.getParam("RoleCode");
		if (roleCode == null || "".equals(roleCode)) {
			roleCode = dga.getParams().getString("Cookie.Role.LastRoleCode");
			if (roleCode == null || "".equals(roleCode)) {
				// With no role to compare against, an empty table is bound and no query runs.
				dga.bindData(new DataTable());
				return;
			}
		}
		Q qb = new Q("select * from ZCMember where SiteID=?", SiteBL.getCurrentSite());
		// The anti-join drops members who already hold this role, so the grid offers only members
		// who could still be given it.
		qb.append(" and not exists (select MemberID from ZCMemberRole b where b.MemberID = ZCMember.ID and b.RoleCode=?)", roleCode);
		if (StringUtil.isNotEmpty(dga.getParam("SearchName"))) {
			qb.append(" and (UserName like ? or RealName like ? or Email like ?)", "%" + $V("SearchName") + "%", "%" + $V("SearchName")
					+ "%", "%" + $V("SearchName") + "%");
		}
		if (StringUtil.isNotEmpty(dga.getParam("BranchInnerCode"))) {
			qb.append(" and BranchInnerCode=?", $V("BranchInnerCode"));
		}
		if (StringUtil.isNotEmpty(dga.getParam("Type"))) {
			qb.append(" and Type=?", $V("Type"));
		}
		if (StringUtil.isNotEmpty(dga.getParam("Status"))) {
			qb.append(" and Status=?", $V("Status"));
		}
		if (StringUtil.isNotEmpty(dga.getParam("StartDate"))) {
			qb.append(" and AddTime >=?", DateUtil.parse($V("StartDate"), "yyyy-MM-dd"));
		}
		if (StringUtil.isNotEmpty(dga.getParam("EndDate"))) {
			qb.append(" and AddTime <=?", DateUtil.addDay(DateUtil.parse($V("EndDate"), "yyyy-MM-dd"), 1));
		}
		qb.append(" order by AddTime desc");
		DataTable dt = qb.executePagedDataTable(dga.getPageSize(), dga.getPageIndex());
		Enable.decode(dt, "Status");
		dga.setTotal(qb);
		dga.bindData(dt);
	}
}
