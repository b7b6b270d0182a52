/*
 * Downloads an image into a Bitmap and scales a Bitmap to a given size. returnBitMap reports every
 * failure as null, so callers check for null instead of catching.
 */
package com.quarobex.obo.p.amob.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络图片工具类
 */
public class UrlImageUtil {

	/**
	 * 下载图片
	 * @param url 图片地址
	 * @return 图片，下载或解码失败时为 null
	 */
	public static Bitmap returnBitMap(String url) {
		Bitmap bitmap = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 缩放图片到指定宽高
	 * @param bm 原图
	 * @param newWidth 新宽度
	 * @param newHeight 新高度
	 * @return 缩放后的图片
	 */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		Matrix matrix = new Matrix();
		// Each axis gets its own factor, so the aspect ratio is not kept: scaling 200 × 100 to 100
		// × 100 uses factors 0.5 and 1.0.
		matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
}
