/*
 * Builds four admin report grids over member favorites in the current site: favorites counted per
 * member, the content one member favorited, favorites counted per content item, and the members
 * who favorited one item. Each method builds a parameterized Q step by step and adds a condition
 * only when its request filter is non-empty. It then passes the same Q to setTotal for the row
 * count and fetches one page. The two content grids then fill PreviewURL and CatalogName on each
 * row from the content type and catalog lookups.
 */
package com.fenvoza.member.ui;

import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;

@Alias("FavoriteReport")
public class FavoriteReportUI extends UIFacade {
	@Priv
	public void bindMemberDataGrid(DataGridAction dga) {
		String memberName = $V("MemberName");
		String status = $V("Status");
		String startDate = $V("StartDate");
		String endDate = $V("EndDate");

		Q q = new Q("select M.ID,M.UserName,M.RealName,M.Status,R.FavCount from ");
		// The subquery counts favorite rows per member, with sum(1) acting as a count. The filters
		// below go inside it, before group by, so they narrow which favorites are counted and not
		// just which members are shown.
		q.append("(select ID,sum(1) as FavCount from ZCMemberFavorites MF left join ZCMember on ID = MF.MemberID where SiteID=?", SiteBL.getCurrentSite());

		if (StringUtil.isNotEmpty(memberName)) {
			q.append(" and UserName like ?", "%" + memberName.trim() + "%");
		}
		if (StringUtil.isNotEmpty(status)) {
			q.append(" and Status=?", status);
		}
		if (StringUtil.isNotEmpty(startDate)) {
			// Dates must match yyyy-MM-dd HH:mm:ss, and both bounds are inclusive.
			q.append(" and MF.AddTime >= ?", DateUtil.parse(startDate, "yyyy-MM-dd HH:mm:ss"));
		}
		if (StringUtil.isNotEmpty(endDate)) {
			q.append(" and MF.AddTime <= ?", DateUtil.parse(endDate, "yyyy-MM-dd HH:mm:ss"));
		}
		// Joining back to ZCMember supplies the display columns. Ordering by count and then by ID
		// keeps ties in a fixed order across pages.
		q.append(" group by ID) R left join ZCMember M on M.ID=R.ID order by R.FavCount DESC,M.ID");
		dga.setTotal(q);
		DataTable dt = q.fetch(dga.getPageSize(), dga.getPageIndex());
		YesOrNo.decodeYesOrNoIcon(dt, "Status", false);
		dga.bindData(dt);
	}

	@Priv
	public void bindMemberDetailGrid(DataGridAction dga) {
		long memberID = $L("MemberID");
		Q q = new Q("select C.* from ZCMemberFavorites MF left join ZCContent C on C.ID=MF.FavoritesID where MF.MemberID=?", memberID);
		if (StringUtil.isNotEmpty($V("ContentType"))) {
			q.append(" and C.ContentTypeID=?", $V("ContentType"));
		}
		long catalogID = $L("CatalogID");
		if (catalogID != 0) {
			q.append(" and C.CatalogID=?", catalogID);
		}
		// Because the conditions on C sit in the where clause, favorites whose content row is
		// missing drop out even with the left join.
		q.append(" and C.SiteID=?", SiteBL.getCurrentSite());
		dga.setTotal(q);
		DataTable dt = q.fetch(dga.getPageSize(), dga.getPageIndex());
		if (dt != null) {
			dt.insertColumn("PreviewURL");
			dt.insertColumn("CatalogName");
			String contentType;
			for (DataRow dr : dt) {
				contentType = dr.getString("ContentTypeID");
				IContentType ctype = ContentTypeService.getContentType(contentType);
				// Rows with an unknown content type leave both added columns empty.
				if (ctype == null) {
					continue;
				}
				ZCCatalog dao = CatalogUtil.getDAO(dr.getLong("CatalogID"));
				if (ObjectUtil.notEmpty(dao)) {
					dr.set("CatalogName", dao.getName());
				}
				// For example, a context path of /app, a preview URL of /preview.html and ID 42
				// give /app/preview.html?ID=42.
				dr.set("PreviewURL", Config.getContextPath() + ctype.getDetailPreviewURL() + "?ID=" + dr.getString("ID"));
			}
		}
		dga.bindData(dt);
	}

