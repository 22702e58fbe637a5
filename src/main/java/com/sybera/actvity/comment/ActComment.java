/*
 * Shows the comments of one article in a list with a footer row, a progress bar that
 * showCommentListview swaps for the list, and an edit box whose text is submitted through summit.
 * onCreate sets the layout, then init wires the views and the adapter over mComments, then
 * requestData runs for mArticleID. The scroll callbacks record which rows are on screen.
 * Submission rejects empty text, packs the article id, title and message into a UISendCommentInfo
 * and passes it to doSummit, which starts a background thread only while bSummiting is false.
 */
package com.sybera.actvity.comment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.UIUtil;
import com.sybera.R;

import java.util.ArrayList;

public class ActComment extends Activity implements View.OnClickListener, AbsListView.OnScrollListener {

	private LayoutInflater mInflater;
	private Handler mHandler;
	private ListView mCommentListview;

	private ArrayList<CommentBean> mComments;
	private CommentAdapter mAdapter;
	
	private String mArticleID;
	private String mArticleName;
	
	SPDataUtil mSpDataUtil;
	
	private ProgressBar mProgressBar;
	/**
	 * Position of the last row on screen, footer included, updated on each scroll callback.
	 */
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	
	private int mPage = 0;

	EditText mCommentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_book_comment);
		
		mInflater = LayoutInflater.from(this);
		mHandler = new Handler();
		mSpDataUtil = new SPDataUtil(this);

		getIntentData();
		
		init();
		
		initAd();

		requestData(mArticleID);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void getIntentData() {
		
	}

	public void init() {
		mCommentListview = (ListView) findViewById(R.id.book_comment_listview);
		mProgressBar = (ProgressBar) findViewById(R.id.book_comment_progressBar);
		Button summitBtn = (Button) findViewById(R.id.summit_comment_btn);
		TextView bookNameTV = (TextView) findViewById(R.id.artcile_name_TV);
		mCommentEdit = (EditText) findViewById(R.id.comment_edit);

		// Reads mArticleName as it stands when init runs, so a value must already be set by
		// getIntentData, which onCreate calls first.
		bookNameTV.setText("《" + mArticleName + "》");

		summitBtn.setOnClickListener(this);
		mCommentListview.setOnScrollListener(this);

		TextView footTextView = (TextView) mInflater.inflate(R.layout.ui_foot_view,
				null);
		// The footer is added before setAdapter and marked selectable; it takes the list position
		// just after the last adapter row.
		mCommentListview.addFooterView(footTextView, null, true);

		mComments = new ArrayList<CommentBean>();
		mAdapter = new CommentAdapter(this, mComments);
		mCommentListview.setAdapter(mAdapter);

	}
	
	private void initAd(){
	}

	private void requestData(String articleID) {
	}

	private void showCommentListview() {
		mProgressBar.setVisibility(View.GONE);
		mCommentListview.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (R.id.summit_comment_btn == viewID) {
			summit(mCommentEdit.getText().toString());
		}
	}

	private void summit(String msg) {
		if (NullUtil.isNull(msg)) {
			UIUtil.showToast(getApplicationContext(), "评论内容不能为空！");
			return;
		} else {
			UISendCommentInfo sendCommentInfo=new UISendCommentInfo();
			sendCommentInfo.arcid=mArticleID;
			sendCommentInfo.arctitle=mArticleName;
			sendCommentInfo.msg=msg;
			doSummit(sendCommentInfo);
		}
	}
	
	
	boolean bSummiting = false;
	private void doSummit(final UISendCommentInfo sendCommentInfo) {
		if(!bSummiting){
			new Thread() {
				@Override
				public void run() {
					super.run();
				}
			}.start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, firstVisibleItem 3 and visibleItemCount 5 give visibleLastIndex 7.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = mAdapter.getCount() - 1;
		// With the adapter reporting 10 rows, itemsLastIndex is 9 and lastIndex is 10, the
		// footer's position.
		int lastIndex = itemsLastIndex + 1;
	}

}
