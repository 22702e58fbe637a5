/*
 * Runs a paged, endlessly scrolling ListView of topic books. init builds the adapter over
 * mTopicBookList, adds a footer row and asks for page 0. Each request runs on its own thread and
 * posts its result through a Handler tied to the constructing thread. Loaded pages are appended to
 * the shared list, and the footer switches to an end message once a page comes back empty. When
 * scrolling stops with the footer as the last visible row and no request pending, the next page is
 * requested.
 */
package com.obnerel.reader.ui.viewpagerview;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.reader.adapter.RecommendAdapter;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.StartActMng;

import java.util.ArrayList;

public class TopViewUtil implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * List position of the last visible row, refreshed on every scroll callback; the footer counts
	 * as a position.
	 */
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	/**
	 * Next page to ask for; every caller post-increments it.
	 */
	private int mPage = 0;
	/** The request whose answer is still awaited; answers of earlier ones are dropped. */
	private Thread mRequest;
	private ProgressBar topicProgressBar;
	private RecommendAdapter mTopicAdapater;
	private ArrayList<BookWeb> mTopicBookList;
	private ListView topListView;
	TextView mFootTextView;

	private View mTopView;
	private Context mContext;
	private Handler mHandler;
	LayoutInflater mInflater;

	public TopViewUtil(View topicView, Context context) {
		this.mTopView = topicView;
		this.mContext = context;
		// A Handler created this way binds to the constructing thread's looper, and the results
		// run there.
		mHandler = new Handler();
	}

	public void init(){
		mInflater = LayoutInflater.from(mContext);
		topListView = (ListView) mTopView.findViewById(R.id.top_listview);
		topicProgressBar = (ProgressBar) mTopView.findViewById(R.id.topic_progressBar);
		topListView.setOnItemClickListener(this);
		topListView.setOnScrollListener(this);
		mFootTextView = (TextView)mInflater.inflate(R.layout.foot_view, null);
		// The footer is selectable and follows all adapter rows, so its position equals the
		// adapter count.
		topListView.addFooterView(mFootTextView,null,true);
		mTopicBookList = new ArrayList<BookWeb>();
		mTopicAdapater = new RecommendAdapter(mContext, mTopicBookList);
		topListView.setAdapter(mTopicAdapater);
		// Asks for page 0 and leaves mPage at 1.
		requestData(mPage++);
	}

	public void requestData(final int nPage) {
		// Only the first page hides the list behind the progress bar; later pages load while the
		// list stays visible.
		if (nPage == 0) {
			showTopicBar();
		}
		mRequest = new Thread() {
			public void run() {
				super.run();
				// Each thread keeps a reference to itself, so the posted callback can compare it
				// with the latest request held in mRequest.
				final Thread request = this;
				final ArrayList<BookWeb> webDatas = NetDataUtil.getTopicList(mContext, NetWorkSetting.TOPIC_URL, nPage);
				mHandler.post(new Runnable() {
					public void run() {
						if (request != mRequest) {
							return;
						}
						// Clearing the field lets onScrollStateChanged start the next page.
						mRequest = null;
						if (!NullUtil.isNull(webDatas)) {
							WebSite webSite = HostUtil.getUrlHost(mContext);
							for (BookWeb bookWeb : webDatas) {
								bookWeb.bookStoreName = webSite.name;
								bookWeb.bookStoreHost = webSite.web_site;
							}
							mTopicBookList.addAll(webDatas);
						}
						// An empty page after books have loaded marks the end; otherwise the
						// footer keeps the loading text.
						if (mTopicBookList.size() > 0 && webDatas.size() == 0) {
							mFootTextView.setText("已加载到最后一页");
						}else{
							mFootTextView.setText("加载中...");
						}
						mTopicAdapater.notifyDataSetChanged();
						showTopicListView();
					}
				});
			}
		};
		mRequest.start();
	}

	private void showTopicListView() {
		topicProgressBar.setVisibility(View.GONE);
		topListView.setVisibility(View.VISIBLE);
	}

	private void showTopicBar() {
		topicProgressBar.setVisibility(View.VISIBLE);
		topListView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NullUtil.isNull(mTopicBookList) || position >= mTopicBookList.size()) {
			return;
		}
		BookWeb bookWeb = mTopicBookList.get(position);
		StartActMng.startChapterActivity(mContext, bookWeb);
	}

	public int getDataCount(){
		return NullUtil.isNull(mTopicBookList) ? 0 : mTopicBookList.size();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int adapterLastIndex = mTopicAdapater.getCount() - 1;
		// index of the footer view, which follows the adapter items
		int lastIndex = adapterLastIndex + 1;
		// Example: 20 books give adapter index 19 and footer index 20; paging starts only when row
		// 20 is the last visible one.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex
				&& mRequest == null) {
			requestData(mPage++);
		}
	}

}
