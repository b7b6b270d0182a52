/*
 * Shows and hides one shared progress dialog held in static state: show builds it lazily from the
 * first context it is given, and dismiss discards it so the next show builds a new one.
 */
package com.quarobex.obo.p.amob.misc;

import android.app.ProgressDialog;
import android.content.Context;

import com.quarobex.obo.R;

public class ProgressDialogHelp {
	
	private static ProgressDialog mProgress = null;
	
	private static String progressMessage="";
	
	/**
	 * 出现加载
	 * @param context
	 */
	public static void show(Context context){
		// The message is read only when the dialog is created, and a later show reuses that dialog
		// even when passed another context.
		if(mProgress == null){
			mProgress =  new ProgressDialog(context,R.style.dialog);
			progressMessage = context.getResources().getString(R.string.progressbar_message);
		}
		mProgress.setMessage(progressMessage);
		mProgress.show();
	}
	
	/**
	 * 隐藏加载
	 */
	public static void dismiss(){
		if(mProgress != null){
			mProgress.dismiss();
			mProgress = null;
		}
	}
}
