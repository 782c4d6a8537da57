/*
 * Keeps member-related lookup data in CacheManager under the ProviderID group, one map per type
 * constant. onTypeNotFound creates a type's map with CACHESIZE capacity and preloads rows for that
 * type. onKeyNotFound loads a single row by key and stores it only when the row exists. The static
 * accessors read, write and evict entries by the same ProviderID and type pairs and cast values
 * back to the schema class each type stores. Member roles are kept as one comma-joined string of
 * role codes per member ID.
 */
package com.fenvoza.member.util;

import com.fenvoza.framework.cache.CacheDataProvider;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.CacheMapx;
import com.fenvoza.framework.data.QueryBuilder;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCMember;
import com.fenvoza.schema.ZCMemberBranch;
import com.fenvoza.schema.ZCMemberLevel;
import com.fenvoza.schema.ZCMemberMenu;
import com.fenvoza.schema.ZCMemberRole;
import com.fenvoza.schema.ZCRole;
import com.fenvoza.schema.ZCScoreOperate;

import java.util.Map;

public class MemberCache extends CacheDataProvider {
	public static final String ProviderID = "Member";
	public static final String Type_Role = "Role";// 角色缓存
	public static final String Type_MemberRole = "MemberRole";// 用户对应的角色，多个角色用逗号分隔
	public static final String Type_Level = "MemberLevel";// 用户等级缓存
	public static final String Type_Branch = "Branch";// 机构
	public static final String Type_ScoreOperation = "ScoreOperation";// 积分操作
	public static final String Type_RealName = "RealName";// 用户姓名
	public static final String Type_MemberMenu = "MemberMenu";// 用户端自定义菜单

	/**
	 * Capacity handed to each CacheMapx built in onTypeNotFound.
	 */
	public static final int CACHESIZE = 5000;

	@Override
	public String getExtendItemID() {
		return ProviderID;
	}

	@Override
	public String getExtendItemName() {
		return "会员缓存";
	}

