/*
 * Shows one CardAccountBean at a time from a list passed in the intent, with previous and next
 * buttons to page through it. onCreate reads the total count from the "adminSession" preferences
 * and the starting index from the "balanceDetailNum" extra, greys the paging buttons at the ends,
 * then initContent fills every view from items[num]. The click listeners move num by one and call
 * initContent again, keeping button colour and enabled state in step with the index. The activity
 * registers with ExitApplication on create and removes itself on destroy.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.bean.CardAccountBean;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.util.CommonUtils;

import java.util.List;

/**
 * 查看余额详情
 */
public class BalanceDetailActivity extends BaseActivity {

    private Button backBut;
    private TextView detailTopText;
    private TextView cardNoText;
    private TextView compNoText;
    private TextView cardholderText;
    private TextView busNoText;
    private TextView balanceText;
    private TextView preBalanceText;
    private TextView operTimeText;
    private TextView nodeNameText;
    private TextView validDateText;
    private TextView statusText;
    private TextView integralText;
    private TextView preIntegralText;
    private TableRow integralRow;
    private TableRow preintegralRow;
    private int white = Color.WHITE;
    private int grey = Color.rgb(144, 144, 144);
    /**
     * Total count shown in the header and used for every end check; it comes from preferences, not
     * from items.size(), and is -1 when the key is absent.
     */
    private int size;
    /**
     * Zero-based index of the item on screen; the paging listeners keep it between 0 and size - 1
     * by refusing to step past either end.
     */
    private int num;
    private Button previousBut;
    private Button nextBut;
    private List<CardAccountBean> items;

