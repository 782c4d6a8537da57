// Stand-in for the host platform: the one servlet: UI methods by alias, /api/<id>, /authCode, and static files from the UI root.
package com.fenvoza.framework.core;

import com.fenvoza.framework.Config;
import com.fenvoza.framework.Cookies;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.ResponseData;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.collection.CaseIgnoreMapx;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.extend.plugin.PluginManager;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.json.JSON;
import com.fenvoza.framework.security.exception.MemberNotLoginException;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.thirdparty.commons.fileupload.FileItem;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.control.UploadAction;
import com.fenvoza.framework.ui.tag.ListAction;
import com.fenvoza.platform.APIMethodService;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.platform.handler.AuthCodeURLHandler;
import com.fenvoza.staticize.template.TemplateContext;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

public class Dispatcher extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private final Map<String, Method> routes = new LinkedHashMap<>();

	/** A method answers to its own @Alias, else to the class alias (else simple class name) dot method name. */
	public Dispatcher() {
		for (Class<?> c : PluginManager.getInstance().getUIClasses()) {
			Alias classAlias = c.getAnnotation(Alias.class);
			String prefix = classAlias != null ? classAlias.value() : c.getSimpleName();
			for (Method m : c.getDeclaredMethods()) {
				if (Modifier.isPublic(m.getModifiers()) && !Modifier.isStatic(m.getModifiers())) {
					Alias alias = m.getAnnotation(Alias.class);
					routes.put(alias != null ? alias.value() : prefix + "." + m.getName(), m);
				}
			}
		}
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		req.setCharacterEncoding("UTF-8");
		String path = req.getRequestURI().substring(req.getContextPath().length());
		path = path.startsWith("/") ? path.substring(1) : path;
		Method m = routes.get(path);
		AbstractAPIMethod api = path.startsWith("api/") ? APIMethodService.getInstance().get(path.substring(4)) : null;
		if (m == null && api == null && !"authCode".equals(path)) {
			serveFile(path, resp);
			return;
		}
		Mapx<String, Object> headers = new CaseIgnoreMapx<>();
		for (String name : Collections.list(req.getHeaderNames())) {
			headers.put(name, req.getHeader(name));
		}
		Cookies cookies = new Cookies(req.getCookies(), resp);
		RequestData request = new RequestData(headers, cookies, req.getQueryString(), req.getRemoteAddr());
		for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) {
			request.put(e.getKey(), e.getValue()[0]);
		}
		Current.init(request, req.getSession(true), "XMLHttpRequest".equals(req.getHeader("X-Requested-With")), m);
		try {
			String out;
			if (m != null) {
				out = invoke(m, req, request, resp);
			} else if (api != null) {
				APIResponse response = new APIResponse();
				api.execute(new APIRequest(new Mapx<>(request)), response);
				out = response.toString();
			} else {
				out = AuthCodeURLHandler.newCode();
			}
			if (out != null) {
				resp.setContentType(out.startsWith("{") || out.startsWith("[") ? "application/json;charset=UTF-8" : "text/html;charset=UTF-8");
				resp.getWriter().write(LangUtil.get(out));
			}
		} catch (RuntimeException e) {
			if (!catchException(e, req, resp)) {
				e.printStackTrace();
				resp.sendError(500, e.toString());
			}
		} finally {
			Current.clear();
		}
	}

	/** Answers what a ZAction wrote, the rows of a DataTable or a list, else the Response as JSON; null after a redirect. */
	private String invoke(Method m, HttpServletRequest req, RequestData request, HttpServletResponse resp) throws IOException, ServletException {
		Priv priv = m.getAnnotation(Priv.class);
		if (priv != null && priv.login() && priv.loginType() == Priv.LoginType.Member && !Member.isLogin()) {
			throw new MemberNotLoginException("Member not logged in");
		}
		Object[] args = new Object[m.getParameterCount()];
		for (int i = 0; i < args.length; i++) {
			Class<?> type = m.getParameterTypes()[i];
			if (type == ZAction.class) {
				args[i] = new ZAction();
			} else if (type == DataGridAction.class) {
				args[i] = new DataGridAction(request, request.getCookies().getValues());
			} else if (type == DataListAction.class) {
				args[i] = new DataListAction(request, request.getCookies().getValues());
			} else if (type == ListAction.class) {
				args[i] = new ListAction(request, request.getCookies().getValues());
			} else if (type == UploadAction.class) {
				List<FileItem> files = new ArrayList<>();
				if (req.getContentType() != null && req.getContentType().startsWith("multipart/")) {
					for (Part part : req.getParts()) {
						if (part.getSubmittedFileName() != null) {
							files.add(new FileItem(part));
						}
					}
				}
				args[i] = new UploadAction(files);
			} else if (type == AbstractExecuteContext.class) {
				TemplateContext context = new TemplateContext();
				if (request.getInt("PageSize") > 0) {
					context.setPageSize(request.getInt("PageSize"));
				}
				args[i] = context;
			}
		}
		Object result;
		try {
			result = m.invoke(m.getDeclaringClass().getDeclaredConstructor().newInstance(), args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		ResponseData response = Current.getResponse();
		for (Object arg : args) {
			if (arg instanceof ZAction) {
				ZAction za = (ZAction) arg;
				if (za.getRedirectURL() != null) {
					resp.sendRedirect(za.getRedirectURL());
					return null;
				}
				return za.getOutput();
			}
			if (arg instanceof AbstractExecuteContext && result instanceof DataTable) {
				int total = ((AbstractExecuteContext) arg).getPageTotal();
				return rows((DataTable) result, total > 0 ? total : ((DataTable) result).getRowCount(), response);
			}
			if (arg instanceof ListAction) {
				ListAction la = (ListAction) arg;
				return rows(la.getData(), la.getTotal(), response);
			}
		}
		if (result instanceof DataTable) {
			return rows((DataTable) result, ((DataTable) result).getRowCount(), response);
		}
		return JSON.toJSONString(response.toMap());
	}

	private static String rows(DataTable dt, int total, ResponseData response) {
		Map<String, Object> json = response.toMap();
		json.put("total", Math.max(total, 0));
		json.put("rows", dt == null ? new ArrayList<>() : dt.toList());
		return JSON.toJSONString(json);
	}

	private static boolean catchException(RuntimeException e, HttpServletRequest req, HttpServletResponse resp) {
		for (IExceptionCatcher catcher : ExceptionCatcherService.getInstance().getAll()) {
			for (Class<?> c : catcher.getTargetExceptionClass()) {
				if (c.isInstance(e)) {
					catcher.doCatch(e, req, resp);
					return true;
				}
			}
		}
		return false;
	}

	private static void serveFile(String path, HttpServletResponse resp) throws IOException {
		File root = new File(Config.getValue("UIRoot")).getCanonicalFile();
		File file = new File(root, path).getCanonicalFile();
		if (!file.isFile() || !file.toPath().startsWith(root.toPath())) {
			resp.sendError(404);
			return;
		}
		String name = file.getName();
		String type = name.endsWith(".js") ? "application/javascript;charset=UTF-8" : name.endsWith(".gif") ? "image/gif"
				: name.endsWith(".css") ? "text/css;charset=UTF-8" : "text/html;charset=UTF-8";
		resp.setContentType(type);
		resp.getOutputStream().write(Files.readAllBytes(file.toPath()));
	}
}
