/*
 * Typed base for the AfterMemberEdit extension point: index 0 becomes the ZCMember and index 1 a
 * RequestData, which the typed execute receives as a DataCollection. The generic call returns
 * null, and a missing or mistyped entry throws before any subclass code runs.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.data.DataCollection;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.schema.ZCMember;

/**
 * 会员修改操作后执行的扩展点<br>
 * execute(ZCMember member, RequestData info)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>member：</b>会员ORM对象</li>
 * <li><b>info：</b>原始的请求参数对象,此参数中的内容都属于不可信数据</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class AfterMemberEdit implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.AfterMemberEdit";

	public Object execute(Object[] params) throws ExtendException {
		ZCMember member = (ZCMember) params[0];
		RequestData info = (RequestData) params[1];
		execute(member, info);
		return null;
	}

	public abstract void execute(ZCMember member, DataCollection info) throws ExtendException;
}
