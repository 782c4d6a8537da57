/*
 * Registry of member type extension items, reached through a shared instance found by the
 * extension framework.
 */
package com.fenvoza.member.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.member.IMemberType;

/**
 * 会员类型扩展项管理类
 */
public class MemberTypeService extends AbstractExtendService<IMemberType> {

	public static MemberTypeService getInstance() {
		return findInstance(MemberTypeService.class);
	}

}
