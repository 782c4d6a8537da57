// Stand-in for the host platform: raised when a member-only call has no logged-in member.
package com.fenvoza.framework.security.exception;

public class MemberNotLoginException extends PrivException {
	private static final long serialVersionUID = 1L;

	public MemberNotLoginException(String message) {
		super(message);
	}
}
