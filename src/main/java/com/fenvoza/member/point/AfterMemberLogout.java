/*
 * Typed base for the AfterMemberLogout extension point: index 0 must hold a Long, which is unboxed
 * to the long uid, and index 1 the username. A null at index 0 throws NullPointerException during
 * unboxing.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

/**
 * 会员退出之后执行的扩展点<br>
 * execute(long uid,String username)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>uid：</b>会员ID</li>
 * <li><b>username：</b>会员登录名</li>
 * </ul>
 * 
 * <b>返回值：</b>无意义
 * 
 */
public abstract class AfterMemberLogout implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.AfterMemberLogout";

	public Object execute(Object[] params) throws ExtendException {
		long uid = (Long) params[0];
		String username = (String) params[1];
		execute(uid, username);
		return null;
	}

	public abstract void execute(long uid, String username);
}
