/*
 * First step of password reset. The user chooses how to identify the account: the last 8 digits of
 * the main card, or a username (the default, model "2"). The user also enters the phone number or
 * email that the "type" extra selects. The fields are checked locally and sent as a map to
 * MssUserController. The reply comes back to handleMessage through the handler registered in
 * onCreate. On success, the code-entry screen opens with the returned userId and the same four
 * reset fields, which that screen uses to resend the code. Back always reopens the reset-type
 * screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.UserIdRetBean;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.controller.MssUserController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements Handler.Callback so that controller replies are delivered to handleMessage.
 */
public class FindPasswordInputInfoActivity extends BaseActivity implements Handler.Callback {

    // 主卡卡号
    private Button cardnoBut;
    // 用户名
    private Button usernameBut;
    // 输入模块提示
    private TextView modelText;
    // 右侧主卡卡号提示
    private TextView cardnoTopText;
    // 输入框中的内容
    private EditText modelContentEdit;
    // 输入手机号或者邮箱
    private EditText typeContentEdit;
    // 输入手机号或者邮箱的提示
    private TextView typeText;
    // 下一步
    private Button nextBut;
    // 提示框
    private Toast mToast;
    // 输入方式：1 主卡卡号，2 用户名
    private String model = "2";
    
    /**
     * Taken from the intent: "1" means mobile and "2" means email. Any other value leaves the
     * field unconfigured, skips the format check, and sends resetMode "1".
     */
    private String type;
    
    private Intent intent;

    private MssUserController controller;

    private Handler handler;

