// Stand-in for the SlidingMenu library's SlidingMenu, written for this project; not the original
// library. attachToActivity puts it in place of the activity's content; it holds the menu behind,
// at the left, and the content above. toggle() shows the menu beside the content (the content
// moves right by the menu's width) and the next toggle() hides it. No dragging, no animation.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** The menu is at the left of the content (the only mode here). */
    public static final int LEFT = 0;
    /** The menu may be opened from anywhere on the content (kept; no dragging here). */
    public static final int TOUCHMODE_FULLSCREEN = 1;
    /** attachToActivity slides the activity's content view (the only style here). */
    public static final int SLIDING_CONTENT = 1;

    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
    private float mFadeDegree;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    /** How much of the content stays visible while the menu shows. */
    private int mBehindOffset;
    /** The menu's width; when not set, the width less the behind offset. */
    private int mBehindWidth;

    private View mMenu;
    private FrameLayout mContent;
    private boolean mMenuShowing = false;

    public SlidingMenu(Context context) {
        super(context);
        mContent = new FrameLayout(context);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getResources().getDrawable(resId);
    }

    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setBehindWidth(int width) {
        mBehindWidth = width;
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    /**
     * Moves the views in the activity's android.R.id.content into this menu's content and puts
     * this menu there instead.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (contentParent.getChildCount() > 0) {
            View child = contentParent.getChildAt(0);
            contentParent.removeViewAt(0);
            mContent.addView(child, child.getLayoutParams());
        }
        contentParent.addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The menu stays hidden behind the content until toggle(). */
    public void setMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        mMenu.setVisibility(mMenuShowing ? View.VISIBLE : View.GONE);
        addView(mMenu, 0, new LayoutParams(getBehindWidth(), LayoutParams.MATCH_PARENT,
                Gravity.LEFT));
    }

    public void toggle() {
        mMenuShowing = !mMenuShowing;
        int behindWidth = getBehindWidth();
        mMenu.getLayoutParams().width = behindWidth;
        mMenu.setVisibility(mMenuShowing ? View.VISIBLE : View.GONE);
        mContent.setTranslationX(mMenuShowing ? behindWidth : 0);
        invalidate();
    }

    private int getBehindWidth() {
        if (mBehindWidth > 0) {
            return mBehindWidth;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width - mBehindOffset;
    }

    /** The shadow falls on the menu, along the content's left edge. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mMenuShowing && mShadowDrawable != null && mShadowWidth > 0) {
            int left = (int) mContent.getTranslationX();
            mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }
}
