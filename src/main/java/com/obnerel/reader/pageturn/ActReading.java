/*
 * Shows one chapter of a book as turnable pages and keeps the reading position. The text comes
 * from one of three places: a local file from the intent, a temporary file written when the intent
 * names the raw book marker, or a chapter downloaded on a background thread and cached in the
 * book's directory. BookPageFactory draws text into two bitmaps, one for the current page and one
 * for the next, and PageWidget animates the turn between them. Touches and the volume keys move
 * through pages. When a turn passes the first or last page, the activity saves progress, finishes,
 * and starts another chapter. Menu items change display settings and redraw both bitmaps.
 */
package com.obnerel.reader.pageturn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.FileUtil;
import com.obnerel.commonsurport.util.MathUtil;
import com.obnerel.commonsurport.util.MyFilesManager;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.PhoneParams;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.commonsurport.util.StringUtil;
import com.obnerel.commonsurport.util.SystemUitl;
import com.obnerel.commonsurport.util.System_UI;
import com.obnerel.commonsurport.util.UIUtil;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.Chapter;
import com.obnerel.reader.bean.ContentJson;
import com.obnerel.reader.bean.FirstEndChapter;
import com.obnerel.reader.bean.RNotRead;
import com.obnerel.reader.http.NetDataUtil;
import com.obnerel.reader.http.NetWorkSetting;
import com.obnerel.reader.sqlite.ProviderBooks;
import com.obnerel.reader.sqlite.ProviderChapters;
import com.obnerel.reader.util.MyConstants;
import com.obnerel.reader.util.StartActMng;
import com.obnerel.reader.util.UiHelper;
import com.sybera.actvity.ActMenu;
import com.sybera.aduniform.IUniAdShower;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

/**
 * 书籍阅读页主程界面
 */
public class ActReading extends ActMenu implements View.OnTouchListener, View.OnClickListener
{
	/**
	 * Static, so each bitmap is created only while it is null and later instances reuse it at the
	 * size of the first screen. The canvases below are rebuilt on each init and always draw into
	 * these two bitmaps.
	 */
	private static Bitmap	mCurPageBmp,
			mNextPageBmp;
	private Canvas	mCurPageCanvas,
			mNextPageCanvas;
	private PageWidget mPageWidget;  	//自定义控件，绘制书页翻转效果
	private Book mBook = new Book( );	//当前书
	/**
	 * Comes from the intent's "go_forward" extra. When true, openBookFile starts near the end of
	 * the file instead of at the saved position.
	 */
	private boolean mIsForward = false;
	
	private BookPageFactory 	mPagefactory; 	      		//电子书页面工厂，绘制文字
	private ProgressDialog progressDialog;
	private SPDataUtil		mSpDataUtil;
	private Chapter			mChapter;
	/**
	 * Holds the lowest and highest chapter ids of the book. dealFirstPage, dealLastPage and
	 * loadNextChapterContent compare the current chapter against it. When it is null, both ends
	 * only show a toast.
	 */
	private FirstEndChapter	mFirstEndChapter;
	private Handler 		mHandler;
	private ProviderChapters	mProviderChapters;
	/**
	 * Parsed from the "PRE_KEY_show_ad_percent" preference, with "10" as the default. showAD
	 * passes it to MathUtil.getRandomInt.
	 */
	private int				mShowAdPercent;
	IUniAdShower			mIUniAdShower;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		MLog.d( TAG, "onCreate()" );
		mSpDataUtil = new SPDataUtil( getApplicationContext( ) );
		
		String host = mSpDataUtil.getStringValue( "web_site" );
		// Path of the temporary file that rawfile2File writes. init reads it when the intent gives
		// "raw/book.txt" as the raw path.
		mTempFilePath = MyFilesManager.getBookidDir( getApplicationContext( ), "rawfile", host ) + "yjr_temp_book.txt";
		
		// The book must be filled from the intent before init, because init picks the content
		// source from mBook.filePath and mBook.rawFilePath.
		getIntentData( getIntent( ) );
		init( );
		
