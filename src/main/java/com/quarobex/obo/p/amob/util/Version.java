/*
 * Reads the app's version name and code from the PackageManager. setVersion must run before
 * getVersion, which returns null until then; it stores the name prefixed with a string resource.
 * getVersionCode looks the code up on each call and returns it as text.
 */
package com.quarobex.obo.p.amob.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quarobex.obo.R;

/**
 * apk版本号工具类
 */
public class Version {
    private static String version;
    
    /**
     * 获取apk版本名称并保存
     * @param context
     */
    public static void setVersion(Context context){
        PackageManager pm;
        PackageInfo pi;
        try {
            pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            version = context.getString(R.string.version_name) + pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // When the lookup fails, the stored text is a not-found message instead of a version.
            version = context.getString(R.string.can_not_find_version_name);
        }
    }

    
    /**
     * 获取版本名称
     * @return
     */
    public static String getVersion(){
            return version;
    }
    /**
     * 获取版本号
     * @return versionCode
     */
    public static String getVersionCode(Context context){
        PackageManager pm;
        PackageInfo pi;
        String versionCode = "";
        try {
            pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode+"";
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller gets a resource message rather than a number.
            versionCode = context.getString(R.string.can_not_find_version_code);
        }
        return versionCode;
    }
}
