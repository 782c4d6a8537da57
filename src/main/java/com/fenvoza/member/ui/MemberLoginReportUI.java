/*
 * Backs a member login report. It joins ZCMemberLoginStat rows to their member, limits them to the
 * current site, and applies optional filters on user name substring, member status, operate type
 * and a date-time range. It binds one page, newest first, with Status and OperateType decoded for
 * display.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.code.OperateType;
import com.fenvoza.platform.code.YesOrNo;

@Alias("MemberLoginReport")
public class MemberLoginReportUI extends UIFacade {
	@Priv
	public void bindDataGrid(DataGridAction dga) {
		String memberName = $V("MemberName");
		String status = $V("Status");
		String operateType = $V("OperateType");
		String startDate = $V("StartDate");
		String endDate = $V("EndDate");
		// Although the join is a left join, the m.SiteID condition in WHERE removes stat rows
		// whose member is missing, since their null SiteID fails the equality.
		Q qb = new Q("select l.ID,l.OperateType,l.AddTime,m.UserName,m.RealName,m.Status,M.Source from ZCMemberLoginStat l left join ZCMember m on m.ID=l.MID where m.SiteID=? ",SiteBL.getCurrentSite());
		if (StringUtil.isNotEmpty(memberName)) {
			// Only UserName is searched here, as a substring match.
			qb.append(" and m.UserName like ?", "%" + memberName + "%");
		}
		if (StringUtil.isNotEmpty(status)) {
			qb.append(" and m.Status=?", status);
		}
		if (StringUtil.isNotEmpty(operateType)) {
			qb.append(" and l.OperateType=?", operateType);
		}
		if (StringUtil.isNotEmpty(startDate)) {
			// Unlike the member list, both bounds must carry a full yyyy-MM-dd HH:mm:ss value, and
			// both bounds are inclusive exactly as entered.
			qb.append(" and l.AddTime>=?", DateUtil.parseDateTime(startDate, "yyyy-MM-dd HH:mm:ss"));
		}
		if (StringUtil.isNotEmpty(endDate)) {
			qb.append(" and l.AddTime<=?", DateUtil.parseDateTime(endDate, "yyyy-MM-dd HH:mm:ss"));
		}
		qb.append(" order by l.AddTime DESC");
		// The total is taken from the query before the single page is fetched.
		dga.setTotal(qb);
		DataTable dt = qb.fetch(dga.getPageSize(), dga.getPageIndex());
		// Status is shown as a yes/no icon rather than as text.
		YesOrNo.decodeYesOrNoIcon(dt, "Status", false);
		OperateType.decode(dt, "OperateType");
		dga.bindData(dt);
	}

}
