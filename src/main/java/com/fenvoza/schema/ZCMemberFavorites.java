/*
 * Maps one favorite. MemberID, FavoritesType and FavoritesID follow the table name, so a member
 * can hold a given item of a given type once. The favorites test shows that adding the same
 * content twice is refused.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.orm.DAO;

import java.util.Date;

/**
 * Table ZCMemberFavorites: 会员收藏
 */
public class ZCMemberFavorites extends DAO<ZCMemberFavorites> {
	public ZCMemberFavorites() {
		super("ZCMemberFavorites", "MemberID", "FavoritesType", "FavoritesID");
	}

	public void setMemberID(long memberID) {
		set("MemberID", memberID);
	}

	public void setFavoritesType(String favoritesType) {
		set("FavoritesType", favoritesType);
	}

	public void setFavoritesID(long favoritesID) {
		set("FavoritesID", favoritesID);
	}

	public Date getAddTime() {
		return getDate("AddTime");
	}

	public void setAddTime(Date addTime) {
		set("AddTime", addTime);
	}

	public void setAddUser(String addUser) {
		set("AddUser", addUser);
	}
}
