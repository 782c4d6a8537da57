/*
 * Wraps one favorited content record as an IFavorites item and keeps all its fields in a single
 * key-value map that the getters read by column name. The first constructor starts from a content
 * record and a member ID and looks up the stored favorite to pick up its add time. The second
 * takes a row map already built by a list query.
 */
package com.fenvoza.member.item;

import com.fenvoza.contentcore.util.ContentCoreUtil;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DBConnPoolManager;
import com.fenvoza.member.IFavorites;
import com.fenvoza.member.bl.FavoritesBL;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCMemberFavorites;

public class ContentFavorites implements IFavorites {
	private Mapx<String, Object> values = new Mapx<String, Object>();

	public ContentFavorites(ZCContent content, long uid) {
		this.values.putAll(content.toMapx());
		this.values.put("UID", uid);
		ZCMemberFavorites favorites = FavoritesBL
				.getFavorites(uid, getFavoritesTypeID(), content.getID());
		if (favorites != null) {
			setValue("AddTime", favorites.getAddTime());
		}
	}

	/**
	 * 
	 * @param map
	 *            From a list SQL
	 */
	public ContentFavorites(Mapx<String, ?> map) {
		// On Oracle the row keys are realigned to the field case of ZCContent before copying. This
		// lets lookups by names such as Title and CatalogID find them.
		if(DBConnPoolManager.getDBConnConfig().isOracle()){
			map = ContentCoreUtil.fixMapXKeyCase(map, new ZCContent());
		}
		this.values.putAll(map);
	}

	public String getExtendItemID() {
		return this.values.getString("ID");
	}

	public String getExtendItemName() {
		return this.values.getString("Title");
	}

	public String getFavoritesTypeID() {
		return ContentFavoritesType.ID;
	}

	public String getInfo() {
		return this.values.getString("Info");
	}

	public String getLink() {
		// Builds the internal URL from CatalogID and the ID parsed as a long, so a missing or
		// non-numeric ID throws NumberFormatException.
		return InternalURLUtil
				.getInteralURL(this.values.getLong("CatalogID"), Long.parseLong(getExtendItemID()));
	}

	public String getLogoFile() {
		return this.values.getString("LogoFile");
	}

	public String getUID() {
		return this.values.getString("UID");
	}

	public void setValue(String name, Object value) {
		if (this.values == null) {
			this.values = new Mapx<String, Object>();
		}
		this.values.put(name, value);
	}

	public Object getValue(String name) {
		if (this.values == null) {
			return null;
		}
		return this.values.get(name);
	}
}
