/*
 * Shows the signed-in user's profile from the "adminSession" preferences and lets the user open
 * edit screens, coupons, credits and messages, apply for membership, or log out. On creation it
 * fills every field from the session and sets whether the edit rows respond to taps, based on the
 * stored status and user type. It then registers one Handler, backed by this activity's
 * handleMessage, with three controller singletons. It posts coupon-count and unread-message
 * requests to two of them and sends the membership application to the third. Replies come back
 * through handleMessage, which updates the counters or reacts to the apply result. The handler is
 * unregistered from all three controllers in onDestroy.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.application.MyApplication;
import com.quarobex.obo.p.amob.bean.CouponCountResultRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.JfmCouponController;
import com.quarobex.obo.p.amob.controller.MssUserController;
import com.quarobex.obo.p.amob.controller.MssUserMessageController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteMssAppDeviceServiceRequest;
import com.quarobex.obo.p.amob.ws.impl.RemotePacVerifyServiceRequest;
import com.quarobex.obo.p.amob.wsdl.returnBean;
import com.quarobex.obo.p.amob.wsdl.userMessageCountRetBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的信息页面
 */
public class MyInfoActivity extends BaseActivity implements Handler.Callback{
	
	/**
	 * Session store opened in onCreate and read by nearly every method here. Logout clears it, and
	 * a successful membership application writes "status" = "3" into it.
	 */
	private SharedPreferences sp;
	//跳转
	private Intent intent=new Intent();

	//页面控件
	//登录帐号
	private TextView loginNameText;
	//会员等级
	private TextView levelText;
	//优惠券数量
	private TextView couponNumText;
	//优惠券线性布局
	private LinearLayout myCouponsLinear;
	//积分
	private TextView creditText;
	//积分线型布局
	private LinearLayout creditLinear;
	//消息数量
	private TextView messageNumText;
	//消息线性布局
	private LinearLayout messageLinear;
	
	//即用户类型
	private TextView userTypeText;
	//手机号
	private TextView mobileText;
	//证件类型
	private TextView certificateTypeText;
	//证件号码
	private TextView certificateNoText;
	//所属地区
	private TextView areaText;
	//联系地址
	private TextView addressText;
	//真实姓名
	private TextView realNameText;
	//邮箱
	private TextView emailText;
	//性别
	private TextView sexText;
	//所属行业
	private TextView industrialTypeText;
	
	/**
	 * Arrow icons for the editable rows. They are made visible or invisible together with the
	 * clickability of the matching rows below.
	 */
	private ImageView moblieImage;
	private ImageView areaImage;
	private ImageView addressImage;
	private ImageView relNameImage;
	private ImageView emailImage;
	private ImageView sexImage;
	private ImageView industrialTypeImage;

	//相对布局，控制点击
	private RelativeLayout mobileRet;
	/**
	 * Tappable rows, each bound to a listener that opens an edit screen. They are set
	 * non-clickable while the status is "3" or "5".
	 */
	private RelativeLayout areaRet;
	private RelativeLayout addressRet;
	private RelativeLayout realNameRet;
	private RelativeLayout emailRet;
	private RelativeLayout sexRet;
	private RelativeLayout industrialTypeRet;

	/**
	 * The scroll view's layout params are replaced whenever the apply button is shown or hidden,
	 * so its bottom margin tracks the button.
	 */
	private ScrollView scrollView;	
	private Button applyButtonBut;
	
	/**
	 * A single Toast reused by showToast, so a new message replaces the text of the current one
	 * instead of queueing another.
	 */
	private Toast mToast;
	
	/**
	 * Controller singletons that talk to this screen only through message handlers: requests go to
	 * each inbox handler, and replies reach the handler field below.
	 */
	private JfmCouponController couponController;
	private MssUserMessageController userMessageController;
	private MssUserController mssUserController;
	/**
	 * Created in initView with this activity as its Callback, so every controller reply is handled
	 * in handleMessage on the main thread.
	 */
	private Handler handler;
	
