// Stand-in for the host platform: raised when a template or tag fails.
package com.fenvoza.framework.template.exception;

public class TemplateRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public TemplateRuntimeException(String message) {
		super(message);
	}
}
