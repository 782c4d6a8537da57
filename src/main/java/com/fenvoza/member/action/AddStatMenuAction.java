package com.fenvoza.member.action;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.stat.point.AddStatMenu;

/** 添加数据分析菜单项 */
public class AddStatMenuAction extends AddStatMenu {

	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	public void execute(DataTable dt) {
		// New menu IDs continue from the ID in the last row. For example, last ID 10 gives groups
		// 11 and 13, and children 12, 14 and 15.
		int nextID = dt.getInt(dt.getRowCount() - 1, 0);
		int groupID = ++nextID;
		// ==>登录统计
		dt.insertRow(nextID++, 0, Lang.get("Member.LoginStatMenu"), "");
		// ====>登录统计表
		dt.insertRow(nextID++, groupID, Lang.get("Member.LoginStatReport"), "member/reports/memberLoginStat.zhtml");
		// The favorites group takes the next free ID and is the parent of the two rows after it.
		groupID = nextID;
		// ==>收藏统计
		dt.insertRow(nextID++, 0, Lang.get("Stat.FavoritesStat"), "");
		// ====>会员收藏排行
		dt.insertRow(nextID++, groupID, Lang.get("Stat.MemberFavoriteStat"), "member/reports/memberFavoriteStat.zhtml");
		// ====>文章收藏排行
		dt.insertRow(nextID++, groupID, Lang.get("Stat.ContentFavoriteStat"), "member/reports/contentFavoriteStat.zhtml");
	}
}
