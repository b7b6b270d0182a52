/*
 * Second step of password reset: the user types the verification code, it is checked locally, and
 * then sent to PacVerifyController for checking by the server. The request goes into the
 * controller's inbox handler, and the reply comes back through the Handler registered in onCreate
 * to handleMessage. On success, the new-password screen opens with the same userId. The resend
 * button calls verifyResetInfo again with the four reset fields from the previous screen's intent.
 * A 60-second countdown blocks resending until it ends. The handler is added in onCreate and must
 * be removed in onDestroy.
 */
package com.quarobex.obo.p.amob.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import com.quarobex.obo.p.amob.controller.PacVerifyController;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.ReturnCodeUtill;
import com.quarobex.obo.p.amob.ws.impl.RemoteUserServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordInputCodeActivity extends BaseActivity implements Handler.Callback {

    // 输入验证码
    private EditText codeEdit;
    
    // 校验码倒计时
    private Button checkingBut;
    
    // 校验码倒计时
    private TimeCount time;
    
    // 下一步
    private Button nextBut;
    
    // 提示框
    private Toast mToast;
    
    /**
     * Shared controller instance. Requests are posted to its inbox handler, and replies reach
     * every handler added with addOutboxHandler.
     */
    private PacVerifyController controller;

    /**
     * Built with this activity as its callback, so controller replies are delivered to
     * handleMessage.
     */
    private Handler handler;

    private Intent intent;

    private InputMethodManager imm;
    
    /**
     * Sent as businessNo in the verify request, and forwarded unchanged to the new-password screen
     * on success.
     */
    private String userId;
    
    /**
     * These four reset fields come from the previous screen's intent and are passed back unchanged
     * when the user asks for a new code.
     */
    private String resetValue;
    private String resetType;
    private String mobileOrEmail;
    private String resetMode;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_input_code);
        
        // 设置顶部
        initTop();
        
        codeEdit = (EditText) findViewById(R.id.find_password_input_code_edit);
        
        // 60 000 ms in total, ticking every 1000 ms. It starts at once, so the button stays
        // blocked for a minute after the screen opens.
        time = new TimeCount(1000 * 60, 1000);
        checkingBut = (Button) findViewById(R.id.find_password_input_code_checking_button);
        checkingBut.setOnClickListener(checkingOcl);
        time.start();
        
        nextBut = (Button) findViewById(R.id.find_password_input_code_next_button);
        nextBut.setOnClickListener(nextOcl);
        
        userId = getIntent().getStringExtra("userId");
        
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        controller = PacVerifyController.getInstance();
        handler = new Handler(this);
        // Must be balanced by removeOutboxHandler in onDestroy, or the controller keeps a
        // reference to this finished activity.
        controller.addOutboxHandler(handler);
        
        resetValue = getIntent().getStringExtra("resetValue");
        resetType = getIntent().getStringExtra("resetType");
        mobileOrEmail = getIntent().getStringExtra("mobileOrEmail");
        resetMode = getIntent().getStringExtra("resetMode");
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
            // The empty check runs before the format check, so an empty field always shows the
            // "enter code" prompt.
            if (CommonUtils.isNull(codeEdit)) {
                showToast("请输入校验码");
                return;
            }
            // 判断校验码格式是否正确
            if (!CommonUtils.isCode(codeEdit.getText().toString())) {
                showToast("校验码格式有误");
                return;
            }
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // 发送数据,验证用户输入的校验码
            Map<String, Object> verifyCodeMap = new HashMap<String, Object>();
            verifyCodeMap.put("businessNo", userId);
            // A fixed business type sent with every code check. businessNo carries the userId.
            verifyCodeMap.put("businessType", "MSS0000001");
            verifyCodeMap.put("verifyCode", codeEdit.getText().toString());
            Message msg = new Message();
            msg.obj = verifyCodeMap;
            msg.what = ControllerProtocol.V2C_CHECK_VERIFY_CODE_REQUEST;
            // The reply arrives later in handleMessage as C2V_CHECK_VERIFY_CODE_RESPONSE, which
            // also dismisses the progress dialog shown below.
            controller.getInboxHandler().sendMessage(msg);
            // 提示框
            ProgressDialogHelp.show(FindPasswordInputCodeActivity.this);
        }
    };
    
    /**
     * 校验码倒计时
     */
    View.OnClickListener checkingOcl = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // start() restarts the countdown from the full 60 seconds, even when called before the
            // previous countdown ends.
            time.start();
            String retCode = "";
            String prompt = "";
            RemoteUserServiceRequest remoteRequest = new RemoteUserServiceRequest();
            // If this returns null, retCode stays "" and the result falls through to the generic
            // error toast.
            UserIdRetBean userIdRetBean = remoteRequest.verifyResetInfo(resetValue,
                    resetType, mobileOrEmail, resetMode);
            if (userIdRetBean != null) {
                ReturnBean returnBean = userIdRetBean.getReturnBean();
                retCode = returnBean.getRetCode();
                prompt = returnBean.getRetMsg();
            }
            // The result has three outcomes: success, a business error whose server message is
            // shown as is, or anything else, including an empty code, which shows the generic
            // retry message.
            if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
                showToast("验证码发送成功");
            } else if (retCode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)) {
                showToast(prompt);
            } else {
                showToast("系统异常，请重试");
            }
        }
    };

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The button becomes clickable again only here, once the full interval has run out.
            checkingBut.setText("重新发送");
            checkingBut.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            checkingBut.setClickable(false);
            // Integer division truncates. For example, 45 300 ms left gives 45 and shows "45秒后重发".
            checkingBut.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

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
        // The dialog is dismissed for any message, before its type is checked.
        ProgressDialogHelp.dismiss();
        String prompt = "";
        String retCode = "";
        switch (msg.what) {
            case ControllerProtocol.C2V_CHECK_VERIFY_CODE_RESPONSE: // 校验码验证结果
                // A null reply leaves retCode as "", so the generic error branch runs.
                if (msg.obj != null) {
                    ReturnBean returnBean = (ReturnBean) msg.obj;
                    retCode = returnBean.getRetCode();
                    prompt = returnBean.getRetMsg();
                }
                if (retCode.equals(ReturnCodeUtill.RETURN_EXE_SUCCESS)) {
                    // This screen is not finished, so going back from the new-password screen
                    // returns here.
                    intent = new Intent(this, FindPasswordNewPasswordActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                } else if (retCode.equals(ReturnCodeUtill.RETURN_EXE_BUSINESS)) {
                    showToast(prompt);
                } else {
                    showToast("系统异常，请重试");
                }
                break;
            default:
                break;
        }
        // Returning true marks the message as handled, so the Handler does not pass it to its own
        // handleMessage.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        // Only the key-down half of Back is handled here and consumed by returning true. Every
        // other event goes to the default dispatch.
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
        // Finishing returns to whatever activity is below on the back stack.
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
        // Removes this activity from the app-wide list so it is no longer tracked after
        // destruction.
        ExitApplication.getInstance().remove(this);
        controller.removeOutboxHandler(handler);
    }
}
