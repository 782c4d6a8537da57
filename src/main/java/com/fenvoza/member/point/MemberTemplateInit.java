/*
 * Typed base for the MemberTemplateInit extension point, whose ID constant is named ID rather than
 * ExtendPointID. The generic execute unboxes index 0 from Long into the uid, so a null there
 * throws, casts index 1 to AbstractExecuteContext, calls the typed method and returns null.
 * isUsable always returns true unless a subclass overrides it.
 */
package com.fenvoza.member.point;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.template.AbstractExecuteContext;

/**
 * MemberTemplateMacro中的execute(span,context)时触发<br>
 * execute(long uid,AbstractExecuteContext context)<br>
 * <b>参数：</b>
 * <ul>
 * <li><b>uid：</b>会员ID</li>
 * <li><b>context：</b>AbstractExecuteContext对象</li>
 * </ul>
 * <b>返回值：</b>无意义
 * 
 * 
 */
public abstract class MemberTemplateInit implements IExtendAction {
	public static final String ID = "com.fenvoza.member.MemberTemplateInit";

	public Object execute(Object[] params) throws ExtendException {
		long uid = (Long) params[0];
		AbstractExecuteContext context = (AbstractExecuteContext) params[1];
		execute(uid, context);
		return null;
	}

	/**
	 * 默认启用此扩展
	 */
	public boolean isUsable() {
		return true;
	}

	/**
	 * 当用户登录时，在这里可以初始化更多的模板变量<br>
	 * 如：AtomicInteger count=(AtomicInteger)context.get(“count”);<br>
	 * count就是在扩展中加入模型的可变参数
	 * 
	 * @param uid
	 *            登录会员的ID
	 * @param context
	 *            AbstractExecuteContext对象
	 */
	public abstract void execute(long uid, AbstractExecuteContext context);
}
