/*
 * Typed base for the AfterMemberRegist extension point: index 0 is the ZCMember and index 1 a Mapx
 * of extra parameters, cast without checking its key or value types. The typed execute may throw
 * ExtendException, and the generic call returns null.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCMember;

/**
 * 会员注册时后执行的扩展<br>
 * execute(ZCMember member,Mapx<String,Object> params)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>member：</b>会员ORM对象</li>
 * <li><b>params：</b>附加参数Mapx对象</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
public abstract class AfterMemberRegist implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.AfterMemberRegist";

	public Object execute(Object[] params) throws ExtendException {
		ZCMember member = (ZCMember) params[0];
		@SuppressWarnings("unchecked")
		Mapx<String, Object> extend = (Mapx<String, Object>) params[1];
		execute(member, extend);
		return null;
	}

	public abstract void execute(ZCMember member, Mapx<String, Object> extend) throws ExtendException;
}
