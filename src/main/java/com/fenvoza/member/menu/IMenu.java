package com.fenvoza.member.menu;

import com.fenvoza.framework.extend.IExtendItem;

/**
 * 菜单接口，所有扩展需要实现此接口
 * 
 */
public interface IMenu extends IExtendItem {

	/**
	 * 获取上级目录编号，如果是一级目录，则返回null
	 */
	String getParentID();

	/**
	 * 获取树的层次，用于显示树结构的菜单
	 */
	int getTreeLevel();

	/**
	 * 获取菜单项对应的URL，如果此项没有URL，则返回null
	 */
	String getURL();
}
