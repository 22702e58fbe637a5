/*
 * Shows a web book's detail page with its metadata, a chapter list, recent comments, recommended
 * books and a whole-book download. onCreate takes the current BookWeb from the application and
 * fills the views. Background threads then load related books (only for a logged-in user),
 * comments (on every resume) and chapters, and each thread posts its result back through
 * runOnUiThread. Reading or downloading first stores the chapter list through saveChapterToDB. A
 * read or download tap made while chapters are still loading is replayed by mHandler once
 * requestChapters finishes, and book metadata is written back to the books table on pause and
 * destroy.
 */
package com.obnerel.reader.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.http.ConnectChecker;
import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.StringUtil;
import com.obnerel.commonsurport.util.SystemUitl;
import com.obnerel.commonsurport.util.UIUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.adapter.ChapterAdapter;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.Chapter;
import com.obnerel.reader.bean.ChapterHelper;
import com.obnerel.reader.bean.ContentJson;
import com.obnerel.reader.bean.LoginInfo;
import com.obnerel.reader.bean.RNewCommentList;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.sqlite.ProviderBooks;
import com.obnerel.reader.sqlite.ProviderChapters;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.LoginInfoUtil;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;
import com.sybera.aduniform.IUniAdShower;
import com.sybera.widget.TextProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hosts two panels: the detail scroll view and the chapter list layout. Back and the title buttons
 * switch between them.
 */
