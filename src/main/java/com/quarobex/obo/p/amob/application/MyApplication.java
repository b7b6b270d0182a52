/*
 * Reads the phone's device identifier once, when the application process starts, and keeps it in a
 * public field that the rest of the app can read.
 */
package com.quarobex.obo.p.amob.application;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

public class MyApplication extends Application{
    public String deviceId;
	
	  @Override
	  public void onCreate() 
	  {
	    super.onCreate();
	    
	    TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	    deviceId=tm.getDeviceId(); 
	  }
}
