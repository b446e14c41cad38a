/*
 * Posts a form to a URL over HttpURLConnection and returns the whole response body decoded as
 * UTF-8. With files null the body is a url-encoded string; otherwise a multipart body is streamed:
 * one part per non-null parameter, then one part per file, then the closing boundary. The response
 * is read only after the request body is fully written and closed. The connection is disconnected
 * in finally on both success and exception.
 */
package com.NordeRen.bodyscale.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单方式提交 POST 请求, 返回响应内容.
 * 没有文件时为 application/x-www-form-urlencoded, 有文件时为 multipart/form-data
 * (文件部分以 map 的 key 为字段名, 如 fileStream). 值为 null 的参数不发送.
 */
public class HttpClientUtil {

	private static final String CHARSET = "UTF-8";
	/**
	 * Each part starts with "--" plus this value, and the body ends with "--" plus this value plus
	 * "--".
	 */
	private static final String BOUNDARY = "----BodyscaleFormBoundary7MA4YWxkTrZu0gW";

	public static String post(String url, Map<String, String> params, Map<String, File> files) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// 15 s to connect and 30 s per read, so a stalled server ends in an exception rather than
		// an endless wait.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			// The choice rests on null, not on emptiness: an empty files map still produces a
			// multipart body holding only the parameters and the closing boundary.
			if (files == null) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
				StringBuilder sb = new StringBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (e.getValue() == null) {
						continue;
					}
					// Separator goes only between pairs, e.g. entries a="1", b=null, c="x y" in
					// that order give "a=1&c=x+y".
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
							.append(URLEncoder.encode(e.getValue(), CHARSET));
				}
				OutputStream out = conn.getOutputStream();
				out.write(sb.toString().getBytes(CHARSET));
				out.close();
			} else {
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
				OutputStream out = conn.getOutputStream();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (e.getValue() == null) {
						continue;
					}
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(CHARSET));
				}
				for (Map.Entry<String, File> f : files.entrySet()) {
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getKey()
							+ "\"; filename=\"" + f.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
					// File bytes are copied in 4 KB chunks, so a file is never held in memory
					// whole.
					InputStream in = new FileInputStream(f.getValue());
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
					in.close();
					// CRLF ends the file data before the next boundary line.
					out.write("\r\n".getBytes(CHARSET));
				}
				out.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
				out.close();
			}
			// 状态码为 4xx/5xx 时 getInputStream 抛出 IOException
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			// Bytes are decoded as UTF-8 whatever charset the response header names.
			return body.toString(CHARSET);
		} finally {
			conn.disconnect();
		}
	}
}