	/**
	 * Each block matches one type; MemberMenu and any unknown type load nothing here. When fill()
	 * finds no row, nothing is stored, so a later get for that key gets no entry.
	 */
	@Override
	public void onKeyNotFound(String type, String key) {
		if (type.equals(Type_Level)) {
			ZCMemberLevel schema = new ZCMemberLevel();
			schema.setID(key);
			if (schema.fill()) {
				CacheManager.set(ProviderID, type, key, schema);
			}
		}
		if (type.equals(Type_Role)) {
			ZCRole schema = new ZCRole();
			schema.setRoleCode(key);
			if (schema.fill()) {
				CacheManager.set(ProviderID, type, key, schema);
			}
		}
		// Joins the member's role codes in query order, e.g. rows R1 and R2 give "R1,R2". With no
		// rows an empty string is stored, so an empty result is cached too.
		if (type.equals(Type_MemberRole)) {
			ZCMemberRole schema = new ZCMemberRole();
			schema.setMemberID(key);
			DAOSet<ZCMemberRole> set = schema.query();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < set.size(); i++) {
				if (i != 0) {
					sb.append(",");
				}
				sb.append(set.get(i).getRoleCode());
			}
			if (set.size() > 0) {
				CacheManager.set(ProviderID, type, key, sb.toString());
			} else {
				CacheManager.set(ProviderID, type, key, "");
			}
		}
		if (type.equals(Type_Branch)) {
			ZCMemberBranch schema = new ZCMemberBranch();
			schema.setBranchInnerCode(key);
			if (schema.fill())
				CacheManager.set(ProviderID, type, key, schema);
		}
		if (type.equals(Type_ScoreOperation)) {
			ZCScoreOperate schema = new ZCScoreOperate();
			schema.setID(key);
			if (schema.fill())
				CacheManager.set(ProviderID, type, key, schema);
		}
		// Looks members up by user name and caches the real name of the first match; an empty
		// result caches nothing.
		if (type.equals(Type_RealName)) {
			ZCMember member = new ZCMember();
			member.setUserName(key);
			DAOSet<ZCMember> set = member.query();
			if (ObjectUtil.empty(set) || set.size() <= 0) {
				return;
			}
			CacheManager.set(ProviderID, type, key, set.get(0).getRealName());
		}

	}

	/**
	 * The empty map is registered first so the set calls below fill it. MemberRole has no preload
	 * branch, so its map starts empty and is filled key by key through onKeyNotFound.
	 */
	public void onTypeNotFound(String type) {
		CacheManager.setMapx(ProviderID, type, new CacheMapx<String, Object>(CACHESIZE));
		if (type.equals(Type_Level)) {
			DAOSet<ZCMemberLevel> set = new ZCMemberLevel().query();
			for (ZCMemberLevel schema : set) {
				CacheManager.set(ProviderID, type, schema.getID(), schema);
			}
		}
		if (type.equals(Type_Role)) {
			DAOSet<ZCRole> set = new ZCRole().query();
			for (ZCRole schema : set) {
				CacheManager.set(ProviderID, type, schema.getRoleCode(), schema);
			}
		}

		if (type.equals(Type_Branch)) {
			DAOSet<ZCMemberBranch> set = new ZCMemberBranch().query();
			for (ZCMemberBranch schema : set) {
				CacheManager.set(ProviderID, type, schema.getBranchInnerCode(), schema);
			}
		}
		if (type.equals(Type_ScoreOperation)) {
			DAOSet<ZCScoreOperate> set = new ZCScoreOperate().query();
			for (ZCScoreOperate schema : set) {
				CacheManager.set(ProviderID, type, schema.getID(), schema);
			}
		}
		if (type.equals(Type_RealName)) {
			// RealName and MemberMenu preload through fetch with arguments 500 and 0, while the
			// other types load their full query() result.
			DAOSet<ZCMember> set = new ZCMember().fetch(new QueryBuilder(" where 1=1"), 500, 0);
			for (ZCMember schema : set) {
				CacheManager.set(ProviderID, type, schema.getUserName(), schema.getRealName());
			}
		}
		if (type.equals(Type_MemberMenu)) {
			DAOSet<ZCMemberMenu> set = new ZCMemberMenu().fetch(new QueryBuilder(" where 1=1 order by OrderFlag "), 500, 0);
			for (ZCMemberMenu schema : set) {
				CacheManager.set(ProviderID, type, schema.getID(), schema);
			}
		}
	}

	/**
	 * Copies the cached menu values into a new set; a missing or empty map gives an empty set.
	 */
	public static DAOSet<ZCMemberMenu> getMenus() {
		Map<String, Object> map = CacheManager.getMapx(ProviderID, Type_MemberMenu);
		DAOSet<ZCMemberMenu> set = new DAOSet<>();
		if (ObjectUtil.notEmpty(map)) {
			for (Object m : map.values()) {
				set.add((ZCMemberMenu) m);
			}
		}
		return set;
	}

	public static ZCMemberBranch getBranch(String innerCode) {
		// An empty inner code falls back to the fixed code "0001", so members without a branch
		// code resolve to that cached branch.
		if (StringUtil.isEmpty(innerCode)) {
			innerCode = "0001";
		}
		return (ZCMemberBranch) CacheManager.get(ProviderID, Type_Branch, innerCode);
	}

	public static void removeBranch(String innerCode) {
		// An empty key is ignored, as in the other remove methods; otherwise only this entry is
		// evicted.
		if (StringUtil.isEmpty(innerCode)) {
			return;
		}
		CacheManager.remove(ProviderID, Type_Branch, innerCode);
	}

	public static ZCRole getRole(String roleCode) {
		return (ZCRole) CacheManager.get(ProviderID, Type_Role, roleCode);
	}

	public static void removeRole(String roleCode) {
		if (StringUtil.isEmpty(roleCode)) {
			return;
		}
		CacheManager.remove(ProviderID, Type_Role, roleCode);
	}

	public static ZCMemberLevel getMemberLevel(String id) {
		return (ZCMemberLevel) CacheManager.get(ProviderID, Type_Level, id);
	}

	public static void removeMemberLevel(String id) {
		if (StringUtil.isEmpty(id)) {
			return;
		}
		CacheManager.remove(ProviderID, Type_Level, id);
	}

	public static ZCScoreOperate getScoreOperation(String id) {
		return (ZCScoreOperate) CacheManager.get(ProviderID, Type_ScoreOperation, id);
	}

	public static void removeScoreOperation(String id) {
		if (StringUtil.isEmpty(id)) {
			return;
		}
		CacheManager.remove(ProviderID, Type_ScoreOperation, id);
	}

	/**
	 * Appends to the stored string. For example, "R1" plus R2 gives "R1,R2", and a code already
	 * present is appended again.
	 */
	public static void addMemberRole(String uid, String roleCode) {
		String roles = (String) CacheManager.get(ProviderID, Type_MemberRole, uid);
		if (StringUtil.isEmpty(roles)) {
			CacheManager.set(ProviderID, Type_MemberRole, uid, roleCode);
		} else {
			CacheManager.set(ProviderID, Type_MemberRole, uid, roles + "," + roleCode);
		}
	}

	public static void removeMemberRole(String uid, String roleCode) {
		String roles = (String) CacheManager.get(ProviderID, Type_MemberRole, uid);
		if (StringUtil.isEmpty(roles)) {
			return;
		}
		// 前后加逗号，只替换完整的角色编码
		String ur = new StringBuilder(",").append(roles).append(",").toString();
		if (ur.indexOf("," + roleCode + ",") >= 0) {
			ur = StringUtil.replaceEx(ur, "," + roleCode + ",", ",");
		}
		// Strips the wrapping commas, e.g. ",R1,R3," gives "R1,R3". When the only code was
		// removed, ",R2," becomes ",", and its length of 1 gives "".
		ur = ur.length() > 1 ? ur.substring(1, ur.length() - 1) : "";
		CacheManager.set(ProviderID, Type_MemberRole, uid, ur);
	}

	/**
	 * When no real name is cached for the user name, the user name itself is returned.
	 */
	public static String getRealNameByUserName(String userName) {
		String realName = (String) CacheManager.get(ProviderID, Type_RealName, userName);
		if(StringUtil.isNull(realName)){
			realName = userName;
		}
		return realName;
	}

}
