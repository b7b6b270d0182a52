/*
 * Wraps a ListView in a vertical LinearLayout whose first child is a header, hidden by a negative
 * top padding equal to its own height. Touch handling moves that padding as the finger drags down
 * and steps mState through done, pull, release and refreshing; updateHeader turns each state into
 * padding, arrow, spinner and text. A separate flag, mIsLoading, drives the footer through
 * updateFooter, and loadMore refuses to start while a load runs or while the header shows
 * refreshing.
 */
package com.quarobex.obo.p.amob.fresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quarobex.obo.R;

/**
 * 下拉刷新、加载更多的列表
 * <p>Pulling the list down from its top past the header's height and letting go calls
 * {@link OnRefreshListioner#onRefresh()}. While {@link #setMore(boolean)} is on, a footer shows
 * "more": a tap on it, or scrolling to the end of the list, calls
 * {@link OnRefreshListioner#onLoadMore()}. The screen ends either with
 * {@link #onRefreshComplete()} or {@link #onLoadMoreComplete()}.
 */
public class PullDownListView extends LinearLayout implements AbsListView.OnScrollListener {

	/** 刷新、加载更多的回调 */
	public interface OnRefreshListioner {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * The four header states. onTouchEvent moves between pull and release, and lifting the finger
	 * in release gives refreshing. Done returns when a pull ends short of release, or on
	 * onRefreshComplete, scrollToUpdate(false) or setGone.
	 */
	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	/** 列表 */
	public ListView mListView;

	private OnRefreshListioner mListioner;
	private View mHeader;
	private ImageView mHeaderImage;
	private View mHeaderProgress;
	private TextView mHeaderText;
	private int mHeaderHeight;
	private View mFooter;
	private View mFooterProgress;
	private View mFooterImage;
	private TextView mFooterText;
	private View mLoadAllBar;
	private int mState = STATE_DONE;
	private boolean mIsMore = false;
	private boolean mIsLoading = false;
	private float mDownY;
	private int mTouchSlop;

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeader = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImage = (ImageView) mHeader.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgress = mHeader.findViewById(R.id.pull_to_refresh_progress);
		mHeaderText = (TextView) mHeader.findViewById(R.id.pull_to_refresh_text);
		// Measuring with 0, 0 asks for the header's natural size with no limit before any layout,
		// so mHeaderHeight is known already in init.
		mHeader.measure(0, 0);
		mHeaderHeight = mHeader.getMeasuredHeight();
		setHeaderPadding(-mHeaderHeight);
		addView(mHeader);

		mListView = new ListView(context);
		mListView.setOnScrollListener(this);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Inflated against the ListView only to get fitting layout parameters; setMore attaches it
		// later.
		mFooter = inflater.inflate(R.layout.refresh_footer, mListView, false);
		mFooterProgress = mFooter.findViewById(R.id.pull_to_load_progress);
		mFooterImage = mFooter.findViewById(R.id.pull_to_load_image);
		mFooterText = (TextView) mFooter.findViewById(R.id.pull_to_load_text);
		mFooter.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
		mLoadAllBar = inflater.inflate(R.layout.refresh_bar, mListView, false);
	}

	public void setRefreshListioner(OnRefreshListioner listioner) {
		mListioner = listioner;
	}

	/** 刷新结束，收起头部 */
	public void onRefreshComplete() {
		mState = STATE_DONE;
		updateHeader();
	}

	/** 加载更多结束 */
	public void onLoadMoreComplete() {
		mIsLoading = false;
		updateFooter();
	}

	/** 是否还有更多数据：有则显示"更多"，无则去掉 */
	public void setMore(boolean isMore) {
		mIsMore = isMore;
		// The "load all" bar and the "more" footer are kept apart: setMore always drops the bar
		// first, and addFootLoadAll drops the footer first.
		mListView.removeFooterView(mLoadAllBar);
		if (isMore) {
			// The count check stops the footer from being added twice when setMore(true) is called
			// again. It also skips adding it if any other footer is present.
			if (mListView.getFooterViewsCount() == 0) {
				mListView.addFooterView(mFooter, null, false);
			}
		} else {
			mListView.removeFooterView(mFooter);
		}
		updateFooter();
	}

