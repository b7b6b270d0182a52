/*
 * Runs a recharge form that tops up a primary card, either with an 18-character recharge card
 * secret or with an Alipay amount. The three spinner listeners copy choices into the form and
 * switch which fields are shown. The next button validates the form, sends a request Message to
 * the RechargeController singleton's inbox and shows a progress dialog. handleMessage gets the
 * controller's reply through the handler registered in onCreate, dismisses the dialog and opens
 * RechargeConfirmActivity on success. The "session" preferences keep the last amount, mobile, type
 * and up to five card suffixes across visits, and the scan flow depends on them.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.EpayRetBean;
import com.quarobex.obo.p.amob.bean.RechargeRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.RechargeController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity implements Handler.Callback {
	/**
	 * Holds the keys rechargeAmount, rechargeMobile, rechargeType and rechargePriCardNoStr, which
	 * are written before scanning and after a successful reply, and read back in onCreate and on
	 * the first amount callback.
	 */
	private SharedPreferences sessionSp;//session记录

	private EditText priCardNoEdit;//主卡卡号后8位输入框
	private Spinner pricardnoSpinner;//主卡卡号后8位下拉框
	private ArrayAdapter pricardnoAdapter;//主卡卡号后8位下拉框适配器
	private InputMethodManager imm;//虚拟键盘管理器
	private Toast mToast;//公用提示框

	private ImageView typeImage;//充值方式图标
	private TextView typeText;//充值方式的文字框
	private Spinner typeSpinner;//充值方式下拉框
	private ArrayAdapter typeAdapter;//充值方式下拉框适配器
	private EditText amountEdit;//充值金额输入框
	private Spinner amountSpinner;//充值金额下拉框
	private ArrayAdapter amountAdapter;//充值金额下拉框适配器
	private TextView alipayHintText;//支付宝支付时的提示信息
	private ImageView cardTipImage;//充值卡时的提示信息
	private RelativeLayout rechargeCardnoRet;//充值卡充值时，充值卡卡密的框
	private RelativeLayout amountRet;//支付宝时，充值金额的框
	private EditText rechargeCardNoEdit;//充值卡卡密输入框
	private EditText mobileEdit;//手机号码输入框
	private ImageButton scanBut;//扫描按钮
	private Button rechargeNextBut;//下一步按钮

	/**
	 * Always "0" or "1", because typeOsl builds it from the spinner position and onCreate only
	 * restores a saved value; every branch compares against these two strings.
	 */
	private String rechargeType = "0";//充值类型，0：充值卡  1：支付宝
	/**
	 * Set to 0 on the first amount callback, so only that callback restores the saved amount
	 * instead of copying the spinner item.
	 */
	private int amountFirst = 1;//页面第一次加载时

	private Intent intent;//意图
	private RechargeController controller;//控制器
	private Handler handler;//充值控制器用消息处理器

	AdapterView.OnItemSelectedListener pricardnoSpinnerOsl = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// The spinner's own item view is hidden, so the chosen suffix is shown only through
			// priCardNoEdit, which is the field the next button validates.
			view.setVisibility(View.INVISIBLE);

			priCardNoEdit.setText(pricardnoAdapter.getItem(position).toString());
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	AdapterView.OnItemSelectedListener typeOsl = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			view.setVisibility(View.INVISIBLE);

			// The position is turned into the type string, so the order of R.array.recharge_type
			// must match the 0 and 1 branches used everywhere else.
			rechargeType = position + "";

			typeText.setText(typeAdapter.getItem(position).toString());
			// Same visibility set as onCreate: card mode shows the card secret row and tip, while
			// Alipay mode shows the amount row and hint.
			switch (position) {
			case 0:
				typeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.recharge_card));
				alipayHintText.setVisibility(View.GONE);
				cardTipImage.setVisibility(View.VISIBLE);
				rechargeCardnoRet.setVisibility(View.VISIBLE);
				amountRet.setVisibility(View.GONE);
				break;
			case 1:
				typeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.recharge_alipay));
				alipayHintText.setVisibility(View.VISIBLE);
				cardTipImage.setVisibility(View.GONE);
				rechargeCardnoRet.setVisibility(View.GONE);
				amountRet.setVisibility(View.VISIBLE);
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	AdapterView.OnItemSelectedListener amountSpinnerOsl = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			view.setVisibility(View.INVISIBLE);

			// The selected view is also blanked, because amountEdit, not the spinner, shows the
			// value.
			TextView tv = (TextView) view;
			tv.setTextColor(Color.alpha(0));
			tv.setText("");

			// A Spinner calls onItemSelected once for its first layout, so this branch fills
			// amountEdit from the session or falls back to "500" rather than taking item 0.
			if (amountFirst == 1) {
				amountFirst = 0;

				if (!CommonUtils.isNull(sessionSp.getString("rechargeAmount",
						null))) {
					amountEdit.setText(sessionSp.getString("rechargeAmount",
							null));

					String[] moneys = getResources().getStringArray(
							R.array.recharge_monery);
					// Looks for the entry whose text without its last character matches the
					// restored amount, for example "20元" gives "20", and selects it so the spinner
					// agrees with the field.
					for (int i = 0; i < moneys.length; i++) {
						// 每个充值金额都是数字外加一个 '元' 字组成
						String m = moneys[i].substring(0,
								moneys[i].length() - 1);

						if (m.equals(amountEdit.getText().toString())) {
							amountSpinner.setSelection(i);
							break;
						}
					}
				} else {
					amountEdit.setText("500");
				}

			} else {
				// 取到：20元 ， 真正需要的是这个20
				// 每个充值金额都是数字外加一个 '元' 字组成
				amountEdit.setText(amountAdapter
						.getItem(position)
						.toString()
						.substring(
								0,
								amountAdapter.getItem(position).toString()
										.length() - 1));
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	View.OnClickListener scanClickLis=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// State is saved before the scanner starts, so onCreate can refill the form when this
			// activity is created again with a scanText extra.
			if (!CommonUtils.isFastDoubleClick()) {

				//记录金额
				sessionSp.edit().putString("rechargeAmount",
						amountEdit.getText().toString()).commit();
				//记录手机号码
				sessionSp.edit().putString("rechargeMobile",
						mobileEdit.getText().toString()).commit();
				//记录支付方式
				sessionSp.edit().putString("rechargeType", rechargeType).commit();
				//记录新的主卡卡号
				addPriCardNo("10001133000"+priCardNoEdit.getText().toString());

				Intent intent=new Intent(RechargeActivity.this,CaptureActivity.class);
				startActivity(intent);
			}
		}

	};

	View.OnClickListener rechargeClickLis=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The keyboard is hidden on every press, even one dropped as a fast double click.
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			if (!CommonUtils.isFastDoubleClick()) {

				Bundle data = new Bundle();
				Message msg = new Message();

				// Checked before the type-specific fields: the suffix must be exactly 8 characters
				// as typed, because an 11-character prefix is added to make the 19-character
				// number that addPriCardNo expects.
				if (isNull(priCardNoEdit) || priCardNoEdit.getText().toString().length()!=8) {
					showToast("\u4e3b\u5361\u5361\u53f7\u540e8\u4f4d\u8f93\u5165\u6709\u8bef");
					return;
				}

				if ("0".equals(rechargeType)) {
					// The card secret is trimmed before the 18-character check, and the same
					// trimmed text is what gets sent.
					if (isNull(rechargeCardNoEdit) || rechargeCardNoEdit.getText().toString().trim().length() != 18) {
						showToast("\u5145\u503c\u5361\u5361\u5bc6\u8f93\u5165\u6709\u8bef");
						return;
					}

				} else if ("1".equals(rechargeType)) {
					// Rejects an empty amount or one whose first character is "0", except for the
					// exact text "0.01"; for example "050" is rejected and "50" passes.
					if ((isNull(amountEdit) || "0".equals(amountEdit.getText().toString().substring(0, 1))) && !"0.01".equals(amountEdit.getText().toString())) {
						showToast("\u5145\u503c\u91d1\u989d\u8f93\u5165\u6709\u8bef");
						return;
					}
				}

				if (isNull(mobileEdit) || !CommonUtils.isMobile(mobileEdit.getText().toString())) {
					showToast("\u624b\u673a\u53f7\u7801\u8f93\u5165\u6709\u8bef");
					return;
				}

				// Only the request keys differ by type: both send priCardNo, then card mode adds
				// rechargeCardNo and Alipay mode adds tradeAmount.
				if ("0".equals(rechargeType)) {
					data.putString("priCardNo", "10001133000"+priCardNoEdit.getText().toString());
					data.putString("rechargeCardNo", rechargeCardNoEdit.getText().toString().trim());
					msg.setData(data);
					msg.what = ControllerProtocol.V2C_RECHARGE_BY_RECHARGECARD_REQUEST;
					controller.getInboxHandler().sendMessage(msg);

				} else if ("1".equals(rechargeType)) {
					data.putString("priCardNo", "10001133000"+priCardNoEdit.getText().toString());
					data.putString("tradeAmount", amountEdit.getText().toString());
					msg.setData(data);
					msg.what = ControllerProtocol.V2C_RECHARGE_BY_ALIPAY_REQUEST;
					controller.getInboxHandler().sendMessage(msg);
				}

				// Shown after the request is sent; handleMessage dismisses it first on any
				// controller reply.
				ProgressDialogHelp.show(RechargeActivity.this);
			}
		}
	};


	View.OnClickListener topBackOcl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);

		// 顶部标题栏处理
		initTop();

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		priCardNoEdit = (EditText) findViewById(R.id.recharge_pricardno_edit);
		pricardnoSpinner = (Spinner) findViewById(R.id.recharge_spinner_pricardno);
		// Opened before the history is read; later code and the listeners use this same field.
		sessionSp = getSharedPreferences("session", Activity.MODE_PRIVATE);
		String priCardNoStr = sessionSp.getString("rechargePriCardNoStr", null);
		if (!CommonUtils.isNull(priCardNoStr)) {
			// The list is comma-joined and kept oldest first by addPriCardNo, so selecting the
			// last index picks the most recently added suffix.
			String[] pricardNos = priCardNoStr.split(",");

			pricardnoAdapter = new ArrayAdapter(this,
					android.R.layout.simple_spinner_item, pricardNos);
			pricardnoAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			pricardnoSpinner.setAdapter(pricardnoAdapter);
			pricardnoSpinner.setOnItemSelectedListener(pricardnoSpinnerOsl);

			pricardnoSpinner.setSelection(pricardnoAdapter.getCount() - 1);
		}else {
			// With no saved history the dropdown is hidden, and the user types the suffix by hand.
			pricardnoSpinner.setVisibility(View.GONE);
		}

		typeImage = (ImageView) findViewById(R.id.recharge_type_image);
		typeSpinner = (Spinner) findViewById(R.id.recharge_type_spinner);
		typeAdapter = ArrayAdapter.createFromResource(this, R.array.recharge_type, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(typeOsl);

		amountEdit = (EditText) findViewById(R.id.recharge_amount_edit);
		amountSpinner = (Spinner) findViewById(R.id.recharge_amount_spinner);
		amountAdapter = ArrayAdapter.createFromResource(this, R.array.recharge_monery, android.R.layout.simple_spinner_item);
		amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(amountAdapter);
		amountSpinner.setOnItemSelectedListener(amountSpinnerOsl);

		typeText = (TextView) findViewById(R.id.recharge_type_text);
		alipayHintText = (TextView) findViewById(R.id.recharge_alipay_hint);
		cardTipImage = (ImageView) findViewById(R.id.recharge_card_tip);
		rechargeCardnoRet = (RelativeLayout) findViewById(R.id.recharge_recharge_cardno_ret);
		amountRet = (RelativeLayout) findViewById(R.id.recharge_amount_ret);
		rechargeCardNoEdit = (EditText) findViewById(R.id.recharge_recharge_cardno_edit);
		mobileEdit = (EditText) findViewById(R.id.recharge_mobile);

		// Restores the last type; the matching setSelection also makes typeOsl run, and that
		// listener sets the same views again.
		if (!CommonUtils.isNull(sessionSp.getString("rechargeType", null))) {
			rechargeType = sessionSp.getString("rechargeType", null);
		}

		if( "0".equals(rechargeType)) {
			typeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.recharge_card));
			alipayHintText.setVisibility(View.GONE);
			cardTipImage.setVisibility(View.VISIBLE);
			rechargeCardnoRet.setVisibility(View.VISIBLE);
			amountRet.setVisibility(View.GONE);

			typeSpinner.setSelection(0);

		} else if("1".equals(rechargeType)) {
			typeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.recharge_alipay));
			alipayHintText.setVisibility(View.VISIBLE);
			cardTipImage.setVisibility(View.GONE);
			rechargeCardnoRet.setVisibility(View.GONE);
			amountRet.setVisibility(View.VISIBLE);

			typeSpinner.setSelection(1);
		}

		if (!CommonUtils.isNull(sessionSp.getString("rechargeMobile", null))) {
			mobileEdit.setText(sessionSp.getString("rechargeMobile", null));
		}

		scanBut = (ImageButton) findViewById(R.id.recharge_scan_button);
		scanBut.setOnClickListener(scanClickLis);

		//扫一扫设备返回的intent
		Intent intent = RechargeActivity.this.getIntent();
		// Present only when this activity was started with a scan result; the text goes straight
		// into the card secret field.
		if(intent!=null&&intent.hasExtra("scanText")){
			String rechargeCardNo=intent.getStringExtra("scanText");
			// 显示扫描到的内容
			rechargeCardNoEdit.setText(rechargeCardNo);
			// 显示
			Toast.makeText(this, "\u626b\u63cf\u7ed3\u679c\u4e3a\uff1a" + rechargeCardNo,
					Toast.LENGTH_LONG).show();
		}

		rechargeNextBut = (Button) findViewById(R.id.recharge_next_but);
		rechargeNextBut.setOnClickListener(rechargeClickLis);

		// The handler is registered after every view is bound, because replies use mobileEdit and
		// amountEdit; onDestroy removes it so the singleton controller stops posting to a finished
		// activity.
		handler = new Handler(this);
		controller = RechargeController.getInstance();
		controller.addOutboxHandler(handler);
	}

	private void initTop() {
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.recharge_title);

		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		topBackLinear.setOnClickListener(topBackOcl);

		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
	}

	/**
	 * Whitespace-only text counts as empty because of the trim, so "   " fails validation like a
	 * blank field.
	 */
	private boolean isNull(EditText et) {
		boolean result = false;

		if (et == null || et.getText() == null || "".equals(et.getText().toString().trim())) {
			result = true;
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch down that reaches the activity, not a consuming child view, closes the soft
		// keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null) {
			if (getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 处理控制器返回的消息
	 */
	@Override
	public boolean handleMessage(Message msg) {
		// Dismissed for every message, whatever its what value, matching the show in the next
		// button listener.
		ProgressDialogHelp.dismiss();

		switch (msg.what) {
		case ControllerProtocol.C2V_RECHARGE_BY_RECHARGECARD_REQUEST_RESPONSE:

			// This default prompt stays only when msg.obj is null; otherwise the server's retMsg
			// is shown on failure.
			String cardPrompt = "\u6821\u9a8c\u5931\u8d25!";
			if (msg.obj != null) {
				RechargeRetBean returnObj = (RechargeRetBean) msg.obj;

				ReturnBean returnBean = returnObj.getReturnBean();

				String retCode = returnBean.getRetCode();
				cardPrompt = returnBean.getRetMsg();

				// On success the bean and current form values go to the confirm screen, and the
				// inputs are saved only now, so a failed request leaves earlier session values
				// unchanged.
				if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(retCode)) {

					Intent intent = new Intent(RechargeActivity.this,
							RechargeConfirmActivity.class);

					intent.putExtra("rechargeRetBean", returnObj);
					intent.putExtra("rechargeType",rechargeType);
					intent.putExtra("mobile",mobileEdit.getText().toString());

					startActivity(intent);

					//记录手机号码
					sessionSp.edit().putString("rechargeMobile",
							mobileEdit.getText().toString()).commit();
					//记录支付方式
					sessionSp.edit().putString("rechargeType", rechargeType).commit();
					//记录新的主卡卡号
					addPriCardNo(returnObj.getPriCardNo());

					// Returns early so no toast is shown after the confirm screen starts.
					return true;


				}
			}

			showToast(cardPrompt);

			break;
		case ControllerProtocol.C2V_RECHARGE_BY_ALIPAY_REQUEST_RESPONSE:

            String alipayPrompt = "\u6821\u9a8c\u5931\u8d25!";

			if(msg.obj!=null){

				EpayRetBean resultBean=(EpayRetBean)msg.obj;

				ReturnBean returnBean=resultBean.getReturnBean();
				String retCode=returnBean.getRetCode();
				alipayPrompt=returnBean.getRetMsg();

				if (ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(retCode)) {


					Intent intent = new Intent(RechargeActivity.this,RechargeConfirmActivity.class);
					intent.putExtra("mobile", mobileEdit.getText().toString());
					// The Alipay reply carries no amount that is used here, so the amount is taken
					// from the field; it is also saved below, which the card branch does not do.
					intent.putExtra("amount", amountEdit.getText().toString());
					intent.putExtra("rechargeType", rechargeType);

					Bundle bundle=new Bundle();
					bundle.putSerializable("epayRetBean", resultBean);

					intent.putExtras(bundle);

					startActivity(intent);

					//记录充值金额
					sessionSp.edit().putString("rechargeAmount",amountEdit.getText().toString()).commit();
					//记录手机号码
					sessionSp.edit().putString("rechargeMobile",mobileEdit.getText().toString()).commit();
					//记录支付方式
					sessionSp.edit().putString("rechargeType", rechargeType).commit();
					//记录新的主卡卡号
					addPriCardNo(resultBean.getPriCardNo());

					return true;
				}
			}

			showToast(alipayPrompt);

			break;
		}

		// Every message counts as handled, including unknown what values, which get no toast.
		return true;
	}

	private void addPriCardNo(String priCardNo) {
		// Only a 19-character number is stored, cut to its last 8 characters, for example
		// "10001133000" plus "12345678" gives "12345678". Anything else is ignored.
		if(!CommonUtils.isNull(priCardNo)&&priCardNo.length()==19){
			priCardNo=priCardNo.substring(11, 19);
		}else{
			return;
		}

		String priCardNoStr=sessionSp.getString("rechargePriCardNoStr", null);
		if( priCardNoStr!=null){
			String[] priCardNos=priCardNoStr.split(",");
			// A suffix already in the list is not added again, and its place in the order is
			// unchanged.
			for(String p:priCardNos){
				if(p.equals(priCardNo)){
					return ;
				}
			}

			// 最多保留5个，超出时去掉最早的一个
			if(priCardNos.length<5){
				priCardNoStr=priCardNoStr+","+priCardNo;
			}else{
				priCardNoStr=priCardNos[1];
				for(int i=2;i<priCardNos.length;i++){
					priCardNoStr=priCardNoStr+","+priCardNos[i];
				}
				priCardNoStr=priCardNoStr+","+priCardNo;
			}

		}else{
			priCardNoStr=priCardNo;
		}

		sessionSp.edit().putString("rechargePriCardNoStr", priCardNoStr).commit();
	}

	public void showToast(String text) {
		// One Toast is reused, so a new message replaces the current text instead of queueing
		// behind it.
		if (mToast == null) {
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes this activity from the ExitApplication registry before dropping the controller
		// handler.
		ExitApplication.getInstance().remove(this);
		controller.removeOutboxHandler(handler);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back key down is consumed here and sent to back(), which opens
		// BusinessCenterActivity instead of returning through the task stack.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;

		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	private void back(){
		//返回
		intent = new Intent(this,BusinessCenterActivity.class);
		startActivity(intent);
		finish();
	}
}
