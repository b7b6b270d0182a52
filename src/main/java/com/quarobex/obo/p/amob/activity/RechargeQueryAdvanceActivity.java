/*
 * Lets the user choose a start and end date for a recharge query and sends them on to
 * MainTabActivity. Dates can arrive as optional intent extras and are shown in two TextViews. The
 * preset buttons, a shared date picker dialog or the clear button can then replace them. The
 * TextViews are the only store of the chosen dates: the finish button reads them at click time and
 * forwards only the non-empty ones. The fromWhere field links a row click to the picker callback,
 * so it must be set before the dialog is shown.
 */
package com.quarobex.obo.p.amob.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.quarobex.obo.R;
import com.quarobex.obo.p.amob.common.ExitApplication;
import com.quarobex.obo.p.amob.misc.ProgressDialogHelp;
import com.quarobex.obo.p.amob.util.CalenderUtil;
import com.quarobex.obo.p.amob.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;

/** 充值查询高级查询  */
public class RechargeQueryAdvanceActivity extends BaseActivity {
	/**
	 * Id passed to showDialog; onCreateDialog builds the date picker for this id.
	 */
	private static final int DATE_DIALOG = 0;
	private static final int DIALOG = 1;
	private TableRow startDateRow;
	private TableRow endDateRow;
	private TextView startDateText;
	private TextView endDateText;
	private Button clearFilterBut;
	private Button lastMonthBut;
	private Button lastWeekBut;
	private Button thisWeekBut;
	private Button thisMonthBut;
	private InputMethodManager imm;
	private String dateType;
	private Intent intent;
	private Calendar calendar = null;
	/**
	 * Records which row opened the picker, STARTE_DATE or END_DATE; onDateSet reads it later to
	 * choose which TextView to fill.
	 */
	private int fromWhere;
	private static final int STARTE_DATE = 1001;
	private static final int END_DATE = 1002;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_query_advance);
		// Registered here and removed again in onDestroy, so the two calls stay paired over this
		// activity's life.
		ExitApplication.getInstance().addActivity(this);
		initTop();
		// Kept for onTouchEvent, which uses it to hide the soft keyboard.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
		initData();
	}

	private void initTop() {
		TextView top_text = (TextView) findViewById(R.id.top_text);
		top_text.setText(R.string.recharge_query_advance_title);
		LinearLayout topBackLinear = (LinearLayout) findViewById(R.id.top_back_linear);
		// The back layout and the button inside it share one listener, so a tap on either area
		// acts the same; the right-hand side does the same with the finish listener.
		topBackLinear.setOnClickListener(topBackOcl);
		Button topBackBut = (Button) findViewById(R.id.top_back_button);
		topBackBut.setOnClickListener(topBackOcl);
		Button finishBut = (Button) findViewById(R.id.top_right_button);
		finishBut.setText(R.string.recharge_query_advance_finish);
		finishBut.setTextColor(getResources().getColor(R.color.button_red));
		finishBut.setOnClickListener(queryFinishClk);
		LinearLayout topRightLinear = (LinearLayout) findViewById(R.id.top_right_linear);
		topRightLinear.setOnClickListener(queryFinishClk);
	}

	private void initView() {
		startDateRow = (TableRow) findViewById(R.id.query_start_date_row);
		endDateRow = (TableRow) findViewById(R.id.query_end_date_row);
		startDateRow.setOnClickListener(startDateClk);
		endDateRow.setOnClickListener(endDateClk);
		// 开始日期
		startDateText = (TextView) findViewById(R.id.query_start_date);
		// 结束日期
		endDateText = (TextView) findViewById(R.id.query_end_date);
		// 清除
		clearFilterBut = (Button) findViewById(R.id.query_clear_filter);
		// 上周
		lastWeekBut = (Button) findViewById(R.id.recharge_query_advance_last_week);
		// 上月
		lastMonthBut = (Button) findViewById(R.id.recharge_query_advance_last_month);
		// 本周
		thisWeekBut = (Button) findViewById(R.id.recharge_query_advance_this_week);
		// 本月
		thisMonthBut = (Button) findViewById(R.id.recharge_query_advance_this_month);
		clearFilterBut.setOnClickListener(clearFilterClk);
		lastWeekBut.setOnClickListener(lastWeekOcl);
		lastMonthBut.setOnClickListener(lastMonthOcl);
		thisWeekBut.setOnClickListener(thisWeekOcl);
		thisMonthBut.setOnClickListener(thisMonthOcl);
	}

	/** 接收并显示前一个页面带过来的数据 */
	private void initData() {
		// Extras are optional: with none, or with a key absent, the matching TextView keeps its
		// layout text.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("startDate")) {
				startDateText.setText(extras.getString("startDate"));
			}
			if (extras.containsKey("endDate")) {
				endDateText.setText(extras.getString("endDate"));
			}
		}
	}

	/** 上周 */
	OnClickListener lastWeekOcl = new OnClickListener() {
		
		public void onClick(View v) {
			startDateText.setText(CalenderUtil.getLastWeekMonday());
			endDateText.setText(CalenderUtil.getLastWeekSunday());
		}
	};
	/** 上月 */
	OnClickListener lastMonthOcl = new OnClickListener() {
		public void onClick(View v) {
			// The map is fetched twice, each time with a new Date, and only its "first" and "last"
			// entries are used.
			startDateText.setText(CalenderUtil.getFirstday_Lastday_Month(
					new Date()).get("first"));
			endDateText.setText(CalenderUtil.getFirstday_Lastday_Month(
					new Date()).get("last"));
		}
	};
	/** 本周 */
	OnClickListener thisWeekOcl = new OnClickListener() {
		
		public void onClick(View v) {
			startDateText.setText(CalenderUtil.getThisWeekMonday());
			// Unlike the other presets, the end date here is derived from the current moment
			// through getDateByYYYYMMDD.
			endDateText.setText(CalenderUtil.getDateByYYYYMMDD(new Date()));
		}
	};
	/** 本月 */
	OnClickListener thisMonthOcl = new OnClickListener() {
		
		public void onClick(View v) {
			startDateText.setText(CalenderUtil.getThisMonthFirstDay());
			endDateText.setText(CalenderUtil.getThisMonthLastDay());
		}
	};
	/** 顶部返回点击事件 */
	OnClickListener topBackOcl = new OnClickListener() {
		
		public void onClick(View v) {
			// isFastDoubleClick stops a rapid second tap from acting again; the four preset
			// buttons have no such guard.
			if (!CommonUtils.isFastDoubleClick()) {
				finish();
			}
		}
	};
	/** 开始日期点击事件 */
	OnClickListener startDateClk = new OnClickListener() {
		
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				// Set before showDialog because one dialog serves both rows, and only this field
				// tells onDateSet where to write.
				fromWhere = STARTE_DATE;
				showDialog(DATE_DIALOG);
			}
		}
	};
	/** 结束日期点击事件 */
	OnClickListener endDateClk = new OnClickListener() {
		
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				fromWhere = END_DATE;
				showDialog(DATE_DIALOG);
			}
		}
	};
	/** 清除点击事件 初始化页面 */
	OnClickListener clearFilterClk = new OnClickListener() {
		
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				startDateText.setText("");
				endDateText.setText("");
			}
		}
	};

	/** 完成点击事件 */
	OnClickListener queryFinishClk = new OnClickListener() {
		
		public void onClick(View v) {
			if (!CommonUtils.isFastDoubleClick()) {
				ProgressDialogHelp.show(RechargeQueryAdvanceActivity.this);
				intent = new Intent(RechargeQueryAdvanceActivity.this,
						MainTabActivity.class);
				String startDate = startDateText.getText().toString();
				String endDate = endDateText.getText().toString();
				// An empty TextView is left out of the intent entirely, so the receiver finds no
				// startDate or endDate key rather than an empty string.
				boolean isStartDateTrue = (null != startDateText.getText());
				boolean isStartDate2True = (!"".equals(startDate));
				if (isStartDateTrue & isStartDate2True) {
					intent.putExtra("startDate", startDate);
				}
				boolean isEndDateTrue = (null != endDateText.getText());
				boolean isEndDate2True = (!"".equals(endDate));
				if (isEndDateTrue & isEndDate2True) {
					intent.putExtra("endDate", endDate);
				}
				Bundle bundle = new Bundle();
				// Tells MainTabActivity which tab to show; the value goes in as a Serializable
				// String under "TAB".
				bundle.putSerializable("TAB", "5");
				intent.putExtras(bundle);
				// Forwards the index this screen was started with, or 0 when it was started
				// without one.
				intent.putExtra("index", getIntent().getIntExtra("index", 0));
				// This activity is not finished here, so it stays on the back stack beneath the
				// one started.
				startActivity(intent);
				ProgressDialogHelp.show(RechargeQueryAdvanceActivity.this);
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DATE_DIALOG:
			// Activity keeps dialogs created through showDialog, so this case runs once per id,
			// and the picker's initial year, month and day come from the calendar only at that
			// first build.
			calendar = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker dp, int year,
								int month, int dayOfMonth) {
							// DatePicker months start at 0, hence month + 1; parts are not
							// zero-padded, so the first month's fifth day gives the year followed
							// by "-1-5".
							String date = year + "-" + (month + 1) + "-"
									+ dayOfMonth;
							// If fromWhere is still 0, neither branch matches and the chosen date
							// is dropped.
							if (fromWhere == STARTE_DATE) {
								startDateText.setText(date);
							} else if (fromWhere == END_DATE) {
								endDateText.setText(date);
							}
						}
					}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH));
			break;

		}
		return dialog;
	}

	/** 如果点到非编辑框区域,则隐藏键盘 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so this hides the
		// keyboard on a down press outside views that handle touches; the event still goes on to
		// super.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApplication.getInstance().remove(this);
	}

}
