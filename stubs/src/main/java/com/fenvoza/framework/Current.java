// Stand-in for the host platform: the state of the request (or thread) being served.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.AjaxHandler;
import com.fenvoza.framework.data.Transaction;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

public class Current {
	private static class State {
		RequestData request;
		ResponseData response;
		Transaction transaction;
		HttpSession session;
		Mapx<String, Object> sessionData;
		AjaxHandler urlHandler;
		Method method;
		List<String> errors = new ArrayList<>();
	}

	private static final ThreadLocal<State> state = ThreadLocal.withInitial(State::new);

	/** Starts a new request on this thread. */
	public static void init(RequestData request, HttpSession session, boolean ajax, Method method) {
		State s = new State();
		s.request = request;
		s.session = session;
		s.urlHandler = ajax ? new AjaxHandler() : null;
		s.method = method;
		state.set(s);
	}

	public static void clear() {
		state.remove();
	}

	public static RequestData getRequest() {
		State s = state.get();
		if (s.request == null) {
			s.request = new RequestData();
		}
		return s.request;
	}

	public static ResponseData getResponse() {
		State s = state.get();
		if (s.response == null) {
			s.response = new ResponseData();
		}
		return s.response;
	}

	public static Transaction getTransaction() {
		State s = state.get();
		if (s.transaction == null) {
			s.transaction = new Transaction();
		}
		return s.transaction;
	}

	public static AjaxHandler getURLHandler() {
		return state.get().urlHandler;
	}

	public static Method getMethod() {
		return state.get().method;
	}

	/** The error messages raised on this request. */
	public static List<String> getErrors() {
		return state.get().errors;
	}

	public static HttpSession getSession() {
		return state.get().session;
	}

	/** The session's data map; a thread without a session keeps its own. */
	@SuppressWarnings("unchecked")
	public static Mapx<String, Object> getSessionData() {
		State s = state.get();
		if (s.session != null) {
			try {
				Mapx<String, Object> map = (Mapx<String, Object>) s.session.getAttribute("_Data");
				if (map == null) {
					map = new Mapx<>();
					s.session.setAttribute("_Data", map);
				}
				return map;
			} catch (IllegalStateException e) {
				s.session = null;
			}
		}
		if (s.sessionData == null) {
			s.sessionData = new Mapx<>();
		}
		return s.sessionData;
	}
}
