/*
 * Typed base for the AfterMemberDelete extension point: the generic execute casts index 0 to a
 * DAOSet of ZCMember, whose element type goes unchecked because generics are erased, passes it to
 * the typed method and returns null.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCMember;

/**
 * 会员删除操作后执行的扩展点<br>
 * execute(DAOSet<ZCMember> members)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>members：</b>会员ORM对象集合</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
public abstract class AfterMemberDelete implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.AfterMemberDelete";

	public Object execute(Object[] params) throws ExtendException {
		DAOSet<ZCMember> members = (DAOSet<ZCMember>) params[0];
		execute(members);
		return null;
	}

	public abstract void execute(DAOSet<ZCMember> members) throws ExtendException;
}
