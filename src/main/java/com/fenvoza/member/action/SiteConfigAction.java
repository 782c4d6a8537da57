/*
 * This includes the member settings fragment in the site configuration page, with no check of any
 * site property.
 */
package com.fenvoza.member.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 站点配置界面中增加会员相关配置
 */
public class SiteConfigAction extends ZhtmlExtendAction {

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("member/siteConfigExtend.zhtml");
	}

	@Override
	public boolean isUsable() {
		return true;
	}
}
