package com.obnerel.commonsurport.viewpager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that lets registered child views keep touches instead of taking them as page swipes.
 */
public class CustomViewPager extends ViewPager {



    private static final String TAG = "CustomViewPager";

    private Integer[] childIds;
    private View[] mChildViews;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A hit on any registered child returns false so that child gets the gesture. Ids that are
        // not found and null views are skipped.
        // The event point is moved by the pager's place in the window, where the children's
        // global visible rects are measured.
        int[] location = new int[2];
        getLocationInWindow(location);
        for (int i = 0; childIds != null && i < childIds.length; i++) {
            View childView = findViewById(childIds[i]);
            if (null == childView) continue;
            Rect r = new Rect();
            childView.getGlobalVisibleRect(r);
            if (r.contains(location[0] + (int) ev.getX(), location[1] + (int) ev.getY()))return false;
        }

        for (int i = 0; mChildViews != null && i < mChildViews.length; i++) {
            if (mChildViews[i] == null) continue;
            Rect r = new Rect();
            mChildViews[i].getGlobalVisibleRect(r);
            if (r.contains(location[0] + (int) ev.getX(), location[1] + (int) ev.getY()))return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setChildId(Integer... childIds) {
        this.childIds = childIds;
    }

    public void setChildView(View... childViews) {
        this.mChildViews = childViews;
    }

}