	@Priv
	public void bindContentListGrid(DataGridAction dga) {
		String contentType = $V("ContentType");
		Q q = new Q("select C.ID,C.CatalogID,C.ContentTypeID,C.Title,C.HitCount,C.StickTime,C.AddUser,R.FavCount from ");
		// Uses the same counting pattern as the member report, grouped by content ID. The type and
		// catalog filters apply inside the subquery.
		q.append("(select ID,sum(1) as FavCount from ZCMemberFavorites MF left join ZCContent on ID=MF.FavoritesID where SiteID=?", SiteBL.getCurrentSite());
		if (StringUtil.isNotEmpty(contentType)) {
			q.append(" and ContentTypeID=?", contentType);
		}
		long catalogID = $L("CatalogID");
		if (catalogID != 0) {
			q.append(" and CatalogID=?", catalogID);
		}
		q.append(" group by ID) R left join ZCContent C on C.ID=R.ID order by R.FavCount DESC,C.ID");
		dga.setTotal(q);
		DataTable dt = q.executePagedDataTable(dga.getPageSize(), dga.getPageIndex());
		if (dt != null) {
			dt.insertColumn("PreviewURL");
			dt.insertColumn("CatalogName");
			for (DataRow dr : dt) {
				// This reuses contentType, so the request filter value is overwritten once the
				// loop starts.
				contentType = dr.getString("ContentTypeID");
				IContentType ctype = ContentTypeService.getContentType(contentType);
				if (ctype == null) {
					continue;
				}
				ZCCatalog dao = CatalogUtil.getDAO(dr.getLong("CatalogID"));
				if (ObjectUtil.notEmpty(dao)) {
					dr.set("CatalogName", dao.getName());
				}
				dr.set("PreviewURL", Config.getContextPath() + ctype.getDetailPreviewURL() + "?ID=" + dr.getString("ID"));
			}
		}
		dga.bindData(dt);
	}

	@Priv
	public void bindContentDetailGrid(DataGridAction dga) {
		long contentID = $L("ConentID");
		String startDate = $V("BeginTime");
		String endDate = $V("EndTime");
		String status = $V("Status");
		String memberName = $V("MemberName");
		// Lists each member who favorited the content given by ConentID, with the time it was
		// added. The site check is on the member's SiteID, not the content's.
		Q q = new Q("select M.ID,M.UserName,M.RealName,M.Status,MF.AddTime from ZCMemberFavorites MF left join ZCMember M on M.ID=MF.MemberID");
		q.append(" where M.SiteID=? and MF.FavoritesID=?", SiteBL.getCurrentSite(), contentID);
		if (StringUtil.isNotEmpty(status)) {
			q.append(" and M.Status=?", status);
		}
		if (StringUtil.isNotEmpty(memberName)) {
			q.append(" and M.UserName like ?", "%" + memberName.trim() + "%");
		}
		if (StringUtil.isNotEmpty(startDate)) {
			q.append(" and MF.AddTime >= ?", DateUtil.parse(startDate, "yyyy-MM-dd HH:mm:ss"));
		}
		if (StringUtil.isNotEmpty(endDate)) {
			q.append(" and MF.AddTime <= ?", DateUtil.parse(endDate, "yyyy-MM-dd HH:mm:ss"));
		}
		dga.setTotal(q);
		DataTable dt = q.fetch(dga.getPageSize(), dga.getPageIndex());
		YesOrNo.decodeYesOrNoIcon(dt, "Status", false);
		dga.bindData(dt);
	}
}
