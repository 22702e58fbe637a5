/*
 * Fills an already inflated recommendation page with four blocks of book rows, an ad gallery and a
 * notice line, and reacts to its tab buttons and block headers. Book pages and ads are fetched on
 * plain background threads and handed back through runOnUiThread. On the UI thread, mRecommendList
 * is replaced and the four parent layouts are rebuilt from it. init must run before any click,
 * since it looks up every view and creates the image cache that row building uses. Each tab click
 * restyles the buttons and reloads the blocks from another page.
 */
package com.obnerel.reader.ui.viewpagerview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.util.MathUtil;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SystemUitl;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.bean.AdItem;
import com.obnerel.reader.bean.AdRecommend;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.NoticeAndWebSites;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.ui.ActHome;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;
import com.sybera.download.DownLoadMng;
import com.sybera.widget.gallery.CustomGallery;

import java.util.ArrayList;

public class RecommendViewUtil implements View.OnClickListener {

	private static final String TAG = RecommendViewUtil.class.getSimpleName();

	/**
	 * Holds the books of the last load that returned data; an empty or failed load leaves the old
	 * contents, so the blocks are redrawn from them.
	 */
	private ArrayList<BookWeb> mRecommendList = new ArrayList<BookWeb>();
	private LayoutInflater mInflater;
	private View mRecommendView;
	private Activity mAct;
	private ImageView mAdOneImg, mAdTwoImg;
	private Button recommendBtn;

	private TextView mNoticeTv;
	private Button manBtn;
	private Button girlBtn;
	private ImgCacheManager mImgCacheManager;
	/**
	 * Written by the ad thread and read again by the gallery click listener, which indexes
	 * resultData by gallery position.
	 */
	private AdRecommend mRecAd;
	private CustomGallery mGallery;
	/**
	 * Row containers of the four blocks, each filled from its own index range of mRecommendList.
	 */
	private LinearLayout parentLayout1, parentLayout2, parentLayout3, parentLayout4;

	public RecommendViewUtil(View recomendView, Activity activity) {
		this.mRecommendView = recomendView;
		this.mAct = activity;
		mInflater = LayoutInflater.from(mAct);
	}

	public void init(){

		// Order matters: the callbacks fill views found by initViews and use the image cache, and
		// initNotice writes into mNoticeTv.
		initImageCache();
		initViews();
		// Page 1 is the same page the man button loads.
		requestRecommendData(1);
		requestRecommendAd();
		initNotice();
	}

	private void initImageCache(){
		mImgCacheManager = ImgCacheManager.create(mAct);
		// The same cover placeholder is shown while loading and after a failed load.
		mImgCacheManager.configLoadingImage(R.drawable.book_cover);
		mImgCacheManager.configLoadfailImage(R.drawable.book_cover);
		mImgCacheManager.configIsScale(false);
	}
	private void initViews() {

		mNoticeTv = (TextView) mRecommendView.findViewById(R.id.notice_tv);
		recommendBtn = (Button) mRecommendView.findViewById(R.id.recommendBtn);
		manBtn = (Button) mRecommendView.findViewById(R.id.manBtn);
		girlBtn = (Button) mRecommendView.findViewById(R.id.wommenBtn);

		mAdOneImg = (ImageView) mRecommendView.findViewById(R.id.one_ad_img);
		mAdTwoImg = (ImageView) mRecommendView.findViewById(R.id.two_ad_img);

		recommendBtn.setOnClickListener(this);
		manBtn.setOnClickListener(this);
		girlBtn.setOnClickListener(this);
		mAdOneImg.setOnClickListener(this);
		mAdTwoImg.setOnClickListener(this);

		// The four blocks share child ids, so each lookup runs inside its own child view rather
		// than on the whole page.
		View childView1 = mRecommendView.findViewById(R.id.vpager_recommend_child1);
		View childView2 = mRecommendView.findViewById(R.id.vpager_recommend_child2);
		View childView3 = mRecommendView.findViewById(R.id.vpager_recommend_child3);
		View childView4 = mRecommendView.findViewById(R.id.vpager_recommend_child4);

		parentLayout1 = (LinearLayout) childView1.findViewById(R.id.parent_layout);
		parentLayout2 = (LinearLayout) childView2.findViewById(R.id.parent_layout);
		parentLayout3 = (LinearLayout) childView3.findViewById(R.id.parent_layout);
		parentLayout4 = (LinearLayout) childView4.findViewById(R.id.parent_layout);

		// All four header covers share one id, so onClick handles them in a single branch.
		childView1.findViewById(R.id.rl_catalog_book_cover).setOnClickListener(this);
		childView2.findViewById(R.id.rl_catalog_book_cover).setOnClickListener(this);
		childView3.findViewById(R.id.rl_catalog_book_cover).setOnClickListener(this);
		childView4.findViewById(R.id.rl_catalog_book_cover).setOnClickListener(this);

		TextView sortTv1 = (TextView) childView1.findViewById(R.id.recommend_sort_tv);
		TextView sortTv2 = (TextView) childView2.findViewById(R.id.recommend_sort_tv);
		TextView sortTv3 = (TextView) childView3.findViewById(R.id.recommend_sort_tv);
		TextView sortTv4 = (TextView) childView4.findViewById(R.id.recommend_sort_tv);
		// Header titles are fixed in code, each padded with two tabs.
		sortTv1.setText("今日推荐" + "\t\t");
		sortTv2.setText("最热小说" + "\t\t");
		sortTv3.setText("流行小说" + "\t\t");
		sortTv4.setText("你还喜欢" + "\t\t");
	}

