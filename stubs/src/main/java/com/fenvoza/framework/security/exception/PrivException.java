// Stand-in for the host platform: raised when a call lacks its privilege.
package com.fenvoza.framework.security.exception;

public class PrivException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PrivException(String message) {
		super(message);
	}
}
