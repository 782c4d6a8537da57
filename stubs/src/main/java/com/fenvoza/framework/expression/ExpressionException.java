// Stand-in for the host platform: raised when a template expression fails.
package com.fenvoza.framework.expression;

public class ExpressionException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ExpressionException(String message) {
		super(message);
	}
}
