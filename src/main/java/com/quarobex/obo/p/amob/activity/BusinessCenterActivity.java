/*
 * Menu screen with five entries that open the recharge, recharge query, oil query, node query and
 * announcement screens. One Intent field is shared and reused across the listeners. The two query
 * entries retarget it to MainTabActivity with a tab value when it lacks "sessionExpired" and the
 * "adminSession" preferences hold "loginName"; otherwise they replace it with a LoginActivity
 * intent tagged with the requested page. The back key and both top back controls start
 * MainMenuActivity and finish this screen.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.util.Constant;

public class BusinessCenterActivity extends BaseActivity {

    private SharedPreferences sp;

    /**
     * Mutated by every listener, and extras added by one click stay on it for later ones: after
     * the announcement entry sets "type" = "0", a following query click retargets the same intent
     * with that extra still attached.
     */
    private Intent intent = new Intent();

    private RelativeLayout rechargeRlt;
    private RelativeLayout rechargeQueryRlt;
    private RelativeLayout oilQueryRlt;
    private RelativeLayout nodeQueryRlt;
    private RelativeLayout afficheQueryRlt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_center);

        initTop();

        rechargeRlt = (RelativeLayout) findViewById(R.id.business_center_recharge_Rlt);
        rechargeRlt.setOnClickListener(rechargeOcl);

        rechargeQueryRlt = (RelativeLayout) findViewById(R.id.business_center_recharge_query_Rlt);
        rechargeQueryRlt.setOnClickListener(rechargeQueryOcl);

        oilQueryRlt = (RelativeLayout) findViewById(R.id.business_center_oil_query_Rlt);
        oilQueryRlt.setOnClickListener(oilQueryOcl);

        nodeQueryRlt = (RelativeLayout) findViewById(R.id.business_center_node_query_Rlt);
        nodeQueryRlt.setOnClickListener(nodeQueryOcl);

        afficheQueryRlt = (RelativeLayout) findViewById(R.id.business_center_affiche_query_Rlt);
        afficheQueryRlt.setOnClickListener(afficheQueryOcl);

        // Read lazily in the listeners; a login written to these preferences later is seen on the
        // next click.
        sp = getSharedPreferences("adminSession", Activity.MODE_PRIVATE);

    }

    /**
     * 初始化顶部标题
     */
    private void initTop() {
        TextView topTextView = (TextView) findViewById(R.id.top_text);
        topTextView.setText(R.string.bussiness_center_title);

        LinearLayout back_linear = (LinearLayout) findViewById(R.id.top_back_linear);
        back_linear.setOnClickListener(topBackOcl);

        Button topBackBut = (Button) findViewById(R.id.top_back_button);
        topBackBut.setOnClickListener(topBackOcl);
    }

    OnClickListener rechargeOcl = new OnClickListener() {
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick()) {
                intent = new Intent(BusinessCenterActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        }
    };

    OnClickListener rechargeQueryOcl = new OnClickListener() {
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick()) {
                // The logged-in branch calls setClass on the shared intent and keeps its earlier
                // extras, including a PAGE_TAG left by a previous login redirect; the other branch
                // starts from a fresh intent.
                if (!intent.hasExtra("sessionExpired") && sp.contains("loginName")) {
                    intent.setClass(BusinessCenterActivity.this, MainTabActivity.class);

                    Bundle bundle = new Bundle();
                    // The tab value is passed as a String; the oil query entry uses "6".
                    bundle.putSerializable("TAB", "5");
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(BusinessCenterActivity.this, LoginActivity.class);
                    intent.putExtra("PAGE_TAG", Constant.PAGE_RECHARGE_QUERY);
                }
                startActivity(intent);
            }
        }
    };

    OnClickListener oilQueryOcl = new OnClickListener() {
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick()) {
                if (!intent.hasExtra("sessionExpired") && sp.contains("loginName")) {
                    intent.setClass(BusinessCenterActivity.this, MainTabActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TAB", "6");
                    intent.putExtras(bundle);
                } else {
                    intent = new Intent(BusinessCenterActivity.this, LoginActivity.class);
                    intent.putExtra("PAGE_TAG", Constant.PAGE_OIL_QUERY);
                }
                startActivity(intent);
            }
        }
    };

    OnClickListener nodeQueryOcl = new OnClickListener() {
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick()) {
                intent.setClass(BusinessCenterActivity.this, NodeQueryActivity.class);
                startActivity(intent);
                // The progress dialog is shown on this activity right after the start request,
                // while the node query screen opens.
                ProgressDialogHelp.show(BusinessCenterActivity.this);
            }
        }
    };

    OnClickListener afficheQueryOcl = new OnClickListener() {
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick()) {
                intent.setClass(BusinessCenterActivity.this, AfficeActivity.class);
                // This extra stays on the shared intent, so later entries that call setClass
                // instead of building a new intent carry it too.
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        }
    };
    OnClickListener topBackOcl = new OnClickListener() {
        public void onClick(View v) {
            back();
        }
    };

    /**
     * 捕获返回键，返回到主页
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event is handled, and returning true consumes it, so the back key always
        // leads to the main menu instead of the previous screen; the single & evaluates both
        // comparisons.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) & (event.getAction() == KeyEvent.ACTION_DOWN)) {
            back();
            return true;
        }
        return super.dispatchKeyEvent(event);

    }

    // 返回到主页
    private void back() {
        // A fresh intent replaces the shared one, and finishing removes this screen from the back
        // stack so it is not returned to.
        intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
        this.finish();
    }
}
