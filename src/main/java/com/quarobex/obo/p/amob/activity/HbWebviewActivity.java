/*
 * Shows a web page passed in the "wapURL" extra, with JavaScript on and previous/next controls
 * bound to the WebView's history. This class extends Activity directly, not BaseActivity, so it
 * adds itself to ExitApplication in onCreate and removes itself in onDestroy. Links containing
 * "http" load inside the same WebView. Any other link is turned into an Alipay QR-code URI and
 * handed to the system. The ChromeClient mirrors load progress into the window progress bar and
 * the page title into the activity title.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ExitApplication;

public class HbWebviewActivity extends Activity {

	protected TextView tvPrevious;
	protected TextView tvNext;
	protected WebView mustgo_webview;
	private String wapURL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.hb_webview);
		mustgo_webview = (WebView) findViewById(R.id.mustgo_webview);
		tvPrevious = (TextView) findViewById(R.id.tvPrevious);
		tvNext = (TextView) findViewById(R.id.tvNext);
		// This activity registers itself here because it does not extend BaseActivity; onDestroy
		// removes it again.
		ExitApplication.getInstance().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no extras, wapURL stays null and that null is passed to loadUrl below.
			wapURL = bundle.getString("wapURL");
		}
		initViews();
	}

	private void initViews() {
		mustgo_webview.getSettings().setJavaScriptEnabled(true);
		mustgo_webview.setWebChromeClient(new ChromeClient());
		mustgo_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				// Any URL containing "http" also contains "https", so every web link, secure or
				// not, is loaded here inside the WebView.
				if(url.contains("http")|| url.contains("https")){
					view.loadUrl(url); 
				}else{
					// 非网页链接交给支付宝扫码处理，取链接末尾16位作为二维码内容
					try {
				// The last 16 characters of the link become the qrcode parameter. A link shorter
				// than 16 characters makes substring throw, and a missing handler app throws
				// ActivityNotFoundException. Both are caught and only printed.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.8.0.0718&qrcode="+url.substring(url.length()-16)));
				startActivity(intent); 
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Returning true for every URL means the WebView never loads a link by itself;
				// this method decides each time.
				return true;
			}

		});
		
		mustgo_webview.loadUrl(wapURL);
		tvPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mustgo_webview.canGoBack()) {
					mustgo_webview.goBack();
				}
			}
		});
		tvNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mustgo_webview.canGoForward()) {
					mustgo_webview.goForward();
				}
			}
		});
	}
	protected void oauthLogin() {

	}
	class ChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The window progress bar runs from 0 to 10000 and WebView reports 0 to 100, so the
			// value is scaled by 100: a page at 50% sets 5000, half the bar.
			HbWebviewActivity.this.setProgress(newProgress * 100);
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			HbWebviewActivity.this.setTitle(title);
			super.onReceivedTitle(view, title);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
	}
}
