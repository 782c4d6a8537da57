// Stand-in for the host platform: renders the template named by the running method's @Interactive, replacing ${Name} and ${Name.Field}.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.ui.resource.UIResourceFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateUtil {
	private static final Pattern VARIABLE = Pattern.compile("\\$\\{([A-Za-z_][\\w.]*)\\}");

	public static void invokeInteractiveTemplate(AbstractExecuteContext context, ZAction za) {
		Interactive interactive = Current.getMethod().getAnnotation(Interactive.class);
		String text = new UIResourceFile(interactive.value()).readText();
		Matcher m = VARIABLE.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String v = context.eval(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
		}
		m.appendTail(sb);
		za.writeHTML(LangUtil.get(sb.toString()));
	}
}
