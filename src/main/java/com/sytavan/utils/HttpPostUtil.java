/*
 * Sends a single url-encoded form POST whose only field is code and reads the reply through
 * HttpUtil.readAll; every failure, thrown or by status, comes back as null.
 */
package com.sytavan.utils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpPostUtil {

	/**
	 * POSTs the payload as the form field "code"; returns the body on HTTP 200, otherwise null.
	 */
	public static byte[] postRe(String url, String payload) {
		HttpURLConnection conn = null;
		try {
			// Encoding the payload keeps characters such as & or = from splitting the field: "a
			// b&c" is sent as code=a+b%26c.
			byte[] body = ("code=" + URLEncoder.encode(payload, "UTF-8")).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// getResponseCode waits for the reply; any status but 200 returns null before the body
			// is read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return HttpUtil.readAll(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				// finally disconnects on every path, the early null returns included.
				conn.disconnect();
			}
		}
	}
}
