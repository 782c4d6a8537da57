package com.fenvoza.member;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

import java.util.List;

/**
 * Extension point for one favorites category. The uid format is defined by each implementation and
 * must be accepted back by loadContent; paging arguments are passed straight through to
 * loadContents.
 */
public interface IFavoritesType extends IExtendItem {

	/**
	 * ICON 图标文件路径
	 */
	String getIcon();

	/**
	 * 根据主键值加载具体的收藏项对象
	 * 
	 * @param uid
	 *            主键值。 由具体实现类本身来定义的一个串
	 */
	IFavorites loadContent(long memberID, String uid);

	/**
	 * 获取条件 中所有收藏项数量
	 * 
	 * @param condition
	 *            查询子句SQL 。当某一个用户自建收藏项只有相同的SQl 条件能查询到的时候才有意义
	 * @deprecated 此方法已经过期，请使用 带有 Mapx 类型的重载。
	 */
	@Deprecated
	public int getCount(String condition);

	/**
	 * 可根据 该方法中的 queryParam 查询条件来获取符合条件的收藏项数量
	 * 
	 * @param memberID
	 *            会话中用户的ID
	 * @param queryParam
	 *            查询参数
	 */
	public int getCount(long memberID, Mapx<String, Object> queryParam);

	/**
	 * 根据 queryParam 查询条件来获取符合条件的收藏项信息
	 * 
	 * @param memberID
	 *            会话中用户的ID
	 * @param queryParam
	 *            查询参数
	 */
	public List<IFavorites> loadContents(long memberID, int pageSize, int pageIndex, Mapx<String, Object> queryParam);

}
