/*
 * Typed base for the AfterMemberModifyPassword extension point: the generic execute reads the
 * ZCMember at index 0 and the new password string at index 1, passes both to the typed method and
 * returns null. The typed method declares no ExtendException.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCMember;

/**
 * 会员修改密码后执行的扩展点<br>
 * execute(ZCMember member,String newPassword)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>member：</b>会员ORM对象</li>
 * <li><b>newPassword：</b>新密码</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
public abstract class AfterMemberModifyPassword implements IExtendAction {

	public static final String ExtendPointID = "com.fenvoza.member.AfterMemberModifyPassword";

	public Object execute(Object[] params) throws ExtendException {
		ZCMember member = (ZCMember) params[0];
		String newPassword = (String) params[1];
		execute(member, newPassword);
		return null;
	}

	public abstract void execute(ZCMember member, String newPassword);
}
