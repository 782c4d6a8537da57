package com.fenvoza.member;

import com.fenvoza.framework.extend.IExtendItem;

/**
 * 会员类型的类型接口，个人会员或企业会员类型等
 * 
 */
public interface IMemberType extends IExtendItem {

}
