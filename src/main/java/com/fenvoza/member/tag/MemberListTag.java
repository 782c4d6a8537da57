/*
 * Lists ZCMember rows for a template, each row exposed under the item name Member. prepareData
 * applies the type, siteID and condition filters, counts all matches, and fetches either one page
 * or a leading slice. With loadExtend set, it also merges each member's extended model fields into
 * that member's row as extra columns.
 */
package com.fenvoza.member.tag;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.meta.MetaModel;
import com.fenvoza.platform.meta.MetaUtil;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.staticize.tag.AbstractListTag;

import java.util.List;

public class MemberListTag extends AbstractListTag {
	private String type;
	private long siteID;
	private boolean loadExtend;
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("type", false, 1, "@{Member.MemberListTag.TypeUsage}"));
		list.add(new TagAttr("siteID", false, 8, "@{Member.MemberListTag.SiteIDUsage}"));
		list.add(new TagAttr("loadExtend", false, 1, "@{Member.MemberListTag.LoadExtendUsage}"));
		return list;
	}

	public void prepareData() throws TemplateRuntimeException {
		item = "Member";
		Q qb = new Q("select * from ZCMember where 1=1");
		if (StringUtil.isNotEmpty(type)) {
			qb.append(" and Type=?", type);
		}

		// A siteID of zero or below adds no site filter, so members of every site match.
		if (siteID > 0) {
			qb.append(" and SiteID=?", siteID);
		}
		if (ObjectUtil.notEmpty(condition)) {
			qb.append(" and ").append(condition);
		}
		// The total is counted over the full filtered query, before any paging or row limit.
		pageTotal = DBUtil.getCount(qb);
		if (page) {
			context.setPageTotal(pageTotal);
			data = qb.fetch(context.getPageSize(), context.getPageIndex());
		} else {
			// Without paging, a missing count means 20 rows, and begin is added so that the fetch
			// from row 0 also covers the offset: count 0 and begin 5 fetch 25 rows.
			count = (count <= 0 ? 20 : count);
			count = count + begin;
			data = qb.fetch(count, 0);
		}

		if (loadExtend) {
			// Each row looks up its own site's member model, so rows of different sites may gain
			// different fields. Rows whose site, model code or model is missing stay unchanged.
			for (DataRow dr : data) {
				ZCSite site = SiteUtil.getDAO(dr.getLong("SiteID"));
				if (site == null) {
					continue;
				}
				String modelCode = PropertyUtil.getValue(site.getConfigProps(), "MemberModelCode");
				if (ObjectUtil.empty(modelCode)) {
					continue;
				}
				MetaModel mm = MetaModel.load(modelCode);
				if (mm == null) {
					continue;
				}
				Mapx<String, Object> map = MetaUtil.getExtendData(dr.getString("ID"), mm.getDAO().getID());
				for (String key : map.keySet()) {
					// A key first seen in any row adds a column to the whole table, so other rows
					// keep that column unset.
					if (!data.containsColumn(key)) {
						data.insertColumn(key);
					}
					dr.set(key, map.get(key));
				}
			}
		}
	}

	public String getPrefix() {
		return "member";
	}

	public String getTagName() {
		return "list";
	}

	public String getExtendItemName() {
		return "@{Member.MemberListTag.TagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.member";
	}

	public String getDescription() {
		return "@{Member.MemberListTag.Description}";
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getSiteID() {
		return siteID;
	}

	public void setSiteID(long siteID) {
		this.siteID = siteID;
	}

	public boolean isLoadExtend() {
		return loadExtend;
	}

	public void setLoadExtend(boolean loadExtend) {
		this.loadExtend = loadExtend;
	}
}
