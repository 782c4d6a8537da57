/*
 * Typed base for the BeforeMemberInit extension point: the generic execute turns index 0 into the
 * uid string with toString, so any object type works there but null throws. It casts index 1 to
 * ResponseData and returns null.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.ResponseData;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

/**
 * 初始化会员数据前执行的扩展点<br>
 * execute(String uid,ResponseData response)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>uid：</b>会员ID</li>
 * <li><b>response：</b>会员数据对象</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
public abstract class BeforeMemberInit implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.BeforeMemberInit";

	public Object execute(Object[] params) throws ExtendException {
		String uid = params[0].toString();
		ResponseData response = (ResponseData) params[1];
		execute(uid, response);
		return null;
	}

	public abstract void execute(String uid, ResponseData response);
}
