/*
 * Before-init extension that adds a member's dynamic-model fields to the response. It finds the
 * site from the response's SiteID and reads the member model code from the site's config. When
 * that code is non-empty and present in the MetaModel_Code cache, it merges the extended data
 * stored for the response's ID.
 */
package com.fenvoza.member.point;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.ResponseData;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.member.property.MemberModelCode;
import com.fenvoza.platform.meta.MetaModel;
import com.fenvoza.platform.meta.MetaUtil;
import com.fenvoza.schema.ZCSite;

/**
 * 获取当前会员-获取当前会员的扩展字段数据
 * 
 */
public class BeforeMemberInitAction extends BeforeMemberInit {

	public void execute(String uid, ResponseData response) {

		ZCSite site = SiteUtil.getDAO(response.getLong("SiteID"));
		// Without a site there is no model code to read, so the response is left as it is.
		if (site == null) {
			return;
		}
		//获取动态模型
		String modelCode = MemberModelCode.getValue(site.getConfigProps());
		if(ObjectUtil.notEmpty(modelCode)&&CacheManager.contains("Platform", "MetaModel_Code", modelCode)){
			MetaModel mm = MetaModel.load(modelCode);
			response.putAll(MetaUtil.getExtendData(response.getString("ID"), mm.getDAO().getID()));
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvoza.framework.extend.IExtendAction#isUsable()
	 */
	public boolean isUsable() {
		return true;
	}

}
