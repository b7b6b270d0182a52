/*
 * Shows one bound company account and lets the user edit its alias or unbind it. onCreate
 * registers a Handler with the DasOilController singleton, then posts an account request carrying
 * the compNo extra to the controller's inbox. The reply comes back through handleMessage, which
 * fills the text views and keeps the bean for the edit screen. Unbinding calls the remote service
 * directly from the confirm dialog and, on success, rewrites the comma-joined lists in the
 * "adminSession" preferences. Every way out (back key, back button, unbind) reopens
 * MainTabActivity on a tab chosen from the "type" extra.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.DasOilController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteUserServiceRequest;

/**
 * 账户信息
 * 
 */
public class AccountInfoActivity extends BaseActivity implements
		Handler.Callback
{
	/**
	 * Company number read from the launching intent. It is the payload of the account request and
	 * the entry removed from the stored compNos list on unbind.
	 */
	private String compNo;
	
	/**
	 * Dialog id for showDialog and onCreateDialog.
	 */
	private static final int DIALOG = 1;
	/** 别名 */
	private TextView accountAliasName;
	/** 公司编号 */
	private TextView accountCompNo;
	/** 公司名称 */
	private TextView accountCompName;
	/** 主卡号 */
	private TextView accountPriCardNo;
	/** 持卡数量 */
	private TextView accountCardCount;
	/** 证件号 */
	private TextView accountIdentifyno;
	/** 联系电话 */
	private TextView accountTelephone;
	/** 地址 */
	private TextView accountAddress;
	/** 所属大区 */
	private TextView accountNodeName;
	/** 授权日期 */
	private TextView accountBgDate;
	/** 编辑按钮 */
	private ImageView accountEditBut;
	
	private DasOilController controller;
	
	private Handler handler;
	private Toast mToast;
	/**
	 * Holds the last bean received in a non-null reply, even one whose return code is not success.
	 * It stays null before any reply arrives and is handed on unchanged to the edit screen.
	 */
	private CompInfoRetBean compInfoRetBean;
	
	View.OnClickListener accountEditButClick = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			  Intent intent = new Intent(AccountInfoActivity.this,AccountInfoEditActivity.class);
			  
			  Bundle bundle = new Bundle();
			  // relId, index and type are forwarded from this activity's own intent, with defaults
			  // 0 for index and 1 for type, so the edit screen can find its way back to the same
			  // tab.
			  bundle.putSerializable("relId", getIntent().getStringExtra("relId"));
			  bundle.putSerializable("compInfoRetBean", compInfoRetBean);
			  bundle.putSerializable("index", getIntent().getIntExtra("index", 0));
			  bundle.putSerializable("type", getIntent().getIntExtra("type", 1));
			  intent.putExtras(bundle);
			  startActivity(intent);
			  // The current page is closed, so the edit screen is expected to open a fresh
			  // instance once it is done.
			  finish();//用来删除自己所在的Activity

		}
	};
	
	View.OnClickListener accountDeleteButClick = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			showDialog(DIALOG);

		}
	};
	
	/** 返回键监听事件 */
	View.OnClickListener topBackOcl = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
		    back();
			
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_info);
		
		ExitApplication.getInstance().addActivity(this);
		
		initTop();
		//得到原来传入的公司编号
		compNo = getIntent().getStringExtra("compNo");
		initView();
		
		// 为dasOilController添加handler
		handler = new Handler(this);
		controller = DasOilController.getInstance();
		// The handler is registered before initContent sends the request, so the controller's
		// reply has a receiver. onDestroy removes it again.
		controller.addOutboxHandler(handler);
		initContent();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTop()
	{
		// 标题
		TextView topText = (TextView) findViewById(R.id.top_text);
		topText.setText(R.string.account_info_title);
		// 顶部左侧返回键
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear); 
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
		//删除按钮
		Button deleteBut = (Button) findViewById(R.id.top_right_button);
		deleteBut.setText(R.string.account_info_delete);
		deleteBut.setTextColor(this.getResources().getColor(R.color.button_red));
		deleteBut.setOnClickListener(accountDeleteButClick);
		LinearLayout topRightLinear = (LinearLayout) findViewById(R.id.top_right_linear); 
		topRightLinear.setOnClickListener(accountDeleteButClick);
	}
	
	private void initView()
	{
		//修改别名按钮
		accountEditBut = (ImageView)findViewById(R.id.account_alisaname_edit);
		accountEditBut.setOnClickListener(accountEditButClick);
		
		accountAliasName = (TextView) findViewById(R.id.account_info_aliasname);
		
		accountCompNo = (TextView) findViewById(R.id.account_info_compno);
		accountCompName = (TextView) findViewById(R.id.account_info_compname);
		accountPriCardNo = (TextView) findViewById(R.id.account_info_pricardno);
		accountCardCount = (TextView) findViewById(R.id.account_info_card_count);
		accountIdentifyno = (TextView) findViewById(R.id.account_info_identifyno);
		accountTelephone = (TextView) findViewById(R.id.account_info_telephone);
		accountAddress = (TextView) findViewById(R.id.account_info_address);
		accountNodeName = (TextView) findViewById(R.id.account_info_nodename);
		accountBgDate = (TextView) findViewById(R.id.account_info_bgdate);
	}
	
	private void initContent()
	{
		//调用账户信息请求
		Message msg = new Message();
		// The controller receives compNo in obj under V2C_ACCOUNT_REQUEST. The progress dialog
		// shown next is dismissed at the start of handleMessage for any message.
		msg.obj = compNo;
		msg.what = ControllerProtocol.V2C_ACCOUNT_REQUEST;
		controller.getInboxHandler().sendMessage(msg);
		ProgressDialogHelp.show(AccountInfoActivity.this);

	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		switch (id)
		{
			case DIALOG:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("确认解绑?");
				builder.setPositiveButton("确认",new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						RemoteUserServiceRequest remoteRequest = new RemoteUserServiceRequest();
						// The unbind request runs inside the click callback, and its ReturnBean
						// decides the branch below. The relId extra is converted with toString(),
						// so it must be present in the intent.
						ReturnBean returnBean = remoteRequest.deleteUserCompNo(getIntent().getSerializableExtra("relId").toString());
						if(returnBean.getRetCode().equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)){
							SharedPreferences sp = getSharedPreferences("adminSession", MODE_PRIVATE);
							String compNo = AccountInfoActivity.this.compNo;
							String compNames = sp.getString("compNames", "");
							String compNos = sp.getString("compNos", "");
							String[] names = compNames.split(",");
							String[] nos = compNos.split(",");
							// A single stored entry, including an empty string (split of "" also
							// gives one element), just clears both lists.
							if(nos.length!=1){//剩余一个，则为空
								StringBuffer newCompNames = new StringBuffer();
								// compNames 按 relId,别名 成对保存
								for (int i = 0; i < names.length;) {
									// The loop steps by two, so each relId is tested with its
									// alias and a match drops both; an unpaired last entry is kept.
									// Example: "r1,a1,r2,a2" without r2 gives ",r1,a1".
									if(!getIntent().getSerializableExtra("relId").toString().equals(names[i])){
										newCompNames.append(","+names[i]+(i+1<names.length ? ","+names[i+1] : ""));
									}
									i = i+2;
								}
								StringBuffer newCompNos = new StringBuffer();
								// Every entry equal to compNo is dropped, duplicates included.
								// Example: "c1,c2,c3" without c2 builds ",c1,c3", which
								// substring(1) below turns into "c1,c3".
								for (String str:nos) {
									if(!compNo.equals(str)){
										newCompNos.append(","+str);
									}
								}
								// Each list was built with a leading comma, and substring(1)
								// removes it before the value is saved.
								sp.edit().putString("compNames", newCompNames.toString().substring(1)).commit();
								sp.edit().putString("compNos", newCompNos.toString().substring(1)).commit();
							}else{
								sp.edit().putString("compNames", "").commit();
								sp.edit().putString("compNos", "").commit();
							}
							// The cardNum preference is stored as a string, so it is parsed,
							// decremented by one and written back as a string.
							sp.edit().putString("cardNum", (Integer.parseInt(sp.getString("cardNum", ""))-1)+"")
							.commit();
							
							Intent intent = new Intent(AccountInfoActivity.this,MainTabActivity.class);
							Bundle bundle = new Bundle();
							// Same mapping as back(): type 1 opens tab "5", type 2 opens tab "2",
							// and any other value opens tab "6". Unlike back(), this path does not
							// pass the "index" extra.
							int type = getIntent().getIntExtra("type", 1);
							if(type==1){//用户
							  bundle.putSerializable("TAB", "5");
							}else if(type==2){
							  bundle.putSerializable("TAB", "2");
							}else{
							  bundle.putSerializable("TAB", "6");
							}
							intent.putExtras(bundle);
							startActivity(intent);
					        finish();//用来删除自己所在的Activity
						}else
							showToast(ReturnCodeUtill.getRetMsgByCode(returnBean.getRetCode()));
				    	
				      }
				});
				
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// The dialog is dismissed only when CommonUtils.isFastDoubleClick()
						// returns false, so a rapid second tap is ignored.
						if (!CommonUtils.isFastDoubleClick()) 
						{
							dialog.dismiss();
						}
					}
				});
				// With showDialog, this dialog is built once per id and then reused by the
				// activity.
				dialog = builder.create();
				break;
	
			default:
				break;
		}
		return dialog;
	}
	
	/**
	 * A single Toast instance is reused, so a new message replaces the text of the current toast
	 * instead of queuing another one.
	 */
	public void showToast(String text) 
	{
		if (mToast == null) 
		{
			mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);;
		} 
		else 
		{
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}
	
	public void cancelToast() 
	{
		if (mToast != null) 
		{
			mToast.cancel();
		}
	}

	@Override
	public void onBackPressed() 
	{
		// Any visible toast is cancelled so it does not stay on screen after the activity goes
		// away.
		cancelToast();
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
		// The handler is unregistered so the controller stops delivering messages to this
		// destroyed activity.
		controller.removeOutboxHandler(handler);
	}
	
	//拦截返回键，按下时返回主页面
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean result = true;
    	// A back key down is consumed (result stays true) and handled by back(), which reopens
    	// MainTabActivity on the matching tab. Every other event goes to super.
    	if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_DOWN))
        {
    		back();
        }
        else
        {
        	result = super.dispatchKeyEvent(event);
        }
    	return result;
    }
    
    private void back(){
    	   // MainTabActivity is reopened explicitly rather than simply finishing, so the user
    	   // lands on the tab for this account type, with "index" (default 0) passed along.
    	   Intent intent = new Intent(AccountInfoActivity.this,MainTabActivity.class);
		      Bundle bundle = new Bundle();
		      int type = getIntent().getIntExtra("type", 1);
			  if(type==1){//用户
			    	  bundle.putSerializable("TAB", "5");
			  }else if(type==2){
			    	  bundle.putSerializable("TAB", "2");
			  }else{
			    	  bundle.putSerializable("TAB", "6");
			  }
		      intent.putExtras(bundle);
			  intent.putExtra("index", getIntent().getIntExtra("index", 0));
			  startActivity(intent);
			  finish();//用来删除自己所在的Activity
    }

	@Override
	public boolean handleMessage(Message msg) 
	{
		// The progress dialog is dismissed before the switch, so every incoming message clears it,
		// whatever its what code.
		ProgressDialogHelp.dismiss();
		switch (msg.what)
		{
			// 获取账户信息消息回传
			case ControllerProtocol.C2V_ACCOUNT_REQUEST_RESPONSE:
				// retCode starts empty, so a null obj fails the success check below and leaves
				// every field unchanged.
				String retCode = "";
				if (msg.obj != null)
				{
					compInfoRetBean = (CompInfoRetBean) msg.obj;
					ReturnBean returnBean = compInfoRetBean.getReturnBean();
					retCode = returnBean.getRetCode();
				}
				if(retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS))
				{
					// Each field is set only when its getter returns non-null, so a missing value
					// keeps whatever text the layout already shows.
					if (compInfoRetBean.getAliasName() != null)
					{
						//样式切割
						accountAliasName.setText(CommonUtils.subString(compInfoRetBean.getAliasName(),16));
					 	
				 	}
				 	if (compInfoRetBean.getCompNo() != null)
					{
				 		accountCompNo.setText(compInfoRetBean.getCompNo());
					}
					if (compInfoRetBean.getCompName() != null)
					{
						//样式切割
						accountCompName.setText(CommonUtils.subString(compInfoRetBean.getCompName(),16));
					}
					if (compInfoRetBean.getPriCardNo() != null)
					{
						accountPriCardNo.setText(compInfoRetBean.getPriCardNo());
					}
					if (compInfoRetBean.getOilCardcount() != null)
					{
						accountCardCount.setText(compInfoRetBean.getOilCardcount());
					}
					if (compInfoRetBean.getCertificateNo() != null)
					{
						accountIdentifyno.setText(compInfoRetBean.getCertificateNo());
					}
					if (compInfoRetBean.getTelephone() != null)
					{
						accountTelephone.setText(compInfoRetBean.getTelephone());
					}
					if (compInfoRetBean.getAddress() != null)
					{
						accountAddress.setText(CommonUtils.subString(compInfoRetBean.getAddress(),16));
					}
					// 跳过空值 anyType{}
					if (compInfoRetBean.getNodeName() != null&&!"anyType{}".equals(compInfoRetBean.getNodeName()))
					{
						accountNodeName.setText(CommonUtils.subString(compInfoRetBean.getNodeName(),16));
					}
					if (compInfoRetBean.getBgDate() != null)
					{
						//样式转换
						String bgDate = compInfoRetBean.getBgDate();
						// Characters 0–3, 5–6 and 8–9 of a "yyyy-MM-dd"-shaped string are taken as
						// year, month and day and joined with 年, 月 and 日, dropping the separators
						// at positions 4 and 7. A string shorter than 10 characters would throw
						// here.
						accountBgDate.setText(bgDate.substring(0, 4)+"年"+bgDate.substring(5, 7)+"月"+bgDate.subSequence(8, 10)+"日");
					}
				}
				break;

			default:
				break;
		}
		// Returning true marks every message as handled, including the ones that fall to default.
		return true;
	}
}
