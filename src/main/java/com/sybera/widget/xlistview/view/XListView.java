/*
 * Wraps a ListView with a pull-down header and a load-more footer. onTouchEvent resizes the
 * header's content as the finger moves at the top of the list and decides on release whether to
 * refresh; scroll callbacks and footer taps start loading more. mPullRefreshing and mPullLoading
 * block new requests until the owner calls stopRefresh or stopLoadMore once its work ends.
 */
package com.sybera.widget.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sybera.R;

/**
 * ListView with a pull-down refresh header (always list position 0) and a "load more" footer.
 * The header is pulled open at the top of the list and calls onRefresh when released past its
 * height; the footer calls onLoadMore when tapped or when a scroll stops at the end of the list.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Finger travel is divided by this, so a 90 px drag grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // 下拉阻尼
	private static final int HEADER_HEIGHT_DP = 60;

	private View mHeaderView;
	private View mHeaderContent; // 高度即头部露出的高度
	private TextView mHeaderHintTV;
	private TextView mHeaderTimeTV;
	private ProgressBar mHeaderProgressBar;
	/**
	 * 60 dp in pixels, e.g. 180 at density 3; on release the header must exceed this height to
	 * refresh, which takes a drag of roughly 324 px.
	 */
	private int mHeaderHeight;
	private int mHeaderVisibleHeight = 0;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHintTV;
	private ProgressBar mFooterProgressBar;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = true;
	private boolean mPullLoading = false;
	/**
	 * Raw Y of the previous event, reset to -1 when a gesture ends.
	 */
	private float mLastY = -1;

	private IXListViewListener mListViewListener;
	private OnScrollListener mScrollListener;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// super is used because the override below only stores the caller's listener; the list
		// stays its own listener and forwards every callback.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderHintTV = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTimeTV = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		setHeaderVisibleHeight(0);
		// Added first, in the constructor, so the header is always position 0; false makes it
		// unselectable.
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHintTV = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView, null, false);
		resetFooter();
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Collapses an open header, but mPullRefreshing is untouched, so a running refresh still
		// ends with stopRefresh.
		if (!enable) {
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Only the footer's content is hidden; the row stays in the list, and startLoadMore
		// refuses to load while this is disabled.
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 列表(含头尾)背景色 */
	public void setBGColor(int color) {
		setBackgroundColor(color);
		setCacheColorHint(color);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderProgressBar.setVisibility(View.INVISIBLE);
			// Runs after the flag is cleared, so the hint goes back to the pull text.
			setHeaderVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			resetFooter();
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTimeTV.setText("上次更新时间：" + time);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private void setHeaderVisibleHeight(int height) {
		mHeaderVisibleHeight = Math.max(height, 0);
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = mHeaderVisibleHeight;
		mHeaderContent.setLayoutParams(lp);
		// While refreshing, the text set by startRefresh stays.
		if (!mPullRefreshing) {
			mHeaderHintTV.setText(mHeaderVisibleHeight > mHeaderHeight ? "松开刷新" : "下拉刷新");
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHintTV.setText("正在刷新...");
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		setHeaderVisibleHeight(mHeaderHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void resetFooter() {
		mFooterHintTV.setText("查看更多");
		mFooterProgressBar.setVisibility(View.GONE);
	}

	private void startLoadMore() {
		// Blocks repeat requests from taps and idle scrolls while a load runs or while loading is
		// off.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHintTV.setText("正在加载...");
		mFooterProgressBar.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 列表在顶部时下拉(或收回已拉出的)头部
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderVisibleHeight > 0 || deltaY > 0)) {
				setHeaderVisibleHeight(mHeaderVisibleHeight + (int) (deltaY / OFFSET_RADIO));
				// Pins the list to its first row while the header changes height.
				setSelection(0);
			}
			break;
		// Any other action, mainly up and cancel, ends the drag: a header past its full height
		// starts a refresh, otherwise the header collapses.
		default:
			mLastY = -1;
			if (!mPullRefreshing && mHeaderVisibleHeight > 0) {
				if (mEnablePullRefresh && mHeaderVisibleHeight > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停在列表末尾时加载更多(下拉刷新松手时不算)
		if (scrollState == SCROLL_STATE_IDLE && !mPullRefreshing
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