	/**
	 * Flags set to 1 by applyOcl when a membership requirement is missing (no card, no area name,
	 * no real name). dialogApply reads them to build its list, so they must be computed before it
	 * runs.
	 */
	private int isCardNum=0;
	private int isAreaName=0;
	private int isUserName=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTop and initView, because both look up views by id.
		setContentView(R.layout.my_info);
		initTop();
		// Every field shown on this page is read from this "adminSession" store.
		sp=getSharedPreferences("adminSession", MODE_PRIVATE );
		// initView runs after sp is assigned, since it reads the session on its first use.
		initView();
	}
	/**
	 * 头部方法初始化
	 */
	private void initTop(){
		// Replaces the shared header's title text with this screen's title.
		TextView topText=(TextView)findViewById(R.id.top_text);
		topText.setText(R.string.my_info_title);
		LinearLayout topBackLinear=(LinearLayout)findViewById(R.id.top_back_linear);
		// The back container and the back button share one listener, so a tap on either area goes
		// to back().
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut=(Button)findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
		Button topRightBut=(Button)findViewById(R.id.top_right_button);
		// The right header button shows the exit icon, and both it and its container open the
		// logout confirmation.
		topRightBut.setBackgroundDrawable(getResources().getDrawable(R.drawable.exit));
		topRightBut.setOnClickListener(logOutButClick);
		LinearLayout topRightLinear=(LinearLayout)findViewById(R.id.top_right_linear);
		topRightLinear.setOnClickListener(logOutButClick);
	}
	/**
	 * 页面初始化
	 */
	private void initView(){
		// Binds the views, sets edit availability from the session, fills the text fields, and
		// then sends the two count requests.
		loginNameText=(TextView)findViewById(R.id.my_info_login_name_text);
		
		levelText=(TextView)findViewById(R.id.my_info_level_text);

		couponNumText=(TextView)findViewById(R.id.my_info_coupon_num_text);
		myCouponsLinear=(LinearLayout)findViewById(R.id.my_info_coupon_linear);
		myCouponsLinear.setOnClickListener(myCouponsLinearClick);
		
		creditText=(TextView)findViewById(R.id.my_info_credit_text);
		creditLinear=(LinearLayout)findViewById(R.id.my_info_credit_linear);
		creditLinear.setOnClickListener(creditLinearOcl);
		
		messageNumText=(TextView)findViewById(R.id.my_info_message_num_text);
		messageLinear=(LinearLayout)findViewById(R.id.my_info_message_linear);
		messageLinear.setOnClickListener(messageLinearOcl);
		
		
		userTypeText=(TextView)findViewById(R.id.my_info_user_type_text);
		
		mobileText=(TextView)findViewById(R.id.my_info_mobile_text);
		
		certificateTypeText=(TextView)findViewById(R.id.my_info_certificate_type_text);
		
		certificateNoText=(TextView)findViewById(R.id.my_info_certificate_no_text);
		
		areaText=(TextView)findViewById(R.id.my_info_area_text);
		
		addressText=(TextView)findViewById(R.id.my_info_address_text);
		
		realNameText=(TextView)findViewById(R.id.my_info_rel_name_text);
		
		emailText=(TextView)findViewById(R.id.my_info_email_text);
		
		sexText=(TextView)findViewById(R.id.my_info_sex_text);
		
		industrialTypeText=(TextView)findViewById(R.id.my_info_industrial_type_text);
		

		moblieImage=(ImageView)findViewById(R.id.my_info_mobile_image);
		areaImage=(ImageView)findViewById(R.id.my_info_area_image);
		addressImage=(ImageView)findViewById(R.id.my_info_address_image);
		relNameImage=(ImageView)findViewById(R.id.my_info_rel_name_image);
		emailImage=(ImageView)findViewById(R.id.my_info_email_image);
		sexImage=(ImageView)findViewById(R.id.my_info_sex_image);
		industrialTypeImage=(ImageView)findViewById(R.id.my_info_industrial_type_image);
		
		mobileRet=(RelativeLayout)findViewById(R.id.my_info_mobile_ret);
		areaRet=(RelativeLayout)findViewById(R.id.my_info_area_ret);
		addressRet=(RelativeLayout)findViewById(R.id.my_info_address_ret);
		realNameRet=(RelativeLayout)findViewById(R.id.my_info_real_name_ret);
		emailRet=(RelativeLayout)findViewById(R.id.my_info_email_ret);
		sexRet=(RelativeLayout)findViewById(R.id.my_info_sex_ret);
		industrialTypeRet=(RelativeLayout)findViewById(R.id.my_info_industrial_type_ret);
		
		mobileRet.setOnClickListener(mobileRetOcl);
		areaRet.setOnClickListener(areaOcl);
		addressRet.setOnClickListener(addressRetOcl);
		realNameRet.setOnClickListener(realNameOcl);
		emailRet.setOnClickListener(emailOcl);
		sexRet.setOnClickListener(sexOcl);
		industrialTypeRet.setOnClickListener(industrialTypeOcl);
		
		scrollView=(ScrollView)findViewById(R.id.my_info_scroll);
		applyButtonBut=(Button)findViewById(R.id.apply_member_button);
		applyButtonBut.setOnClickListener(applyOcl);
			
		//用户未经过审批
		if("3".equals(sp.getString("status",""))||"5".equals(sp.getString("status",""))){
			// Status "3" or "5": every edit arrow is hidden, every row stops responding, and the
			// apply button is removed. A successful application later writes status "3", which
			// puts the page into this same state on its next creation.
			moblieImage.setVisibility(View.INVISIBLE);
			areaImage.setVisibility(View.INVISIBLE);
			addressImage.setVisibility(View.INVISIBLE);
			relNameImage.setVisibility(View.INVISIBLE);
			emailImage.setVisibility(View.INVISIBLE);
			sexImage.setVisibility(View.INVISIBLE);
			industrialTypeImage.setVisibility(View.INVISIBLE);
			
			mobileRet.setClickable(false);
			areaRet.setClickable(false);
			addressRet.setClickable(false);
			realNameRet.setClickable(false);
			emailRet.setClickable(false);
			sexRet.setClickable(false);
			industrialTypeRet.setClickable(false);
			
			applyButtonBut.setVisibility(View.GONE);
			// The scroll view's bottom margin drops to zero because no apply button sits below it.
			RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 0, 0);
			scrollView.setLayoutParams(lp);	
		}else{
			moblieImage.setVisibility(View.VISIBLE);
			areaImage.setVisibility(View.VISIBLE);
			addressImage.setVisibility(View.VISIBLE);
			relNameImage.setVisibility(View.VISIBLE);
			emailImage.setVisibility(View.VISIBLE);
			sexImage.setVisibility(View.VISIBLE);
			industrialTypeImage.setVisibility(View.VISIBLE);
			
			mobileRet.setClickable(true);
			areaRet.setClickable(true);
			addressRet.setClickable(true);
			realNameRet.setClickable(true);
			emailRet.setClickable(true);
			sexRet.setClickable(true);
			industrialTypeRet.setClickable(true);
			
			//个人用户
			if("2".equals(sp.getString("userType",""))){
				// Only user type "2" gets the apply button. The 70-pixel bottom margin is applied
				// while the button is visible, and the other branches set it to zero.
				applyButtonBut.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 70);
				scrollView.setLayoutParams(lp);	
			}else{
				applyButtonBut.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 0);
				scrollView.setLayoutParams(lp);	
			}
		}
		
		
		loginNameText.setText(sp.getString("loginName", ""));
		
		// Any classNo other than the three listed leaves the level text as the layout provides it.
		String classNo=sp.getString("classNo", "");
		if("20000".equals(classNo)){
			levelText.setText("非会员");
		}else if("20001".equals(classNo)){
			levelText.setText("个人初级会员");
		}else if("20002".equals(classNo)){
			levelText.setText("单位普通会员");
		}
		
		//优惠券数量
		couponNumText.setText("0");
		String creditsValid=sp.getString("creditsValid", "");
		//去掉积分的小数部分
		int dotIndex=creditsValid.indexOf(".");
		// Everything after the first dot is removed: "123.45" shows "123", "80" stays "80", and an
		// empty string stays empty.
		creditText.setText(dotIndex>=0?creditsValid.substring(0, dotIndex):creditsValid);
		//消息数量
		messageNumText.setText("0");
		
		
		String userType=sp.getString("userType", "");
		// Types other than "1" and "2" leave the user type text unchanged.
		if("1".equals(userType)){
			userTypeText.setText("单位用户");
		}else if("2".equals(userType)){
			userTypeText.setText("个人用户");
		}
		
		// The mobile number is shown in the masked form returned by CommonUtils.hideMobile. The
		// raw value stays in the session.
		mobileText.setText(CommonUtils.hideMobile(sp.getString("mobile", "")));
		
		String certificateType=sp.getString("certificateType", "");
		// Certificate codes 1, 2, 3, 4 and 9 map to labels. Any other code leaves the text
		// unchanged.
		if("1".equals(certificateType)){
			certificateTypeText.setText("身份证");
		}else if("2".equals(certificateType)){
			certificateTypeText.setText("驾驶证");
		}else if("3".equals(certificateType)){
			certificateTypeText.setText("军官证");
		}else if("4".equals(certificateType)){
			certificateTypeText.setText("护照");
		}else if("9".equals(certificateType)){
			certificateTypeText.setText("营业执照");
		}
		
		// The certificate number is shown in the form returned by CommonUtils.hideCertificateNo.
		certificateNoText.setText(CommonUtils.hideCertificateNo(sp.getString("certificateNo", "")));
		
		// A stored area name equal to the literal "anyType{}" is not displayed, and the text keeps
		// its layout value.
		if(!"anyType{}".equals(sp.getString("areaName", ""))){
			areaText.setText(sp.getString("areaName", ""));
		}
		
		addressText.setText(sp.getString("address", ""));
		
		String userName=sp.getString("userName", "");
		// Only the first character is replaced by "*": "张三" shows "*三". A one-character or empty
		// name is shown as stored.
		if(userName!=null&&userName.length()>1){
			realNameText.setText("*"+userName.substring(1));
		}else{
			realNameText.setText(userName);
		}
		
		emailText.setText(sp.getString("email", ""));
		
		String sex=sp.getString("sex", "");
		if("1".equals(sex)){
			sexText.setText("男");
		}else if("2".equals(sex)){
			sexText.setText("女");
		}
		
		// Unlike the other reads, the default here is null, so CommonUtils.convertIndustrialType
		// receives null when no industry is stored.
		industrialTypeText.setText(CommonUtils.convertIndustrialType(sp.getString("industrialType", null)));
		
		couponController=JfmCouponController.getInstance();	
		handler=new Handler(this);
		// The handler is added to the controller's outbox before the request is posted, so it is
		// already listening when the count reply is sent back.
		couponController.addOutboxHandler(handler);
		Message msg=new Message();
		Bundle data=new Bundle();
		data.putString("userId", sp.getString("userId", null));
		msg.setData(data);
		// Coupon count request keyed by the session userId. Its reply arrives as
		// C2V_MY_COUPONS_COUNT_REQUEST_RESPONSE.
		msg.what=ControllerProtocol.V2C_MY_COUPONS_COUNT_REQUEST;
		couponController.getInboxHandler().sendMessage(msg);
		
		userMessageController=MssUserMessageController.getInstance();
		userMessageController.addOutboxHandler(handler);
		MyApplication myApplication = (MyApplication)getApplication();		
		// The device id comes from the application object here, whereas logout reads it from
		// TelephonyManager.
		String deviceId = myApplication.deviceId;
		Message msg1=new Message();
		Bundle data1=new Bundle();
		data1.putSerializable("userId",sp.getString("userId", null));
		data1.putString("identification",deviceId);
		// Status "0" is passed with the user and device id. The reply arrives as
		// C2V_GET_UN_READ_MESSAGE_NUM_REQUEST_RESPONSE and fills messageNumText, which starts at
		// "0".
		data1.putString("status","0");
		msg1.setData(data1);
		msg1.what=ControllerProtocol.V2C_GET_UN_READ_MESSAGE_NUM_REQUEST;
		userMessageController.getInboxHandler().sendMessage(msg1);
		
		mssUserController=MssUserController.getInstance();
		// Only registered here. The apply-member request is sent later by applyOcl.
		mssUserController.addOutboxHandler(handler);
	}
	
	/**
	 * 申请会员
	 */
	View.OnClickListener applyOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// CommonUtils.isFastDoubleClick guards every click handler on this page, so a second
			// tap within its window is ignored.
			if(!CommonUtils.isFastDoubleClick()){
				// The flags are reset on every tap, so requirements met since the last attempt no
				// longer appear in the dialog.
				isCardNum=isAreaName=isUserName=0;
				// A missing cardNum defaults to "0", which counts as no card and sets isCardNum.
				int cardNum=Integer.parseInt(sp.getString("cardNum", "0"));
				if(cardNum<1){
					isCardNum=1;
				}
				if(sp.getString("areaName", null)==null){
					isAreaName=1;
				}
				if(sp.getString("userName", null)==null){
					isUserName=1;
				}
				// The request is sent only when all three requirements are met. The progress
				// dialog shown here is dismissed by handleMessage when any controller reply
				// arrives.
				if(isCardNum==0&&isAreaName==0&&isUserName==0){
					Message msg=new Message();
					Map<String,Object> map=new HashMap<String,Object>();
					map.put("userId",sp.getString("userId", null));
					msg.obj=map;
					msg.what=ControllerProtocol.V2C_APPLY_MEMBER_REQUEST;
					mssUserController.getInboxHandler().sendMessage(msg);
					ProgressDialogHelp.show(MyInfoActivity.this);
				}else{
					dialogApply();
				}
			}
		}
	};
	
	/**
	 * 点击优惠券跳转
	 */
	View.OnClickListener myCouponsLinearClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				// Navigation reuses the shared intent field, changing only its target class before
				// each start.
				intent.setClass(MyInfoActivity.this, MyCouponsActivity.class);
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 点击积分跳转
	 */
	View.OnClickListener creditLinearOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				intent.setClass(MyInfoActivity.this, MyCreditActivity.class);
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 点击消息跳转
	 */
	View.OnClickListener messageLinearOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				intent.setClass(MyInfoActivity.this, MyMessageActivity.class);
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 修改手机号
	 */
	View.OnClickListener mobileRetOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				intent.setClass(MyInfoActivity.this, RegisterInputMobileActivity.class);
				// fromChannel "reviseMobile" tells the mobile input screen it is changing the
				// number rather than registering.
				intent.putExtra("fromChannel", "reviseMobile");
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 修改所属地区
	 */
	View.OnClickListener areaOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				// MyInfoEditActivity chooses the field to edit from the "title" extra. The area
				// entry sends no "content" extra.
				intent.setClass(MyInfoActivity.this, MyInfoEditActivity.class);
				intent.putExtra("title", "所属地区");
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 修改联系地址
	 */
	View.OnClickListener addressRetOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				intent.setClass(MyInfoActivity.this, MyInfoEditActivity.class);
				intent.putExtra("title", "联系地址");
				// The current text of the address field is passed as the starting content.
				intent.putExtra("content", addressText.getText().toString());
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 修改真实姓名
	 */
	View.OnClickListener realNameOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				intent.setClass(MyInfoActivity.this, MyInfoEditActivity.class);
				intent.putExtra("title", "真实姓名");
				// The unmasked name from the session is sent, not the "*"-masked text on screen.
				intent.putExtra("content", sp.getString("userName", ""));
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 修改邮箱
	 */
	View.OnClickListener emailOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				intent.setClass(MyInfoActivity.this, MyInfoEditActivity.class);
				intent.putExtra("title", "邮箱");
				intent.putExtra("content", emailText.getText().toString());
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 修改性别
	 */
	View.OnClickListener sexOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				intent.setClass(MyInfoActivity.this, MyInfoEditActivity.class);
				intent.putExtra("title", "性别");
				// The stored sex code ("1" or "2") is sent, not the label shown on screen.
				intent.putExtra("content", sp.getString("sex", ""));
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 修改所属行业
	 */
	View.OnClickListener industrialTypeOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(!CommonUtils.isFastDoubleClick()){
				intent.setClass(MyInfoActivity.this, MyInfoEditActivity.class);
				intent.putExtra("title", "所属行业");
				// The raw stored industry code is sent, not the converted text shown on screen.
				intent.putExtra("content", sp.getString("industrialType", ""));
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 退出登录
	 */
	View.OnClickListener logOutButClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Logout has no double-click guard and always goes through the confirmation dialog
			// first.
			dialogExit();
		}
	};
	
	/**
	 * 返回
	 */
	View.OnClickListener topBackOcl=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The header back control and the hardware back key both go through back(), so both
			// return to the user service screen.
			back();						
		}
	};
	
	/**
	 * 申请会员条件提示框
	 */
	private void dialogApply(){
		// Lists only the missing membership requirements, followed by "取消", so the dialog shows 2
		// to 4 items. With no card and no area, for example, it shows 下挂加油卡, 设置所属地区, 取消.
		AlertDialog.Builder tDialog=new AlertDialog.Builder(this);
		tDialog.setTitle("申请会员条件:下挂加油卡、设置真实姓名和所属地区,您还需要：");
		final List<String> list=new ArrayList<String>();
		if(isCardNum==1){
			list.add("下挂加油卡");
		}
		if(isAreaName==1){
			list.add("设置所属地区");
		}
		if(isUserName==1){
			list.add("设置真实姓名");
		}
		list.add("取消");
		// The list is copied into an array because setItems takes a String array. finalArray lets
		// the click listener map the tapped index back to its label.
		String[] array=new String[list.size()];
		for(int i=0;i<list.size();i++){
			array[i]=list.get(i);
		}
		
		final String[] finalArray=array;
		tDialog.setItems(array, new DialogInterface.OnClickListener() {
		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choices are matched by label text, so renaming a label here means changing both
				// the list and these comparisons.
				if(!"取消".equals(finalArray[which])){
					if("下挂加油卡".equals(finalArray[which])){
						// The card choice replaces the shared intent with a fresh one, while the
						// other two choices reuse it with the "title" extra that selects the edit
						// field.
						intent=new Intent(MyInfoActivity.this, AddIcCardActivity.class);
					}else if("设置所属地区".equals(finalArray[which])){
						intent.setClass(MyInfoActivity.this,MyInfoEditActivity.class);
						intent.putExtra("title","所属地区");
					}else if("设置真实姓名".equals(finalArray[which])){
						intent.setClass(MyInfoActivity.this,MyInfoEditActivity.class);
						intent.putExtra("title","真实姓名");
					}
					startActivity(intent);
				}
			}
		});
		tDialog.create().show();
	}

	
	/**
	 * 退出登录提示框
	 */
	private void dialogExit(){
		AlertDialog.Builder tDialog=new AlertDialog.Builder(this);
		tDialog.setTitle("退出登录");
		tDialog.setMessage("确认要退出登录?");
		tDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 // Confirming logout reports the device to the remote device service, wipes the
				 // session, and opens the login screen with PAGE_TAG set to this page.
				 SharedPreferences adminSession = getSharedPreferences( "adminSession", MODE_PRIVATE );
				 RemoteMssAppDeviceServiceRequest remoteRequest=new RemoteMssAppDeviceServiceRequest();
				 TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			     String deviceId = tm.getDeviceId();
				 // Sends the telephony device id and the numeric userId, which falls back to 0
				 // when absent.
				 remoteRequest.updateDeviceInfo(deviceId, 1, Integer.parseInt(adminSession.getString("userId", "0")), 3, 0);
				 // The session is cleared only after updateDeviceInfo has read userId from it.
				 adminSession.edit().clear().commit();
				 Intent intent = new Intent( MyInfoActivity.this, LoginActivity.class );
				 intent.putExtra("PAGE_TAG",Constant.PAGE_MY_INFO);
					// This screen is finished before the login activity starts, so back from login
					// does not return here.
					finish();
				 startActivity( intent ); 
			}
		});
		tDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel only dismisses the dialog, and a fast double tap is ignored.
				if(!CommonUtils.isFastDoubleClick()){
					dialog.dismiss();
				}
			}
		});
		tDialog.create().show();
	}
	
	/**
	 * 激活提示框
	 */
	private void dialogActive(){
		// Shown when the apply reply has code "02" with the prompt "用户未激活". Confirming asks the
		// verify service to send an activation code to the stored mobile.
		AlertDialog.Builder tDialog=new AlertDialog.Builder(this);
		tDialog.setTitle("用户未激活，是否激活");
		tDialog.setPositiveButton("激活", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Message msgRequest = new Message();
				HashMap<String, Object> requestData = new HashMap<String, Object>();
				HashMap<String, String> expandData = new HashMap<String, String>();
				// The stored mobile is the receiver. The request carries verify mode "0", the
				// userId as business number, a fixed business type and the SMS template key.
				expandData.put("receiver", sp.getString("mobile", null));
				requestData.put("verifyMode", "0");
				requestData.put("businessNo",sp.getString("userId", null));
				requestData.put("businessType", "MSS0000002");
				requestData.put("templateKey", "SMS_MOBILE_ACTIVE_TO_USER_TEMPLATE");

				RemotePacVerifyServiceRequest remoteRequest=new RemotePacVerifyServiceRequest();
				// sendVerifyCode returns its result directly within this click callback, and a
				// null result is reported as a system error.
				ReturnBean returnBean=remoteRequest.sendVerifyCode(requestData, expandData);
				if(returnBean!=null){
					String retCode=returnBean.getRetCode();
					String prompt=returnBean.getRetMsg();
					// On success the code-entry screen opens with fromChannel "activeMobile" and
					// the mobile. A business-error code shows the server's message, and any other
					// code shows a generic retry prompt.
					if(ReturnCodeUtill.RETURN_EXE_SUCCESS.equals(retCode)){
						 intent.setClass(MyInfoActivity.this, RegisterInputCodeActivity.class);
						//指定fromChannel激活时的验证码
						 intent.putExtra("fromChannel", "activeMobile");
						 intent.putExtra("mobile", sp.getString("mobile", null));
						 startActivity(intent);
					}else if(ReturnCodeUtill.RETURN_EXE_BUSINESS.equals(retCode)){
						showToast(prompt);
					}else{
						//其他错误都提示系统异常
						showToast("系统异常，请重试");
					}
				}else{
					showToast("系统异常，请重试");
				}
			}
		});
		tDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(!CommonUtils.isFastDoubleClick()){
					dialog.dismiss();
				}
			}
		});
		tDialog.create().show();
	}
	
	@Override   
	protected void onDestroy(){   
		super.onDestroy();   
		ExitApplication.getInstance().remove(this);
		// Each controller drops this handler when the screen is destroyed. initView runs in
		// onCreate, so all three controller fields are set by then.
		couponController.removeOutboxHandler(handler);
		userMessageController.removeOutboxHandler(handler);
		mssUserController.removeOutboxHandler(handler);
	}   
	@Override
	public boolean handleMessage(Message msg) {
		// The progress dialog is dismissed on every reply, including the count replies sent from
		// initView, not only the apply reply.
		ProgressDialogHelp.dismiss();
		switch(msg.what){
		case ControllerProtocol.C2V_MY_COUPONS_COUNT_REQUEST_RESPONSE:
			if(msg.obj!=null){
				CouponCountResultRetBean couponCountResultRetBean=(CouponCountResultRetBean)msg.obj;
				progressResults(couponCountResultRetBean);
			}
			break;
		case ControllerProtocol.C2V_GET_UN_READ_MESSAGE_NUM_REQUEST_RESPONSE:
		    if(msg.obj != null) {
		    	userMessageCountRetBean userMessageCountRetBean =(userMessageCountRetBean)msg.obj;
		    	progressResults(userMessageCountRetBean);
		    }
			break;
		case ControllerProtocol.C2V_APPLY_MEMBER_RESPONSE:
			// Codes start as "" so a reply without a ReturnBean matches no branch and shows
			// nothing.
			String retCode="";
			String prompt="";
			if(msg.obj!=null){
				ReturnBean returnBean=(ReturnBean)msg.obj;
				if(returnBean!=null){
					retCode=returnBean.getRetCode();
					prompt=returnBean.getRetMsg();
				}
				// "404" means a network failure, "01" a system exception, and "02" a business
				// error. Codes not listed are ignored.
				if(retCode.equals("404")){
					prompt="网络连接异常!";
					showToast(prompt);
				}else if(retCode.equals("01")){
					showToast(getResources().getString(R.string.exception));		
				}else if(retCode.equals("02")){
					// Only this exact prompt starts activation. Any other "02" message is shown as
					// a toast.
					if("用户未激活".equals(prompt)){
						dialogActive();
					}else{
						showToast(prompt);
					}
				}else if(retCode.equals("00")){
					// Success writes status "3" locally and hides the apply button at once,
					// without waiting for the session to be reloaded.
					sp.edit().putString("status", "3").commit();
					applyButtonBut.setVisibility(View.GONE);
					RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(0, 0, 0, 0);
					scrollView.setLayoutParams(lp);	
					showToast("会员申请提交成功");
				}
			}
			break;
		}
		// Returning false tells the Handler that this callback did not fully handle the message,
		// so the Handler's own handleMessage still runs.
		return false;
	}
	public void showToast(String text){
		// The first call creates the Toast. Later calls change its text and duration and show it
		// again.
		if(mToast == null){
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}else{
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	/**
	 * 展现消息数量的字符串
	 */
	private void progressResults(userMessageCountRetBean userMessageCountRetBean){
		// The static type of msg.obj picks this overload or the coupon one. On any code other than
		// "00" the count keeps its previous text.
		String retCode = "";
	    if(userMessageCountRetBean != null) {	    	
	    	returnBean retBean = userMessageCountRetBean.getreturnBean();//获得RetBean对象
	    	if(retBean != null) {
	    		retCode = retBean.getretCode();//获得code
	    	}
	    	// The retCode default of "" keeps equals() safe when the return bean is missing.
	    	// gettotalNumber must then be non-null for the text to be set.
	    	if(retCode.equals("00")){
		    	messageNumText.setText(userMessageCountRetBean.gettotalNumber().toString());

	    	}
	    }
	 }
	
	/**
	 * 展现优惠券信息的字符串
	 */
	private void progressResults(CouponCountResultRetBean couponCountResultRetBean){
		String retCode = "";
	    if(couponCountResultRetBean != null) {	    	
	    	
	    	ReturnBean retBean = couponCountResultRetBean.getReturnBean();//获得RetBean对象
	    	if(retBean != null) {
	    		retCode = retBean.getRetCode();//获得code
	    	}
	    	// On "00" with a non-null count the text is replaced. Otherwise the "0" set in
	    	// initView stays.
	    	if(retCode.equals("00")){
	    		if(couponCountResultRetBean.getCount()!=null){
	    			couponNumText.setText(couponCountResultRetBean.getCount().toString());
	    		}
	    	}
	    }
	}
	
	//点击返回键返回用户服务页面
	@Override  
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back-key press is consumed and calls back(). All other events, including the back
		// key's release, go to the default dispatch.
		boolean handled=true;
		if((event.getKeyCode() == KeyEvent.KEYCODE_BACK )&(event.getAction()==KeyEvent.ACTION_DOWN)){
			back();
		}else{
			handled=super.dispatchKeyEvent(event);
		}
		return handled;
	}
	private void back(){
		// Starts UserServiceActivity with the shared intent and finishes this screen, so back
		// never returns to the previous activity on the stack.
		intent.setClass(MyInfoActivity.this, UserServiceActivity.class);
		startActivity(intent);
		finish();
	}
}
