/*
 * Hosts a two-page bookshelf screen: page one lists the books stored in the shelf database as both
 * a list and a grid, and page two is a user-center page whose comment list carries a profile
 * header. Both lists and the grid share the single mBookList, so every change to it is followed by
 * notifying all three adapters. On creation the screen builds its views, registers or restores a
 * login, and requests the notice and site data. It then reads the stored "enter web book" flag,
 * which decides whether web controls are shown or the device storage is scanned for local books.
 * Network calls run on plain threads and post their results back with runOnUiThread; chapter
 * deletion runs on a background thread.
 */
package com.obnerel.reader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.RegExUtil;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.SystemAct;
import com.obnerel.commonsurport.util.UIUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.adapter.ShelfAdapter;
import com.obnerel.reader.adapter.YsShelfAdapter;
import com.obnerel.reader.adapter.YsShelfCommentAapter;
import com.obnerel.reader.bean.AdItem;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.NoticeAndWebSites;
import com.obnerel.reader.bean.RLoginInfoNew;
import com.obnerel.reader.bean.RNewResult;
import com.obnerel.reader.bean.WebSite;
import com.obnerel.reader.callback.NoticeCallback;
import com.obnerel.reader.gridview.MyGridView;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.sqlite.ProviderBooks;
import com.obnerel.reader.sqlite.ProviderChapters;
import com.obnerel.reader.task.RequestNoticeTask;
import com.obnerel.reader.task.ScanSDFileTask;
import com.obnerel.reader.util.HostUtil;
import com.obnerel.reader.util.LoginInfoUtilNew;
import com.obnerel.reader.util.MyConstants;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;
import com.sybera.aduniform.IUniAdShower;
import com.sybera.download.DownLoadMng;
import com.sybera.update.BiQuUpdateInfoGetter;
import com.sybera.widget.viewpager.ActViewpager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActYsShelf extends ActViewpager implements AdapterView.OnItemClickListener,View.OnClickListener,AdapterView.OnItemLongClickListener {


	private final static String TAG = ActYsShelf.class.getSimpleName();

	private ShelfAdapter mAdapter;
	
	private MyGridView mGridView;

	/**
	 * Backs the list adapter, the grid adapter and the comment adapter at once; after refreshShelf
	 * its last entry is always a placeholder book marked isAddBtn.
	 */
	public ArrayList<Book> mBookList = new ArrayList<Book>();

	private final static int MENU_READ_IT = Menu.FIRST;
	private final static int MENU_DELETE= Menu.FIRST+3;

	/**
	 * Position recorded by the last long click, read later by onContextItemSelected because the
	 * context-menu callback does not receive the position itself.
	 */
	private int mLongCickPos = 0;

	public String mFilePath;

	private SPDataUtil mSpDataUtil;

	/**
	 * Cached copy of the stored "PRE_KEY_enter_web_book" value, read once in onCreate;
	 * goWebBtnClick and the notice callback read the preference again instead of using it.
	 */
	private int mEnter_web_books = 0;

	private EditText mModifyNameEdit;

	private TextView mNickNameTV;

	private Button mModifyNameBtn;

	private ImageView addBooksImg;

	private ListView mMyShelfListView;

	private YsShelfAdapter mShelfAdapter;

	private MySlidMenu mySlidMenu;

	private YsShelfCommentAapter mShelfCommendAdapter;

	private TextView mLevelTv;

	private TextView mExpTv;

	private TextView mOneTitleTV;

	private TextView mTwoTitleTV;

	ImageView mTitleCursor;
	/**
	 * Last cursor x offset, so each tab animation starts where the previous one ended.
	 */
	float fromMovePos = 0;
	float toMovePos = 0;

	private TextView mNameTv;

	View userCenterheadView;

	private ListView mCommentListView;

	private TextView mNoticeTv;

	ProviderChapters mProviderChapters;

	private ProviderBooks mProviderBooks;//书架上书籍表
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_ys_shelf);
		// The argument 2 matches the two pages that initPageviews adds.
		super.init(2);
		mProviderBooks = new ProviderBooks(this.getApplicationContext());
		mProviderChapters = new ProviderChapters(this.getApplicationContext());
		mSpDataUtil = new SPDataUtil(this);
		BiQuUpdateInfoGetter.checkUpdate(this, MyConstants.APPOID);
		// Must run before showLocalOrWeb and login, which use userCenterheadView and the profile
		// views created inside initViews.
		initViews();
		registerForContextMenu(mGridView);
		registerForContextMenu(mMyShelfListView);
		login();
		getNoticeAndSites();
		// A value above zero selects web mode in showLocalOrWeb; the default 0 selects local mode.
		mEnter_web_books = mSpDataUtil.getIntValue("PRE_KEY_enter_web_book",0);
		showLocalOrWeb();
		showAd();
	}

	private void initViews() {
		mOneTitleTV = (TextView)findViewById(R.id.title_one_tv);
		mTwoTitleTV = (TextView)findViewById(R.id.title_two_tv);
		initTitleName();
		initHead();
		
		//init viewpager and views
		initPageviews();
		super.initViewPager();
		initOneView();
		initTwoView();
		initOneGridview();
	}
	
	
	//显示广告
	private void showAd(){
		IUniAdShower iUniAdShower = UiHelper.getIUniAdShower(this);
		iUniAdShower.addBannerAd(this, (LinearLayout) mOneView.findViewById(R.id.uniAdLayout));
		iUniAdShower.addBannerAd(this, (LinearLayout) mTwoView.findViewById(R.id.uniAdLayout));
	}
	
	
	//显示本地，或显示网站关联书籍某个页面
	private void showLocalOrWeb(){
		// In web mode with an empty shelf the web site list is opened at once, and the search and
		// bookstore title buttons plus the web-related headers are shown. Otherwise a storage scan
		// starts and those controls are hidden.
		if (mEnter_web_books > 0) {
			ArrayList<Book> dbBookList = mProviderBooks.queryBookList();
			if(NullUtil.isNull(dbBookList)){
				StartActMng.startActWeb(ActYsShelf.this);//1.书架为空，则进入网站列表
			}
			findViewById(R.id.rl_title_search_main).setVisibility(View.VISIBLE);
			findViewById(R.id.rl_title_right_bokstroe).setVisibility(View.VISIBLE);
			
			mOneView.findViewById(R.id.go_web_Btn).setVisibility(View.GONE);
			mOneView.findViewById(R.id.add_web_books_img).setVisibility(View.VISIBLE);
			userCenterheadView.findViewById(R.id.book_friend_layout).setVisibility(View.VISIBLE);
			userCenterheadView.findViewById(R.id.comments_layout).setVisibility(View.VISIBLE);
		} else {
			new ScanSDFileTask(ActYsShelf.this).execute();//2.显示本地数据
			findViewById(R.id.rl_title_search_main).setVisibility(View.GONE);
			findViewById(R.id.rl_title_right_bokstroe).setVisibility(View.GONE);
			
			mOneView.findViewById(R.id.go_web_Btn).setVisibility(View.GONE);
			mOneView.findViewById(R.id.add_web_books_img).setVisibility(View.GONE);
			userCenterheadView.findViewById(R.id.book_friend_layout).setVisibility(View.GONE);
			userCenterheadView.findViewById(R.id.comments_layout).setVisibility(View.GONE);
		}
	}
	
	//初始化标题栏
	private void initHead() {
		RelativeLayout rightLayout = (RelativeLayout) findViewById(R.id.rl_title_right_main);
		RelativeLayout bokstroeLayout = (RelativeLayout) findViewById(R.id.rl_title_right_bokstroe);
		RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.rl_title_search_main);
		
		RelativeLayout scanLocalLayout = (RelativeLayout) findViewById(R.id.add_local_book_layout);
		
		ImageView slideMenuImg = (ImageView)findViewById(R.id.slide_menu_img);
		slideMenuImg.setVisibility(View.VISIBLE);
		slideMenuImg.setOnClickListener(this);
		ImageView dataSoureImg = (ImageView)findViewById(R.id.data_soure_img);
		// Hidden, but it keeps its click listener, which onClick routes to the slide-menu toggle.
		dataSoureImg.setVisibility(View.GONE);
		dataSoureImg.setOnClickListener(this);
		
		rightLayout.setOnClickListener(this);
		bokstroeLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		scanLocalLayout.setVisibility(View.GONE);
		scanLocalLayout.setOnClickListener(this);

	}
	
	
	//初始化标题名
	private void initTitleName() {
		mNameTv = (TextView)findViewById(R.id.title_bar).findViewById(R.id.iv_title_name_main);
		mNameTv.setOnClickListener(this);
		// The title falls back to the layout's own text when the stored host has no name.
		WebSite webSite = HostUtil.getUrlHost(this.getApplicationContext());
		if(!NullUtil.isNull(webSite.name)){
			mNameTv.setText(webSite.name);
		}
	}
	
	
	@Override
	public void initPageviews() {
		// Clearing first means a repeated call rebuilds the two pages without duplicating them;
		// insertion order fixes the tab indexes 0 and 1 used by swithTab.
		mPagerViews.clear();
		mOneView = mInflater.inflate(R.layout.ys_viewpager_shelf_mybook, null);
		mTwoView = mInflater.inflate(R.layout.ys_viewpager_user_center, null);
		mPagerViews.add(mOneView);
		mPagerViews.add(mTwoView);
	}
	
	
	private void initOneView() {
		mMyShelfListView = (ListView) mOneView.findViewById(R.id.myshelf_listview);
		mNoticeTv = (TextView)mOneView.findViewById(R.id.notice_tv);
		addBooksImg = (ImageView) mOneView.findViewById(R.id.add_web_books_img);
		addBooksImg.setOnClickListener(this);
		mOneView.findViewById(R.id.go_web_Btn).setOnClickListener(this);
		mShelfAdapter= new YsShelfAdapter(mBookList,this);
		mShelfAdapter.setAct(this);
		mMyShelfListView.setAdapter(mShelfAdapter);
		mMyShelfListView.setOnItemClickListener(this);
		mMyShelfListView.setOnItemLongClickListener(this);
	}
	
	
	private void initOneGridview() {
		mGridView= (MyGridView) mOneView.findViewById(R.id.book_shel_gridview);
		mAdapter = new ShelfAdapter(mBookList,this);
		mAdapter.setAct(this);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setOnItemLongClickListener(this);
	}
	
	
	private void initTwoView() {
		mCommentListView = (ListView) mTwoView.findViewById(R.id.myshelf_comment_listview);
		// The head view is inflated separately and added as a list header, which shifts every
		// comment row position up by one (handled in onItemClick).
		userCenterheadView = mInflater.inflate(R.layout.ys_user_center_head, null);
		mNickNameTV = (TextView) userCenterheadView.findViewById(R.id.tv_nickname);

		mModifyNameEdit = (EditText)userCenterheadView.findViewById(R.id.et_nickname);

		mModifyNameBtn = (Button)userCenterheadView.findViewById(R.id.bt_edit_nickname);

		mLevelTv = ((TextView)userCenterheadView.findViewById(R.id.tv_level));
		mExpTv = ((TextView)userCenterheadView.findViewById(R.id.tv_exp));
		
		userCenterheadView.findViewById(R.id.book_friend_layout).setOnClickListener(this);
		userCenterheadView.findViewById(R.id.comments_layout).setOnClickListener(this);
		userCenterheadView.findViewById(R.id.fans_help_layout).setOnClickListener(this);
		mModifyNameBtn.setOnClickListener(this);
		
		mCommentListView.addHeaderView(userCenterheadView);
		mShelfCommendAdapter = new YsShelfCommentAapter(this,mBookList);
		mCommentListView.setAdapter(mShelfCommendAdapter);
		mCommentListView.setVisibility(View.VISIBLE);
		mCommentListView.setOnItemClickListener(this);
	}
	
	
	@Override
	public void swithTab(int tabIndex) {
        super.swithTab(tabIndex);
        switch (tabIndex) 
        {
        case 0:
        	mOneTitleTV.setTextColor(getResources().getColor(android.R.color.white));
        	mTwoTitleTV.setTextColor(getResources().getColor(R.color.graylight));
            break;
        case 1:
        	mOneTitleTV.setTextColor(getResources().getColor(R.color.graylight));
        	mTwoTitleTV.setTextColor(getResources().getColor(android.R.color.white));
            break;
        default:
            break;
        }
        startCursor(tabIndex);
    }
	

	private void startCursor(int tabIndex) {
		RelativeLayout relativeLayout = (RelativeLayout)findViewById(R.id.title_viewpager);
		// Width is halved with integer division before becoming a float, so an odd width such as
		// 721 gives 360.
		float tabWidth = relativeLayout.getWidth() / 2;
		// Centres a roughly 5-pixel cursor in the chosen tab: with a 720-pixel bar, tab 0 gives
		// (360 - 5) / 2 = 177.5 and tab 1 gives 360 + 177.5 = 537.5.
		toMovePos = tabIndex * tabWidth + (tabWidth - 5f) / 2;
		TranslateAnimation ani = new TranslateAnimation(fromMovePos, toMovePos, 0, 0);
		fromMovePos = toMovePos;
		ani.setDuration(300);
		// Keeps the cursor at the end position after the animation, because the view itself is not
		// moved.
		ani.setFillAfter(true);

		mTitleCursor = (ImageView)findViewById(R.id.title_cursor_img);
		mTitleCursor.setVisibility(View.VISIBLE);
		mTitleCursor.startAnimation(ani);
		
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Both are re-read on every resume, so the shelf matches the database and the title
		// matches the stored host whenever the screen comes back.
		refreshShelf();
		initTitleName();
	}

	private void refreshShelf(){
		//从数据库查询出已添加到书架上的书单。
		mBookList.clear();
		ArrayList<Book> dbBookList = mProviderBooks.queryBookList();
		mBookList.addAll(dbBookList);
		// Appended after the database books so the final row acts as an entry button; onItemClick
		// and deleteShelfItem recognise it by isAddBtn. It takes the current host and name, so
		// changeSoure must refresh the shelf after switching host.
		Book addBtnbook = new Book();
		addBtnbook.isAddBtn = true;
		WebSite webSite = HostUtil.getUrlHost(this);
		addBtnbook.bookStoreHost = webSite.web_site;
		addBtnbook.bookStoreName = webSite.name;
		addBtnbook.name = "评论";
		addBtnbook.id = 987654321;
		mBookList.add(addBtnbook);
		// All three adapters wrap the same list, so each needs its own notification.
		mShelfAdapter.notifyDataSetChanged();
		mAdapter.notifyDataSetChanged();
		mShelfCommendAdapter.notifyDataSetChanged();

		if (!NullUtil.isNull(mBookList)) {
			showShelfListview();
		}else{
			showAddBookImg();
		}
	}
	
	private void showShelfListview(){
		mMyShelfListView.setVisibility(View.VISIBLE);
		addBooksImg.setVisibility(View.GONE);
	}
	
	private void showAddBookImg(){
		mMyShelfListView.setVisibility(View.GONE);
		addBooksImg.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// Only a delete entry is offered; the item it applies to comes from mLongCickPos.
		menu.add(0, MENU_DELETE, 0, "删除");

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_DELETE:
			deleteShelfItem(mLongCickPos);
			break;
		}
		// Returns true for any item id, marking the selection as handled.
		return true;
	}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean ret = true;
	switch (keyCode) {
	// Back opens the slide menu when it exists and is not activated; otherwise it asks before
	// finishing. Returning true consumes the key, so back never closes the activity directly.
	case KeyEvent.KEYCODE_BACK:
		if (mySlidMenu != null && !mySlidMenu.isActivated()) {
			mySlidMenu.toggle();
		} else {
			UIUtil.showFinishDialog(this, R.drawable.ic_launcher);
		}
		break;
	default:
		ret = super.onKeyDown(keyCode, event);
		break;
	}
	return ret;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	int viewId = parent.getId();
	// Shelf list and grid positions map straight onto mBookList; the placeholder row opens the web
	// flow instead of a book.
	if (viewId == R.id.myshelf_listview||viewId == R.id.book_shel_gridview) {
		if(position >= 0  && position <mBookList.size()){
			Book book = mBookList.get(position);
			if(!book.isAddBtn){
				shelfItemRead(book);
			}else{
				goWebBtnClick();
			}
		}
	}else if(viewId == R.id.myshelf_comment_listview){
		// 列表带头部视图，位置需减一
		int pos = position-1;
		// Example: position 0 is the header, giving pos -1, which is ignored; position 1 opens the
		// comments for mBookList index 0.
		if(pos >= 0  && pos <mBookList.size()){
			Book book = mBookList.get(pos);
			// A book's own host becomes the current host before its comments open, so the comment
			// screen works against the book's source site.
			if(!NullUtil.isNull(book.bookStoreHost)){
				HostUtil.setUrlHost(ActYsShelf.this, book.bookStoreHost, book.bookStoreName);
			}
			// The trailing 2 selects the per-book comment mode; onClick uses 0 for the general
			// area and 1 for book reviews.
			StartActMng.startActComment(this, book.name, book.id, 2);
		}
	}
}

	/**
	 * 阅读书籍，加载书架中的书籍，或者从网络加载书籍。或提示来源不可用
	 * @param book
	 */
	private void shelfItemRead(Book book) {
		if (book != null) {
			WebSite webSite = HostUtil.getUrlHost(this);
			final boolean isNull = NullUtil.isNull(book.bookStoreName);
			// A book without a store name whose host differs from the current host cannot be
			// opened, so the user is only told to remove and re-add it.
			if (isNull && !book.bookStoreHost.equals(webSite.web_site)) {

				new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("来源书城未知，无法阅读，建议您从书架删除,然后重新添加到书架")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
			} else {
				StartActMng.startActChapterWithLocalBookOrDBBook(this.getApplicationContext(), book, 0);
			}
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
		mLongCickPos = position;
		// Returning false leaves the long click unconsumed, so the registered context menu still
		// appears.
		return false;
	}
	
	public void  deleteShelfItem(int position){
		// Out-of-range positions and the placeholder row are ignored. The database row is removed
		// using the id and host, then the list entry and all three adapters are updated, and
		// finally chapters are deleted off the UI thread.
		if(position >=0 && position <mBookList.size()){
			Book book =mBookList.get(position);
			if(!book.isAddBtn){
				mProviderBooks.deleteBook(book.id+"",book.bookStoreHost);
				mBookList.remove(position);
				mShelfAdapter.notifyDataSetChanged();
				mAdapter.notifyDataSetChanged();
				mShelfCommendAdapter.notifyDataSetChanged();
				deleteChapters(book.id+"");
			}
		}
	}

	@Override
	public void pageSelected(int arg0) {
		
	}


	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		if (R.id.rl_title_right_main == viewID || R.id.slide_menu_img == viewID) {
			if(mySlidMenu!=null){
				mySlidMenu.toggle();
			}
		}else if(R.id.rl_title_right_bokstroe == viewID || R.id.add_web_books_img == viewID||R.id.go_web_Btn == viewID) {
			goWebBtnClick();
		} else if (R.id.rl_title_search_main == viewID) {
			StartActMng.startActSearch(this);
		} else if (R.id.all_comment_layout == viewID||R.id.comments_layout == viewID) {//查看综合评论,进入综合评论区
			StartActMng.startActComment(this,"综合讨论区",-1,0);
		} else if (R.id.book_comment_layout == viewID||R.id.book_friend_layout == viewID) {//查看书籍评论，进入书评界面
			StartActMng.startActComment(this,"书评区",-1,1);
		}else if(R.id.fans_help_layout == viewID||R.id.fans_help_layout == viewID){
			discover();
		}else if(R.id.bt_edit_nickname == viewID) {//修改用户名
			if (mModifyNameBtn.getText().toString().equals("修改")) {
				showModifyName();
			} else {//保存用户名，
				modifyName();
			}
		}else if(R.id.add_local_book_layout == viewID) {//加载本地书籍
			new ScanSDFileTask(ActYsShelf.this).execute();

		} else if (R.id.iv_title_name_main == viewID || R.id.data_soure_img == viewID) {
			if(mySlidMenu!=null){
				mySlidMenu.toggle();
			}
		}

	}

	/**
	 * 进入网站
	 */
	private void goWebBtnClick() {
		//读取进入网站状态
		int enter_web_books = mSpDataUtil.getIntValue("PRE_KEY_enter_web_book",0);
		if(enter_web_books<=0){
			//未进入过网站则显示本地数据
			new ScanSDFileTask(ActYsShelf.this).execute();
		}else{
			StartActMng.startActWeb(this);
		}
	}

	private void discover(){
		NoticeAndWebSites noticeHelper = ((MyApplication) getApplicationContext()).getNoticeHelper();
		// An ".apk" URL starts a visible (non-quiet) download; any other URL opens in the system
		// browser. Nothing happens when the notice data is missing or has no URL.
		if(noticeHelper != null && !NullUtil.isNull(noticeHelper.discover_url)){
			if(noticeHelper.discover_url.endsWith(".apk")){
				DownLoadMng.instance(this).setIsQuietDownload(false);
				DownLoadMng.instance(this).startDownload(noticeHelper.discover_url, ".apk",noticeHelper.discover_name,null);
			}else{
				SystemAct.gotoBrowser(this, noticeHelper.discover_url);
			}
		}
	}


	/**
	 * The host changes only for a site with a non-empty address, but the shelf and title are
	 * refreshed and the web screen opened either way.
	 */
	public  void changeSoure(WebSite webSite) {
		if(webSite != null && !NullUtil.isNull(webSite.web_site)){
			HostUtil.setUrlHost(this, webSite.web_site, webSite.name);
		}
		refreshShelf();
		initTitleName();
		StartActMng.startActWeb(this);
	}
	
	
	
	private void login() {
		// A stored user is shown at once; without one, a registration request runs in the
		// background.
		RLoginInfoNew.LoginInfoNew  info = LoginInfoUtilNew.getUserInfo(this);
		if(info == null){
			doLogin();
		}else{
			 showLogined(info);
		}
	}
	
	private void doLogin() {
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Runs on the worker thread; only a non-null result with resultStatus set is saved
				// and shown, and a failure leaves the profile unchanged.
				final RLoginInfoNew loginInfo = NetDataUtil.newRegister(ActYsShelf.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(loginInfo != null&& loginInfo.resultStatus)	{
							//保存登录信息到手机
							LoginInfoUtilNew.saveUserInfo(ActYsShelf.this, loginInfo.resultData);
							showLogined(loginInfo.resultData);
						}
					}
				});
			}
		}.start();
	}
	
	
	private void getNoticeAndSites() {
		new RequestNoticeTask(this, new NoticeCallback() {
			@Override
			public void success(AdItem noticeIitem) {
				initNotice(noticeIitem);
				// The slide menu is built only after a successful notice request, in web mode,
				// with notice data present; until then mySlidMenu stays null, which is why every
				// toggle checks it.
				int enter_web_books = mSpDataUtil.getIntValue("PRE_KEY_enter_web_book",0);
				if(enter_web_books >0){//接口请求成功后显示
					NoticeAndWebSites noticeHelper = ((MyApplication) getApplicationContext()).getNoticeHelper();
					if(noticeHelper != null){
						mySlidMenu = new MySlidMenu(ActYsShelf.this);
						mySlidMenu.addSlideMenu();
						mySlidMenu.initWebSites();
						if(!NullUtil.isNull(noticeHelper.discover_name)){
							TextView discoverTV = (TextView) userCenterheadView.findViewById(R.id.discover_tv);
							discoverTV.setText(noticeHelper.discover_name);
						}

					}
				}
			}
			@Override
			public void failed() {

			}
		}).execute();
	}

	public void showLogined(RLoginInfoNew.LoginInfoNew loginInfo) {
		// Fills the profile only after initTwoView has created its views. Setting the button to
		// "修改" returns the edit button to view mode; onClick decides between edit and save by
		// comparing this label.
		if(mNickNameTV!= null){
			if(loginInfo != null){
				mNickNameTV.setText(loginInfo.userName);
			}
			mModifyNameBtn.setText("修改");
			mNickNameTV.setVisibility(View.VISIBLE);
			mModifyNameEdit.setVisibility(View.GONE);
			if(loginInfo != null){
				mLevelTv.setText("LV "+loginInfo.level);
				mExpTv.setText("积分:"+loginInfo.score);
			}
		}
	}
	
	
	private void showModifyName() {
		mNickNameTV.setVisibility(View.GONE);
		// Seeds the editor with the current nickname, and the label "保存" makes the next press save
		// instead of edit.
		mModifyNameEdit.setText((mNickNameTV.getText()));
		mModifyNameEdit.setVisibility(View.VISIBLE);
		mModifyNameBtn.setText("保存");
	}
	
	
	private void modifyName() {
		String newName = mModifyNameEdit.getText().toString();
		// Spaces are removed before the second filter, so a name made only of spaces ends up empty
		// and is rejected with a toast.
		newName = RegExUtil.filterManager(RegExUtil.filterSpaceText(newName));
		if(NullUtil.isNull(newName)){
			UIUtil.showToast(this, "新用户名不能为空!");
		}else{
			showComfirmDlg(this,newName);
		}
	}

	public void showComfirmDlg(Activity activity, final String newName) {
		new AlertDialog.Builder(activity)
		.setTitle("提示").setIcon(R.drawable.ic_launcher)
				.setMessage("注意：用户名修改后不能再次修改，确定要修改用户名为:" + newName + " 吗？")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doModifyName(newName);
					}
				}).show();
	}
	
	private void doModifyName(final String newName) {
		new Thread(){
			@Override
			public void run() {
				super.run();
				RLoginInfoNew.LoginInfoNew info = LoginInfoUtilNew.getUserInfo(ActYsShelf.this);
				// Without a stored user no request is made, and the null result leads to the
				// failure toast with an empty message suffix.
				final RNewResult rNewResult = info == null ? null : NetDataUtil.newModifyName(ActYsShelf.this,info.userId,newName);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(rNewResult != null&& rNewResult.resultStatus)	{
							UIUtil.showToast(ActYsShelf.this, "成功!");
							// A successful rename calls the registration path again to fetch and
							// store the updated user details.
							doLogin();
						}else{
							UIUtil.showToast(ActYsShelf.this, "不成功!"+(rNewResult != null ? rNewResult.errorMessage : ""));
						}
					}
				});
			}
		}.start();
	}
	
	private void deleteChapters(final String bookID){
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Runs after the shelf row is already gone from the list, so the UI does not wait
				// for the chapter deletion.
				mProviderChapters.deleteBookChapters(bookID);
			}
		}.start();
		
	}


	/**
	 * 显示公告
	 * @param noticeIitem
	 */
	private void initNotice(final AdItem noticeIitem) {
		// A null item leaves the notice view in its layout state. Clicking a shown notice
		// downloads an ".apk" URL, and any other URL opens in the in-app web view.
		if(noticeIitem!= null){
			mNoticeTv.setVisibility(View.VISIBLE);
			mNoticeTv.setText(noticeIitem.brief);
			mNoticeTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(noticeIitem.downloadUrl.endsWith(".apk")){
						DownLoadMng.instance(ActYsShelf.this).startDownload(noticeIitem.downloadUrl, ".apk",noticeIitem.name,null);
					}else{
						StartActMng.startActWebView(ActYsShelf.this,noticeIitem.downloadUrl);
					}
				}
			});
		}
	}
}
