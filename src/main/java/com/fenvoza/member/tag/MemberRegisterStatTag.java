/*
 * Provides member registration counts to templates as a one-table list tag with the item name
 * Data. prepareData runs a total-count query. When loadToday is set, it runs a second count
 * limited to members added since midnight today and copies that count into a TodayCount column of
 * the first row.
 */
package com.fenvoza.member.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 会员注册统计标签。
 */
public class MemberRegisterStatTag extends AbstractListTag {
	private long siteID;
	private boolean loadToday;

	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("siteID", false, 7, "@{Contentcore.SiteID}"));
		list.add(new TagAttr("loadToday", false, 1, "@{Member.LoadToday}"));
		return list;
	}

	public String getPrefix() {
		return "member";
	}

	public String getTagName() {
		return "registerstat";
	}

	public boolean isEditEnable() {
		return true;
	}

	public void prepareData() throws TemplateRuntimeException, ExpressionException {
		item = "Data";
		// A siteID of 0 falls back to the current site from the context; a negative value is kept
		// and then adds no site filter.
		if (siteID == 0) {
			siteID = context.evalLong("Site.ID");
		}
		// Both queries get the same site and condition filters, so today's count is a subset of
		// the total.
		Q qb = new Q("select count(*) MemberCount from ZCMember Where 1=1 ");
		Q qb2 = new Q("select count(*) TodayCount from ZCMember Where 1=1 ");
		if (siteID > 0) {
			qb.append(" and SiteID=?", siteID);
			qb2.append(" and SiteID=?", siteID);
		}

		if (ObjectUtil.notEmpty(condition)) {
			qb.append(" and ").append(condition);
			qb2.append(" and ").append(condition);
		}

		DataTable dt = qb.executeDataTable();
		if (loadToday && dt.getRowCount() > 0) {
			// Only the pattern letters vary and the trailing zeros are literal, giving the start
			// of the current day as a text timestamp that is compared with AddTime.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
			qb2.append(" and AddTime>=?", format.format(new Date()));
			DataTable dt2 = qb2.executeDataTable();
			if (dt2.getRowCount() > 0) {
				dt.insertColumn("TodayCount");
				dt.set(0, "TodayCount", dt2.getInt(0, "TodayCount"));
			}
		}
		// A count query returns a single row, so pageTotal is normally 1.
		pageTotal = dt.getRowCount();
		data = dt;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public String getDescription() {
		return "@{Member.RegisterStatTagDescription}";
	}

	public String getExtendItemName() {
		return "@{Member.RegisterStatTag}";
	}

	public String getPluginID() {
		return "com.fenvoza.stat";
	}

	public long getSiteID() {
		return siteID;
	}

	public void setSiteID(long siteID) {
		this.siteID = siteID;
	}

	public boolean isLoadToday() {
		return loadToday;
	}

	public void setLoadToday(boolean loadToday) {
		this.loadToday = loadToday;
	}
}
