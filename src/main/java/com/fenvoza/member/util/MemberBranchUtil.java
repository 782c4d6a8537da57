/*
 * Looks up member branches from the member cache. getBranchs scans every cached branch and keeps
 * those of one site. The two getBranch overloads resolve a member's branch by its inner code, and
 * the uid form first loads the member row.
 */
package com.fenvoza.member.util;

import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMemberBranch;

import java.util.Map;

public class MemberBranchUtil {
	/**
	 * A null branch map yields an empty set, not null; otherwise every cached branch is cast and
	 * matched on siteID.
	 */
	public static DAOSet<ZCMemberBranch> getBranchs(long siteID) {
		Map<String, Object> map = CacheManager.getMapx(MemberCache.ProviderID, MemberCache.Type_Branch);
		DAOSet<ZCMemberBranch> set = new DAOSet<ZCMemberBranch>();
		if (map == null) {
			return set;
		}
		for (Object v : map.values()) {
			ZCMemberBranch branch = (ZCMemberBranch) v;
			if (branch.getSiteID() == siteID) {
				set.add(branch);
			}
		}
		return set;
	}

	/**
	 * 获取会员所属机构
	 */
	public static ZCMemberBranch getBranch(ZCMember member) {
		return MemberCache.getBranch(member.getBranchInnerCode());
	}

	public static ZCMemberBranch getBranch(long uid) {
		ZCMember member = new ZCMember();
		member.setID(uid);
		// An unknown uid returns null before any cache lookup.
		if (!member.fill()) {
			return null;
		}
		return MemberBranchUtil.getBranch(member);
	}

}
