/*
 * Draws a page turn from two bitmaps. Touch events set the dragging corner and an offset clamped
 * to the page width, and a Scroller finishes the turn after release. onDraw places both bitmaps at
 * that offset, with a shadow strip on the moving edge. The state goes from current page, to
 * turning while mTurning is set, to turned, which keeps the second bitmap until setBitmaps resets
 * it.
 */
package com.obnerel.reader.pageturn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * 翻页控件：显示当前页；从右边拖动时当前页向左滑开、露出下一页，从左边拖动时上一页
 * （放在第二张图里）从左边盖过来。手指抬起后翻页动画做完，之后显示第二张图。
 */
public class PageWidget extends View
{
	/** ActReading redraws the current bitmap 300 ms after the release, so the turn ends before that. */
	private static final int ANIM_DURATION = 250;
	
	private int			mWidth, mHeight;
	private Bitmap		mCurPageBmp, mNextPageBmp;
	private int			mCornerX;				//拖动开始的角：0 为左边，mWidth 为右边
	private float		mDownX;
	private float		mOffset;				//翻动的页已经移过的距离
	private boolean		mTurning = false;		//正在拖动或动画中
	private boolean		mTurned = false;		//已翻过，显示第二张图
	private Scroller	mScroller;
	private GradientDrawable	mShadow;
	
	public PageWidget( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		mScroller = new Scroller( context );
		mShadow = new GradientDrawable( GradientDrawable.Orientation.LEFT_RIGHT, new int[] { 0x66000000, 0x00000000 } );
	}
	
	public void init( int w, int h )
	{
		mWidth = w;
		mHeight = h;
	}
	
	/**
	 * cur 为当前页，next 为要翻到的那一页；回到只显示当前页
	 */
	public void setBitmaps( Bitmap cur, Bitmap next )
	{
		mCurPageBmp = cur;
		mNextPageBmp = next;
		mTurning = false;
		mTurned = false;
	}
	
	/**
	 * 按按下的位置定拖动的角：左半屏为左角（向右拖，上一页），右半屏为右角（下一页）
	 */
	public void calcCornerXY( float x, float y )
	{
		// Because the half width uses integer division, on a 1080-wide page x 540 picks the left
		// corner and x 541 the right.
		mCornerX = x <= mWidth / 2 ? 0 : mWidth;
	}
	
	public boolean DragToRight()
	{
		return mCornerX == 0;
	}
	
	/** 停掉还在进行的翻页动画，直接翻完 */
	public void abortAnimation()
	{
		if ( !mScroller.isFinished( ) )
		{
			mScroller.abortAnimation( );
			mTurning = false;
			mTurned = true;
			invalidate( );
		}
	}
	
	public void touchDown( int x, int y )
	{
		mDownX = x;
		mOffset = 0;
		mTurning = true;
		mTurned = false;
		invalidate( );
	}
	
	private void touchMove( float x )
	{
		// Movement is counted in the turning direction and clamped to 0..width, so dragging back
		// only brings the page back to rest.
		float moved = DragToRight( ) ? x - mDownX : mDownX - x;
		mOffset = Math.max( 0, Math.min( mWidth, moved ) );
		invalidate( );
	}
	
	/** 抬起：从当前位置把这页翻完 */
	public void touchUp( int x, int y )
	{
		if ( !mTurning )
		{
			return;
		}
		touchMove( x );
		int left = (int) ( mWidth - mOffset );
		// Duration scales with the distance left: width 1080 and offset 270 leave 810 px, so
		// 250*810/1080 = 187 ms. The max(1) guards rule out a zero duration and a zero divisor. A
		// release always completes the turn.
		mScroller.startScroll( (int) mOffset, 0, left, 0, Math.max( 1, ANIM_DURATION * left / Math.max( 1, mWidth ) ) );
		invalidate( );
	}
	
	public boolean doTouchEvent( MotionEvent event )
	{
		switch ( event.getAction( ) )
		{
		case MotionEvent.ACTION_DOWN:
			touchDown( (int) event.getX( ), (int) event.getY( ) );
			break;
		case MotionEvent.ACTION_MOVE:
			if ( mTurning )
			{
				touchMove( event.getX( ) );
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel counts as a release, so it also finishes the turn.
			touchUp( (int) event.getX( ), (int) event.getY( ) );
			break;
		default:
			break;
		}
		return true;
	}
	
	@Override
	public void computeScroll()
	{
		// Called while drawing; each step moves mOffset and invalidates again until the scroller
		// ends and the second bitmap takes over.
		if ( mScroller.computeScrollOffset( ) )
		{
			mOffset = mScroller.getCurrX( );
			if ( mScroller.isFinished( ) )
			{
				mTurning = false;
				mTurned = true;
			}
			invalidate( );
		}
	}
	
	@Override
	protected void onDraw( Canvas canvas )
	{
		if ( mCurPageBmp == null )
		{
			return;
		}
		if ( mTurned )
		{
			canvas.drawBitmap( mNextPageBmp, 0, 0, null );
		}
		else if ( !mTurning )
		{
			canvas.drawBitmap( mCurPageBmp, 0, 0, null );
		}
		else if ( DragToRight( ) )
		{
			// 上一页从左边盖到当前页上
			canvas.drawBitmap( mCurPageBmp, 0, 0, null );
			// The previous page's right edge sits at mOffset, so the page slides in from fully off
			// screen.
			canvas.drawBitmap( mNextPageBmp, mOffset - mWidth, 0, null );
			drawShadow( canvas, (int) mOffset );
		}
		else
		{
			// 当前页向左滑开，露出下一页
			canvas.drawBitmap( mNextPageBmp, 0, 0, null );
			canvas.drawBitmap( mCurPageBmp, -mOffset, 0, null );
			drawShadow( canvas, (int) ( mWidth - mOffset ) );
		}
	}
	
	/** 翻动的页右边缘的阴影 */
	private void drawShadow( Canvas canvas, int edge )
	{
		// The strip is 1/30 of the page wide (36 px on 1080) and fades from translucent black to
		// clear.
		mShadow.setBounds( edge, 0, edge + mWidth / 30, mHeight );
		mShadow.draw( canvas );
	}
}
