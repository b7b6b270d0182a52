/*
 * Runs the "more" screen: rows open about, help and feedback pages, a confirm-then-dial dialog, a
 * password-lock screen that needs a login, and an app update check. The update check fetches a
 * JSON version list and compares its verCode with the installed version string. On a mismatch it
 * offers a download: getFile shows pBar and runs getDataSource on a new thread, which writes the
 * APK to a temp file. openFile then hands that file to the installer only if its package name and
 * signatures match this app. The fields pBar, fileNa and fileEx are set in the update dialog's
 * confirm handler and read by the download code, so that handler must run before getFile.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.util.NetworkTool;
import com.quarobex.obo.p.amob.util.Version;
import com.quarobex.obo.p.amob.util.constant.IpConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreActivity extends BaseActivity {
	// updateAppVersion
	private String PastVersion;
	/**
	 * Server version from the last check; null means the fetch or parse failed.
	 */
	private String NowVersion;
	// 当前下载文件路径
	private String currentFilePath = "";
	private final static String TAG = MoreActivity.class.getSimpleName();
	// 下载进度框
	public ProgressDialog pBar;
	// 对话框处理
	private final static int DIALOG = 1;
	// 跳转一个Activity
	private Intent intent;
	// 文件扩展名
	private String fileEx = "";
	// 文件名称
	private String fileNa = "";
	// 最新版本apk
	private String strURL = "http://" + IpConstant.requestIP + ":"
			+ IpConstant.requestPort + "/android/update.apk";
	// 检测最新版本
	private String VersionUri = "http://" + IpConstant.requestIP + ":"
			+ IpConstant.requestPort + "/android/update.json";
	// 提示信息
	private Toast mToast;
	// Activity界面元素
	/** 关于我们 */
	private RelativeLayout aboutUsRet;
	/** 客户热线 */
	private RelativeLayout customerHotlineRet;
	/** 使用帮助 */
	private RelativeLayout userHelpRet;
	/** 密码锁 */
	private RelativeLayout passwordLockRet;
	/** 版本更新 */
	private RelativeLayout updateRet;
	/** 用户反馈 */
	private RelativeLayout feedbackRet;
	// Activity sharedPreferences
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		ExitApplication.getInstance().addActivity(this);
		initTop();

		// 初始化RelativeLayout的参数
		aboutUsRet = (RelativeLayout) findViewById(R.id.more_about_us);
		userHelpRet = (RelativeLayout) findViewById(R.id.more_user_help);
		customerHotlineRet = (RelativeLayout) findViewById(R.id.more_customer_hotline);
		updateRet = (RelativeLayout) findViewById(R.id.more_update);
		feedbackRet = (RelativeLayout) findViewById(R.id.more_feedback);
		passwordLockRet = (RelativeLayout) findViewById(R.id.more_password_lock);

		// 设置事件监听
		aboutUsRet.setOnClickListener(aboutUsOcl);
		userHelpRet.setOnClickListener(userHelpOcl);
		customerHotlineRet.setOnClickListener(customerHotlineOcl);
		updateRet.setOnClickListener(updateOcl);
		feedbackRet.setOnClickListener(feedbackOcl);
		passwordLockRet.setOnClickListener(passwordLockOcl);

		// 登录信息
		sp = getSharedPreferences("adminSession", MODE_PRIVATE);

	}

	// 初始化活动屏幕顶部内容
	private void initTop() {
		TextView ret = (TextView) findViewById(R.id.top_text);
		ret.setText(R.string.more_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	// 返回上一页事件监听
	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// 关于我们事件监听
	View.OnClickListener aboutUsOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			intent = new Intent(MoreActivity.this, AboutSoftActivity.class);
			startActivity(intent);
		}
	};

	// 客服热线拨号对话框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DIALOG builds a dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定拨打5550100?");
			builder.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:5550100"));
							startActivity(intent);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			dialog = builder.create();
			break;
		default:
			break;
		}
		return dialog;
	}

	// 更新版本
	private void updateAppVersion() {
		String verjson = null;
		try {
			verjson = NetworkTool.getContent(VersionUri);
			Log.d(TAG, "verjson:" + verjson);
			// Expects a JSON array, and only the first element's verCode is read. On any failure
			// NowVersion is cleared, so the check reports the failure.
			JSONArray array = new JSONArray(verjson);
			if (array.length() > 0) {
				JSONObject versionInfo = array.getJSONObject(0);
				NowVersion = versionInfo.getString("verCode");
			}
		} catch (Exception e) {
			e.printStackTrace();
			NowVersion = null;
		}
		// Versions are compared as strings, so any difference from the server value, higher or
		// lower, triggers the update prompt.
		PastVersion = Version.getVersionCode(this);// 当前版本
		// Closes the progress shown by updateOcl before this method runs.
		ProgressDialogHelp.dismiss();
		Log.i("update","pastVersion:" + PastVersion + "&&Nowversion:" + NowVersion);
		// 判断是否需要更新
		if (PastVersion != null && NowVersion != null
				&& !PastVersion.equals(NowVersion)) {
			Dialog dialog = new AlertDialog.Builder(this)
					.setTitle("系统更新")
					.setMessage("发现新版本，请更新！")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

									// 设置不允许返回键与提示框外部区域
									pBar = new ProgressDialog(MoreActivity.this);
									pBar.setCanceledOnTouchOutside(false);
									pBar.setCancelable(false);
									pBar.setTitle("正在下载");
									pBar.setMessage("请稍候...");
									pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									// For the URL ending "/android/update.apk", the last dot gives
									// fileEx "apk" and the text between the last slash and that
									// dot gives fileNa "update".
									fileEx = strURL
											.substring(
													strURL.lastIndexOf(".") + 1,
													strURL.length())
											.toLowerCase();
									fileNa = strURL.substring(
											strURL.lastIndexOf("/") + 1,
											strURL.lastIndexOf("."));
									getFile(strURL);
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).create();
			dialog.show();
		} else {
			// A null server version reports a network error; otherwise the user is told the app is
			// current.
			showToast(NowVersion == null ? "网络连接异常!" : "当前为最新版本");
		}
	}

	// 下载功能
	private void getFile(final String strPath) {
		// pBar must already be built by the update dialog's confirm handler.
		pBar.show();
		try {
			if (strPath.equals(currentFilePath)) {
				getDataSource(strPath);
			}
			currentFilePath = strPath;
			// The download runs off the UI thread; if it throws, the error is logged and pBar is
			// cancelled.
			Runnable r = new Runnable() {
				public void run() {
					try {
						getDataSource(strPath);
					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
						pBar.cancel();
					}
				}
			};
			// An exception from the background download is logged and ends the progress.
			new Thread(r).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取数据
	private void getDataSource(String strPath) throws Exception {
		if (!URLUtil.isNetworkUrl(strPath)) {
			Log.d("Tag", "error");
		} else {
			URL myURL = new URL(strPath);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			if (is == null) {
				Log.d("tag", "error");
				throw new RuntimeException("stream is null");
			}
			// fileNa is the temp-file prefix, and createTempFile rejects a prefix shorter than
			// three characters; "update" passes.
			File myTempFile = File.createTempFile(fileNa, "." + fileEx);
			myTempFile.getAbsolutePath();// 获得临时路径
			FileOutputStream fos = new FileOutputStream(myTempFile);
			byte buf[] = new byte[128];
			// Copies in 128-byte chunks until read returns -1 at end of stream.
			do {
				// 循环读取
				int numread = is.read(buf);
				if (numread <= 0) {
					break;
				} else {
					fos.write(buf, 0, numread);
				}
			} while (true);
			// The installer is launched from the background thread as soon as the copy loop ends.
			openFile(myTempFile);
			try {
				is.close();
			} catch (Exception ex) {
				Log.d("Tag", "error");
				Log.e(TAG, "error: " + ex.getMessage(), ex);
			}
		}
	}

	// 启动Activity
	private void openFile(File f) {
		// 安装包须与当前应用签名一致
		if (!matchesInstalledSignature(f)) {
			Log.e(TAG, "package signature mismatch");
			f.delete();
			pBar.cancel();
			return;
		}
		// 赋予权限
		String command = "chmod 644 " + f.getAbsolutePath();
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(command);
		} catch (IOException e) {
			Log.i(TAG, "chmod fail!!!!");
			e.printStackTrace();
		}
		pBar.cancel();// 结束动画
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// For an ".apk" temp file this yields the package-archive MIME type, so ACTION_VIEW opens
		// the system installer.
		String type = getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		startActivity(intent);

	}

	// 校验安装包的包名与签名
	private boolean matchesInstalledSignature(File f) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					f.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// Rejects an archive that cannot be parsed, carries no signatures, or has a different
			// package name.
			if (archive == null || archive.signatures == null
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so the same
			// certificates in a different order do not match.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// Returned if this app's own package info cannot be found.
			return false;
		}
	}

	// 判断文件MimeType
	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		// 取得扩展名
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		// 非apk类型使用通配子类型
		if (end.equals("apk")) {
		} else {
			type += "/*";
		}
		return type;
	}

	View.OnClickListener userHelpOcl = new View.OnClickListener() {
		public void onClick(View v) {
			intent = new Intent(MoreActivity.this, WebViewActivity.class);
			// Passes the string resource id as an int, not the resolved text.
			intent.putExtra("title", R.string.use_help_title);
			intent.putExtra("fullUrl",
					"http://app.example:8463/mobile-wap/page/more/useGuide.jsf");
			startActivity(intent);
		}
	};

	View.OnClickListener customerHotlineOcl = new View.OnClickListener() {
		public void onClick(View v) {
			// showDialog builds the dialog through onCreateDialog the first time and reuses it
			// afterward.
			showDialog(DIALOG);
		}
	};

	View.OnClickListener updateOcl = new View.OnClickListener() {
		public void onClick(View v) {

			// updateAppVersion runs in this same click handler and dismisses this progress when it
			// returns.
			ProgressDialogHelp.show(MoreActivity.this);
			updateAppVersion();

		}
	};

	View.OnClickListener feedbackOcl = new View.OnClickListener() {
		public void onClick(View v) {
			intent = new Intent(MoreActivity.this, SubmitAdviceActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener passwordLockOcl = new View.OnClickListener() {
		public void onClick(View v) {
			// Login state is checked against this activity's own launch Intent and the shared
			// prefs.
			if (getIntent().hasExtra("sessionExpired")
					|| !sp.contains("loginName")) {
				intent = new Intent(MoreActivity.this, LoginActivity.class);
				intent.putExtra("PAGE_TAG", Constant.PAGE_PASSWORD_LOCK);
				startActivity(intent);
			} else {
				intent = new Intent(MoreActivity.this,
						PasswordLockActivity.class);
				startActivity(intent);
				// Finishes so that going back from the lock screen does not return here.
				finish();
			}
		}
	};

	// Toast功能
	public void showToast(String text) {
		// One Toast is reused, so quick repeated messages replace the text instead of queueing up.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the addActivity call in onCreate.
		ExitApplication.getInstance().remove(this);
	}
}
