/*
 * Shared base for the member HTTP tests. A static, synchronized startup runs the host once per
 * JVM. It sets system properties that point the host at an in-memory H2 database in MySQL mode, at
 * an emptied outbox and at a site root under target, then loads the demo SQL. Each test instance
 * has its own HttpClient backed by a CookieManager, so logins do not carry over between instances,
 * while the database state does. The helpers build URLs from the Port property, send GET, form and
 * multipart requests, parse JSON replies, read cookies and outbox mails, and run single-value
 * queries.
 */
package com.fenvoza.member;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.fenvoza.framework.Host;

import com.fenvoza.framework.data.Q;

import java.io.File;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the host stand-in with the plugin once per test run, on a free port with the example data, and talks to its
 * dispatcher as a browser with its own cookies would.
 */
public abstract class HostTestBase {
	/**
	 * Static so that it spans every subclass, and touched only inside the synchronized startHost.
	 */
	private static boolean started;
	protected CookieManager cookies = new CookieManager();
	protected HttpClient client = HttpClient.newBuilder().cookieHandler(cookies).build();

	@BeforeAll
	static synchronized void startHost() throws Exception {
		if (!started) {
			// url reads Port later, so it relies on the host replacing 0 with the port it bound.
			System.setProperty("Port", "0");
			// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open.
			// MODE=MySQL and the case-insensitivity settings let the tests' mixed-case SQL and
			// string comparisons match.
			System.setProperty("Database.URL", "jdbc:h2:mem:test;DB_CLOSE_DELAY=-1;MODE=MySQL;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;IGNORECASE=TRUE");
			System.setProperty("Outbox", "target/test-outbox");
			System.setProperty("SiteRoot", "target/test-wwwroot");
			// listFiles returns null when the directory does not exist yet. Removing old mails
			// means mailTo sees only mails from this run.
			File[] mails = new File("target/test-outbox").listFiles();
			for (File f : mails == null ? new File[0] : mails) {
				f.delete();
			}
			Host.start("example/demo.sql");
			// Set only after Host.start returns, so a start that throws is tried again by the next
			// test class.
			started = true;
		}
	}

	protected String url(String path) {
		return "http://localhost:" + System.getProperty("Port") + path;
	}

	protected HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
		return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	protected String get(String path) throws Exception {
		return send(HttpRequest.newBuilder(URI.create(url(path)))).body();
	}

	/** Posts the form fields given as name, value, name, value… */
	protected String post(String path, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		// fields must have an even length, or fields[i + 1] runs past the end. Values are
		// URL-encoded as UTF-8, while names are appended as given.
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(fields[i]).append("=").append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		}
		return send(HttpRequest.newBuilder(URI.create(url(path))).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form.toString()))).body();
	}

	/** Posts one file as the multipart field File. */
	protected JSONObject postFile(String path, String fileName, byte[] content) throws Exception {
		// The file part has no Content-Type header of its own. The boundary here must match the
		// one in the request's Content-Type header.
		byte[] head = ("--b0undary\r\nContent-Disposition: form-data; name=\"File\"; filename=\"" + fileName + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8);
		byte[] tail = "\r\n--b0undary--\r\n".getBytes(StandardCharsets.UTF_8);
		// Example: a 90-byte head, 3 bytes of content and the 16-byte tail give a 109-byte body,
		// with the content starting at offset 90.
		byte[] body = new byte[head.length + content.length + tail.length];
		System.arraycopy(head, 0, body, 0, head.length);
		System.arraycopy(content, 0, body, head.length, content.length);
		System.arraycopy(tail, 0, body, head.length + content.length, tail.length);
		return JSON.parseObject(send(HttpRequest.newBuilder(URI.create(url(path))).header("Content-Type", "multipart/form-data; boundary=b0undary")
				.POST(HttpRequest.BodyPublishers.ofByteArray(body))).body());
	}

	protected JSONObject postJSON(String path, String... fields) throws Exception {
		return JSON.parseObject(post(path, fields));
	}

	protected JSONObject getJSON(String path) throws Exception {
		return JSON.parseObject(get(path));
	}

	protected String cookie(String name) {
		// Looks through every stored cookie, for any host, and returns the value of the first one
		// with that name, or null.
		for (HttpCookie c : cookies.getCookieStore().getCookies()) {
			if (c.getName().equals(name)) {
				return c.getValue();
			}
		}
		return null;
	}

	/** Logs in through the ajax login of site 1. */
	protected JSONObject login(String userName, String password) throws Exception {
		return postJSON("/member/ajaxlogin", "UserName", userName, "Password", password, "SiteID", "1");
	}

	/** The newest mail written to the outbox for the address, or null. */
	protected String mailTo(String address) throws Exception {
		File[] files = new File(System.getProperty("Outbox")).listFiles();
		String found = null;
		long time = 0;
		for (File f : files == null ? new File[0] : files) {
			String text = Files.readString(f.toPath());
			// A file matches when its text starts with exactly To:, the address and a newline.
			// Among matches, the latest modification time wins, and with >= a file listed later
			// wins a tie.
			if (text.startsWith("To: " + address + "\n") && f.lastModified() >= time) {
				found = text;
				time = f.lastModified();
			}
		}
		return found;
	}

	protected static long count(String sql, Object... params) {
		// The tests also use this to read an ID, a maximum or a score, not only counts.
		return new Q(sql, params).executeLong();
	}
}
