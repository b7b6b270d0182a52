/*
 * Holds device and session facts such as pixel width and height, resolution text, physical screen
 * size, model, OS version, MAC address and login name in private static fields with plain getters
 * and setters. Nothing is filled in here: values stay 0, 0.0 or null until a setter runs, and each
 * later call overwrites them for the whole process.
 */
package com.quarobex.obo.p.amob.util;

/**
 * 公用数据类,本类主要用于存储本程序中使用的对象和数据集合,"会话数据"
 */
public class PublicData {
		private static int pixWidth; //屏幕宽度
		private static int pixHegth; //屏幕高度
		/**
		 * Kept apart from the two pixel counts, so nothing keeps them in agreement.
		 */
		private static String pix; //屏幕分辨率
		private static double screenInches; // 屏幕物理尺寸
		private static String deviceModel;	// 设备型号
		private static String osVersion;	// 设备操作系统版本版本
		private static String macAddr;			// 设备MAC地址
		private static String loginName;	// 登录名
		public static void setPixWidth(int pixWidth) {
			PublicData.pixWidth = pixWidth;
		}
		public static int getPixWidth() {
			return pixWidth;
		}

		public static void setPixHegth(int pixHegth) {
			PublicData.pixHegth = pixHegth;
		}
		public static int getPixHegth() {
			return pixHegth;
		}
		public static void setPix(String pix) {
			PublicData.pix = pix;
		}
		public static String getPix() {
			return pix;
		}
		public static void setScreenInches(double screenInches) {
			PublicData.screenInches = screenInches;
		}
		public static double getScreenInches() {
			return screenInches;
		}
		public static void setDeviceModel(String deviceModel) {
			PublicData.deviceModel = deviceModel;
		}
		public static String getDeviceModel() {
			return deviceModel;
		}
		public static void setOsVersion(String osVersion) {
			PublicData.osVersion = osVersion;
		}
		public static String getOsVersion() {
			return osVersion;
		}
		public static void setMacAddr(String macAddr) {
			PublicData.macAddr = macAddr;
		}
		public static String getMacAddr() {
			return macAddr;
		}
		public static void setLoginName(String loginName) {
			PublicData.loginName = loginName;
		}
		public static String getLoginName() {
			return loginName;
		}
	
}
