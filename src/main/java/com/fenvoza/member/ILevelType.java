package com.fenvoza.member;

import com.fenvoza.framework.extend.IExtendItem;

/**
 * 会员级别的类型接口
 * 
 */
public interface ILevelType extends IExtendItem {
	/**
	 * 描述
	 */
	String getDescription();

}
