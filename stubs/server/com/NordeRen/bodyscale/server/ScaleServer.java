/*
 * Stand-in for the app's server (api.scale-service.example, its file hosts http://….example and
 * the shop's product list): a small HTTP server on 127.0.0.1 in the app's own JVM. The app reaches
 * it through the system property api.base, and the file hosts through http.proxyHost/proxyPort
 * (see installProperties). The work of each call is in ScaleStore.
 */
package com.NordeRen.bodyscale.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 替代服务器：启动、地址、停止，以及测试用的方法.
 */
public class ScaleServer {

	private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

	private final HttpServer http;
	private final ExecutorService pool;
	private final ScaleStore store = new ScaleStore();

	private ScaleServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "scale-server");
			t.setDaemon(true);
			return t;
		});
		http.setExecutor(pool);
		http.createContext("/", this::handle);
	}

	/** starts on a free port of 127.0.0.1 */
	public static ScaleServer start() {
		return start(0);
	}

	public static ScaleServer start(int port) {
		try {
			ScaleServer s = new ScaleServer(port);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * "http://127.0.0.1:PORT/api/": the calls sit under /api/ because the JDK's HttpServer refuses
	 * a request line whose path starts with "//" (400), which a base ending in "/" and a call path
	 * starting with "/" would make.
	 */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/api/";
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/**
	 * Points the app at this server: api.base for its calls, and the JVM's HTTP proxy for the
	 * http://….example hosts (loopback addresses stay direct).
	 */
	public void installProperties() {
		System.setProperty("api.base", baseUrl());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port() + "");
	}

	// ---- for the start and tests ----

	/** the records, for reading what a job left on the server */
	public ScaleStore store() {
		return store;
	}

	/** the last verification code made for loginName (also printed to System.out) */
	public String lastCode(String loginName) {
		return store.lastCode(loginName);
	}

	/**
	 * Puts a notice/task on a day (date "yyyy-MM-dd", time "HH:mm", noticetype "1".."10"; pic a
	 * server path such as "/appfile/task/x.png" or null). Exercises go on with Task.addSport.
	 */
	public ScaleStore.Task addTask(String date, String noticetype, String time, String actionName, String content,
			String pic) {
		return store.addTask(date, noticetype, time, actionName, content, pic);
	}

	/** a member made directly (password as plain text or as the app's Des3 text) */
	public ScaleStore.Member addMember(String loginName, String password, String nickname, String sex,
			String birthday, String height) {
		return store.addMember(loginName, password, nickname, sex, birthday, height);
	}

	/** a measurement of member memid (values by the names of submitData: weight, fat, bmi, …) */
	public ScaleStore.Measurement addMeasurement(int memid, String checkdate, Map<String, String> values) {
		return store.addMeasurement(memid, checkdate, values);
	}

	public ScaleStore.Member member(String loginName) {
		return store.member(loginName);
	}

	public ScaleStore.Member member(int id) {
		return store.member(id);
	}

	public ScaleStore.Member memberOfSession(String sessionId) {
		return store.memberOfSession(sessionId);
	}

	public List<ScaleStore.Measurement> measurements(int memid) {
		return store.measurementsOf(memid);
	}

	/** a copy of the setting of memid (mode, plan, target, privacy, target_fat, …) */
	public Map<String, String> setting(int memid) {
		return new java.util.HashMap<String, String>(store.settingOf(memid));
	}

	public List<ScaleStore.Alarm> alarms(int memid) {
		return store.alarmsOf(memid);
	}

	public List<ScaleStore.Binding> bindings(int memid) {
		return store.bindingsOf(memid);
	}

	public List<ScaleStore.Relation> relations() {
		return store.relations();
	}

	public List<ScaleStore.Praise> praises() {
		return store.praises();
	}

	public List<ScaleStore.Suggestion> suggestions(int memid) {
		return store.suggestionsOf(memid);
	}

	/** the service's answer to a member's feedback */
	public ScaleStore.Suggestion replySuggestion(int memid, String content) {
		return store.addSuggestion(memid, content, "admin", "1");
	}

	/** whether memid has finished the task or exercise with that id */
	public boolean isDone(int memid, int taskOrSportId) {
		return store.isDone(memid, taskOrSportId);
	}

	/** the newest version the version check offers (none until set) */
	public void setVersion(String version, String description, String url) {
		store.setVersion(version, description, url);
	}

	public byte[] file(String path) {
		return store.file(path);
	}

	public void putFile(String path, byte[] data) {
		store.putFile(path, data);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			// a proxied request comes with an absolute URI; only its path counts. Repeated slashes
			// (base ending in "/" + path starting with "/") are one.
			String path = ex.getRequestURI().getPath();
			path = path == null ? "/" : path.replaceAll("/{2,}", "/");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/appfile/")) {
				byte[] f = store.file(path);
				if (f == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, type(path), f);
				}
				return;
			}
			ScaleStore.Params p = new ScaleStore.Params();
			form(p, ex.getRequestURI().getRawQuery());
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
				multipart(p, ct, body);
			} else {
				form(p, new String(body, StandardCharsets.UTF_8));
			}
			String call = path.startsWith("/api/") ? path.substring(5) : path.substring(1);
			String json = store.call(call, p);
			if (json == null) {
				System.out.println("[ScaleServer] 404 " + ex.getRequestMethod() + " " + path);
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	private static String type(String path) {
		String p = path.toLowerCase();
		if (p.endsWith(".png")) {
			return "image/png";
		} else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (p.endsWith(".gif")) {
			return "image/gif";
		} else if (p.endsWith(".mp4")) {
			return "video/mp4";
		}
		return "application/octet-stream";
	}

	private static void form(ScaleStore.Params p, String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			if (!k.isEmpty()) {
				p.values.put(k, v);
			}
		}
	}

	/** multipart/form-data: text parts to values, parts with a filename to files */
	private static void multipart(ScaleStore.Params p, String contentType, byte[] body) {
		Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
		if (!bm.find()) {
			return;
		}
		byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delim, start);
			int head = indexOf(body, blank, start);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
			Matcher nm = NAME.matcher(headers);
			Matcher fm = FILENAME.matcher(headers);
			if (nm.find()) {
				if (fm.find()) {
					ScaleStore.FilePart f = new ScaleStore.FilePart();
					f.fileName = fm.group(1);
					f.data = content;
					p.files.put(nm.group(1), f);
				} else {
					p.values.put(nm.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** runs the server alone: java … ScaleServer [port] */
	public static void main(String[] args) throws Exception {
		ScaleServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("[ScaleServer] listening at " + s.baseUrl());
		Thread.currentThread().join();
	}
}