	/** 列表底部显示"已加载全部" */
	public void addFootLoadAll() {
		mListView.removeFooterView(mFooter);
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(mLoadAllBar, null, false);
		}
	}

	/** 回到列表顶部并刷新；isShowHeader 为真时显示正在刷新的头部 */
	public void scrollToUpdate(boolean isShowHeader) {
		mListView.setSelection(0);
		mState = isShowHeader ? STATE_REFRESHING : STATE_DONE;
		updateHeader();
		if (mListioner != null) {
			mListioner.onRefresh();
		}
	}

	/** 隐藏整个列表 */
	public void setGone() {
		setMore(false);
		mState = STATE_DONE;
		updateHeader();
		setVisibility(View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Takes over the gesture only when the finger has moved further down than the touch
			// slop, the list is at its top and no refresh is showing. Smaller or upward moves stay
			// with the list, so it scrolls normally.
			return mState != STATE_REFRESHING && ev.getY() - mDownY > mTouchSlop && isListAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mState == STATE_REFRESHING) {
				return true;
			}
			// Half the finger travel minus the header height. With a 60 px header, 80 px of travel
			// gives -20, still pulling; 150 px gives 15, past the threshold, so releasing now
			// refreshes. The max keeps an upward drag from pushing the header beyond fully hidden.
			int top = (int) ((ev.getY() - mDownY) / 2) - mHeaderHeight;
			setHeaderPadding(Math.max(top, -mHeaderHeight));
			int state = top >= 0 ? STATE_RELEASE : STATE_PULL;
			if (state != mState) {
				int previous = mState;
				mState = state;
				updateHeader();
				if (state == STATE_RELEASE) {
					mHeaderImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up));
				} else if (previous == STATE_RELEASE) {
					mHeaderImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down));
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting the finger, or a cancel, in release starts the refresh and holds the header
			// open at padding 0 until onRefreshComplete. In pull it just hides the header.
			if (mState == STATE_RELEASE) {
				mState = STATE_REFRESHING;
				updateHeader();
				if (mListioner != null) {
					mListioner.onRefresh();
				}
			} else if (mState == STATE_PULL) {
				mState = STATE_DONE;
				updateHeader();
			}
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Calls load-more when scrolling stops with the last row, which can be the footer, in
		// view; an empty list is skipped.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			loadMore();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void loadMore() {
		if (mIsMore && !mIsLoading && mState != STATE_REFRESHING) {
			mIsLoading = true;
			updateFooter();
			if (mListioner != null) {
				mListioner.onLoadMore();
			}
		}
	}

	private boolean isListAtTop() {
		// With no rows drawn there is nothing to scroll, so the list counts as at its top.
		// Otherwise the first row must be position 0 and not scrolled above the top padding.
		if (mListView.getChildCount() == 0) {
			return true;
		}
		return mListView.getFirstVisiblePosition() == 0
				&& mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
	}

	private void updateHeader() {
		switch (mState) {
		case STATE_DONE:
			setHeaderPadding(-mHeaderHeight);
			mHeaderImage.clearAnimation();
			mHeaderImage.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderText.setText(R.string.pull_to_refresh_pull_label);
			break;
		// Pull and release change only the text, because onTouchEvent already sets the padding for
		// them.
		case STATE_PULL:
			mHeaderText.setText(R.string.pull_to_refresh_pull_label);
			break;
		case STATE_RELEASE:
			mHeaderText.setText(R.string.pull_to_refresh_release_label);
			break;
		case STATE_REFRESHING:
			setHeaderPadding(0);
			mHeaderImage.clearAnimation();
			mHeaderImage.setVisibility(View.GONE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		}
	}

	private void updateFooter() {
		mFooterProgress.setVisibility(mIsLoading ? View.VISIBLE : View.GONE);
		mFooterImage.setVisibility(mIsLoading ? View.GONE : View.VISIBLE);
		mFooterText.setText(mIsLoading ? R.string.pull_to_refresh_footer_refreshing_label
				: R.string.pull_to_refresh_footer_pull_label);
	}

	/**
	 * Only the top padding changes, which slides the header in and out; the other sides keep their
	 * values.
	 */
	private void setHeaderPadding(int top) {
		mHeader.setPadding(mHeader.getPaddingLeft(), top, mHeader.getPaddingRight(), mHeader.getPaddingBottom());
	}
}
