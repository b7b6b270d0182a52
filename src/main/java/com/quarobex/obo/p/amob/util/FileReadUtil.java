package com.quarobex.obo.p.amob.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 res/raw 下的文本文件
 */
public class FileReadUtil {

	/**
	 * 读取 raw 资源的全部文本（UTF-8）
	 * @param rawId 资源 id
	 * @param context
	 * @return 文本，读取失败时为空串
	 */
	public static String readFromRaw(int rawId, Context context) {
		try {
			InputStream is = context.getResources().openRawResource(rawId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
