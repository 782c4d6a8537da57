/*
 * Typed base for the MemberRegistInit extension point: the generic execute casts index 0 to
 * TemplateContext, passes it to the typed method that accepts any AbstractExecuteContext, and
 * returns null.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.staticize.template.TemplateContext;

/**
 * 初始化默认的注册页面数据
 * 
 */
public abstract class MemberRegistInit implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.member.MemberRegistInit";

	public Object execute(Object[] params) throws ExtendException {
		TemplateContext context = (TemplateContext) params[0];
		execute(context);
		return null;
	}

	public abstract void execute(AbstractExecuteContext context);
}