public class ActChapter extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, AbsListView.OnScrollListener {
	final static private String TAG = "ActChapter";
	/**
	 * The only message mHandler acts on; requestChapters sends it after the merged chapter list
	 * reaches the adapter.
	 */
	final static private int WAIT_NOTIFY_MSG = 1000;
	/**
	 * Backs mChapterAdapter and is changed only on the UI thread. The worker threads in
	 * saveChapterToDB and doDownload read it.
	 */
	private ArrayList<Chapter> mChapters = new ArrayList<Chapter>();
	private BookWeb mBookWeb;
	private ListView mChapterListview;
	private ProgressBar mProgressBar;
	private ScrollView mChapterScrollView;
	private RelativeLayout mContextLayout;
	/**
	 * A value of "notDownload" (any case) hides the download entry and makes downloadBtnClick show
	 * an error toast instead of downloading.
	 */
	private String mNotDownload;
	private TextView mFootTextView;
	private LayoutInflater mInflater;
	private ProgressDialog mProgressDialog;
	private SPDataUtil mSpDataUtil;
	private ChapterAdapter mChapterAdapter;
	private ImgCacheManager mImgCacheManager;
	private TextView mNameTV, mComeFromTV, mDescTV;
	private TextProgressBar mDownloadProgressBar;
	private TextView mBookAuthorTV, mSizeTV, mStateTV, mClassTV, downloadTv;
	/**
	 * Adapter position of the chapter last opened from the list; setListSelection uses it to place
	 * the list.
	 */
	private int mLastReadPos = 0;
	/**
	 * Set when a read or download tap arrives before any chapter is loaded, so mHandler can repeat
	 * the tap later.
	 */
	private boolean bWaitRead = false, bWaitDownload = false;
	/**
	 * Intent extra; 1 makes the chapter panel open as soon as the chapters are loaded.
	 */
	private int m_iShowContext = 0;
	private Button rightBtn;
	private ImageView rightImg;
	private ProviderChapters mProviderChapters;
	private ProviderBooks mProviderBooks;
	private ChapterHelper mChapterHelper = new ChapterHelper();
	private ExecutorService executorService;
	/**
	 * Set true inside the chapter worker and false on the UI thread after the merge. It stops a
	 * second load from starting, and it lets readBtnClick choose between waiting and reporting
	 * failure.
	 */
	private boolean isContextRequesting = false;
	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * there and may touch views. A waiting read takes precedence over a waiting download.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == WAIT_NOTIFY_MSG) {
				hideDialog();
				if (bWaitRead) {
					readBtnClick();
				} else if (bWaitDownload) {
					downloadBtnClick();
				}
			}
		}
	};
	/**
	 * Its parity decides what the title right button does on each tap.
	 */
	private int rightClicks = 0;
	/**
	 * Flips on every download tap that reaches the start/stop branch.
	 */
	private boolean mIsDownloading = false;
	/**
	 * Read by every queued chapter task before it fetches anything, so setting it to true makes
	 * tasks that have not started yet return at once.
	 */
	private boolean mToStopDownload = true;
	private int visibleLastIndex = 0; // 最后的可视项索引
	/**
	 * Counts finished chapter tasks for the progress bar; only the UI thread changes it.
	 */
	int downloadCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chapters);
		SystemUitl.keepScreenOn(this);
		mProviderChapters = new ProviderChapters(getApplicationContext());
		mProviderBooks = new ProviderBooks(getApplicationContext());
		mSpDataUtil = new SPDataUtil(getApplicationContext());
		executorService = Executors.newFixedThreadPool(5); // 只允许执行5个并发的任务
		this.mInflater = LayoutInflater.from(this);
		initImageCache();
		// Defaults to "download", so the download entry stays visible unless the preference says
		// otherwise.
		mNotDownload = mSpDataUtil.getStringValue("not_download", "download");
		getIntentDatas();
		// getIntentDatas finishes the activity when there is no current book; returning here keeps
		// initViews and the loaders away from a null mBookWeb.
		if (mBookWeb == null)
			return;
		initViews();
		initBottomAd();
		LoginInfo loginInfo = LoginInfoUtil.getUserInfo(this);
		// Related books are requested only for a logged-in user, because the request needs the
		// user id.
		if (mBookWeb != null && loginInfo != null)
			requestRelativeData(loginInfo.userid, mBookWeb.articleID,
					mBookWeb.sortid);

		// This may open the book in the local reader and finish the activity; the chapter load
		// below is still started.
		checkEnterWebBookRead();
		requestChapters();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		/** 请求书评的数据 */
		requestCommentData(mBookWeb.articleID + "", mBookWeb.bookStoreHost);
	}

	/**
	 * When the stored counter is zero or below (the default is 0), the detail page is skipped: the
	 * book row is loaded from the database, opened in the local reader, and this activity
	 * finishes.
	 */
	private void checkEnterWebBookRead() {
		int mEnter_web_books = mSpDataUtil.getIntValue(
				"PRE_KEY_enter_web_book", 0);
		if (mEnter_web_books <= 0) {
			Book dbBook = mProviderBooks.queryBook(mBookWeb.articleID);
			MLog.d(TAG, "checkEnterWebBookRead() dbBook.id=" + dbBook.id);
			StartActMng.startReadLocalBook(this, dbBook, null);
			finish();
		}
	}

	private void setListSelection() {
		// mLastReadPos is zero until a chapter is opened here, so the first placement falls back to
		// the number of chapters marked read in the database.
		if (mLastReadPos == 0) {
			mLastReadPos = mProviderChapters
					.queryReadedChaptersCount(mBookWeb.articleID);
		}
		MLog.d(TAG, "mLastReadPos - 3=" + (mLastReadPos - 3));
		// The selection is kept three rows above the last read chapter so some earlier chapters
		// stay visible. For example, mLastReadPos = 10 selects row 7. When mLastReadPos is 3 or less,
		// the list starts at the top.
		if (mLastReadPos - 3 > 0) {
			mChapterListview.setSelection(mLastReadPos - 3);
		} else {
			mChapterListview.setSelection(0);
		}
	}

	private void initImageCache() {
		// The same placeholder cover is shown while an image loads and when it fails, and images
		// are not scaled.
		mImgCacheManager = ImgCacheManager.create(getApplicationContext());
		mImgCacheManager.configLoadingImage(R.drawable.book_cover_no);
		mImgCacheManager.configLoadfailImage(R.drawable.book_cover_no);
		mImgCacheManager.configIsScale(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Saves metadata that updateInfo may have refreshed from the network, even if the user
		// leaves without reading.
		updateBookDB();
	}

	private void getIntentDatas() {
		// The book comes from the application-wide current book rather than from the intent; only
		// the show-context flag is read from the intent.
		mBookWeb = ((MyApplication) getApplicationContext()).getCurrentBook();
		if (mBookWeb == null) {
			finish();
		} else {
			m_iShowContext = getIntent().getIntExtra("bShowContext", 0);
			MLog.d(TAG, "getIntentData() mBookWeb.articleID="
					+ mBookWeb.articleID);
			// Runs before initViews, which works because setContentView has already inflated the
			// reader button.
			queryDBBook();
		}
	}

	public void initViews() {
		TextView contextTV = (TextView) findViewById(R.id.context_tv);
		ImageView bookImg = (ImageView) findViewById(R.id.book_img);
		mNameTV = (TextView) findViewById(R.id.tv_title_name_cover);
		ImageView backImg = (ImageView) this
				.findViewById(R.id.iv_title_left);
		rightImg = (ImageView) findViewById(R.id.iv_title_right);
		rightBtn = (Button) this.findViewById(R.id.title_right_btn);
		mDescTV = (TextView) findViewById(R.id.book_desc_TV);
		TextView commentTV = (TextView) findViewById(R.id.comment_TV);

		mBookAuthorTV = (TextView) findViewById(R.id.book_author_TV);
		mDownloadProgressBar = (TextProgressBar) findViewById(R.id.download_progressBar);
		mSizeTV = (TextView) findViewById(R.id.book_size_TV);
		mStateTV = (TextView) findViewById(R.id.state_TV);
		mClassTV = (TextView) findViewById(R.id.class_TV);
		mComeFromTV = (TextView) findViewById(R.id.come_from_TV);
		mComeFromTV.setOnClickListener(this);
		backImg.setOnClickListener(this);
		rightImg.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		Button readBtn = (Button) findViewById(R.id.reader_btn);
		readBtn.setOnClickListener(this);
		findViewById(R.id.context_btn).setOnClickListener(this);
		findViewById(R.id.cotext_layout).setOnClickListener(this);
		downloadTv = (TextView) findViewById(R.id.download_book_tv);
		downloadTv.setOnClickListener(this);
		findViewById(R.id.more_comment_btn).setOnClickListener(this);
		findViewById(R.id.to_comment_btn).setOnClickListener(this);
		mContextLayout = (RelativeLayout) findViewById(R.id.context_layout);
		mChapterScrollView = (ScrollView) findViewById(R.id.chapter_scrollview);
		// Without the layout or the book there is nothing to show, so the page closes.
		if (contextTV == null || mBookWeb == null) {
			finish();
		} else {
			contextTV.setText("目录");
			mNameTV.setText(mBookWeb.articlename);
			// The author, size, category and latest-chapter rows are filled only when the author
			// is present and not the literal text "null"; otherwise they wait for updateInfo.
			if (!NullUtil.isNull(mBookWeb.author)
					&& !"null".equals(mBookWeb.author.trim())) {
				mBookAuthorTV.setText("\t作者：" + mBookWeb.author);
				mSizeTV.setText("\t字数：" + StringUtil.formatBookSize(mBookWeb.size));
				mClassTV.setText("\t类别：" + mBookWeb.caption);
				mStateTV.setText("\t最新：" + mBookWeb.lastchapter);
			}
			String appName = "\t来源书城："
					+ mSpDataUtil.getStringValue("app_name") + "  ";

			// The source line is rendered as a link, but the click is handled by onClick for
			// come_from_TV, which opens the web activity.
			mComeFromTV.setText(Html
					.fromHtml("<a href=\"hasdfasn.netasEEDOM\">" + appName
							+ "</a>"));
			mDescTV.setText(mBookWeb.intro);
			commentTV.setText("更多书评");
			commentTV.setOnClickListener(this);
			// With the traffic-saving preference on, the cover is never fetched and the
			// placeholder is shown.
			if (!mSpDataUtil.getBooleanValue("PREFERENCE_SAVE_FLUX")) {
				mImgCacheManager.display(bookImg, mBookWeb.picUrl);
			} else {
				bookImg.setImageResource(R.drawable.book_cover_no);
			}
			mProgressBar = (ProgressBar) findViewById(R.id.chapter_progressBar);
			mChapterListview = (ListView) findViewById(R.id.chapter_listview);

			mFootTextView = (TextView) this.mInflater.inflate(
					R.layout.foot_view, null);
			// The footer sits after the last chapter, so its position equals the chapter count;
			// onItemClick filters it out by that bound.
			mChapterListview.addFooterView(mFootTextView, null, true);
			mFootTextView.setText("下拉获取最新章节...");
			mChapterListview.setOnScrollListener(this);
			mChapterListview.setSelected(true);
			mChapterListview.setOnItemClickListener(this);
			// The adapter keeps this exact list, so later code must add to and clear mChapters and
			// never reassign it.
			mChapters = new ArrayList<Chapter>();
			mChapterAdapter = new ChapterAdapter(this, mChapters);
			mChapterListview.setAdapter(mChapterAdapter);
			// The list stays hidden behind the progress bar until requestChapters calls
			// showChapterListView.
			showProgressBar();
			if ("notDownload".equalsIgnoreCase(mNotDownload)) {
				findViewById(R.id.download_book_tv).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Copies network metadata into mBookWeb and the header views. It runs only when the chapter
	 * response carried both a name and an id, which keeps an offline load from blanking the
	 * database values.
	 */
	private void updateInfo() {
		if (!NullUtil.isNull(mChapterHelper.articlename)
				&& !NullUtil.isNull(mChapterHelper.articleid)) {
			mBookWeb.author = mChapterHelper.author;
			String lastChapter = "";
			if (!NullUtil.isNull(mChapterHelper.mChapterArr)) {
				int size = mChapterHelper.mChapterArr.size();
				// The latest chapter is the final element of the network chapter array, for
				// example element 102 of 103.
				lastChapter = mChapterHelper.mChapterArr.get(size - 1).chapterName;
			}

			mBookWeb.lastchapter = lastChapter;
			mBookWeb.articlename = mChapterHelper.articlename;
			mBookWeb.size = mChapterHelper.size;
			mBookWeb.intro = mChapterHelper.intro;
			if (NullUtil.isNull(mBookWeb.caption))
				mBookWeb.caption = "其他小说";
			mNameTV.setText(mBookWeb.articlename);
			mBookAuthorTV.setText("\t作者：" + mBookWeb.author);
			mSizeTV.setText("\t字数：" + StringUtil.formatBookSize(mBookWeb.size));
			mClassTV.setText("\t类别：" + mBookWeb.caption);
			mStateTV.setText("\t最新：" + mBookWeb.lastchapter);
			mDescTV.setText(mBookWeb.intro);
		}
	}

	private void showContextLayout() {
		mContextLayout.setVisibility(View.VISIBLE);
		mChapterScrollView.setVisibility(View.GONE);
		rightImg.setVisibility(View.GONE);
		rightBtn.setVisibility(View.VISIBLE);
	}

	private void showContextLayoutLast() {
		mContextLayout.setVisibility(View.VISIBLE);
		// Selecting position mChapters.size() lands on the footer row, which scrolls to the newest
		// chapter; with 120 chapters it selects position 120.
		mChapterListview.setSelection(mChapters.size());
		mChapterScrollView.setVisibility(View.GONE);
		rightImg.setVisibility(View.GONE);
		rightBtn.setVisibility(View.VISIBLE);
	}

	private void showScrollView() {
		rightImg.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.GONE);
		mContextLayout.setVisibility(View.GONE);
		mChapterScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows at most five comments. Inflating with a parent attaches the row and returns the
	 * parent, so each new row is fetched as the parent's last child.
	 */
	void addComment(List<RNewCommentList.NewComment> comments) {
		int i = 0;
		LayoutInflater inflater = LayoutInflater.from(this);
		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.comment_parent_layout);
		parentLayout.removeAllViews();
		int size = comments.size();
		if (size > 5)
			size = 5;
		for (i = 0; i < size; i++) {
			inflater.inflate(R.layout.item_comment, parentLayout);
			View childView = parentLayout.getChildAt(parentLayout
					.getChildCount() - 1);
			TextView authorTV = (TextView) childView
					.findViewById(R.id.comment_author_TV);
			TextView commentTimeTV = (TextView) childView
					.findViewById(R.id.comment_time_TV);
			TextView commentContentTV = (TextView) childView
					.findViewById(R.id.comment_content_TV);
			TextView comment_comeform_TV = (TextView) childView
					.findViewById(R.id.comefrom_TV);

			ImageView commentIconImg = (ImageView) childView
					.findViewById(R.id.comment_icon);

			RNewCommentList.NewComment commentBean = comments.get(i);
			authorTV.setText(commentBean.userName);
			// create_time arrives as a string and is parsed to a long before it is formatted as a
			// date and time.
			long time = StringUtil.str2Long(commentBean.create_time);
			commentTimeTV.setText(StringUtil.getFormatDate_HH_MM(time));
			// 来源书城名称，目前为空
			comment_comeform_TV.setText("");
			commentContentTV.setText(commentBean.comment_content);
			mSpDataUtil.getBooleanValue("PREFERENCE_SAVE_FLUX");
		}
	}

	/**
	 * Shows up to five recommended books, built row by row in the same way as the comments.
	 */
	private void addRecommendItem(ArrayList<BookWeb> relativeBooks) {
		LinearLayout relativeParentLayout = (LinearLayout) findViewById(R.id.recommend_parent_layout);
		relativeParentLayout.removeAllViews();
		int size = 5;
		if (relativeBooks.size() <= 5)
			size = relativeBooks.size();
		for (int i = 0; i < size; i++) {
			final BookWeb bookWeb = relativeBooks.get(i);
			mInflater.inflate(R.layout.item_book_list_pic, relativeParentLayout);
			View childView = relativeParentLayout.getChildAt(relativeParentLayout
					.getChildCount() - 1);
			childView.setClickable(true);
			ImageView bookImg = (ImageView) childView
					.findViewById(R.id.cover_img);
			TextView bookNameTV = (TextView) childView
					.findViewById(R.id.book_name_tv);
			TextView authorNameTV = (TextView) childView
					.findViewById(R.id.autor_tv);
			TextView classTV = (TextView) childView
					.findViewById(R.id.book_sort_tv);
			final TextView briefTV = (TextView) childView
					.findViewById(R.id.brief_tv);
			bookNameTV.setText(bookWeb.articlename);
			classTV.setText("[" + bookWeb.shortname + "]");
			authorNameTV.setText(bookWeb.author);
			if (!NullUtil.isNull(bookWeb.intro)) {
				briefTV.setText(bookWeb.intro.trim());
			}
			mImgCacheManager.display(bookImg, bookWeb.picUrl);

			// Opening a recommendation starts a chapter page for that book and closes this one, so
			// the pages do not pile up on the back stack.
			childView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StartActMng.startChapterActivity(getApplicationContext(),
							bookWeb);
					finish();
				}
			});
		}
	}

	/**
	 * Fills missing author or intro fields from the stored book. A stored book also relabels the
	 * read button, since readBtnClick will then open the local copy.
	 */
	private void queryDBBook() {
		Button readBtn = (Button) this.findViewById(R.id.reader_btn);

		if (NullUtil.isNull(mBookWeb.author)
				|| NullUtil.isNull(mBookWeb.intro)) {

			Book book = mProviderBooks.queryBook(mBookWeb.articleID);
			if (book != null) {
				mBookWeb.author = book.author;
				mBookWeb.intro = book.intro;
				mBookWeb.size = book.bookSize;
				mBookWeb.caption = book.caption;
				mBookWeb.lastchapter = book.last_chapter;
				mBookWeb.sortid = book.sortid;
				readBtn.setText("继续阅读");
			}
		}
	}

	private void initBottomAd() {
		// The banner ad is placed in the bottom uniAdLayout container.
		IUniAdShower iUniAdShower = UiHelper.getIUniAdShower(this);
		iUniAdShower.addBannerAd(this,
				(LinearLayout) this.findViewById(R.id.uniAdLayout));
	}

	/**
	 * Loads stored chapters on a worker thread and, when online, asks the server for the full
	 * list, then merges the two by index. Stored chapters are kept, and only web entries beyond
	 * the stored count are appended and inserted into the database.
	 */
	private void requestChapters() {
		if (!isContextRequesting && mBookWeb != null) {
			showProgressBar();
			// The old list is cleared before the worker starts, so a reload shows only the newly
			// merged result.
			mChapters.clear();
			new Thread() {

				public void run() {
					super.run();
					isContextRequesting = true;

					final ArrayList<Chapter> dbChapters = mProviderChapters
							.queryChapterList(mBookWeb.articleID);
					if (ConnectChecker.getInstance().isConnected(
							ActChapter.this)) {
						// When offline, mChapterHelper keeps its previous value (at first an empty
						// helper), so its chapter array is used as the web list.
						mChapterHelper = NetDataUtil.getChapters(
								getApplicationContext(),
								NetWorkSetting.CHAPTER_URL, mBookWeb.articleID);

					}

					final ArrayList<Chapter> webDatas = mChapterHelper.mChapterArr;

					final ArrayList<Chapter> appendDatas = new ArrayList<Chapter>();
					// The merged list is handed to mChapters on the UI thread, where the adapter
					// reads it.
					final ArrayList<Chapter> chapters = new ArrayList<Chapter>();

					// With nothing stored, the web list is used as is, and it reaches the database
					// later through saveChapterToDB.
					if (NullUtil.isNull(dbChapters)) {
						if (!NullUtil.isNull(webDatas)) {
							chapters.addAll(webDatas);
						}
					} else {
						if (!NullUtil.isNull(webDatas)) {
							// For example, with 100 stored and 103 from the web, entries 100 to
							// 102 are appended and inserted, giving 103. When the web list is the
							// same length or shorter, only the stored list is shown.
							if (dbChapters.size() < webDatas.size()) {

								int i = dbChapters.size();
								int size = webDatas.size();
								for (; i < size; i++) {
									appendDatas.add(webDatas.get(i));
								}
								mProviderChapters.insertChapterListToDB(appendDatas);
							}
						}
						chapters.addAll(dbChapters);
						chapters.addAll(appendDatas);
					}

					runOnUiThread(new Runnable() {
						public void run() {
							mChapters.addAll(chapters);
							mChapterAdapter.notifyDataSetChanged();
							mFootTextView.setText("已加载完最新章节");
							if (NullUtil.isNull(mChapters)) {
								UIUtil.showToast(ActChapter.this,
										"对不起，暂未获取到目录信息!");
								mFootTextView.setText("未获取到目录");
							} else {
								// The update toast appears only when new chapters were appended on
								// top of stored ones.
								if (!NullUtil.isNull(appendDatas))
									UIUtil.showToast(
											ActChapter.this,
											mBookWeb.articlename + "已更新!");
							}

							showChapterListView();
							if (1 == m_iShowContext) {
								showContextLayout();
							}
							updateInfo();
							// Any read or download tap that was waiting for chapters is replayed
							// now that the list is filled.
							mHandler.sendEmptyMessage(WAIT_NOTIFY_MSG);
							isContextRequesting = false;
						}
					});

				}
			}.start();

		}
	}

	/**
	 * Loads the book's comments from the given store host on a worker thread. Rows are drawn only
	 * when the list is non-empty, so old rows stay if the request fails.
	 */
	private void requestCommentData(final String articleID,
			final String bookStoreHost) {
		new Thread() {
			public void run() {
				super.run();
				final RNewCommentList rNewCommentList = NetDataUtil
						.newGetTimeCommentList(ActChapter.this, bookStoreHost,
								articleID, 0);
				runOnUiThread(new Runnable() {
					public void run() {
						if (rNewCommentList != null
								&& rNewCommentList.resultData != null
								&& !NullUtil.isNull(rNewCommentList.resultData.list)) {
							addComment(rNewCommentList.resultData.list);
						}
					}
				});

			}

		}.start();

	}

	/**
	 * Loads recommended books for the user and category on a worker thread, then draws them on the
	 * UI thread.
	 */
	private void requestRelativeData(final String userId,
			final int articelID, final int sortID) {

		new Thread() {
			public void run() {
				super.run();
				final ArrayList<BookWeb> relativeBooks = NetDataUtil.getGuess(
						ActChapter.this, NetWorkSetting.GUESS_URL, userId,
						articelID + "", sortID, 0);
				runOnUiThread(new Runnable() {
					public void run() {
						if (!NullUtil.isNull(relativeBooks)) {
							WebSite webSite = HostUtil.getUrlHost(ActChapter.this);
							for (BookWeb bookWeb : relativeBooks) {
								// Each recommended book is stamped with the current store's name
								// and host, so the pages it opens know where it comes from.
								bookWeb.bookStoreName = webSite.name;
								bookWeb.bookStoreHost = webSite.web_site;
							}
						}
						// Called even when the list is empty, which clears any earlier
						// recommendations.
						addRecommendItem(relativeBooks);
					}
				});

			}

		}.start();

	}

	private void showChapterListView() {
		if (mChapterListview != null && mProgressBar != null) {
			mChapterListview.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			// Placing the selection is done here because the chapter rows exist only once the list
			// is visible and filled.
			setListSelection();
		}
	}

	private void showProgressBar() {
		if (mChapterListview != null && mProgressBar != null) {
			mChapterListview.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The bound rejects the footer row, whose position equals the chapter count.
		if (position >= 0 && position < mChapters.size()) {
			final int pos = position;
			// Chapters are stored first so the reader can find them in the database. The chapter
			// is marked read and remembered only if the reader actually started.
			saveChapterToDB(new saveDBCallback() {

				@Override
				public void onOk() {
					if (UiHelper.startReadWebBook(ActChapter.this, mBookWeb,
							mChapters.get(pos).chapterId, pos)) {
						mChapters.get(pos).isRead = 1;
						mChapterAdapter.notifyDataSetChanged();
						mLastReadPos = pos;
					}
				}

			});

		}

	}

	/**
	 * A book already stored (id not 0) opens in the local reader. Otherwise the chapters are saved
	 * and the first chapter opens; if none are loaded yet, the tap waits for mHandler or a failure
	 * toast is shown.
	 */
	private void readBtnClick() {
		bWaitRead = false;
		Book dbBook = mProviderBooks.queryBook(mBookWeb.articleID);
		if (dbBook.id != 0) {
			StartActMng.startReadLocalBook(ActChapter.this, dbBook, null);
		} else {
			saveChapterToDB(new saveDBCallback() {

				@Override
				public void onOk() {
					if (!NullUtil.isNull(mChapters)) {
						if (UiHelper.startReadWebBook(ActChapter.this,
								mBookWeb, mChapters.get(0).chapterId, 0)) {
							Chapter chapter = mChapters.get(0);
							chapter.isRead = 1;
							mChapterAdapter.notifyDataSetChanged();
						}
					} else if (!isContextRequesting) {
						UIUtil.showToast(ActChapter.this, "对不起，暂未获取到章节信息!");
					} else {
						UIUtil.showToast(ActChapter.this, "正在加载章节信息，请稍候...");
						bWaitRead = true;
					}
				}

			});
		}
	}

	private interface saveDBCallback {
		void onOk();
	}

	/**
	 * Shows the loading dialog, inserts the whole chapter list only when the database has none for
	 * this book (so rows are not duplicated), then runs the callback and closes the dialog on the
	 * UI thread. The callback may be null.
	 */
	private synchronized void saveChapterToDB(final saveDBCallback lisnter) {
		showDialog();
		new Thread() {
			public void run() {
				super.run();
				ArrayList<Chapter> dbChapters = mProviderChapters
						.queryChapterList(mBookWeb.articleID);
				if (NullUtil.isNull(dbChapters)) {
					if (!NullUtil.isNull(mChapters)) {
						mProviderChapters.insertChapterListToDB(mChapters);
					}
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (lisnter != null)
							lisnter.onOk();
						hideDialog();
					}

				});
			}

		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideDialog();
			// Returns true when back only switched panels, and false when it finished the
			// activity.
			bBack = back();
		} else {
			bBack = super.onKeyDown(keyCode, event);
		}
		return bBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
		case R.id.head_recomment_Btn:
			back();
			break;
		case R.id.iv_title_right:
			StartActMng.startMoiveTabhost(this);
			break;
		case R.id.come_from_TV: // 跳转来源网站
			StartActMng.startActWeb(this);
			break;
		case R.id.reader_btn:
			readBtnClick();
			break;
		case R.id.to_comment_btn: // 进入书评页面
		case R.id.comment_TV: // 进入书评页面
		case R.id.more_comment_btn: // 进入书评页面
			StartActMng.startActComment(this, mBookWeb.articlename,
					mBookWeb.articleID, 2);
			break;
		case R.id.context_btn:
			showContextLayoutLast();
			break;
		case R.id.cotext_layout: // 单击目录时
			showContextLayout();
			setListSelection();
			break;
		case R.id.download_book_tv: // 下载整书
			downloadBtnClick();
			break;
		// Odd taps jump to the newest chapter, and even taps go back to the last read position.
		case R.id.title_right_btn:
			rightClicks++;
			if (rightClicks % 2 == 0) {
				setListSelection();
			} else {
				showContextLayoutLast();
			}
		default:
			break;
		}
	}

	/**
	 * A tap starts or stops the whole-book download. With no chapters yet, it shows the loading
	 * dialog and sets bWaitDownload, so mHandler calls this again after the load.
	 */
	private void downloadBtnClick() {
		if ("notDownload".equalsIgnoreCase(mNotDownload)) {
			UIUtil.showToast(
					ActChapter.this,
					"服务器错误，暂无法下载，请尝试直接在线阅读！");
		} else {
			bWaitDownload = false;
			if (NullUtil.isNull(mChapters)) {
				showDialog();
				bWaitDownload = true;
			} else {
				if (!mIsDownloading) {
					mToStopDownload = false;
					doDownload();
					downloadTv.setText("停止缓存");
				} else {
					// Stopping only flags the queued tasks. Tasks already fetching still finish
					// and save their files.
					mToStopDownload = true;
					downloadTv.setText("全本缓存");
					mDownloadProgressBar.setVisibility(View.GONE);
				}
				mIsDownloading = mIsDownloading ? false : true;
			}
		}
	}

	private void showDialog() {

		// Any earlier dialog is closed first, so at most one is tracked. An exception while
		// creating it is ignored.
		hideDialog();
		try {
			mProgressDialog = UiHelper.getProgressDialog(this, "正在加载目录信息，请稍候！");
			mProgressDialog.setCancelable(true);
		} catch (Exception e) {
		}
	}

	/**
	 * Submits one task per chapter to the pool. Each task fetches and saves the chapter text
	 * unless its file already exists, so a restarted download resumes where it left off.
	 */
	private void doDownload() {
		if (!ConnectChecker.getInstance().isConnected(getApplicationContext())) {
			UIUtil.showToast(getApplicationContext(),
					"网络未连接，请连接网络！");
		} else if (NullUtil.isNull(mChapters)) {

		} else {
			downloadCount = 0;
			UIUtil.showToast(getApplicationContext(),
					"开始下载...");
			mDownloadProgressBar.setVisibility(View.VISIBLE);
			// The progress bar runs from zero to the chapter count.
			mDownloadProgressBar.setMax(mChapters.size());
			String host = mSpDataUtil.getStringValue("web_site");
			final String fileDir = MyFilesManager
					.getBookidDir(getApplicationContext(), mBookWeb.articleID
							+ "", host);

			for (final Chapter chapter : mChapters) {
				executorService.submit(new Runnable() {

					@Override
					public void run() {
						if (mToStopDownload) {
							return;
						}
						// The name joins the book id and chapter id; for example, book 12 and
						// chapter 345 give "12345.txt" in the book's directory.
						final String filePath = fileDir + mBookWeb.articleID
								+ chapter.chapterId + ".txt";
						File sdFile = new File(filePath);
						if (!sdFile.exists()) {
							ContentJson contentJson = NetDataUtil
									.getBookContents(
											getApplicationContext(),
											NetWorkSetting.CHAPTER_CONTENT_URL,
											mBookWeb.articleID,
											chapter.chapterId);
							if (contentJson != null
									&& !NullUtil.isNull(contentJson.group)) {
								FileUtil.saveAsFileAppend(contentJson.group,
										filePath);
							}
						}

						// Progress is posted even when the file already existed or the fetch
						// failed, so the count still reaches the chapter total.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Counted here on the UI thread, so no finished chapter is lost.
								downloadCount++;
								mDownloadProgressBar.setProgress(downloadCount);
								// Completion is reported once every chapter has finished.
								if (downloadCount >= mChapters.size()) {
									downloadCount = mChapters.size();

									UIUtil.showToast(getApplicationContext(),
											"全本下载完成!");
								}

							}
						});
					}
				});
			}
			// These run right after the tasks are queued, not when they finish, so the chapter
			// list and book record are stored at once.
			saveChapterToDB(null);
			saveBookToDB();
		}
	}

	/**
	 * Adds the book to the database only when it is not stored yet (id 0). Its file path points to
	 * the first chapter's file. Without chapters nothing is saved and only a log line is written.
	 */
	private void saveBookToDB() {

		Book bookDB = mProviderBooks.queryBook(mBookWeb.articleID);

		if (bookDB.id == 0) {
			Book book = new Book();
			book.id = mBookWeb.articleID;
			book.name = mBookWeb.articlename;
			book.rawFilePath = "";
			book.isAddBtn = false;
			book.readPercent = 0;

			book.pic_url = mBookWeb.picUrl;
			book.author = mBookWeb.author;
			book.intro = mBookWeb.intro;
			book.bookSize = mBookWeb.size;
			book.caption = mBookWeb.caption;
			book.last_chapter = mBookWeb.lastchapter;
			book.sortid = mBookWeb.sortid;
			book.bookStoreHost = mBookWeb.bookStoreHost;
			book.bookStoreName = mBookWeb.bookStoreName;
			if (!NullUtil.isNull(mChapters)) {
				String host = mSpDataUtil.getStringValue("web_site");
				book.filePath = MyFilesManager.getBookidDir(
						getApplicationContext(), mBookWeb.articleID + "", host)
						+ mBookWeb.articleID + mChapters.get(0).chapterId
						+ ".txt";
				book.chapterID = mChapters.get(0).chapterId;
				mProviderBooks.insertBookToDB(book);
			} else {
				MLog.d(TAG, "未取到目录信息，无法保存");
			}

		}
	}

	/**
	 * From the chapter panel, back returns to the detail view; from the detail view, it closes the
	 * activity.
	 */
	private boolean back() {
		boolean bback = false;
		if (mChapterScrollView.getVisibility() == View.GONE) {
			showScrollView();
			bback = true;
		} else {
			finish();
		}
		return bback;
	}

	private void hideDialog() {
		// Nulling the field makes a repeated call do nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideDialog();
		// Saves the latest metadata once more before the page goes away.
		updateBookDB();
		// A download tap waiting for the chapters is dropped, as no task may start now; chapters
		// already queued still download, then the pool's threads end.
		bWaitDownload = false;
		executorService.shutdown();
	}

	private void updateBookDB() {
		// The null checks cover onPause and onDestroy after onCreate returned early without a
		// book. Only books already stored are updated; books not yet saved are not inserted here.
		if (mProviderBooks != null && mBookWeb != null) {
			Book book = mProviderBooks.queryBook(mBookWeb.articleID);

			if (book.id != 0) {
				book.intro = mBookWeb.intro;
				book.author = mBookWeb.author;
				book.bookSize = mBookWeb.size;
				book.caption = mBookWeb.caption;
				book.last_chapter = mBookWeb.lastchapter;
				mProviderBooks.updateBookToDB(book);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The last visible position, which can include the footer row.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = mChapterAdapter.getCount() - 1; // 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;

	}

}
