/*
 * Shows the about-software screen: onCreate loads the about_soft layout, sets the title, points
 * the back row and back button at finish(), and fills the version text from Version.getVersion().
 * The activity adds itself to the ExitApplication singleton on create and removes itself on
 * destroy, so that registry only holds screens that are still alive.
 */
package com.quarobex.obo.p.amob.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.util.Version;

/**
 * 关于软件页面
 * 
 */
public class AboutSoftActivity extends BaseActivity
{
	
	/** 返回键监听事件 */
	View.OnClickListener topBackOcl = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
		    finish();
			
		}
	};
	private TextView appVersion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_soft);
		
        initTop();
        //版本号
        appVersion = (TextView)findViewById(R.id.about_soft_app_version);
        appVersion.setText(Version.getVersion());
		ExitApplication.getInstance().addActivity(this);
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTop()
	{
		// 标题
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.about_soft_title);
		// 顶部左侧返回键
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear); 
		// The wrapping LinearLayout and the Button inside it share one listener, so a tap on
		// either one closes the page.
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
	}
}
