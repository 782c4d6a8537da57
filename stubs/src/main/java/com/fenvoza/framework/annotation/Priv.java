// Stand-in for the host platform: the privilege a UI method needs.
package com.fenvoza.framework.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Priv {
	enum LoginType {
		User, Member
	}

	String value() default "";

	boolean login() default true;

	LoginType loginType() default LoginType.User;
}
