/*
 * Builds the execute context for interactive member pages by adding a Member data variable for the
 * logged-in member. getContext loads that member's record by UID and adds a gender radio control,
 * extended model fields, role codes, level and score. It then hands the context to the member
 * template init extension point.
 */
package com.fenvoza.member.template;

import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.HtmlUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.property.MemberModelCode;
import com.fenvoza.member.util.MemberUtil;
import com.fenvoza.platform.meta.MetaModel;
import com.fenvoza.platform.meta.MetaUtil;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMemberRole;
import com.fenvoza.schema.ZCSite;

/**
 * @Desc 会员模板类
 */
public class MemberTemplate extends InteractiveTemplate {

	public static final String ID = "Member";

	/**
	 * 会员模板扩展项ID
	 */
	public String getExtendItemID() {
		return ID;
	}

	/**
	 * 扩展项名称
	 */
	public String getExtendItemName() {
		return "@{Member.Template.Account}";
	}

	/**
	 * 重写InteractiveTemplate获取TemplateContext
	 */
	@Override
	public AbstractExecuteContext getContext(long dataID, String platformID, boolean preview) {
		AbstractExecuteContext tc = super.getContext(dataID, platformID, preview);
		ZCMember member = new ZCMember();
		member.setID(Member.getUID());
		member.fill();
		Mapx<String, Object> map = member.toMapx();
		Mapx<String, Object> genderMap = PlatformUtil.getCodeMap("Gender");
		LangUtil.decode(genderMap);
		// An empty gender preselects F in the radio group.
		map.put("GenderRadio", HtmlUtil.mapxToRadios("Gender", genderMap, StringUtil.isEmpty(member.getGender()) ? "F" : member.getGender()));
		// dataID is used as the site ID to find the member model code.
		ZCSite site = SiteUtil.getDAO(dataID);
		String modelCode = MemberModelCode.getValue(site.getConfigProps());
		if (StringUtil.isNotEmpty(modelCode)) {
			MetaModel mm = MetaModel.load(modelCode);
			if (mm != null) {
				// Extended fields are put after the member's own columns, so an extended field
				// with the same key replaces the column value.
				map.putAll(MetaUtil.getExtendData(member.getID() + "", mm.getDAO().getID()));
			}
		}
		DAOSet<ZCMemberRole> roleset = new ZCMemberRole().query(new Q("where memberId = ?", Member.getUID()));
		String roles = "";
		if (ObjectUtil.notEmpty(roleset) && roleset.size() > 0) {
			for (ZCMemberRole dao : roleset) {
				roles += ",[" + dao.getRoleCode() + "]";
			}
			// Each code is added as a comma plus the bracketed code, and the leading comma is then
			// cut: codes A and B give [A],[B]. With no roles the string stays empty.
			roles = roles.substring(1);
		}
		map.put("MemberLevel", MemberUtil.getMemberLevel(member.getID()));
		map.put("MemberDefaultTypeScore", MemberUtil.getMemberDefaultTypeScore(member.getID()));
		map.put("MemberRole", roles);
		tc.addDataVariable("Member", map);
		// 扩展点数据初始化
		ExtendManager.invoke("com.fenvoza.member.MemberTemplateInit", member.getID(), tc);
		return tc;
	}

	@Override
	public String getPluginID() {
		return "com.fenvoza.member";
	}

}
