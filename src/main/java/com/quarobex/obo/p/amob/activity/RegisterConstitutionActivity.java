/*
 * Displays the registration terms loaded from a raw resource and lets the user continue to
 * RegisterInputMobileActivity. The terms TextView scrolls on its own, and the top bar's back
 * control simply finishes the screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.FileReadUtil;

/** 注册 服务条款 */
public class RegisterConstitutionActivity extends BaseActivity {
	private TextView contentText;
	private Button constitutionBut;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_constitution);
		initTop();
		contentText = (TextView) findViewById(R.id.register_constitution_content_text);
		// ScrollingMovementMethod lets the TextView scroll its own text, which is needed when the
		// terms are taller than the view.
		contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
		constitutionBut = (Button) findViewById(R.id.register_constitution_button);
		constitutionBut.setOnClickListener(constitutionOcl);
		// FileReadUtil reads the whole register_rules raw resource at creation, and the result
		// becomes the displayed text.
		contentText.setText(FileReadUtil.readFromRaw(R.raw.register_rules, this));
	}

	private void initTop() {
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText(R.string.register_constitution_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/** 顶部返回点击事件 */
	OnClickListener topBackOcl = new OnClickListener() {
		
		public void onClick(View v) {
			finish();
		}
	};

	OnClickListener constitutionOcl = new OnClickListener() {
		
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				intent = new Intent(RegisterConstitutionActivity.this,
						RegisterInputMobileActivity.class);
				// This screen is not finished, so backing out of the next step returns to the
				// terms.
				startActivity(intent);
			}
		}
	};
}
