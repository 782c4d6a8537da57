package com.fenvoza.member.point;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

/**
 * 菜单扩展，通过菜单扩展向会员中心添加更多的菜单项、菜单组
 * 
 * 
 */
public abstract class MenuExtend implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.MenuExtend";

	public Object execute(Object[] params) throws ExtendException {
		// The site ID is unboxed from a Long, so it must not be null.
		long siteID = (Long) params[0];
		String parentID = (String) params[1];

		// A fresh, empty table with the same five column names as AbstractMenu.toDataRow, so menu
		// rows fit it. Implementations fill it and return it.
		DataTable dt = new DataTable();
		dt.insertColumns("ID", "ParentID", "Name", "URL", "TreeLevel");

		return execute(dt, siteID, parentID);
	}

	/**
	 * execute(DataTable dt,long siteID,String parentID)<br>
	 * <b>参数：</b>
	 * <ul>
	 * <li><b>dt：</b>数据表对象DataTable</li>
	 * <li><b>siteID：</b>访问的站点ID</li>
	 * <li><b>parentID：</b>上级菜单项编号</li>
	 * </ul>
	 * <b>返回值：</b>DataTable对象<br>
	 * <b>返回表字段说明：</b>
	 * <ul>
	 * <li><b>ID: </b>菜单项编号</li>
	 * <li><b>ParentID: </b>上级菜单项编号</li>
	 * <li><b>Name: </b>菜单项名称</li>
	 * <li><b>URL: </b>请求地址</li>
	 * <li><b>TreeLevel: </b>菜单层级</li>
	 * </ul>
	 */
	public abstract DataTable execute(DataTable dt, long siteID, String parentID);

}
