/*
 * Lets the user search, for one keyword, every book site listed in the application's notice data,
 * and shows hot words until a search starts. doSearch clears the shared result list, raises
 * mSearchTimes and submits one task per site to a five-thread pool. Each task posts the site name
 * to mHandler for the progress dialog and fetches that site's list. Back on the UI thread, it tags
 * and appends the books and counts the site as finished. Results, the no-result text and the
 * hot-word layout take turns in one area through the three show methods, and the back key returns
 * from results to hot words before it leaves.
 */
package com.obnerel.reader.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.http.ConnectChecker;
import com.obnerel.commonsurport.util.MathUtil;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.UIUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.adapter.RecommendAdapter;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.NoticeAndWebSites;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;
import com.sybera.aduniform.IUniAdShower;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 搜索界面
 */
public class ActSearch extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String TAG = ActSearch.class.getSimpleName();
	private EditText mSearchKeyEdit;
	private Button mSearchBtn;
	private ArrayList<BookWeb> mSearchResultList;
	private ListView searchResultListview;
	private Button mBackBtn;
	private RecommendAdapter mSearchAdapter;
	private ProgressBar searchProgressBar;
	private TextView noResultTV;
	/**
	 * Five threads, so at most five sites are fetched at once and the rest wait in the queue;
	 * onDestroy stops it with shutdownNow.
	 */
	private ExecutorService executorService;
	private RelativeLayout mHotWordsParentLayout;
	LayoutInflater mInflater;
	private Dialog mSearchingDlg;
	/**
	 * Set by cancelSearch and cleared at the start of each search; a task reads it only before it
	 * starts its fetch.
	 */
	private boolean m_bToCancelSearch = false;
	private String mSearchKey;
	
	private static final int MSG_WHAT_SEARCHING= 0;
	/**
	 * Created while the activity is built on the main thread, so handleMessage updates the dialog
	 * hint on the UI thread; obtainMessage() leaves what at 0, which is MSG_WHAT_SEARCHING.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == MSG_WHAT_SEARCHING) {
				String webSiteName = (String)msg.obj;
				mSearchHintTV.setText("搜索书城："+webSiteName+"...");
			} 
		}
		
	};
	
	/**
	 * Assigned each time showSearchingDlg builds a dialog, which doSearch does before any task can
	 * post a site name.
	 */
	private TextView mSearchHintTV;
	@Override  
	protected void onCreate(Bundle savedInstanceState) {  
	   super.onCreate(savedInstanceState);  
	   setContentView(R.layout.ys_act_search_result);
	   mInflater = LayoutInflater.from(ActSearch.this);
	   executorService = Executors.newFixedThreadPool(5);
	   initViews();
	   initListView();
	   // Hot words load on a background thread, and the layout is filled when they arrive.
	   requestHotWord();
	   
	   IUniAdShower iUniAdShower = UiHelper.getIUniAdShower(this);
	   iUniAdShower.addBannerAd(this,(LinearLayout)findViewById(R.id.uniAdLayout));
	}  
	
    protected void onResume() {
    	super.onResume();
        MobclickAgent.onResume(this);

    }
    protected void onPause() {
    	super.onPause();
        MobclickAgent.onPause(this);

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		executorService.shutdownNow();
	}
	
	/**
	 * Back pressed while the results or the no-result text show switches to the hot words and
	 * returns false without calling super, so the activity stays; a second back, or any other key,
	 * goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//拦截返回事件
		boolean bReturn = false;
		if (keyCode != KeyEvent.KEYCODE_BACK || mHotWordsParentLayout.getVisibility() == View.VISIBLE) {
			bReturn = super.onKeyDown(keyCode, event);
		} else {
			showHotWordsLayout();
		}
		return bReturn;
	}

	
	private void initViews() {  
	    mBackBtn = (Button) findViewById(R.id.activity_searchresult_back_button);
	    mSearchBtn = (Button) findViewById(R.id.activity_searchresult_search_button);  
	    mSearchKeyEdit = (EditText) findViewById(R.id.activity_searchresult_search_edittext);
	    mHotWordsParentLayout = (RelativeLayout) findViewById(R.id.hot_words_layout);
	    mSearchBtn.setOnClickListener(this);  
	    mBackBtn.setOnClickListener(this);
	    searchResultListview = (ListView) findViewById(R.id.search_result_listview);
	    searchProgressBar = (ProgressBar) findViewById(R.id.search_progressBar);
	    noResultTV = (TextView) findViewById(R.id.no_search_result_TV);
	    mSearchKeyEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the box, by hand or by code, brings the hot words back.
				if (NullUtil.isNull(s.toString())) {
					showHotWordsLayout();
				}
			}
		});
	    setSearchAction();
	}  
	
	private void initListView() {
		searchResultListview.setOnItemClickListener(this);
		mSearchResultList = new ArrayList<BookWeb>();
		mSearchAdapter = new RecommendAdapter(ActSearch.this, mSearchResultList);
		searchResultListview.setAdapter(mSearchAdapter);
	}
	
	@Override  
	public void onClick(View v) {  
	    int viewID = v.getId();  
	    if (viewID == R.id.activity_searchresult_back_button) {
	    	finish();
	    } else if (viewID == R.id.activity_searchresult_search_button) {
			mSearchKey = mSearchKeyEdit.getText().toString();
			doSearch(mSearchKey);
		} else if (viewID == R.id.search_cancel_btn) {//取消搜索
			cancelSearch();
		}
	}  
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list is cleared at the start of every new search, so a position from an older list
		// is ignored rather than read.
		if (NullUtil.isNull(mSearchResultList) || position >= mSearchResultList.size()) {
			return;
		}
		BookWeb bookWeb = mSearchResultList.get(position);
		StartActMng.startChapterActivity(getApplicationContext(), bookWeb);
	}
	
	private void setSearchAction() {
		mSearchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action is consumed by returning true, but only the search action
				// starts a search.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mSearchKey = mSearchKeyEdit.getText().toString();
					doSearch(mSearchKey);
				}
				return true;
			}
		});
	}
	
	/**
	 * Reset to 0 for each search and raised only on the UI thread, once for each site whose fetch
	 * has finished.
	 */
	int finishedSiteCount = 0;
	/** Counts searches; a task of an earlier search neither fetches nor adds its results. */
	private volatile int mSearchTimes = 0;
	/**
	 * Refuses an empty key or a missing network with a toast, then opens the searching dialog and
	 * fans the key out to every site. Example: with three sites, three tasks run; their callbacks
	 * raise finishedSiteCount to 1, 2 and 3, and the third closes the dialog and, if no site
	 * returned books, shows the no-result text.
	 */
	private void doSearch(final String searchKey) {
		if (NullUtil.isNull(searchKey)) {
			UIUtil.showToast(ActSearch.this, "请输入搜索关键字!");
			return;
		}
		if (!ConnectChecker.getInstance().isConnected(ActSearch.this)) {
			UIUtil.showToast(ActSearch.this, "网络没连接!");
			return;
		}
		// Writing the key back makes a tapped hot word appear in the box; every caller stores the
		// same text in mSearchKey first, so the cursor lands at its end.
		mSearchKeyEdit.setText(searchKey);
		if (!NullUtil.isNull(searchKey)) {
			mSearchKeyEdit.setSelection(mSearchKey.length());
		}
		showSearchingDlg();
		// The adapter is given the new key before any rows for it arrive.
		mSearchAdapter.setSearchKey(searchKey);
		// Without the site list (not loaded yet, or empty) no site is searched, so the dialog
		// closes and the no-result view shows.
		final NoticeAndWebSites noticeHelper = ((MyApplication)getApplicationContext()).getNoticeHelper();
		if (noticeHelper == null || NullUtil.isNull(noticeHelper.resultData.webSiteList)) {
			cancelSearch();
			showNoResuslt();
			return;
		}
		final ArrayList<WebSite> webSites = noticeHelper.resultData.webSiteList;
		// Results from the previous search are dropped here; its tasks, queued or running, are
		// told apart by searchTimes and add nothing.
		mSearchResultList.clear();
		m_bToCancelSearch = false;
		finishedSiteCount = 0;
		// This search's number, captured by every task it submits; a later call raises
		// mSearchTimes and so disowns those tasks.
		final int searchTimes = ++mSearchTimes;

		for (final WebSite webSite : webSites) {
			executorService.submit(new Runnable() {
				
				@Override
				public void run() {
					// Checked before the network call, so a task still queued when its search is
					// cancelled or replaced fetches nothing.
					if (!m_bToCancelSearch && searchTimes == mSearchTimes) {
						
						Message msg = mHandler.obtainMessage();
						
				    	msg.obj = webSite.name;
				    	mHandler.sendMessage(msg);
						
						// Blocking network call on the pool thread; the returned list may be null
						// or empty.
						final ArrayList<BookWeb> webDatas = NetDataUtil.getSearchList(webSite.web_site + "/searchlist.php",
								getApplicationContext(), searchKey);
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Checked again on the UI thread, because a new search may have
								// started while this site was being fetched.
								if (searchTimes != mSearchTimes) {
									return;
								}
								// Counted on the UI thread once a site's fetch has finished; the
								// finish check below relies on it reaching webSites.size().
								finishedSiteCount++;
								
								if (!NullUtil.isNull(webDatas)) {
									for (BookWeb bookWeb : webDatas) {
										// Each book records the site it came from, both its host
										// and its name, before it joins the shared list.
										bookWeb.webSite = webSite;
										bookWeb.bookStoreHost = webSite.web_site;
										bookWeb.bookStoreName = webSite.name;
									}
									mSearchResultList.addAll(webDatas);
									mSearchAdapter.notifyDataSetChanged();
								}
								// Called for every finished site, so the list shows as soon as the
								// first site answers, before the others are done.
								showSearchResult();
								
								// Only the last site's callback passes this test.
								if (finishedSiteCount >= webSites.size()) {
									// Closes the dialog and sets the cancel flag; every task of
									// this search has run its callback by now.
									cancelSearch();
									
									if (NullUtil.isNull(mSearchResultList)) {
										showNoResuslt();
									}
								}
							}
						});
					}
					
				}
			});
		}
	}
	
	/**
	 * Dismisses only a dialog that is open and then nulls it, so a second call just sets the flag
	 * again; it is also reached from the dialog's cancel button.
	 */
	private void cancelSearch() {
		if (mSearchingDlg != null) {
			mSearchingDlg.dismiss();
			mSearchingDlg = null;
		}
		m_bToCancelSearch = true;
	}
	
	/**
	 * Fetches on a plain thread, then builds and shows the hot-word rows on the UI thread.
	 */
	private void requestHotWord() {
		new Thread(){
			@Override
			public void run() {
				super.run();
				final String webHotWords = NetDataUtil.getSearchHotWords(NetWorkSetting.Hot_search_URL, ActSearch.this);
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						initHotWordsLayout(webHotWords);
						showHotWordsLayout();
					}
				});
			}
			
		}.start();
	}
	
	/**
	 * Splits the comma-separated words into rows of three TextViews; with fewer than three words
	 * the layout stays empty, though it is still shown.
	 */
	private void initHotWordsLayout(String hotWordsStr) {
		MLog.d(TAG, "hotWordsStr="+hotWordsStr);
		String[] words = hotWordsStr.split(",");
		if (words.length < 3) {//大等于三个才显示
			return;
		}
		LinearLayout hotWordParentLayout = (LinearLayout) findViewById(R.id.hot_word_parent_layout);
		// 需要几行
		int rows = (words.length + 2) / 3 ;
		// Rounds up: seven words give (7+2)/3 = 3 rows, the last holding only the seventh word, so
		// slots past the end keep the layout's default visibility.
		for (int iRow = 0; iRow < rows; iRow++) {
			View childView = mInflater.inflate(R.layout.hot_word_layout, null);
			hotWordParentLayout.addView(childView);
			final TextView hotTV1 = (TextView) childView.findViewById(R.id.hotWordTV1);
			final TextView hotTV2 = (TextView) childView.findViewById(R.id.hotWordTV2);
			final TextView hotTV3 = (TextView) childView.findViewById(R.id.hotWordTV3);
			if (iRow*3+0 < words.length) {
				// The first two columns cut a word to at most 10 characters, while the third shows
				// it whole; each shown word gets a left margin from MathUtil.getRandomInt(100).
				int i =  words[iRow * 3 + 0].length() > 10 ? 10 : words[iRow * 3 + 0].length();
				hotTV1.setText(words[iRow * 3 + 0].substring(0, i));
				hotTV1.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hotTV1.getLayoutParams();  
	            lp.setMargins(MathUtil.getRandomInt(100), 0, 0, 0);  
	            hotTV1.setLayoutParams(lp);
			}
			if (iRow*3+1 < words.length) {
				int i = words[iRow * 3 + 1].length() > 10 ? 10 : words[iRow * 3 + 1].length();
				hotTV2.setText(words[iRow * 3 + 1].substring(0, i));
				hotTV2.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hotTV2.getLayoutParams();  
		          lp.setMargins(MathUtil.getRandomInt(100), 0, 0, 0);  
		          hotTV2.setLayoutParams(lp);
			}
			
			if (iRow*3+2 < words.length) {
				hotTV3.setText(words[iRow * 3 + 2]);
				hotTV3.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hotTV3.getLayoutParams();  
		          lp.setMargins(MathUtil.getRandomInt(100), 0, 0, 0);  
		          hotTV3.setLayoutParams(lp);
			}
			
			// Listeners are set even on unfilled slots; a tap searches for the text shown, which
			// in the first two columns may be the cut form.
			hotTV1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mSearchKey = hotTV1.getText().toString();
					doSearch(mSearchKey);
				}
			});
			hotTV2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mSearchKey = hotTV2.getText().toString();
					doSearch(mSearchKey);
				}
			});
			hotTV3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mSearchKey = hotTV3.getText().toString();
					doSearch(mSearchKey);
				}
			});
		}
		
	}
	
	/**
	 * Each show method sets all four views, so just one of the list, the no-result text and the
	 * hot words is visible, and the progress bar is hidden.
	 */
	private void showSearchResult() {
		searchResultListview.setVisibility(View.VISIBLE);
		noResultTV.setVisibility(View.GONE);
		mHotWordsParentLayout.setVisibility(View.GONE);
		searchProgressBar.setVisibility(View.GONE);
	} 
	
	private void showNoResuslt() {
		searchResultListview.setVisibility(View.GONE);
		noResultTV.setVisibility(View.VISIBLE);
		mHotWordsParentLayout.setVisibility(View.GONE);
		searchProgressBar.setVisibility(View.GONE);
	}
	
	public void showHotWordsLayout() {
		noResultTV.setVisibility(View.GONE);
		searchResultListview.setVisibility(View.GONE);
		mHotWordsParentLayout.setVisibility(View.VISIBLE);
		searchProgressBar.setVisibility(View.GONE);
	}
	/**
	 * Builds a fresh dialog on every call; its cancel button routes through onClick as
	 * search_cancel_btn, and touches outside cannot close it.
	 */
	public void showSearchingDlg() {
		mSearchingDlg = new Dialog(this);
		View view = mInflater.inflate(R.layout.searching_layout, null);
		Button cancelSearchBtn  = (Button) view.findViewById(R.id.search_cancel_btn);
		cancelSearchBtn.setOnClickListener(this);
		mSearchHintTV = (TextView) view.findViewById(R.id.search_hint_tv);
		mSearchingDlg.setContentView(view);
		mSearchingDlg.setCanceledOnTouchOutside(false);
		mSearchingDlg.show();
	}
}
