/*
 * Typed base for the BeforeMemberAdd extension point: the generic execute unpacks a three-entry
 * array, reorders the entries into the typed signature and returns null.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCMember;

/**
 * 会员添加操作前执行的扩展点<br>
 * execute(ZCMember dao,Transaction trans,Mapx<String,Object> extend)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>dao：</b>会员ORM对象</li>
 * <li><b>trans：</b>事务对象</li>
 * <li><b>extend：</b>请求参数对象,其中的内容都是未经验证的不可信内容</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
public abstract class BeforeMemberAdd implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.BeforeMemberAdd";

	public Object execute(Object[] params) throws ExtendException {
		// The array holds the transaction at index 0 and the member at index 1, the reverse of the
		// typed parameter order; the Mapx at index 2 is cast unchecked.
		ZCMember member = (ZCMember) params[1];
		Transaction trans = (Transaction) params[0];
		Mapx<String, Object> extend = (Mapx<String, Object>) params[2];
		execute(member, trans, extend);
		return null;
	}

	public abstract void execute(ZCMember dao, Transaction trans, Mapx<String, Object> extend)
			throws ExtendException;
}
