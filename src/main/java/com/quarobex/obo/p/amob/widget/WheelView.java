/*
 * Draws a vertical picker from a WheelAdapter, with the current item in a centre band and shifted
 * by scrollingOffset. A drag calls doScroll directly. A fling starts a Scroller, whose positions
 * animationHandler feeds to doScroll each frame. A release, or the end of a fling, calls justify,
 * which animates back to a whole item. doScroll turns the offset into a change of current item
 * through changeCurrentItem, which clamps the index and tells the listeners.
 */
package com.quarobex.obo.p.amob.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.quarobex.obo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件
 * <p>Shows the items of a {@link WheelAdapter} around the current one, which sits in the middle.
 * Dragging or flinging moves through the items and settles on one; every change of the current
 * item, by code or by scrolling, goes to the {@link OnWheelChangedListener}s.
 */
public class WheelView extends View {
	/**
	 * The message type tells the handler what to do when the Scroller finishes: a fling still
	 * needs justifying, while a finished justify ends the scroll.
	 */
	private static final int MSG_SCROLL = 0;
	private static final int MSG_JUSTIFY = 1;
	private static final int SCROLL_DURATION = 400;
	private static final int FRAME_DELAY = 16;
	/** 可见项数 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;

	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int itemHeight;
	private Drawable bgDrawable;
	private Drawable valDrawable;

	/** 当前项相对中心的偏移（像素），向下为正 */
	private int scrollingOffset = 0;
	private boolean isScrollingPerformed = false;
	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * The Scroller Y read at the previous frame, so each frame applies only the change since then.
	 */
	private int lastScrollY;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				context.getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (textPaint.getTextSize() * 2);
		bgDrawable = context.getResources().getDrawable(R.drawable.wheel_bg);
		valDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	/** 设置数据；当前项超出新数据时回到第一项 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		if (adapter == null || currentItem >= adapter.getItemsCount()) {
			currentItem = 0;
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 设置当前项（超出范围时取最近的一项） */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		scrollingOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void changeCurrentItem(int index) {
		// Callers make sure the adapter has items, so count - 1 is at least 0. Listeners hear only
		// real changes, in the order they were added.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// The width allows the width of 中 for each character of the longest item, plus padding and
		// one row height. The height fits five rows.
		int width = (int) (maxLength * textPaint.measureText("中")) + getPaddingLeft() + getPaddingRight()
				+ itemHeight;
		int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bgDrawable.setBounds(0, 0, getWidth(), getHeight());
		bgDrawable.draw(canvas);
		int centerY = getHeight() / 2;
		if (adapter != null && adapter.getItemsCount() > 0) {
			float baseline = -(textPaint.ascent() + textPaint.descent()) / 2;
			// half is 3, so seven rows are drawn: the five visible ones and one past each edge
			// that slides in while scrolling. Indexes past the ends give null and are skipped.
			int half = VISIBLE_ITEMS / 2 + 1;
			for (int i = -half; i <= half; i++) {
				String text = adapter.getItem(currentItem + i);
				if (text != null) {
					textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
					canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + scrollingOffset + baseline,
							textPaint);
				}
			}
		}
		valDrawable.setBounds(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
		valDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return true;
		}
		// A fling consumes the release and justifies when its animation ends, so justify runs here
		// only for a release without a fling. Returning true keeps the rest of the gesture coming
		// to this view.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/** 滚动 delta 像素：越过整项时换当前项，停在两端 */
	private void doScroll(int delta) {
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// With itemHeight 60, item 5, offset 0 and delta +130, the offset becomes 130, which is 2
		// whole rows. The target is then 3 and the offset becomes 130 - 120 = 10.
		int target = Math.max(0, Math.min(currentItem - scrollingOffset / itemHeight, count - 1));
		scrollingOffset -= (currentItem - target) * itemHeight;
		changeCurrentItem(target);
		// At either end the offset is held to one row, so the wheel can be pulled at most one row
		// past the first or last item.
		if (currentItem == 0) {
			scrollingOffset = Math.min(scrollingOffset, itemHeight);
		}
		if (currentItem == count - 1) {
			scrollingOffset = Math.max(scrollingOffset, -itemHeight);
		}
		invalidate();
	}

	/** 滚动结束后对齐到最近的一项 */
	private void justify() {
		boolean canPrevious = currentItem > 0;
		boolean canNext = currentItem < adapter.getItemsCount() - 1;
		int distance;
		// With itemHeight 60 and offset 40, distance 20 carries the offset to 60, which doScroll
		// turns into the previous item at offset 0. With no neighbour, or within half a row, the
		// offset goes back to 0.
		if (scrollingOffset > itemHeight / 2 && canPrevious) {
			distance = itemHeight - scrollingOffset;
		} else if (scrollingOffset < -itemHeight / 2 && canNext) {
			distance = -itemHeight - scrollingOffset;
		} else {
			distance = -scrollingOffset;
		}
		if (distance != 0) {
			lastScrollY = 0;
			// The Scroller runs from 0 to -distance and the handler applies lastScrollY - currY,
			// so the deltas add up to distance.
			scroller.startScroll(0, 0, 0, -distance, SCROLL_DURATION);
			animationHandler.sendEmptyMessage(MSG_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		isScrollingPerformed = true;
	}

	private void finishScrolling() {
		isScrollingPerformed = false;
		invalidate();
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A new touch stops a running fling or justify and drops any queued frames, so the
			// finger takes over.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				animationHandler.removeMessages(MSG_SCROLL);
				animationHandler.removeMessages(MSG_JUSTIFY);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the previous Y minus the current one, so its negation is the finger's
			// downward movement, which moves toward earlier items.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			// The fling works in wheel pixels, where item k sits at k × itemHeight. The bounds
			// hold it between the first and last item, and the velocity is negated so that a
			// downward fling lowers this position.
			lastScrollY = currentItem * itemHeight - scrollingOffset;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, 0,
					(adapter.getItemsCount() - 1) * itemHeight);
			animationHandler.sendEmptyMessage(MSG_SCROLL);
			return true;
		}
	};

	private Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			if (!scroller.isFinished()) {
				sendEmptyMessageDelayed(msg.what, FRAME_DELAY);
			} else if (msg.what == MSG_SCROLL) {
				justify();
			} else {
				finishScrolling();
			}
		}
	};
}