		String percentStr = mSpDataUtil.getStringValue( "PRE_KEY_show_ad_percent", "10" );
		mShowAdPercent = StringUtil.string2Integer( percentStr );
		
		showAD( );
		// Runs after init has started loading, so the reader can still be closed after it opens,
		// once the server answers.
		checkCanRead();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume( );
		MobclickAgent.onResume( this );
	}
	
	private void checkCanRead()
	{
		new Thread( ) {
			@Override public void run()
			{
				super.run( );
				
				// Runs off the UI thread because it is a network call. Its result is only acted on
				// inside runOnUiThread.
				final RNotRead rNotRead = NetDataUtil.newGetNotRead( ActReading.this, mBook.name, "" + mBook.id, mBook.bookStoreHost );
				
				runOnUiThread( new Runnable( ) {
					@Override public void run()
					{
						// A missing response or missing resultData leaves the reader open. Only a
						// readable value of zero or less sends the user to jump_url and closes
						// this screen.
						if ( null != rNotRead && rNotRead.resultData != null && rNotRead.resultData.readable <= 0 )
						{
							SystemUitl.gotoBrowser( ActReading.this, rNotRead.resultData.jump_url );
							finish();
							UIUtil.showToast( ActReading.this, "版权问题，为您跳转到源网站阅读" );
						}
					}
				} );
			}
		}.start( );
	}
	
	@Override
	protected void onPause()
	{
		super.onPause( );
		MobclickAgent.onPause( this );
	}
	
	@Override
	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );
		
		getIntentData( intent );
		// Clears the cached next chapter id so that loadNextChapterContent looks it up again for
		// the chapter in the new intent.
		mNextChapterId = -1;
		init( );
		
		showAD( );
	}
	
	private void showAD()
	{
		MLog.d( TAG, "mShowAdPercent=" + mShowAdPercent );
		int random = MathUtil.getRandomInt( mShowAdPercent );
		// 随机展示插屏广告
		if ( random == 1 )
		{
			mIUniAdShower = UiHelper.getIUniAdShower( this );
			mIUniAdShower.showChaPinAd( this );
		}
	}
	
	private void init()
	{
		mHandler = new Handler();
		mProviderChapters = new ProviderChapters( getApplicationContext( ) );
		mFirstEndChapter = mProviderChapters.queryFirstEndChapter( mBook.id );
		progressDialog = UiHelper.getProgressDialog( this, "加载中..." );
		progressDialog.setCancelable( true );
		
		SystemUitl.keepScreenOn( this );
		
		int screenWidth = PhoneParams.getScreenWidth( this );
		int screenHeight = PhoneParams.getScreenHeight( this );
		// The point where goNextPage starts its simulated drag. For example, a 1080×1920 screen
		// gives (810, 1440), and the turn ends 50 pixels further down and right.
		toLeftX = screenWidth * 3 / 4;
		toLeftY = screenHeight * 3 / 4;
		
		//下面是一系列的绘图初始化
		setContentView( R.layout.act_reading );
		initViews( );
		System_UI.hideStatuBar( this );
		mPageWidget = (PageWidget)findViewById( R.id.pageWidget );
		mPageWidget.init(screenWidth, screenHeight);
		
		if( mCurPageBmp == null )
		{
			mCurPageBmp = Bitmap.createBitmap( screenWidth, screenHeight, Bitmap.Config.ARGB_8888 );}
		if( mNextPageBmp == null )
		{
			mNextPageBmp = Bitmap.createBitmap( screenWidth, screenHeight, Bitmap.Config.ARGB_8888 );}
	
		mCurPageCanvas = new Canvas( mCurPageBmp ) ;
		mNextPageCanvas = new Canvas( mNextPageBmp ) ;
		mPageWidget.setBitmaps( mCurPageBmp, mNextPageBmp );
		mPageWidget.setOnTouchListener( this );
		
		// TITLE_HEIGHT is 0, so the factory lays out pages for the full screen height.
		mPagefactory = new BookPageFactory(  getApplicationContext( ), screenWidth, screenHeight+TITLE_HEIGHT  );
		mPagefactory.setCanvas( mCurPageCanvas );
		mPagefactory.invalidateContent();
		
		// Chooses the source in order: an existing non-empty file, then the raw marker (copied to
		// the temp file first), then a download of the chapter.
		if (!NullUtil.isNull(mBook.filePath) && new File(mBook.filePath).length( ) > 0 )
		{
			openBookFile();
		}
		else
		{
			if ("raw/book.txt".equals(mBook.rawFilePath))
			{
				rawfile2File();
				mBook.filePath = mTempFilePath;
				openBookFile();
			}
			else
			{
				loadWebContent();
			}
		}
	}
	
	private void initViews()
	{
		findViewById( R.id.menuZone ).setOnClickListener( this );
	}
	
	private String mTempFilePath;
	private void rawfile2File()
	{
		// Writes a fixed string into a freshly deleted temp file. Deleting first matters because
		// saveAsFileAppend appends to whatever is already there.
		String test = "test";
		FileUtil.deleteFile( new File(mTempFilePath) );
		FileUtil.saveAsFileAppend( test, mTempFilePath );
	}
	
	final private static String TAG = ActReading.class.getSimpleName( );
	final private static int TITLE_HEIGHT = 0;
	
	private void getIntentData( Intent i )
	{
		if( i == null )
			i = getIntent( );
		// Defaults when extras are absent: book id -10, chapter 1, and start position 0.
		mBook.id = i.getIntExtra( "bookid", -10 );
		mBook.name = i.getStringExtra( "bookName" );
		mBook.filePath = i.getStringExtra( "filePath" );
		mBook.rawFilePath = i.getStringExtra( "raw_filePath" );
		mBook.readPercent = i.getIntExtra( "readedCount", 0 );
		mBook.chapterID = i.getIntExtra( "chapter", 1 );
		mBook.pic_url = i.getStringExtra( "pic_url" );
		mBook.sortid = i.getIntExtra( "sortid", -1 );
		mBook.bookStoreHost = i.getStringExtra( "bookStoreHost" );
		mBook.bookStoreName = i.getStringExtra( "bookStoreName" );
		mIsForward = i.getBooleanExtra( "go_forward", false );
	}

	private void openBookFile()
	{
		try
		{
			mPagefactory.setBook( mBook );
			long fileLen = mPagefactory.openbook( mBook.filePath );
			// Going backward into a previous chapter (dealFirstPage passes true) should land on
			// its last page. For example, a 5000-length file gives an end position of 4802. Files
			// of 198 or less fall back to the saved position.
			if ( mIsForward && fileLen > 198 )
			{
				int endPos = (int) (fileLen - 198);
				mPagefactory.setEndPost( endPos );
			}
			else
			{
				// readPercent is not a percentage. It is the begin position that
				// saveCurrentChapter stored from getBeginPos.
				mPagefactory.setEndPost( mBook.readPercent );
			}
			
			mChapter = mProviderChapters.queryChapter( mBook.id, mBook.chapterID );
			mPagefactory.setChapter( mChapter );
			mPagefactory.drawContentsToBmp();
			mPageWidget.invalidate();
			// queryChapter gives a blank Chapter when the chapter is not in the database.
			mChapter.isRead = 1;
			mProviderChapters.updateChapterToDB( mChapter );
		}
		catch (IOException e1)
		{
			Toast.makeText( this, "电子书出错，请重试!", Toast.LENGTH_SHORT ).show();
			MLog.e( TAG, "", e1 );
		}
		
		// Dismissed on success and on failure, and set to null so that later calls are no-ops.
		if ( progressDialog != null )
		{
			progressDialog.dismiss( );
			progressDialog = null;
		}
	}
	
	private void loadWebContent()
	{
		// On a cache hit, load calls the listener synchronously. On a download, it calls the
		// listener from a worker thread. runOnUiThread makes both cases open the book on the UI
		// thread.
		load( mBook.id, mBook.chapterID, new LoadBookLisenter( ) {
			@Override public void loadSuccess( final String filePath )
			{
				runOnUiThread( new Runnable( ) {
					@Override public void run()
					{
						MLog.d( TAG, "loadSuccess() filePath=" + filePath );
						mBook.filePath = filePath;
						openBookFile( );
					}
				} );
			}
			
			@Override public void loadFailed()
			{
				if ( progressDialog != null )
				{
					progressDialog.dismiss( );
					progressDialog = null;
				}
				
				runOnUiThread( new Runnable( ) {
					@Override public void run()
					{
						UIUtil.showToast( getApplicationContext( ), "载入内容失败，网络或服务器错误！" );
					}
				} );
			}
		} );
	}
	
	boolean mIsLoading = false;
	
	/**
	 * Fetches one chapter into its cache file, and also prefetches the next chapter with a null
	 * listener. While a download is running, further calls return at once without calling the
	 * listener.
	 */
	private synchronized void load( final int bookid, final int chapterID, final LoadBookLisenter loadBookLisenter )
	{
		if ( mIsLoading )
		{
			return;
		}
		
		String host = mSpDataUtil.getStringValue( "web_site" );
		// The file name joins the ids as strings. For example, book 12, chapter 3 gives "123.txt"
		// in book 12's directory.
		final String filePath = MyFilesManager.getBookidDir( getApplicationContext( ), bookid + "", host ) + bookid + chapterID + ".txt";
		File sdFile = new File( filePath );
		// A cached file of one byte or less counts as missing and is downloaded again.
		if ( sdFile.exists( ) && sdFile.length( ) > 1 )
		{
			if ( loadBookLisenter != null )
			{
				loadBookLisenter.loadSuccess( filePath );
			}
		}
		else
		{
			mIsLoading = true;
			new Thread( ) {
				@Override public void run()
				{
					super.run( );
					
					try
					{
						ContentJson contentJson = NetDataUtil.getBookContents( getApplicationContext( ), NetWorkSetting.CHAPTER_CONTENT_URL, bookid, chapterID );
						
						if ( contentJson != null && !NullUtil.isNull( contentJson.group ) )
						{
							// Content is appended. It is only reached when the file was missing or
							// at most one byte long.
							FileUtil.saveAsFileAppend( contentJson.group, filePath );
							if ( loadBookLisenter != null )
							{
								loadBookLisenter.loadSuccess( filePath );
							}
						}
						else
						{
							if ( loadBookLisenter != null )
							{
								loadBookLisenter.loadFailed( );
							}
						}
					}
					catch ( Exception e )
					{
						if ( loadBookLisenter != null )
						{
							loadBookLisenter.loadFailed( );
						}
					}
					
					// Cleared after success, empty content, and exceptions alike, so later loads
					// can start.
					mIsLoading = false;
				}
			}.start( );
		}
	}
	
	private void goPrePage()
	{
		// Volume-up turn. It mirrors onTouch's ACTION_DOWN path, but uses the fixed toRight point
		// instead of a finger position.
		mPageWidget.calcCornerXY( toRightX, toRightY );
		mPagefactory.setCanvas( mCurPageCanvas );
		mPagefactory.drawContentsToBmp(); 
		mPagefactory.getPrePageContents();
		
		if ( mPagefactory.isFirstPage() )
		{
			dealFirstPage();
		}
		else
		{
			mPagefactory.setCanvas( mNextPageCanvas );
			mPagefactory.drawContentsToBmp(); 
			mPageWidget.setBitmaps( mCurPageBmp, mNextPageBmp );

			mPageWidget.abortAnimation( );
			mPageWidget.touchDown( toRightX, toRightY );
			// After 300 ms, the current bitmap is redrawn with the new page and the factory is
			// pointed back at the next-page canvas, ready for the following turn.
			mHandler.postDelayed( new Runnable( ) {
				@Override public void run()
				{
					mPagefactory.setCanvas( mCurPageCanvas );
					mPagefactory.drawContentsToBmp();
					mPagefactory.setCanvas( mNextPageCanvas );
				}
			}, 300 );
			mPageWidget.abortAnimation( );
			// Releasing 50 pixels up and left of the press completes the simulated drag toward the
			// right.
			mPageWidget.touchUp( toRightX - 50, toRightY - 50 );
		}
	}
	
	private void goNextPage()
	{
		mPageWidget.calcCornerXY( toLeftX, toLeftY );
		mPagefactory.setCanvas( mCurPageCanvas );
		mPagefactory.drawContentsToBmp();
		mPagefactory.getNextPageContents();
		// Starts fetching the next chapter while the reader is still in this one. This call also
		// sets mNextChapterId, which dealLastPage needs.
		loadNextChapterContent( );
		
		if ( mPagefactory.isLastPage() )
		{
			dealLastPage();
		}
		else
		{
			mPagefactory.setCanvas( mNextPageCanvas );
			mPagefactory.drawContentsToBmp(); 
			mPageWidget.setBitmaps( mCurPageBmp, mNextPageBmp );
			
			mPageWidget.abortAnimation( );
			mPageWidget.touchDown( toLeftX, toLeftY );
			mHandler.postDelayed( new Runnable( ) {
				@Override public void run()
				{
					mPagefactory.setCanvas( mCurPageCanvas );
					mPagefactory.drawContentsToBmp(); 
					mPagefactory.setCanvas( mNextPageCanvas );
				}
			}, 300 );
			
			mPageWidget.abortAnimation( );
			mPageWidget.touchUp( toLeftX + 50, toLeftY + 50 );
		}
	}
	
	private int toLeftX = 800, toLeftY = 1400;
	private int toRightX = 200, toRightY = 300;
	
	/**
	 * On ACTION_DOWN, the visible page is drawn into the current bitmap. The touch point then
	 * decides the direction, the factory moves by one page, and the result goes into the next
	 * bitmap. Every event is then passed to PageWidget for the animation.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
		System_UI.hideStatuBar( this );
		if ( v == mPageWidget)
		{
			if ( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				mPagefactory.setCanvas( mCurPageCanvas );
				mPagefactory.drawContentsToBmp();
				mPageWidget.calcCornerXY( event.getX(), event.getY() );
				if ( mPageWidget.DragToRight() )
				{
					mPagefactory.getPrePageContents();
					if ( mPagefactory.isFirstPage() )
					{
						dealFirstPage();
						// Returning false at a boundary stops the widget from receiving the rest
						// of this gesture, so no turn is animated.
						return false;
					}
				}
				else
				{
					mPagefactory.getNextPageContents();
					loadNextChapterContent( );
					if ( mPagefactory.isLastPage() )
					{
						dealLastPage();
						return false;
					}
				}
				mPagefactory.setCanvas( mNextPageCanvas );
				mPagefactory.drawContentsToBmp();
				mPageWidget.setBitmaps( mCurPageBmp, mNextPageBmp );
			}
			
			if ( event.getAction() == MotionEvent.ACTION_UP )
			{
				mHandler.postDelayed( new Runnable( ) {
					@Override public void run()
					{
						mPagefactory.setCanvas( mCurPageCanvas );
						mPagefactory.drawContentsToBmp();
						mPagefactory.setCanvas( mNextPageCanvas );
					}
				}, 300 );
			}
			
			mPageWidget.abortAnimation( );
			mPageWidget.doTouchEvent( event );

			return true;
		}
		// Only reached for views other than the page widget.
		return super.onTouchEvent( event );
	}

	private void dealLastPage()
	{
		// A local book has no chapter sequence, so the reader simply stops at either end.
		if ( MyConstants.LOCAL_CHAPTER_ID == mBook.chapterID )
		{
			UIUtil.showToast( this, "已到达最后一页!" );
		}
		else if ( mFirstEndChapter == null || mFirstEndChapter.endChapterId <= mBook.chapterID )
		{
			UIUtil.showToast( this, "已到达最后一页!" );
		}
		else
		{
			// Uses mNextChapterId, which loadNextChapterContent set in the same turn under the
			// same endChapterId condition.
			finish();
			UIUtil.showToast( this, "载入下一章节..." );
			readOtherChapter( mNextChapterId, false );
		}
	}
	
	private void dealFirstPage()
	{
		if ( MyConstants.LOCAL_CHAPTER_ID == mBook.chapterID )
		{
			UIUtil.showToast( this, "已到达第一页!" );
		}
		else if ( mFirstEndChapter == null || mFirstEndChapter.firstChapterId >= mBook.chapterID )
		{
			UIUtil.showToast( this, "已到达第一页!" );
		}
		else
		{
			finish();
			UIUtil.showToast( this, "载入上一章节..." );
			// The previous chapter id is looked up only when it is needed. It is opened with
			// go-forward set, so the reader lands on that chapter's last page.
			int preChapterId = mProviderChapters.queryPreChapterId( mBook.id, mBook.chapterID );
			readOtherChapter( preChapterId, true );
		}
	}
	
	/**
	 * -1 means the next chapter id has not been looked up yet. bInit_nextChapterID tests for this
	 * value.
	 */
	private int		mNextChapterId = -1;

	private void loadNextChapterContent()
	{
		if(  mFirstEndChapter != null
			&& mFirstEndChapter.endChapterId > mBook.chapterID
			)
		{
			// mNextChapterId is looked up only once per opened chapter and then reused, so this
			// stays fixed while the chapter does not change.
			if ( !bInit_nextChapterID() )
			{
				mNextChapterId = mProviderChapters.queryNextChapterId( mBook.id, mBook.chapterID );
			}

			// Prefetches with a null listener, so the file is only cached and nothing is opened.
			load( mBook.id, mNextChapterId, null );
		}
	}
	
	private boolean bInit_nextChapterID()
	{
		return -1 != mNextChapterId;
	}
	
	private void readOtherChapter( int chapterID, boolean bGoForward )
	{
		// Saves the position before the new chapter screen starts, so the book's saved position
		// reflects this page.
		saveCurrentChapter( );
		UiHelper.startOtherChapter( this,mBook, chapterID, bGoForward );
	}
	
	private void startActChapterWithShowContext()
	{
		saveCurrentChapter( );
		StartActMng.startActChapterWithLocalBookOrDBBook( getApplicationContext(),mBook, 1 );
	}
	
	// 保存当前阅读进度到数据库
	private void saveCurrentChapter()
	{
		ProviderBooks providerBooks = new ProviderBooks( getApplicationContext( ) );
		
		// 自动保存读取记录
		mBook.readPercent = mPagefactory.getBeginPos( );
		
		Book book = providerBooks.queryBook( mBook.id );
		
		// An id of 0 means the book has no row yet. For an existing row, author, intro and the
		// other details are copied from the database, because the intent does not carry them and
		// the update would otherwise blank them.
		if (book.id != 0 )
		{
			mBook.author = book.author;
			mBook.intro = book.intro;
			mBook.bookSize = book.bookSize;
			mBook.caption = book.caption;
			mBook.last_chapter = book.last_chapter;
			mBook.bookStoreHost = book.bookStoreHost;
			mBook.bookStoreName = book.bookStoreName;
			
			providerBooks.updateBookToDB( mBook );
		}
		else
		{
			providerBooks.insertBookToDB( mBook );
		}
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event  )
	{
		boolean ret = true;
		switch ( keyCode )
		{
		case KeyEvent.KEYCODE_BACK:
			// Back with the menu open only closes the menu. Otherwise the position is saved before
			// the normal back handling.
			if ( null != mPop && mPop.isShowing( ) )
			{
				closeMenudlg( );
			}
			else
			{
				saveCurrentChapter();
				if ( progressDialog != null )
				{
					progressDialog.dismiss( );
					progressDialog = null;
				}
				ret = super.onKeyDown( keyCode, event );
			}
			break;
		// Volume keys turn pages and return true, which consumes the key, so the volume does not
		// change.
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			goNextPage();
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			goPrePage();
			break;
		default:
			ret = super.onKeyDown( keyCode, event );
			break;
		}
		
		return ret;
	}
	
	@Override
	public void onCustomMenuItemSelected( int menuItemId )
	{
		switch ( menuItemId )
		{
		case 0:
			startActChapterWithShowContext();
			closeMenudlg( );
			break;
		case 1:
			startActChapterWithShowContext();
			closeMenudlg( );
			break;
		case 2:
			// Flips the "sharePreference_reader_single" flag. setBgBmp then reloads the background
			// according to that setting.
			SPDataUtil spDataUtil = new SPDataUtil( getApplicationContext( ) );
			boolean night = spDataUtil.getBooleanValue( "sharePreference_reader_single" );
			night = !night;
			spDataUtil.saveBooleanValue( "sharePreference_reader_single", night );
			
			mPagefactory.setBgBmp( );
			
			// Both bitmaps are redrawn so that the next turn does not show the old style.
			mPagefactory.setCanvas( mCurPageCanvas );
			mPagefactory.invalidateContent();
			
			mPagefactory.setCanvas( mNextPageCanvas );
			mPagefactory.invalidateContent();
			
			mPageWidget.invalidate( );
			break;
		case 3:
			
			mPagefactory.changeBgBmp();
			
			mPagefactory.setCanvas( mCurPageCanvas );
			mPagefactory.invalidateContent();
			
			mPagefactory.setCanvas( mNextPageCanvas );
			mPagefactory.invalidateContent();
			
			mPageWidget.invalidate( );
			break;
		case 4:
			mPagefactory.nativeFontSize();
			
			mPagefactory.setCanvas( mCurPageCanvas );
			mPagefactory.invalidateContent();
			
			mPagefactory.setCanvas( mNextPageCanvas );
			mPagefactory.invalidateContent();
			
			mPageWidget.invalidate( );
			break;
		case 5:
			mPagefactory.addFontSize();
			
			mPagefactory.setCanvas( mCurPageCanvas );
			mPagefactory.invalidateContent();
			
			mPagefactory.setCanvas( mNextPageCanvas );
			mPagefactory.invalidateContent();
			
			mPageWidget.invalidate( );
			break;
			
		case 6:
			mPagefactory.addLineSpace();
			
			mPagefactory.setCanvas( mCurPageCanvas );
			mPagefactory.invalidateContent();
			
			mPagefactory.setCanvas( mNextPageCanvas );
			mPagefactory.invalidateContent();
			
			mPageWidget.invalidate( );
			break;
			
		case 7:
			mPagefactory.nativeLineSpace();
			
			mPagefactory.setCanvas( mCurPageCanvas );
			mPagefactory.invalidateContent();
			
			mPagefactory.setCanvas( mNextPageCanvas );
			mPagefactory.invalidateContent();
			
			mPageWidget.invalidate( );
			break;
		case 8:
			// Saves the position and dismisses the dialog before finishing, as the back key does.
			saveCurrentChapter();
			if ( progressDialog != null )
			{
				progressDialog.dismiss( );
				progressDialog = null;
			}
			closeMenudlg( );
			finish();
			break;
		default:
			break;
		}
		
		// Hides the status bar again after any menu action, including unknown ids.
		System_UI.hideStatuBar( this );
	}
	
	@Override
	public void onClick( View v )
	{
		int viewID = v.getId( );
		if ( R.id.menuZone == viewID )
		{
			if ( null != mPop && mPop.isShowing( ) )
			{
				closeMenudlg( );
			}
			else
			{
				showMenuDlg( );
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy( );
		if ( mIUniAdShower != null )
		{
			mIUniAdShower.dismiss( this );
		}
	}
}
