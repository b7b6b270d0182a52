/*
 * Fetches a URL with a GET and returns the body as UTF-8 text. It throws on connection errors, on
 * timeouts and on any status other than 200.
 */
package com.quarobex.obo.p.amob.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络访问工具类
 */
public class NetworkTool {

	/**
	 * 以 GET 方式读取 url 的内容（UTF-8）
	 * @param url 地址
	 * @return 返回的文本
	 * @throws Exception 连接失败或返回码不是 200
	 */
	public static String getContent(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// The finally block disconnects on the return path and on every throw, the non-200 one
		// included.
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
