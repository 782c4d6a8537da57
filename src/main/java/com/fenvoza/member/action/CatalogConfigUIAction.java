/*
 * This adds the member reading-record settings to a catalog's configuration page. It does so only
 * when the site that owns the catalog, found from the ID request parameter, has that feature set
 * to yes.
 */
package com.fenvoza.member.action;

import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;
import com.fenvoza.platform.code.YesOrNo;

/**
 * 配置栏目时增加会员阅读记录相关配置
 */
public class CatalogConfigUIAction extends ZhtmlExtendAction {

	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		long catalogID = context.getRequest().getLong("ID");
		long siteID = CatalogUtil.getSiteID(catalogID);// 根据栏目ID取其所属网站
		// A site ID of 0 means the catalog could not be tied to a site, so nothing is included.
		if (siteID == 0) {
			return;
		}
		// 该站点是否开启会员阅读记录功能
		String enable = SiteUtil.getPropertyValue(siteID, "MemberReaderRecordEnable");
		if (YesOrNo.isYes(enable)) {// 站点开启会员阅读统计记录功能,给出栏目配置中相关配置
			context.include("member/memberCatalogConfigExtend.zhtml");
		}
	}
}
