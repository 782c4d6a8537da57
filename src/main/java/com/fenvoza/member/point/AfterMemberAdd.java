/*
 * Typed base for the AfterMemberAdd extension point: the generic execute casts index 0 to ZCMember
 * and index 1 to ResponseData, which the typed method receives as a DataCollection, and it always
 * returns null. A wrong type at either index throws ClassCastException before subclass code runs.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.ResponseData;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCMember;

/**
 * 会员添加操作后执行的扩展点<br>
 * execute(ZCMember dao, ResponseData info)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>dao：</b>会员ORM对象</li>
 * <li><b>info：</b>原始的请求参数对象,此参数中的内容都属于不可信数据</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class AfterMemberAdd implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.AfterMemberAdd";

	public Object execute(Object[] params) throws ExtendException {
		ZCMember dao = (ZCMember) params[0];
		ResponseData info = (ResponseData) params[1];
		execute(dao, info);
		return null;
	}

	public abstract void execute(ZCMember dao, DataCollection info) throws ExtendException;
}
