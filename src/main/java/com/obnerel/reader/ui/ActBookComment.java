/*
 * Shows a paged comment list for a book and lets a logged-in user post a new comment. The intent
 * supplies the article id, the article name and a comment type, and the type picks which of three
 * NetDataUtil requests loads each page. Pages are fetched on a background thread and appended to
 * mComments on the UI thread, and mPage advances only after a non-empty page. Load-more asks for
 * the next page, and a successful post clears the list and reloads from page 0. Long-pressing a
 * comment copies "@" plus its user name to the clipboard, and long-pressing the input box pastes
 * the clipboard into it.
 */
package com.obnerel.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.StringUtil;
import com.obnerel.commonsurport.util.System_UI;
import com.obnerel.commonsurport.util.UIUtil;
import com.obnerel.reader.adapter.CommentAdapter;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.NewSendComment;
import com.obnerel.reader.bean.RLoginInfoNew;
import com.obnerel.reader.bean.RNewCommentList;
import com.obnerel.reader.bean.RNewResult;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.LoginInfoUtilNew;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;
import com.sybera.aduniform.IUniAdShower;
import com.sybera.widget.xlistview.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActBookComment extends Activity
		implements
			View.OnClickListener,
			View.OnLongClickListener,
			AdapterView.OnItemLongClickListener,
			AdapterView.OnItemClickListener {
	private static final String TAG = ActBookComment.class.getSimpleName();
	private ArrayList<RNewCommentList.NewComment> mComments;
	private XListView mCommentListview;
	private CommentAdapter mAdapter;
	/**
	 * Holds the integer intent extra as a string, which is "0" when the extra is absent.
	 */
	private String mArticleID ;// 小说id
	private String mArticleName; // 小说名字
	/**
	 * Zero-based page number sent with the next request. It goes up by one after each non-empty
	 * page and is reset to 0 by refresh().
	 */
	private int mPage = 0;
	private int mCommentType = 0 ; // 0全部评论;1"顶"的评论;2最新评论
	private RNewCommentList rNewCommentList;
	private boolean isRefreshing = false;
	
	EditText mCommentEdit;
	SPDataUtil mSpDataUtil;
	/**
	 * True while a post is in flight, so a second tap shows a toast instead of posting twice.
	 */
	boolean bSummiting = false ;
	private ProgressBar mProgressBar ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_comment);
		mSpDataUtil = new SPDataUtil(this);
		getIntentData();
		initViews();
		initListview();
		refreshData(mArticleID);
		showAd();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void showAd(){
		IUniAdShower iUniAdShower = UiHelper.getIUniAdShower(this);
		iUniAdShower.addBannerAd(this,(LinearLayout)findViewById(R.id.uniAdLayout));
	}

	/** 获取传入数据 */
	private void getIntentData() {
		// The int extra defaults to 0 and is concatenated into a string; initListview compares
		// this string against "0".
		mArticleID = ""+getIntent().getIntExtra("book_article_Id", 0) ;
		MLog.d(TAG,"getIntentData() mArticleID="+mArticleID);
		mArticleName = getIntent().getStringExtra("book_article_name");
		mCommentType =   getIntent()  .getIntExtra("Comment_ding_list", 0);
	}

	/** 初始化Views */
	public void initViews() {
		initHead();
		mCommentListview = (XListView) findViewById(R.id.book_comment_listview);
		mProgressBar=(ProgressBar)findViewById(R.id.book_comment_progressBar);
		Button summitBtn = (Button) findViewById(R.id.content_reply_btn);
		TextView bookNameTV = (TextView)findViewById(R.id.artcile_name_TV);
		mCommentEdit = (EditText)findViewById(R.id.content_reply_edit);
		mCommentEdit.setOnLongClickListener(this);
		bookNameTV.setText("《"+mArticleName +"》");
		summitBtn.setOnClickListener(this);
	}
	
	/** 初始化标题栏 */
	private void initHead() {
		TextView titleTV = ((TextView)findViewById(R.id.iv_title_name_main));
		titleTV.setText(mArticleName);
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.rl_title_right_main);
		rightLayout.setVisibility(View.GONE);
		RelativeLayout bokstroeLayout = (RelativeLayout) findViewById(R.id.rl_title_right_bokstroe);
		bokstroeLayout.setVisibility(View.GONE);
		RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.rl_title_search_main);
		searchLayout.setVisibility(View.GONE);
		rightLayout.setOnClickListener(this);
		bokstroeLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}

	private void initListview() {
		mComments = new ArrayList<RNewCommentList.NewComment>();
		// An article id of "0" passes true as the adapter's third argument, and any other id
		// passes false.
		if(mArticleID.equals("0")){
			mAdapter = new CommentAdapter(this, mComments,true);
		}else{
			mAdapter = new CommentAdapter(this, mComments,false);
		}
		
		mCommentListview.setAdapter(mAdapter);
		mCommentListview.setOnItemClickListener(this);
		mCommentListview.setOnItemLongClickListener(this);
		mCommentListview.setBGColor(Color.parseColor("#ffffff"));
		// Only load-more is enabled. Each load-more calls refreshData, which requests page mPage.
		mCommentListview.setPullLoadEnable(true);
		mCommentListview.setPullRefreshEnable(false);
		mCommentListview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refresh();
			}

			@Override
			public void onLoadMore() {
				refreshData(mArticleID);

			}
		});

	}

	/**
	 * Resets the page to 0 and empties the list before fetching again; a successful post calls
	 * this.
	 */
	private void refresh() {

		mPage = 0;
		mComments.clear();
		refreshData(mArticleID);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (!NullUtil.isNull(mComments)) {
			// Position 1 maps to mComments.get(0). Positions outside the comment range, such as 0,
			// are ignored.
			int index = position - 1;
			if (index >= 0 && index < mComments.size()) {
				RNewCommentList.NewComment tempComment = mComments.get(index);
				// A comment with articleId "-1" or that literal book name has no book to open, so
				// the tap does nothing.
				if ("-1".equalsIgnoreCase(tempComment.articleId)
						|| "评论".equalsIgnoreCase(tempComment.book_name)) {
					// 无小说数据
				} else {
					// 点击打开对应小说
					BookWeb bookWeb = new BookWeb();
					// The string article id is converted to an integer for BookWeb. The book-store
					// host and name come from the comment itself, not from the current site.
					bookWeb.articleID = StringUtil
							.string2Integer(tempComment.articleId);
					bookWeb.articlename = tempComment.book_name;
					bookWeb.bookStoreHost = tempComment.bookStore;
					bookWeb.bookStoreName = tempComment.bookStoreName;
					StartActMng.startChapterActivity(getApplicationContext(),
							bookWeb);
				}

			}
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		boolean result = false;
		if (!NullUtil.isNull(mComments)) {
			int index = position - 1;
			if (index >= 0 && index < mComments.size()) {
				RNewCommentList.NewComment comment = mComments.get(index);
				// Returning true consumes the long press, so no item click follows it.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText("@" + comment.userName);
				UIUtil.showToast(ActBookComment.this, "\"" + comment.userName
						+ "\"" + "已复制到粘贴板");
				result = true;
			}
		}

		return result ;
	}

	private void initAd(){
	}
	

	/**
	 * isRefreshing is checked and set on the UI thread and cleared there once the page is added,
	 * so only one request runs at a time.
	 */
	private void refreshData(final String articleID) {

		if (!isRefreshing) {
			isRefreshing = true;

			new Thread() {

				public void run() {
					super.run();
					// The host lookup runs on the worker thread. Its web_site value is sent with
					// the type 1 and type 2 requests, while type 0 sends only the page.
					WebSite webSite = HostUtil.getUrlHost(ActBookComment.this);
					if(mCommentType==0){
						//全部
						rNewCommentList = NetDataUtil.newGetAllCommentList(ActBookComment.this,mPage);
					}else if(mCommentType==1){
						//顶
						rNewCommentList = NetDataUtil.newGetDingList(ActBookComment.this, webSite.web_site, articleID, mPage);
					}else if(mCommentType==2){
						//最新
						rNewCommentList = NetDataUtil.newGetTimeCommentList(ActBookComment.this, webSite.web_site, articleID, mPage);
					}
					 
					// The result is applied only inside runOnUiThread, so mComments, mPage and
					// isRefreshing change on the UI thread that the adapter reads from.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							isRefreshing = false;
							if (rNewCommentList != null
									&& rNewCommentList.resultData != null
									&& !NullUtil.isNull(rNewCommentList.resultData.list)) {
								mComments.addAll(rNewCommentList.resultData.list);
								// The page advances only on a non-empty page. After an empty or
								// failed response, the next load-more requests the same page
								// again, and a toast is shown.
								mPage++;
							}else{
								UIUtil.showToast(ActBookComment.this, "暂无评论!");
							}
							// This runs in both branches, so the progress bar is hidden and the
							// list's loading indicators stop even after a failure.
							mAdapter.notifyDataSetChanged();
							showCommentListview() ;
							onLoadComplete();
						}
					});

				}

			}.start();

		}

	}

	
	private void onLoadComplete() {

		// Both indicators are stopped because either one may have started the request.
		mCommentListview.stopRefresh();
		mCommentListview.stopLoadMore();
		mCommentListview.setRefreshTime("刚刚");
	}
	private void showCommentListview(){
		mProgressBar .setVisibility(View.GONE) ;
		mCommentListview.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.content_reply_btn:
			// Two button ids share this submit path, and the text is sent exactly as typed.
			case R.id.summit_comment_btn:
				String msg = mCommentEdit.getText().toString() ;
				summit(msg); 
				break;
			
		}
	}
	private void summit(String comment_content) {
		// Empty content shows a toast and nothing else. Otherwise a stored login is required, and
		// without one another toast is shown.
		if (NullUtil.isNull(comment_content)) {
			UIUtil.showToast(getApplicationContext(), "评论内容不能为空！");
		} else {
			RLoginInfoNew.LoginInfoNew loginInfoNew = LoginInfoUtilNew
					.getUserInfo(ActBookComment.this);
			if (loginInfoNew == null) {
				// 提示登陆
				UIUtil.showToast(getApplicationContext(), "请先 登录！");
			} else {
				// 发布新评论
				NewSendComment sendCommentInfo = new NewSendComment();
				// The stored user id string is converted to an integer. The comment is tied to the
				// current article id and name and to the host site's address and name.
				sendCommentInfo.user_id =StringUtil.string2Integer(loginInfoNew.userId) ;
				sendCommentInfo.articleID = mArticleID;
				sendCommentInfo.book_name = mArticleName;
				sendCommentInfo.comment_content = comment_content;
				WebSite webSite = HostUtil.getUrlHost(ActBookComment.this);
				sendCommentInfo.bookStore = webSite.web_site;
				sendCommentInfo.bookStoreName = webSite.name;
				doSummit(sendCommentInfo) ;
			}

		}
	}
	private void doSummit(final NewSendComment sendCommentInfo) {
		// This check and the assignment below run on the UI thread, so repeated taps during a post
		// only show a toast.
		if(bSummiting){
			UIUtil.showToast(this, "正在提交评论，请稍候...");
		}else{
			bSummiting = true ;
			
			new Thread() {
				@Override
				public void run() {
					super.run();

					final RNewResult reslutBean = NetDataUtil
							.newPostComment(ActBookComment.this, sendCommentInfo);
					// The flag is cleared on the worker thread as soon as the request returns,
					// before the result is shown.
					bSummiting = false ;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (reslutBean != null
									&& reslutBean.resultStatus) {
								UIUtil.showToast(ActBookComment.this, "评论成功!");
								
								// On success the keyboard is hidden, the box is cleared and the
								// list reloads from page 0, so the new comment can be fetched.
								System_UI.hideInputMethod(
										getApplicationContext(),
										mCommentEdit);
								mCommentEdit.setText("");
								refresh() ;
							} else {
								
								UIUtil.showToast(ActBookComment.this,
										"评论失败，请稍后重试!");
							}
						}
					});

				}
			}.start();
		}
		
	}

	@Override
	public boolean onLongClick(View v) {
		// Replaces the whole input text with the clipboard text rather than inserting it at the
		// cursor. Returning true consumes the long press, so the field's own long-press handling
		// does not run.
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		mCommentEdit.setText(cmb.getText());

		return true;
	}

}