	private void initNotice(){
		// The notice data comes from the application object, so nothing is fetched here; with no
		// helper or an empty list, the notice view keeps its layout visibility.
		NoticeAndWebSites noticeHelper = ((MyApplication) mAct.getApplicationContext()).getNoticeHelper();
		if (noticeHelper == null || NullUtil.isNull(noticeHelper.resultData.noticeList)) {
			return;
		}
		final int size = noticeHelper.resultData.noticeList.size();
		// only the latest notice is shown
		final AdItem noticeIitem = noticeHelper.resultData.noticeList.get(size - 1);

		mNoticeTv.setVisibility(View.VISIBLE);
		mNoticeTv.setText(noticeIitem.brief);
		mNoticeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A link ending in .apk is downloaded as a file under the item's name; any other
				// link opens in the in-app web view.
				if (noticeIitem.downloadUrl.endsWith(".apk")) {
					DownLoadMng.instance(mAct).startDownload(noticeIitem.downloadUrl, ".apk", noticeIitem.name, null);
				}else{
					StartActMng.startActWebView(mAct, noticeIitem.downloadUrl);
				}
			}
		});
	}

	public void requestRecommendData(final int page) {
		// A new dialog is made for each call; the UI callback dismisses it whether or not data
		// arrived.
		final ProgressDialog mDialog = UiHelper.getProgressDialog(mAct, "正在获取数据...");
		mDialog.setCancelable(true);
		new Thread() {
			public void run() {
				// The page number is passed through unchanged, and the network call stays off the
				// UI thread.
				final ArrayList<BookWeb> webDatas = NetDataUtil.getIndexList(mAct, NetWorkSetting.INDEX_PAGE_URL, page);
				mAct.runOnUiThread(new Runnable() {
					public void run() {
						if (!NullUtil.isNull(webDatas)) {
							// Stamps every fetched book with the name and address of the current
							// host before the books replace the list.
							WebSite webSite = HostUtil.getUrlHost(mAct);
							for (BookWeb bookWeb : webDatas) {
								bookWeb.bookStoreName = webSite.name;
								bookWeb.bookStoreHost = webSite.web_site;
							}
							// Clearing and refilling happen only on the UI thread, so the blocks
							// never read a half-replaced list.
							mRecommendList.clear();
							mRecommendList.addAll(webDatas);
						}

						// Blocks take items 0-3, 4-7 and 8-11, and the last block takes 12 to the
						// end. With 14 books the fourth block shows 2.
						addRecommendItem(0, parentLayout1);
						addRecommendItem(4, parentLayout2);
						addRecommendItem(8, parentLayout3);
						addRealseRecommendItem(12, parentLayout4);

						mDialog.dismiss();
					}
				});
			}
		}.start();
	}

	/**
	 * Shows four books from start. The guard needs at least start + 4 books. If there are too
	 * few, the block is left empty.
	 */
	private void addRecommendItem(int start, LinearLayout parentLayout) {
		parentLayout.removeAllViews();
		// Example: with 10 books, start 8 gives 8 > 6, so the third block stays empty even though
		// two books remain.
		if (start > mRecommendList.size() - 4) {
			return;
		}
		for (int i = start; i < start + 4; i++) {
			final BookWeb bookWeb = mRecommendList.get(i);
			// Inflating with a parent attaches the row and returns the parent, so the new row is
			// fetched as the last child.
			mInflater.inflate(R.layout.item_book_list_pic, parentLayout);
			View childView = parentLayout.getChildAt(parentLayout.getChildCount() - 1);
			ImageView bookImg = (ImageView) childView.findViewById(R.id.cover_img);
			TextView bookNameTV = (TextView) childView.findViewById(R.id.book_name_tv);
			TextView authorNameTV = (TextView) childView.findViewById(R.id.autor_tv);
			TextView classTV = (TextView) childView.findViewById(R.id.book_sort_tv);
			TextView briefTV = (TextView) childView.findViewById(R.id.brief_tv);
			bookNameTV.setText(bookWeb.articlename);
			classTV.setText("[" + bookWeb.shortname + "]");
			authorNameTV.setText(bookWeb.author);
			// Rows without an intro keep the layout's default brief text.
			if (!NullUtil.isNull(bookWeb.intro)) {
				briefTV.setText(bookWeb.intro.trim());
			}
			mImgCacheManager.display(bookImg, bookWeb.picUrl);

			// bookWeb is final for each iteration, so each row's listener opens its own book.
			childView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StartActMng.startChapterActivity(mAct, bookWeb);
				}
			});
		}
	}

	/**
	 * Fills the last block with all remaining books from start to the end of the list.
	 */
	private void addRealseRecommendItem(int start, LinearLayout lastParent) {
		lastParent.removeAllViews();
		// Gives up only when no book is left at start.
		if (start >= mRecommendList.size()) {
			return;
		}
		int size = mRecommendList.size();
		// Example: with 14 books and start 12, rows are built for indexes 12 and 13.
		for (int i = start; i < size; i++) {
			final BookWeb bookWeb = mRecommendList.get(i);
			mInflater.inflate(R.layout.item_book_list_pic, lastParent);
			View childView = lastParent.getChildAt(lastParent.getChildCount() - 1);
			ImageView bookImg = (ImageView) childView.findViewById(R.id.cover_img);
			TextView bookNameTV = (TextView) childView.findViewById(R.id.book_name_tv);
			TextView authorNameTV = (TextView) childView.findViewById(R.id.autor_tv);
			TextView classTV = (TextView) childView.findViewById(R.id.book_sort_tv);
			TextView briefTV = (TextView) childView.findViewById(R.id.brief_tv);
			bookNameTV.setText(bookWeb.articlename);
			classTV.setText("[" + bookWeb.shortname + "]");
			authorNameTV.setText(bookWeb.author);
			if (!NullUtil.isNull(bookWeb.intro)) {
				briefTV.setText(bookWeb.intro.trim());
			}

			mImgCacheManager.display(bookImg, bookWeb.picUrl);
			childView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					StartActMng.startChapterActivity(mAct, bookWeb);
				}
			});
		}
	}

	private void requestRecommendAd() {
		new Thread() {
			public void run() {
				// Stored in the field because the gallery click listener reads it again later.
				mRecAd = NetDataUtil.getRecommendAd(mAct);
				// With no ads, the UI thread is never touched and the gallery keeps its layout
				// visibility.
				if (mRecAd == null || NullUtil.isNull(mRecAd.resultData)) {
					return;
				}
				mAct.runOnUiThread(new Runnable() {
					public void run() {
						initGallery();
					}
				});
			}
		}.start();
	}

	private void initGallery() {
		if (mRecAd == null || NullUtil.isNull(mRecAd.resultData)) {
			return;
		}
		mGallery = (CustomGallery) mRecommendView.findViewById(R.id.customGallery);
		mGallery.setVisibility(View.VISIBLE);
		// URLs are collected in resultData order, so a gallery position maps straight back to its
		// ad item.
		ArrayList<String> picUrls = new ArrayList<String>();
		for (AdItem adItem : mRecAd.resultData) {
			picUrls.add(adItem.picUrl);
		}
		mGallery.init(picUrls);
		mGallery.setItemClick(new CustomGallery.GalleryItemListener() {
			@Override
			public void onGalleryItemClick(AdapterView parent, View v, int position, long id) {
				// The position indexes resultData directly and relies on the order kept when the
				// URLs were built.
				AdItem adItem = mRecAd.resultData.get(position);
				SystemUitl.gotoBrowser(mAct, adItem.downloadUrl);
			}
		});
	}

	public int getDataCount(){
		// Counts the loaded books, not the rows shown: with 10 books only 8 rows appear, because
		// blocks three and four stay empty.
		return NullUtil.isNull(mRecommendList) ? 0 : mRecommendList.size();
	}
	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		// The tab buttons differ only in the page they request: women 0, men 1, and recommend a
		// page built by adding 2 to a random value.
		if (R.id.wommenBtn == viewID) {
			setBtnSelected(viewID);
			requestRecommendData(0);
		} else if (R.id.manBtn == viewID) {
			setBtnSelected(viewID);
			requestRecommendData(1);
		} else if (R.id.recommendBtn == viewID) {
			setBtnSelected(viewID);
			int nPage = MathUtil.getRandomInt(2) + 2;
			requestRecommendData(nPage);
		} else if (R.id.rl_catalog_book_cover == viewID) {
			((ActHome) mAct).setPageSelect(1);
		}
	}

	private void setBtnSelected(int btnID) {
		// Every tab is reset to the unselected look before the clicked one is highlighted, so only
		// the clicked tab looks selected.
		int gray = Color.parseColor("#ffc3b29c");
		int white = Color.parseColor("#ffffff");

		recommendBtn.setBackgroundResource(R.drawable.bokclub_tabmenu_btn);
		girlBtn.setBackgroundResource(R.drawable.bokclub_tabmenu_btn);
		manBtn.setBackgroundResource(R.drawable.bokclub_tabmenu_btn);

		recommendBtn.setTextColor(gray);
		girlBtn.setTextColor(gray);
		manBtn.setTextColor(gray);

		// onClick only passes the ids of the three tab buttons here.
		Button selectBtn = (Button) mRecommendView.findViewById(btnID);
		selectBtn.setBackgroundResource(R.drawable.bokclub_tabmenu_btn_selected);
		selectBtn.setTextColor(white);
	}

}
