/*
 * Typed base for the AfterMemberLogin extension point: the generic execute casts index 0 to
 * ZCMember, passes it to the typed execute and always returns null.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCMember;

/**
 * 会员登录之后执行的扩展点<br>
 * execute(ZCMember member)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>member：</b>会员ORM对象</li>
 * </ul>
 * 
 * <b>返回值：</b>无意义
 * 
 */
public abstract class AfterMemberLogin implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.AfterMemberLogin";

	public Object execute(Object[] params) throws ExtendException {
		ZCMember member = (ZCMember) params[0];
		execute(member);
		return null;
	}

	public abstract void execute(ZCMember member) throws ExtendException;
}
