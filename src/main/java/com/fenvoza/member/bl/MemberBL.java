/*
 * This class creates or updates a member by user name. It queues the member row, its model
 * extension data and, for new members, level rows in the caller's Transaction. It then invokes the
 * BeforeMemberAdd and BeforeMemberSave extension points, which run before the caller commits.
 * insert and update hand off to each other, so either can be called without knowing whether the
 * user name exists.
 */
package com.fenvoza.member.bl;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.member.property.MemberModelCode;
import com.fenvoza.platform.meta.MetaModel;
import com.fenvoza.platform.meta.MetaUtil;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCSite;

import java.util.Date;

public class MemberBL {

	public static ZCMember insert(String userName, Mapx<String, Object> params, Transaction trans) {
		int exist = new Q("select count(1) from ZCMember where UserName=?", userName).executeInt();
		if (exist > 0) {
			return update(userName, params, trans);
		}
		ZCMember member = new ZCMember();
		// Values from params are set first, so the ID, user name, status, source user name and add
		// time set below override any same-named entries.
		member.setValue(params);
		member.setID(NoUtil.getMaxID("ZCMemberID"));
		member.setUserName(userName);
		member.setStatus("Y");
		member.setSourceUserName(userName);
		member.setAddTime(new Date());
		if (StringUtil.isEmpty(member.getAddUser())) {
			member.setAddUser("system");
		}
		if (StringUtil.isEmpty(member.getSource())) {
			member.setSource("_source");
		}
		if (StringUtil.isEmpty(member.getPassword())) {
			// 不输入密码默认为一串“*”符号
			member.setPassword("******");
		}
		trans.insert(member);
		saveExtendData(member, params, trans);
		// Only newly inserted members get levels assigned here, because update never calls
		// LevelBL.
		LevelBL.changeLevel(member, trans);
		ExtendManager.invoke("com.fenvoza.member.BeforeMemberAdd", trans, member, params);
		ExtendManager.invoke("com.fenvoza.member.BeforeMemberSave", trans, member, params);
		return member;
	}

	public static ZCMember update(String userName, Mapx<String, Object> params, Transaction trans) {
		long mid = new Q("select ID from ZCMember where UserName=?", userName).executeLong();
		if (mid == 0) {
			return insert(userName, params, trans);
		}
		ZCMember member = new ZCMember();
		member.setID(mid);
		member.fill();
		// params are applied after the stored row is loaded, so their values win over saved ones.
		member.setValue(params);
		member.setModifyTime(new Date());
		if (StringUtil.isEmpty(member.getModifyUser())) {
			member.setModifyUser("system");
		}
		trans.update(member);
		saveExtendData(member, params, trans);
		ExtendManager.invoke("com.fenvoza.member.BeforeMemberSave", trans, member, params);
		return member;
	}

	public static void saveExtendData(ZCMember member, Mapx<String, ?> params, Transaction trans) {
		ZCSite site = SiteUtil.getDAO(member.getSiteID());
		// A member whose site cannot be found gets no extension data and raises no error.
		if (site == null) {
			return;
		}
		String modelCode = MemberModelCode.getValue(site.getConfigProps());
		// 仅在站点配置了会员模型且该模型仍存在时保存扩展数据
		if (ObjectUtil.notEmpty(modelCode) && CacheManager.contains("Platform", "MetaModel_Code", modelCode)) {
			MetaModel mm = MetaModel.load(modelCode);
			// Extension data is keyed by the member ID as text together with the model's ID.
			MetaUtil.saveExtendData(trans, params, member.getID() + "", mm.getDAO().getID());
		}
	}
}
