// Stand-in for the host platform: the context of a template run, with the page output that tags write to.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.template.AbstractExecuteContext;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TemplateContext extends AbstractExecuteContext {
	private final StringWriter buffer = new StringWriter();
	private final PrintWriter out = new PrintWriter(buffer);

	public PrintWriter getOut() {
		return out;
	}

	public String getOutput() {
		out.flush();
		return buffer.toString();
	}
}
