/*
 * Typed base for the BeforeMemberDelete extension point: the generic execute casts index 0 to a
 * DAOSet of ZCMember and index 1 to Transaction, passes both to the typed method and returns null.
 * Any ExtendException from the typed method propagates to the caller.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.schema.ZCMember;

/**
 * 会员删除操作前执行的扩展点<br>
 * execute(DAOSet<ZCMember> members,Transaction trans)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>members：</b>会员ORM对象集合</li>
 * <li><b>trans：</b>事务对象</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
public abstract class BeforeMemberDelete implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.BeforeMemberDelete";

	public Object execute(Object[] params) throws ExtendException {
		DAOSet<ZCMember> members = (DAOSet<ZCMember>) params[0];
		Transaction trans = (Transaction) params[1];
		execute(members, trans);
		return null;
	}

	public abstract void execute(DAOSet<ZCMember> members, Transaction trans)
			throws ExtendException;
}