    private Toast mToast;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_query_detail);

        // 向 ExitApplication 中添加 activity
        ExitApplication.getInstance().addActivity(this);

        SharedPreferences sp = getSharedPreferences("adminSession", Activity.MODE_PRIVATE);
        size = sp.getInt("balanceDetailSize", -1);

        // The unboxing cast throws NullPointerException if the intent carries no such extra.
        num = (Integer) getIntent().getSerializableExtra("balanceDetailNum");

        items = (List<CardAccountBean>) this.getIntent().getSerializableExtra("items");
        initView();
        // With a single item both buttons are disabled outright; at the ends of a longer list they
        // are only greyed and stay enabled. For num = 0 and size = 3, previous is grey, and
        // clicking it only disables it without changing num.
        if (size == 1) {
            previousBut.setEnabled(false);
            nextBut.setEnabled(false);
            previousBut.setTextColor(grey);
            nextBut.setTextColor(grey);

        }
        if (num == 0) {
            previousBut.setTextColor(grey);
        }
        if (num == size - 1) {
            nextBut.setTextColor(grey);
        }

        initContent();
    }

    private void initView() {

        detailTopText = (TextView) findViewById(R.id.balance_query_detail_top);
        cardNoText = (TextView) findViewById(R.id.balance_detail_cardno);
        compNoText = (TextView) findViewById(R.id.balance_detail_compno);
        cardholderText = (TextView) findViewById(R.id.balance_detail_cardholder);
        busNoText = (TextView) findViewById(R.id.balance_detail_busno);
        balanceText = (TextView) findViewById(R.id.balance_detail_balance);
        preBalanceText = (TextView) findViewById(R.id.balance_detail_prebalance);
        operTimeText = (TextView) findViewById(R.id.balance_detail_opertime);
        nodeNameText = (TextView) findViewById(R.id.balance_detail_nodename);
        validDateText = (TextView) findViewById(R.id.balance_detail_validdate);
        statusText = (TextView) findViewById(R.id.balance_detail_status);
        integralText = (TextView) findViewById(R.id.balance_detail_integral);
        preIntegralText = (TextView) findViewById(R.id.balance_detail_preintegral);
        integralRow = (TableRow) findViewById(R.id.balance_detail_integral_row);
        preintegralRow = (TableRow) findViewById(R.id.balance_detail_preintegral_row);

        backBut = (Button) findViewById(R.id.balance_detail_back);
        backBut.setOnClickListener(backButClick);

        previousBut = (Button) findViewById(R.id.balance_detail_previous_but);
        previousBut.setOnClickListener(previousButClick);

        nextBut = (Button) findViewById(R.id.balance_detail_next_but);
        nextBut.setOnClickListener(nextButClick);
    }

    private void initContent() {
    	
        // get throws IndexOutOfBoundsException when num is outside the list; a null element is
        // handled below with a toast.
        CardAccountBean item = items.get(num);        

        // The header is 1-based: num 0 of 3 items shows "1/3".
        detailTopText.setText((num + 1) + "/" + size);
        if (item == null) {
            showToast("请稍后重试!");
        } else {

            // The other fields are set only when non-null, so a null value leaves the text already
            // in the view, which after paging is the previous item's.
            if (item.getCardNo() != null) {
                cardNoText.setText(item.getCardNo());
            }
            if (item.getCompNo() != null) {
                compNoText.setText(item.getCompNo());
            }
            if (item.getCardholder() != null) {
                cardholderText.setText(item.getCardholder());
            }
            // A literal "anyType{}" is treated like an absent value and clears the field. The single
            // & evaluates both sides; equals on the literal returns false for null.
            if (item.getBusNo() != null & !"anyType{}".equals(item.getBusNo())) {
                busNoText.setText(item.getBusNo());
            } else {
                busNoText.setText("");
            }
            if (item.getBalance() != null) {
                balanceText.setText(item.getBalance());
            }
            if (item.getPreBalance() != null) {
                preBalanceText.setText(item.getPreBalance());
            }
            if (item.getOpeTime() != null) {
                String operTime = item.getOpeTime();
                // Expects a value starting yyyy-MM-dd, taking characters 0–4, 5–7 and 8–10 and
                // skipping the separators at 4 and 7, so it shows yyyy年MM月dd日; anything shorter
                // than 10 characters throws StringIndexOutOfBoundsException.
                operTimeText.setText(operTime.substring(0, 4) + "年" + operTime.substring(5, 7) + "月" + operTime.substring(8, 10) + "日");
            }
            if (item.getNodeName() != null) {
                nodeNameText.setText(CommonUtils.subString(item.getNodeName(), 16));
            }
            if (item.getValidDate() != null) {
                String validDate = item.getValidDate();
                // Unlike the operation time, this expects a compact yyyyMMdd value with no
                // separators, read from characters 0–4, 4–6 and 6–8.
                validDateText.setText(validDate.substring(0, 4) + "年" + validDate.subSequence(4, 6) + "月" + validDate.subSequence(6, 8) + "日");
            }
            if (item.getCardStatus() != null) {
                // parseInt throws NumberFormatException on non-numeric text; a code that
                // convertCardStatus does not know yields null, and TextView shows null as empty
                // text.
                String status = convertCardStatus(Integer.parseInt(item.getCardStatus()));
                statusText.setText(status);
            }
            // && binds tighter than ||, so the rows appear when either value is present and
            // non-zero; otherwise they are hidden. Non-numeric text throws NumberFormatException.
            if (item.getIntegral() != null && Float.parseFloat(item.getIntegral()) != 0 || item.getPreIntegral() != null && Float.parseFloat(item.getPreIntegral()) != 0) {
                integralText.setText(item.getIntegral());
                preIntegralText.setText(item.getPreIntegral());
                integralRow.setVisibility(View.VISIBLE);
                preintegralRow.setVisibility(View.VISIBLE);
            } else {
                integralRow.setVisibility(View.GONE);
                preintegralRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a numeric card status to its label by switch; only 0–11 and 61–63 are recognised, and
     * every other code returns null.
     */
    private String convertCardStatus(int cardStatus) {
        String returnString = null;
        switch (cardStatus) {
            case 0:
                returnString = "购入";
                break;
            case 1:
                returnString = "白卡";
                break;
            case 2:
                returnString = "入库";
                break;
            case 3:
                returnString = "待销";
                break;
            case 4:
                returnString = "使用";
                break;
            case 5:
                returnString = "挂失";
                break;
            case 6:
                returnString = "灰卡";
                break;
            case 7:
                returnString = "失效";
                break;
            case 8:
                returnString = "问题卡";
                break;
            case 9:
                returnString = "坏卡";
                break;
            case 10:
                returnString = "作废";
                break;
            case 11:
                returnString = "置换";
                break;
            case 61:
                returnString = "过期";
                break;
            case 62:
                returnString = "石油公司止付";
                break;
            case 63:
                returnString = "用户申请止付";
                break;

            default:
                break;
        }
        return returnString;
    }

    OnClickListener backButClick = new OnClickListener() {
        public void onClick(View v) {
            // Taps that CommonUtils treats as a fast double click are ignored, here and in the
            // paging listeners.
            if (!CommonUtils.isFastDoubleClick()) {
                finish();
            }
        }
    };

    OnClickListener previousButClick = new OnClickListener() {
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick()) {
                // Greys the button when stepping back to index 0, so it looks disabled as soon as
                // the first item shows; the real disabling happens only on a later click at index
                // 0.
                if (num == 1) {
                    previousBut.setTextColor(grey);
                }
                if (num == 0) {
                    previousBut.setEnabled(false);
                } else {
                    // Stepping back always leaves an item after the new index, so next is
                    // re-enabled and turned white.
                    nextBut.setEnabled(true);
                    nextBut.setTextColor(white);
                    num = num - 1;
                    initContent();
                }
            }
        }
    };

    OnClickListener nextButClick = new OnClickListener() {
        public void onClick(View v) {
            if (!CommonUtils.isFastDoubleClick()) {
                // Mirrors the previous button: stepping to index size - 1 greys next now, and a
                // click there disables it.
                if (num == size - 2) {
                    nextBut.setTextColor(grey);
                }
                if (num == (size - 1)) {
                    nextBut.setEnabled(false);
                } else {
                    // Stepping forward always leaves an item before the new index, so previous is
                    // re-enabled and turned white.
                    previousBut.setEnabled(true);
                    previousBut.setTextColor(white);
                    num = num + 1;
                    initContent();
                }
            }
        }
    };
    
    /**
     * Reuses a single Toast so a repeated message replaces the one showing instead of queueing
     * behind it.
     */
    public void showToast(String str) {
		if (mToast == null) {
			mToast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(str);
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
		// Cancels any visible toast so it does not stay on screen after the activity closes.
		cancelToast();
		super.onBackPressed();
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 从 ExitApplication 中移除 activity
        ExitApplication.getInstance().remove(this);

    }

}
