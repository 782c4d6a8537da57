/*
 * Registry of favorites type extension items, reached through a shared instance found by the
 * extension framework.
 */
package com.fenvoza.member.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.member.IFavoritesType;

/**
 * 收藏夹扩展项管理类
 */
public class FavoritesTypeService extends AbstractExtendService<IFavoritesType> {

	public static FavoritesTypeService getInstance() {
		return findInstance(FavoritesTypeService.class);
	}

}
