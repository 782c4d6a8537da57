// Stand-in for the host platform: the error messages raised while serving the current request.
package com.fenvoza.framework.utility;

import com.fenvoza.framework.Current;

import java.util.ArrayList;
import java.util.List;

public class Errorx {
	public static void addError(String message) {
		Current.getErrors().add(message);
	}

	public static boolean hasError() {
		return !Current.getErrors().isEmpty();
	}

	public static List<String> getMessages() {
		return new ArrayList<>(Current.getErrors());
	}

	public static String getAllMessage() {
		return String.join("\n", Current.getErrors());
	}

	public static void clear() {
		Current.getErrors().clear();
	}
}
