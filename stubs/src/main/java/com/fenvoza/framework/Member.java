// Stand-in for the host platform: the member logged in on this session.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class Member {
	@SuppressWarnings("unchecked")
	public static Mapx<String, Object> getCurrent() {
		Mapx<String, Object> data = Current.getSessionData();
		Mapx<String, Object> m = (Mapx<String, Object>) data.get("Member");
		if (m == null) {
			m = new Mapx<>();
			data.put("Member", m);
		}
		return m;
	}

	public static boolean isLogin() {
		return getCurrent().getBoolean("_Login");
	}

	public static void setLogin(boolean login) {
		getCurrent().put("_Login", login);
	}

	public static long getUID() {
		return getCurrent().getLong("_UID");
	}

	public static void setUID(long uid) {
		getCurrent().put("_UID", uid);
	}

	public static String getUserName() {
		return getCurrent().getString("_UserName");
	}

	public static void setUserName(String userName) {
		getCurrent().put("_UserName", userName);
	}

	public static String getRealName() {
		return getCurrent().getString("_RealName");
	}

	public static void setRealName(String realName) {
		getCurrent().put("_RealName", realName);
	}

	public static void setType(String type) {
		getCurrent().put("_Type", type);
	}

	public static Object getValue(String key) {
		return getCurrent().get(key);
	}

	/** Ends the member's session. */
	public static void destory() {
		Current.getSessionData().remove("Member");
		if (Current.getSession() != null) {
			try {
				Current.getSession().invalidate();
			} catch (IllegalStateException e) {
				// already invalidated
			}
		}
	}
}
