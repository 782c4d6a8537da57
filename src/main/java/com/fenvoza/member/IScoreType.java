package com.fenvoza.member;

import com.fenvoza.framework.extend.IExtendItem;

/**
 * 积分类型的类型接口
 * 
 */
public interface IScoreType extends IExtendItem {

}
