/*
 * This adds the member reader section to the content editing page only when reading records are
 * enabled at both the site level and the catalog level.
 */
package com.fenvoza.member.action;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.schema.ZCCatalog;

/**
 * 站点及栏目开启会员阅读记录时在文章编辑界面中增加相关扩展
 */
public class MemberContentExtendUIAction extends ZhtmlExtendAction {
	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		long catalogID = context.getRequest().getLong("CatalogID");
		ZCCatalog catalog = CatalogUtil.getDAO(catalogID);
		if (ObjectUtil.empty(catalog)) {
			return;
		}
		String enable = SiteUtil.getPropertyValue(catalog.getSiteID(), "MemberReaderRecordEnable");
		// 站点开启时再读取栏目级别的配置
		if (YesOrNo.isYes(enable)) {
			// The catalog value replaces the site value, so a site set to yes with a catalog set
			// to no includes nothing. If the site is not yes, the catalog is never read.
			enable = CatalogUtil.getProperty(catalog.getID(), "MemberReaderRecordEnable",
					false);
		}
		if (YesOrNo.isYes(enable)) {
			context.include("member/contentReader.zhtml");
		}
	}
}
