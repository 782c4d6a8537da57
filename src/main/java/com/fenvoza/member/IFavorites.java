package com.fenvoza.member;

import com.fenvoza.framework.extend.IExtendItem;

/**
 * 收藏夹收藏项对象接口
 * 
 */
public interface IFavorites extends IExtendItem {

	/**
	 * 收藏最终指向链接
	 */
	String getLink();

	/**
	 * Logo文件路径
	 */
	String getLogoFile();

	/**
	 * 收藏项的描述信息
	 */
	String getInfo();

	/**
	 * 主键值
	 */
	String getUID();

	/**
	 * 设置任意 的值
	 * 
	 * @param key
	 * @param value
	 */
	void setValue(String key, Object value);

	/**
	 * 获取任意值
	 * 
	 * @param key
	 */
	Object getValue(String key);

	/**
	 * 获取对应的 收藏夹分类 ID
	 */
	String getFavoritesTypeID();
}
