/*
 * Keeps the points of the current stroke in selected, in the order they were first reached, and
 * redraws from that list: lines between consecutive points, a trailing line to the finger while
 * touching, and each of the nine circles in its touched or untouched image. cell, centerX and
 * centerY lay the pad out as a centered square, which pointAt reuses for hit testing.
 * resetPassWord stores a given string under passwordLock in the adminSession preferences, apart
 * from the touch handling.
 */
package com.quarobex.obo.p.amob.locus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarobex.obo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码控件
 * <p>A 3-by-3 pad of points numbered 0 to 8, row by row from the top left. A stroke links the
 * points it passes; when the finger lifts, the numbers of the linked points in order (for
 * example "0124") go to {@link OnCompleteListener#onComplete(String)}. The stroke stays drawn
 * until {@link #clearPassword()}.
 */
public class LocusPassWordView extends View {

	/** 手势输入完成的回调 */
	public interface OnCompleteListener {
		void onComplete(String mPassword);
	}

	private OnCompleteListener mCompleteListener;
	private Drawable roundOriginal;
	private Drawable roundClick;
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 已连接的点（按连接顺序） */
	private List<Integer> selected = new ArrayList<Integer>();
	/**
	 * True only between a down and an up; it decides whether onDraw adds the line to the finger.
	 */
	private boolean isTouch = false;
	private float moveX;
	private float moveY;

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		roundOriginal = context.getResources().getDrawable(R.drawable.locus_round_original);
		roundClick = context.getResources().getDrawable(R.drawable.locus_round_click);
		linePaint.setColor(Color.rgb(42, 120, 194));
		linePaint.setStrokeWidth(8);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnCompleteListener(OnCompleteListener mCompleteListener) {
		this.mCompleteListener = mCompleteListener;
	}

	/** 清除已画的手势 */
	public void clearPassword() {
		selected.clear();
		isTouch = false;
		invalidate();
	}

	/** 保存手势密码：adminSession 的 passwordLock */
	public void resetPassWord(String password) {
		// commit writes synchronously; the string is stored exactly as passed.
		getContext().getSharedPreferences("adminSession", Context.MODE_PRIVATE).edit()
				.putString("passwordLock", password).commit();
	}

	/** 一格的边长：取宽高较小者的三分之一 */
	private float cell() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int point) {
		// In a 300 by 450 view the cell is 100, so point 4 is centered at x 150 and, with the 75
		// px vertical margin, at y 225.
		return (getWidth() - cell() * 3) / 2 + cell() * (point % 3 + 0.5f);
	}

	private float centerY(int point) {
		return (getHeight() - cell() * 3) / 2 + cell() * (point / 3 + 0.5f);
	}

	/** 触点所在的点，不在任何点上时为 -1 */
	private int pointAt(float x, float y) {
		// Each point answers within a third of a cell from its center, 33.3 px when the cell is
		// 100. The circles therefore never overlap, and at most one point matches.
		float radius = cell() / 3;
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i);
			float dy = y - centerY(i);
			if (dx * dx + dy * dy <= radius * radius) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			selected.clear();
			isTouch = true;
			addPoint(pointAt(moveX, moveY));
			break;
		case MotionEvent.ACTION_MOVE:
			addPoint(pointAt(moveX, moveY));
			break;
		case MotionEvent.ACTION_UP:
			isTouch = false;
			// A stroke that touched no point reports nothing.
			if (!selected.isEmpty() && mCompleteListener != null) {
				StringBuilder password = new StringBuilder();
				for (Integer point : selected) {
					password.append(point);
				}
				mCompleteListener.onComplete(password.toString());
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPassword();
			break;
		}
		invalidate();
		return true;
	}

	private void addPoint(int point) {
		// A point already in the stroke is not added again. Nothing fills in a point skipped when
		// the finger passes between circles.
		if (point >= 0 && !selected.contains(point)) {
			selected.add(point);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 1; i < selected.size(); i++) {
			canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
					centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
		}
		if (isTouch && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), moveX, moveY, linePaint);
		}
		// The drawable bounds use the same radius as pointAt, so each image matches the area that
		// reacts to touch.
		int radius = (int) (cell() / 3);
		for (int i = 0; i < 9; i++) {
			Drawable round = selected.contains(i) ? roundClick : roundOriginal;
			int x = (int) centerX(i);
			int y = (int) centerY(i);
			round.setBounds(x - radius, y - radius, x + radius, y + radius);
			round.draw(canvas);
		}
	}
}
