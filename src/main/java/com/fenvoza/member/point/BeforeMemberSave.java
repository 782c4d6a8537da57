/*
 * Typed base for the BeforeMemberSave extension point: the generic execute reads the Transaction
 * at index 0, the ZCMember at index 1 and a Mapx at index 2, cast unchecked. It passes them in
 * that same order to the typed method and returns null; the typed method declares no
 * ExtendException.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCMember;

/**
 * 会员添加或修改操作前执行的扩展<br>
 * execute(Transaction tran, ZCMember dao,Mapx<String,Object> extend)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>tran：</b>事务对象</li>
 * <li><b>dao：</b>会员ORM对象</li>
 * <li><b>extend：</b>请求参数对象,其中的内容都是未经验证的不可信内容</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
public abstract class BeforeMemberSave implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.BeforeMemberSave";

	public Object execute(Object[] params) throws ExtendException {
		Transaction tran = (Transaction) params[0];
		ZCMember dao = (ZCMember) params[1];
		@SuppressWarnings("unchecked")
		Mapx<String, Object> info = (Mapx<String, Object>) params[2];
		execute(tran, dao, info);
		return null;
	}

	public abstract void execute(Transaction tran, ZCMember dao, Mapx<String, Object> info);

}