    private InputMethodManager imm;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_input_info);

        // 设置顶部
        initTop();

        cardnoBut = (Button) findViewById(R.id.find_password_input_info_by_cardno_button);
        cardnoBut.setOnClickListener(cardnoOcl);
        usernameBut = (Button) findViewById(R.id.find_password_input_info_by_username_button);
        usernameBut.setOnClickListener(usernameOcl);
        modelText = (TextView) findViewById(R.id.find_password_input_info_model_text);
        cardnoTopText = (TextView) findViewById(R.id.find_password_input_info_cardno_top_text);
        
        nextBut = (Button) findViewById(R.id.find_password_input_info_next_button);
        nextBut.setOnClickListener(nextOcl);
        modelContentEdit = (EditText) findViewById(R.id.find_password_input_info_model_content);
        typeContentEdit = (EditText) findViewById(R.id.find_password_input_info_type_content);
        
        typeText = (TextView) findViewById(R.id.find_password_input_info_type_text);
        
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            typeText.setText(R.string.find_password_input_info_mobile);
            // Mobile input: number keypad and at most 11 characters.
            typeContentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            typeContentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        } else if ("2".equals(type)) {
            typeText.setText(R.string.find_password_input_info_email);
            typeContentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // An empty filter array removes any length limit left from before.
            typeContentEdit.setFilters(new InputFilter[] {});
        }
        
        
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // add消息队列
        controller = MssUserController.getInstance();
        handler = new Handler(this);
        // Registered so replies arrive here. Removed again in onDestroy.
        controller.addOutboxHandler(handler);
    }

    /**
     * @Description: 初始化顶部
     */
    private void initTop() {
        // 将标题设置为忘记密码
        TextView text = (TextView) findViewById(R.id.top_text);
        text.setText(R.string.find_password_title);

        // 顶部返回
        LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
        topBackLinear.setOnClickListener(topBackOcl);
        Button topBackBut = (Button) findViewById(R.id.top_back_button);
        topBackBut.setOnClickListener(topBackOcl);
    }

    /**
     * 下一步
     */
    View.OnClickListener nextOcl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores a quick second tap so that one press does not send two requests.
            if (CommonUtils.isFastDoubleClick()) {
                return;
            }
            // The error message for an empty field depends on which identification mode is active.
            if (CommonUtils.isNull(modelContentEdit)) {
                if ("1".equals(model)) {
                    showToast("主卡卡号后8位输入有误");                    
                } else {
                    showToast("用户名输入有误");
                }
                return;
            }
            // 判断主卡卡号
            if ("1".equals(model)) {
                // 判断主卡卡号是否为8位
                if (modelContentEdit.getText().toString().length() != 8) {
                    showToast("主卡卡号后8位输入有误");
                    return;
                }
            } 
            // 判断用户名
            else if ("2".equals(model)) {
                // 判断用户名是否不少于4字节
                if (modelContentEdit.getText().toString().getBytes().length < 4) {
                    showToast("用户名输入有误");
                    return;
                }
            }
            if (CommonUtils.isNull(typeContentEdit)) {
                if ("1".equals(type)) {
                    showToast("手机号码输入有误");
                } else {
                    showToast("邮箱地址输入有误");
                }
                return;
            }
            if ("1".equals(type)) {
                // 判断手机号码是否正确
                if (!CommonUtils.isMobile(typeContentEdit.getText().toString())) {
                    showToast("手机号码输入有误");
                    return;
                }
            }// 判断邮箱地址
            else if ("2".equals(type)) {
                // 判断邮箱是否正确
                if (!CommonUtils.isEmail(typeContentEdit.getText().toString())) {
                    showToast("邮箱地址输入有误");
                    return;
                }
            }
            
            // Hides the keyboard using the currently focused view's window token.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // 发送数据
            Map<String, Object> map = new HashMap<String, Object>();
            // For card mode this value is overwritten just below with the prefixed number.
            map.put("resetValue", modelContentEdit.getText().toString());
            if ("1".equals(model)) {
                // 主卡卡号后8位前补全卡号前缀
                map.put("resetValue", "10001133000" + modelContentEdit.getText().toString());
                map.put("resetType", "0");
            }else {
                map.put("resetType", "1");
            }
            map.put("mobileOrEmail", typeContentEdit.getText().toString());
            // resetMode is "0" for mobile, and "1" for email or any other type value.
            if ("1".equals(type)) {
                map.put("resetMode", "0");
            }else {
                map.put("resetMode", "1");
            }
            
            Message msg = new Message();
            msg.obj = map;
            msg.what = ControllerProtocol.V2C_VERIFY_RESETINFO_REQUEST;
            // The result comes back in handleMessage as C2V_VERIFY_RESETINFO_RESPONSE, which also
            // dismisses the progress dialog.
            controller.getInboxHandler().sendMessage(msg);
            // 提示框
            ProgressDialogHelp.show(FindPasswordInputInfoActivity.this);
        }
    };

    /**
     * 主卡卡号
     */
    View.OnClickListener cardnoOcl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The active mode button is made unclickable and the other clickable, so a tap only
            // does something when it switches mode.
            cardnoBut.setClickable(false);
            usernameBut.setClickable(true);
            cardnoTopText.setVisibility(View.VISIBLE);
            modelText.setText(R.string.find_password_input_info_cardno_text);
            cardnoBut.setBackgroundColor(getResources().getColor(R.color.grey_but));
            cardnoBut.setTextColor(getResources().getColor(R.color.white));
            usernameBut.setBackgroundColor(Color.TRANSPARENT);
            usernameBut.setTextColor(getResources().getColor(R.color.black));
            modelContentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            model = "1";
            // Clears the field so text typed under the other mode is not checked against the new
            // rules.
            modelContentEdit.setText("");
            modelContentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Card mode allows at most 8 characters, matching the exact-length check in nextOcl.
            modelContentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(8)});
        }
    };

    /**
     * 用户名
     */
    View.OnClickListener usernameOcl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            usernameBut.setClickable(false);
            cardnoBut.setClickable(true);
            cardnoTopText.setVisibility(View.GONE);
            modelText.setText(R.string.find_password_input_info_username_text);
            cardnoBut.setBackgroundColor(Color.TRANSPARENT);
            cardnoBut.setTextColor(getResources().getColor(R.color.black));
            usernameBut.setBackgroundColor(getResources().getColor(R.color.grey_but));
            usernameBut.setTextColor(getResources().getColor(R.color.white));
            modelContentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            model = "2";
            modelContentEdit.setText("");
            modelContentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            // Username mode removes the 8-character limit that card mode set.
            modelContentEdit.setFilters(new InputFilter[] {});
        }
    };

    /**
     * 顶部返回
     */
    View.OnClickListener topBackOcl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * 消息队列
     */
    @Override
    public boolean handleMessage(Message msg) {
        // The dialog is dismissed for every message, before its type is checked.
        ProgressDialogHelp.dismiss();
        switch (msg.what) {
            case ControllerProtocol.C2V_VERIFY_RESETINFO_RESPONSE:
                String prompt = "";
                String retCode = "";
                // If obj is null, retCode stays "" and only the generic error branch runs.
                UserIdRetBean userIdRetBean = new UserIdRetBean();
                if (msg.obj != null) {
                    userIdRetBean = (UserIdRetBean) msg.obj;
                    ReturnBean returnBean = userIdRetBean.getReturnBean();
                    retCode = returnBean.getRetCode();
                    prompt = returnBean.getRetMsg();
                }
                if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
                    // The code screen reads userId and the four reset fields from these extras.
                    // Its resend button depends on all four.
                    intent = new Intent(this, FindPasswordInputCodeActivity.class);
                    intent.putExtra("userId", userIdRetBean.getUserId());
                    // These are read from the input fields when the reply arrives, as the request
                    // built them (the card number with its prefix). The code screen replays them
                    // when the user asks for a new code.
                    intent.putExtra("resetValue", ("1".equals(model) ? "10001133000" : "") + modelContentEdit.getText().toString());
                    // Repeats the request's mapping: card gives "0" and username gives "1".
                    if ("1".equals(model)) {
                        intent.putExtra("resetType", "0");
                    } else {
                        intent.putExtra("resetType", "1");
                    }
                    intent.putExtra("mobileOrEmail", typeContentEdit.getText().toString());
                    // Repeats the request's mapping: mobile gives "0" and anything else gives "1".
                    if ("1".equals(type)) {
                        intent.putExtra("resetMode", "0");
                    } else {
                        intent.putExtra("resetMode", "1");
                    }
                    // This screen stays on the back stack, so finishing the code screen returns
                    // here.
                    startActivity(intent);
                }else if (retCode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)) {
                    showToast(prompt);
                } else {
                    showToast("系统异常，请重试");
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        // Only the key-down half of Back is handled and consumed. Every other event goes to the
        // default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK & event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;// 继续执行父类其他点击事件
    }

    /**
     * 页面返回
     */
    private void back() {
        // Back explicitly opens the reset-type screen and finishes this one, instead of relying on
        // the back stack.
        intent = new Intent(this, FindPasswordTypeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 提示框
     */
    public void showToast(String text) {
        // One Toast is reused, so a new message replaces the visible text instead of queuing
        // another toast.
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
        // Removes this activity from the app-wide list before the controller handler is
        // unregistered.
        ExitApplication.getInstance().remove(this);
        controller.removeOutboxHandler(handler);
    }
}
