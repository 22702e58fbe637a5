/*
 * Turns one chapter file into pages. openbook reads all its bytes and wraps them into lines, each
 * with its starting byte offset, and the lines are grouped into pages of mLinesPerPage. The turn
 * calls move mPageIndex, and setEndPost and getBeginPos map between pages and byte offsets. Size
 * and colour settings are read from and saved to SPDataUtil; a size change only marks the layout
 * stale until invalidateContent lays it out again.
 */
package com.obnerel.reader.pageturn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.bean.Chapter;
import com.obnerel.reader.util.MyConstants;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 电子书页面工厂：把章节文件排成行和页，把当前页画到最后一次 setCanvas 给的画布上。
 * Positions (openbook's length, setEndPost, getBeginPos, so Book.readPercent) are byte offsets
 * in the chapter file, which the app writes with FileWriter, i.e. in UTF-8.
 */
public class BookPageFactory
{
	private static final Charset UTF_8 = Charset.forName( "UTF-8" );
	
	/** 日间背景色，按 PREFERENCE_KEY_COLOR_INDEX 选取：米黄、护眼绿、白、浅蓝 */
	private static final int[] BG_COLORS = { 0xfff5ecd6, 0xffcce8cf, 0xffffffff, 0xffe1e8f0 };
	private static final int TEXT_COLOR = 0xff2b2b2b;
	private static final int TITLE_COLOR = 0xff7a6a50;
	private static final int NIGHT_BG_COLOR = 0xff1c1c1c;
	private static final int NIGHT_TEXT_COLOR = 0xffa0a0a0;
	private static final int NIGHT_TITLE_COLOR = 0xff707070;
	
	private SPDataUtil	mSpDataUtil;
	private int			mWidth, mHeight;
	/** 字号、行距的单位：dpi/40，与设置界面存 font_size 时相同（正常字号为 5 个单位） */
	private int			mUnit;
	private int			mMargin;
	private int			mFontSize, mLineSpace;
	private int			mBgColor;
	private Paint		mPaint, mTitlePaint;
	private Canvas		mCanvas;
	private Book		mBook;
	private Chapter		mChapter;
	
	private byte[]		mBuf = new byte[0];									//章节文件的全部字节
	private ArrayList<String>	mLines = new ArrayList<String>( );			//排好的行
	private ArrayList<Integer>	mLineBegins = new ArrayList<Integer>( );	//每行在文件中的起始字节
	/**
	 * This is never below 1, so pageCount and the page arithmetic never divide by zero.
	 */
	private int			mLinesPerPage = 1;
	private int			mPageIndex = 0;
	/**
	 * Set by the last turn attempt and true only when that attempt could not move; openbook and
	 * setEndPost clear both.
	 */
	private boolean		mIsFirstPage, mIsLastPage;
	private boolean		mNeedLayout = false;
	
	public BookPageFactory( Context context, int w, int h )
	{
		mSpDataUtil = new SPDataUtil( context );
		mWidth = w;
		mHeight = h;
		// Example: 480 dpi gives a unit of 12, a margin of 36, a default font of 60 and a line
		// space of 24; max 1 keeps the unit above zero below 40 dpi.
		mUnit = Math.max( 1, context.getResources( ).getDisplayMetrics( ).densityDpi / 40 );
		mMargin = mUnit * 3;
		
		mPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		mTitlePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		mTitlePaint.setTextSize( mUnit * 3 );
		mFontSize = mSpDataUtil.getIntValue( MyConstants.PREFERENCE_KEY_FONT_SIZE, mUnit * 5 );
		mLineSpace = mSpDataUtil.getIntValue( MyConstants.PREFERENCE_KEY_LINE_SPACE, mUnit * 2 );
		setBgBmp( );
	}
	
	public void setCanvas( Canvas canvas )
	{
		mCanvas = canvas;
	}
	
	public void setBook( Book book )
	{
		mBook = book;
	}
	
	public void setChapter( Chapter chapter )
	{
		mChapter = chapter;
	}
	
	/**
	 * 读入章节文件并从头排版，返回文件的字节数
	 */
	public long openbook( String path ) throws IOException
	{
		RandomAccessFile file = new RandomAccessFile( path, "r" );
		try
		{
			byte[] buf = new byte[(int) file.length( )];
			file.readFully( buf );
			mBuf = buf;
		}
		finally
		{
			file.close( );
		}
		layoutLines( );
		mPageIndex = 0;
		mIsFirstPage = mIsLastPage = false;
		return mBuf.length;
	}
	
	/**
	 * 按当前字号、行距把整章排成行：段落以 \n 分开，段内按宽度折行
	 */
	private void layoutLines()
	{
		mLines.clear( );
		mLineBegins.clear( );
		mPaint.setTextSize( mFontSize );
		float lineWidth = mWidth - mMargin * 2;
		
		int start = 0;
		while ( start < mBuf.length )
		{
			int end = start;
			// Splitting on the byte '\n' is exact in UTF-8, because the bytes of multi-byte
			// characters never take that value.
			while ( end < mBuf.length && mBuf[end] != '\n' )
			{
				end++;
			}
			String para = new String( mBuf, start, end - start, UTF_8 );
			// Drops the CR of CRLF endings; its byte still belongs to the paragraph, so the next
			// paragraph starts at end + 1 as usual.
			if ( para.endsWith( "\r" ) )
			{
				para = para.substring( 0, para.length( ) - 1 );
			}
			
			int pos = start;
			if ( para.length( ) == 0 )
			{
				mLines.add( "" );
				mLineBegins.add( pos );
			}
			for ( int i = 0; i < para.length( ); )
			{
				// breakText gives how many chars fit in lineWidth; forcing at least 1 keeps the
				// loop moving when one char is wider than the line.
				int n = Math.max( 1, mPaint.breakText( para, i, para.length( ), true, lineWidth, null ) );
				String line = para.substring( i, i + n );
				mLines.add( line );
				mLineBegins.add( pos );
				// Counts UTF-8 bytes, not chars, so the begins stay file offsets: ten Chinese
				// characters advance pos by 30.
				pos += line.getBytes( UTF_8 ).length;
				i += n;
			}
			start = end + 1;
		}
		
		// 标题占一行小字，其余高度放正文
		int textHeight = mHeight - mMargin * 3 - mUnit * 3;
		// One extra line space covers the gap that the last line does not need. Example: height
		// 1920, unit 12, font 60 and space 24 give a text height of 1776 and (1776+24)/84 = 21
		// lines.
		mLinesPerPage = Math.max( 1, ( textHeight + mLineSpace ) / ( mFontSize + mLineSpace ) );
		mNeedLayout = false;
	}
	
	private int pageCount()
	{
		// Ceiling division: 45 lines at 21 per page give (45+20)/21 = 3 pages, and an empty
		// chapter still has one page.
		return Math.max( 1, ( mLines.size( ) + mLinesPerPage - 1 ) / mLinesPerPage );
	}
	
	/**
	 * 从含有 pos 这个字节位置的那一页开始
	 */
	public void setEndPost( int pos )
	{
		int line = Collections.binarySearch( mLineBegins, pos );
		if ( line < 0 )
		{
			line = Math.max( 0, -line - 2 );
		}
		mPageIndex = line / mLinesPerPage;
		mIsFirstPage = mIsLastPage = false;
	}
	
	/**
	 * 当前页第一行在文件中的字节位置
	 */
	public int getBeginPos()
	{
		if ( mLineBegins.isEmpty( ) )
		{
			return 0;
		}
		return mLineBegins.get( mPageIndex * mLinesPerPage );
	}
	
	/** 翻到上一页；已在第一页时不动，isFirstPage() 为真 */
	public void getPrePageContents()
	{
		mIsFirstPage = mPageIndex <= 0;
		if ( !mIsFirstPage )
		{
			mPageIndex--;
		}
	}
	
	/** 翻到下一页；已在最后一页时不动，isLastPage() 为真 */
	public void getNextPageContents()
	{
		mIsLastPage = mPageIndex + 1 >= pageCount( );
		if ( !mIsLastPage )
		{
			mPageIndex++;
		}
	}
	
	public boolean isFirstPage()
	{
		return mIsFirstPage;
	}
	
	public boolean isLastPage()
	{
		return mIsLastPage;
	}
	
	/**
	 * 画背景、章节名和当前页的文字
	 */
	public void drawContentsToBmp()
	{
		if ( mCanvas == null )
		{
			return;
		}
		mCanvas.drawColor( mBgColor );
		
		String title = mChapter != null ? mChapter.chapterName : ( mBook != null ? mBook.name : null );
		if ( !NullUtil.isNull( title ) )
		{
			mCanvas.drawText( title, mMargin, mMargin + mUnit * 3, mTitlePaint );
		}
		
		// The body begins one margin below the title band. Each line adds the font size to reach
		// its baseline, then the line space, which is the same sum that layoutLines divides by.
		int y = mMargin * 2 + mUnit * 3;
		int from = mPageIndex * mLinesPerPage;
		for ( int i = from; i < mLines.size( ) && i < from + mLinesPerPage; i++ )
		{
			y += mFontSize;
			mCanvas.drawText( mLines.get( i ), mMargin, y, mPaint );
			y += mLineSpace;
		}
	}
	
	/**
	 * 设置改变后：按新字号、行距重排（停在含原页首的那一页），再画当前页
	 */
	public void invalidateContent()
	{
		if ( mNeedLayout )
		{
			// The page's first byte is read before the new layout replaces the lines and the lines
			// per page; setEndPost then finds the new page that contains it.
			int begin = getBeginPos( );
			layoutLines( );
			setEndPost( begin );
		}
		drawContentsToBmp( );
	}
	
	/**
	 * 按夜间模式和背景色序号取背景与文字颜色
	 */
	public void setBgBmp()
	{
		boolean night = mSpDataUtil.getBooleanValue( MyConstants.PREFERENCE_NIGHT );
		if ( night )
		{
			mBgColor = NIGHT_BG_COLOR;
			mPaint.setColor( NIGHT_TEXT_COLOR );
			mTitlePaint.setColor( NIGHT_TITLE_COLOR );
		}
		else
		{
			mBgColor = BG_COLORS[mSpDataUtil.getIntValue( MyConstants.PREFERENCE_KEY_COLOR_INDEX, 0 )];
			mPaint.setColor( TEXT_COLOR );
			mTitlePaint.setColor( TITLE_COLOR );
		}
	}
	
	/**
	 * 换下一种背景色；换背景即回到日间模式
	 */
	public void changeBgBmp()
	{
		// Cycles through the table: from index 3 the next is (3+1)%4 = 0.
		int index = ( mSpDataUtil.getIntValue( MyConstants.PREFERENCE_KEY_COLOR_INDEX, 0 ) + 1 ) % BG_COLORS.length;
		mSpDataUtil.saveIntValue( MyConstants.PREFERENCE_KEY_COLOR_INDEX, index );
		mSpDataUtil.saveBooleanValue( MyConstants.PREFERENCE_NIGHT, false );
		setBgBmp( );
	}
	
	public void nativeFontSize()
	{
		saveFontSize( mUnit * 5 );
	}
	
	/** 字号每次加一个单位，最大 12 个单位 */
	public void addFontSize()
	{
		saveFontSize( Math.min( mFontSize + mUnit, mUnit * 12 ) );
	}
	
	/**
	 * Takes effect only at the next invalidateContent, because drawContentsToBmp on its own keeps
	 * the old layout.
	 */
	private void saveFontSize( int size )
	{
		mFontSize = size;
		mSpDataUtil.saveIntValue( MyConstants.PREFERENCE_KEY_FONT_SIZE, size );
		mNeedLayout = true;
	}
	
	/** 行距每次加一个单位，最大 8 个单位 */
	public void addLineSpace()
	{
		saveLineSpace( Math.min( mLineSpace + mUnit, mUnit * 8 ) );
	}
	
	public void nativeLineSpace()
	{
		saveLineSpace( mUnit * 2 );
	}
	
	private void saveLineSpace( int space )
	{
		mLineSpace = space;
		mSpDataUtil.saveIntValue( MyConstants.PREFERENCE_KEY_LINE_SPACE, space );
		mNeedLayout = true;
	}
}
