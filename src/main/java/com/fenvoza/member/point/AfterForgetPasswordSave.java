/*
 * Typed base for the AfterForgetPasswordSave extension point: the generic execute reads the
 * username from index 0 and the new password from index 1, then returns whatever the subclass's
 * typed execute returns.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

/**
 * 重设密码之后执行的扩展点<br>
 * execute(String username,String password)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>username：</b>会员登录名</li>
 * <li><b>password：</b>新密码</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
public abstract class AfterForgetPasswordSave implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.AfterForgetPasswordSave";

	public Object execute(Object[] params) throws ExtendException {
		String username = (String) params[0];
		String password = (String) params[1];
		return execute(username, password);
	}

	public abstract Object execute(String username, String password);
}
