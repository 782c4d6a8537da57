/*
 * Implements the content favorites type: it counts a member's favorited content and loads it,
 * either one item by ID or a page at a time, as ContentFavorites objects. The paged loader and the
 * filtered count join ZCContent with ZCMemberFavorites on FavoritesID and apply the same optional
 * Title, BeginTime and EndTime filters, so a count matches the pages it describes. Keep the two in
 * step when changing either one.
 */
package com.fenvoza.member.item;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.IFavorites;
import com.fenvoza.member.IFavoritesType;
import com.fenvoza.schema.ZCContent;

import java.util.ArrayList;
import java.util.List;

public class ContentFavoritesType implements IFavoritesType {
	public static final String ID = "Content";
	public static final String Name = "内容收藏类型";

	public ContentFavoritesType() {
	}

	public String getExtendItemID() {
		return "Content";
	}

	public String getExtendItemName() {
		return "内容收藏类型";
	}

	/**
	 * Counts all of the member's content favorites without filters; the type is fixed to Content.
	 */
	public int getCount(String uid) {
		Q qb = new Q(
				"select count(1) from ZCContent a, ZCMemberFavorites b where a.ID=b.FavoritesID and b.MemberID=? and b.FavoritesType=?",
				uid, "Content");
		return qb.executeInt();
	}

	public String getIcon() {
		return "member/images/icon_article.gif";
	}

	/**
	 * Returns null when the content row does not exist, or when uid is empty or not all digits,
	 * because uid must be parsed to a long.
	 */
	public IFavorites loadContent(long id, String uid) {
		ZCContent content = new ZCContent();
		content.setID(id);
		if (content.fill() && StringUtil.isNotEmpty(uid)
				&& StringUtil.isDigit(uid)) {
			return new ContentFavorites(content, Long.parseLong(uid));
		}
		return null;
	}

	public List<IFavorites> loadContents(long uid, int pageSize, int pageIndex,
			Mapx<String, Object> params) {
		Q qb = new Q(
				"select c.*,f.MemberID,f.AddTime as FavoritesTime from ZCContent c, ZCMemberFavorites f where c.ID=f.FavoritesID");
		if (params != null && StringUtil.isNotEmpty(params.getString("Title"))) {
			String title = params.getString("Title");
			// This is a substring match: a Title of news binds %news%.
			qb.append(" and c.Title like ?", "%" + title + "%");
		}
		if (params != null && StringUtil.isNotEmpty(params.getString("BeginTime"))) {
			qb.append(" and f.AddTime >= ?", params.getDate("BeginTime"));
		}
		if (params != null && StringUtil.isNotEmpty(params.getString("EndTime"))) {
			qb.append(" and f.AddTime <= ?", params.getDate("EndTime"));
		}
		// The member and type conditions follow the optional filters and come before any ORDER BY,
		// which must close the statement.
		qb.append(" and f.MemberID=? and f.FavoritesType=?", uid, getExtendItemID());
		// Any non-empty IsDesc value sorts newest favorites first. Without it no ORDER BY is
		// added, and row order is left to the database.
		if (params != null && StringUtil.isNotEmpty(params.getString("IsDesc"))) {
			qb.append(" order by f.AddTime DESC");
		}
		DataTable dt = qb.executePagedDataTable(pageSize, pageIndex);
		// An empty page yields null rather than an empty list, so callers must check for null.
		if (dt != null && dt.getRowCount() > 0) {
			List<IFavorites> favorites = new ArrayList<>();
			dt.insertColumn("UID");
			for (DataRow dr : dt) {
				dr.set("UID", dr.getString("MemberID"));
				// AddTime is overwritten with the aliased favorite time, so the item reports when
				// it was saved rather than a value from c.*.
				dr.set("AddTime", dr.get("FavoritesTime"));
				favorites.add(new ContentFavorites(dr.toMapx()));
			}
			return favorites;
		}
		return null;
	}

	public int getCount(long uid, Mapx<String, Object> params) {
		Q qb = new Q(
				"select c.*,f.MemberID,f.AddTime as FavoritesTime from ZCContent c, ZCMemberFavorites f where c.ID=f.FavoritesID");
		if (params != null && StringUtil.isNotEmpty(params.getString("Title"))) {
			String title = params.getString("Title");
			qb.append(" and c.Title like ?", "%" + title + "%");
		}
		if (params != null && StringUtil.isNotEmpty(params.getString("BeginTime"))) {
			qb.append(" and f.AddTime >= ?", params.getDate("BeginTime"));
		}
		if (params != null && StringUtil.isNotEmpty(params.getString("EndTime"))) {
			qb.append(" and f.AddTime <= ?", params.getDate("EndTime"));
		}
		qb.append(" and f.MemberID=? and f.FavoritesType=?", uid, getExtendItemID());
		return DBUtil.getCount(qb);
	}
}
