/*
 * Extension point for score operations, each reporting its plugin ID.
 */
package com.fenvoza.member;

import com.fenvoza.framework.extend.IExtendItem;

/**
 * 积分操作接口
 * 
 */
public interface IScoreOperation extends IExtendItem {

	String getPluginID();
}
