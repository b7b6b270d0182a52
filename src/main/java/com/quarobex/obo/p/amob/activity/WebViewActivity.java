/*
 * Hosts a WebView for the URL in the "fullUrl" extra, with back, forward, refresh and close
 * buttons. The "title" extra is a string resource id used for the title text, and when it equals
 * user_service_credit_change the whole title bar is hidden. The inner WebViewClient keeps every
 * navigation in this view, shows a progress dialog while a page loads, and after each load sets
 * the back and forward buttons from the WebView's history. The hardware back key walks that
 * history before leaving the screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;

/**
 * html5页面载入的WebView
 */
public class WebViewActivity extends BaseActivity {

	/**
	 * String resource id from the intent, 0 when the extra is missing.
	 */
	private int title;
	private String fullUrl;
	private String url;
	
	private WebView webView;
	private ImageButton prepage;
	private ImageButton nextpage;
	private ImageButton fresh;
	private Button close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		title = getIntent().getIntExtra("title",0);
		fullUrl = getIntent().getStringExtra("fullUrl");
		url = getIntent().getStringExtra("url");
		
		// Runs after title is read, because it sets the title text from it.
		initTop();
		
		if(title==R.string.user_service_credit_change){
			//隐藏标题栏
			((LinearLayout)findViewById(R.id.top)).setVisibility(View.GONE);
		}
		
		webView = (WebView)findViewById(R.id.webView);
		// Starts at 50 percent scale.
		webView.setInitialScale(50); 
		webView.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
		webView.getSettings().setSupportZoom(true);//设置支持缩放
		webView.getSettings().setBuiltInZoomControls(true);//设置缩放按钮
		webView.loadUrl(fullUrl);
		//适应屏幕，内容将自动缩放
		webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
		webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		//确保网页在应用程序而不是在外部的WEB浏览器中显示
		webView.setWebViewClient(new RegisterWebViewClient());
		
		//浏览控制按钮
		prepage = (ImageButton)findViewById(R.id.prepage);
		prepage.setOnClickListener(prepageOcl);
		nextpage = (ImageButton)findViewById(R.id.nextpage);
		nextpage.setOnClickListener(nextpageOcl);
		fresh = (ImageButton)findViewById(R.id.fresh);
		fresh.setOnClickListener(freshOcl);
		close = (Button)findViewById(R.id.close);
		close.setOnClickListener(closeOcl);
	}

	View.OnClickListener closeOcl = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	View.OnClickListener freshOcl = new View.OnClickListener() {
		public void onClick(View v) {
			webView.reload();
		}
	};

	View.OnClickListener prepageOcl = new View.OnClickListener() {
		public void onClick(View v) {
			webView.goBack();
		}
	};

	View.OnClickListener nextpageOcl = new View.OnClickListener() {
		public void onClick(View v) {
			webView.goForward();
		}
	};
	
	/** 标题栏 */
	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		// With the back control hidden, the close button and the back key are the ways out.
		topBackLinear.setVisibility(View.GONE);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the history is empty, the default handling finishes the activity.
		if(keyCode == event.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class RegisterWebViewClient extends WebViewClient {
		/**
		 * Loads the link in this WebView itself and returns true, so the system does not hand it
		 * to another app.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url,
				Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Shown at each page start and dismissed in onPageFinished.
			ProgressDialogHelp.show(view.getContext());
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			ProgressDialogHelp.dismiss();
			
			// Refreshed after every finished load: a button is clickable with its highlighted
			// image only while the history allows that direction, and otherwise shows the plain
			// image and ignores taps.
			if (webView.canGoBack()) {
			    prepage.setImageDrawable(getResources().getDrawable(R.drawable.prepage_s));
			    prepage.setClickable(true);
			    } else {
			    prepage.setImageDrawable(getResources().getDrawable(R.drawable.prepage));
			    prepage.setClickable(false);
			    }
			if (webView.canGoForward()){
			    nextpage.setImageDrawable(getResources().getDrawable(R.drawable.nextpage_s));
			    nextpage.setClickable(true);
			    }else{
			    nextpage.setImageDrawable(getResources().getDrawable(R.drawable.nextpage));
			    nextpage.setClickable(false);
			    }
		}
	};
}
