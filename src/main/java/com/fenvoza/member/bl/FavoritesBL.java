/*
 * This class keeps the member favorites records. It checks, loads, adds and removes a favorite by
 * member ID, favorites type and object ID, and it builds tables of the registered favorites types
 * and of one type's favorited items. Add and cancel only queue work in the caller's Transaction,
 * so nothing is written until the caller commits it.
 */
package com.fenvoza.member.bl;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.member.IFavorites;
import com.fenvoza.member.IFavoritesType;
import com.fenvoza.member.service.FavoritesTypeService;
import com.fenvoza.schema.ZCMemberFavorites;

import java.util.Date;
import java.util.List;

/** 所有收藏管理的业务逻辑类 */
public class FavoritesBL {

	/** 判断会员是否已经收藏过指定对象 */
	public static boolean hasFavorited(long uid, String favoritesType, long favoritesID) {
		int count = new Q("select count(*) from ZCMemberFavorites where MemberID=? and FavoritesType=? and FavoritesID=?", uid, favoritesType, favoritesID).executeInt();
		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * This loads the favorite row for this member, type and object, and returns null when fill
	 * finds no such row.
	 */
	public static ZCMemberFavorites getFavorites(long uid, String favoritesType, long favoritesID) {
		ZCMemberFavorites favorites = new ZCMemberFavorites();
		favorites.setMemberID(uid);
		favorites.setFavoritesType(favoritesType);
		favorites.setFavoritesID(favoritesID);
		favorites.query();
		if (favorites.fill()) {
			return favorites;
		}
		return null;
	}// end getFavorites

	/** 加入收藏记录 */
	public static void addFavorites(long uid, long favID, String fType, Transaction trans) {
		ZCMemberFavorites memberFavoritesDAO = new ZCMemberFavorites();
		memberFavoritesDAO.setAddTime(new Date());
		// The adding user is stored as the member ID turned into text.
		memberFavoritesDAO.setAddUser(uid + "");
		memberFavoritesDAO.setFavoritesID(favID);
		memberFavoritesDAO.setFavoritesType(fType);
		memberFavoritesDAO.setMemberID(uid);
		trans.insert(memberFavoritesDAO);
	}// end add

	/** 取消收藏记录 */
	public static void cancelFavorites(long uid, String fType, long fid, Transaction trans) {
		ZCMemberFavorites fav = new ZCMemberFavorites();
		fav.setMemberID(uid);
		fav.setFavoritesType(fType);
		fav.setFavoritesID(fid);
		// When fill finds no favorite for these three keys, nothing is queued and the call ends
		// silently.
		if (fav.fill()) {
			trans.delete(fav);
		}

	}// end cancel

	/**
	 * 获得当前可用的收藏类型列表.<br>
	 * 对于其中的每一个DataRow，包含以下 列： ID：类型ID<br>
	 * Name：类型名称<br>
	 * Icon：类型图标<br>
	 * 
	 * @return DataTable
	 */
	public static DataTable getTypes() {
		DataTable dt = new DataTable();
		dt.insertColumn("ID");
		dt.insertColumn("Name");
		dt.insertColumn("Icon");
		// Each type from the favorites type service's getAll becomes one row, in the order the
		// service returns them.
		for (IFavoritesType type : FavoritesTypeService.getInstance().getAll()) {
			dt.insertRow(type.getExtendItemID(), type.getExtendItemName(), type.getIcon());
		}
		return dt;
	}

	/** 根据不同的收藏类型加载不同类型相关的收藏数据列表 */
	public static DataTable bindList(IFavoritesType favType, long uid, int pageSize, int pageIndex, Mapx<String, Object> params) {
		DataTable dt = new DataTable();
		dt.insertColumn("ID");// 对象的id
		dt.insertColumn("Type");// 数据所属的扩展点对象的ID
		dt.insertColumn("Name");// 收藏对象的名字
		dt.insertColumn("Icon");// 对象所属扩展点的icon
		dt.insertColumn("PreviewURL");// 对象的URL
		dt.insertColumn("LogoFile");// 对象的logo
		dt.insertColumn("Info");// 对象的描述信息
		dt.insertColumn("AddTime");// 收藏的添加时间
		dt.insertColumn("AddUser");// 收藏的添加人
		dt.insertColumn("Link");
		List<IFavorites> list = favType.loadContents(uid, pageSize, pageIndex, params);
		// A type that returns null instead of a list yields the empty table, with all ten columns
		// still in place.
		if (list == null) {
			return dt;
		}
		for (IFavorites pw : list) {
			// PreviewURL and Link both take the item's link. AddTime and AddUser are read from the
			// item's own values.
			dt.insertRow(pw.getExtendItemID(), favType.getExtendItemID(), pw.getExtendItemName(), favType.getIcon(), pw.getLink(), pw.getLogoFile(), pw.getInfo(), pw.getValue("AddTime"), pw.getValue("AddUser"), pw.getLink());
		}
		return dt;
	}

}
