/*
 * Fetches a URL's whole body as bytes, with getBitmap decoding those bytes as an image.
 * loadDataFromNet first percent-encodes non-ASCII characters so the URL can be opened, then
 * returns the body only for HTTP 200 and null on any other status or exception. readAll is
 * package-visible and also reads HttpPostUtil's replies.
 */
package com.sytavan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

	/**
	 * Returns the body on HTTP 200, otherwise null; never throws. method is "get" or "post".
	 */
	public static byte[] loadDataFromNet(String url, String method) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(escapeNonAscii(url)).openConnection();
			// HTTP method names are upper case, so "get" and "post" are converted here.
			conn.setRequestMethod(method.toUpperCase());
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return readAll(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static Bitmap getBitmap(String url, String method) {
		byte[] data = loadDataFromNet(url, method);
		if (data == null) {
			return null;
		}
		// decodeByteArray returns null for bytes that are not an image, so a 200 reply with other
		// content also ends as null.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		// readAll closes the stream it was given once it reaches the end.
		in.close();
		return out.toByteArray();
	}

	// 只把非ASCII字符转成UTF-8的%XX，其余原样保留
	private static String escapeNonAscii(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// ASCII, '%', '?' and '/' included, is copied as is, so parts that were already
			// encoded stay as they are.
			if (c < 0x80) {
				sb.append(c);
				continue;
			}
			// A high surrogate takes its partner with it so the pair encodes as one character; '中'
			// becomes %E4%B8%AD.
			int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
			for (byte b : url.substring(i, end).getBytes("UTF-8")) {
				sb.append(String.format("%%%02X", b & 0xff));
			}
			// Setting i to end - 1, plus the loop's i++, moves past every char just encoded.
			i = end - 1;
		}
		return sb.toString();
	}
}
