/*
 * A banner view that wraps a Gallery of remote images with a row of dot indicators and advances
 * the selection every five seconds. Constructors only store the context; init must be called with
 * the URL list before the view works, as it inflates the layout, sets the adapter, builds one dot
 * per URL and starts the timer. The Handler drives the loop by re-posting its own message, while
 * selection changes from the timer or from user swipes both recolor the dots through switchPoint.
 * Attaching to a window restarts the loop and detaching cancels it.
 */
package com.sybera.widget.gallery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.CovertUtil;
import com.obnerel.commonsurport.util.NullUtil;
import com.sybera.R;

import java.util.ArrayList;

public class CustomGallery extends RelativeLayout {
	private static final String TAG = CustomGallery.class.getSimpleName();
	private static final int MSG_LOOP_GALLERY = 10000;
	private GalleryItemListener mListener;
	private Gallery mGallery;
	private ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();
	private int mIndex = 0;
	private LinearLayout pointLayout;
	private LayoutInflater mInflater;
	private ArrayList<String> mPicUrls;
	private Context mContext;
	/**
	 * Each tick wraps mIndex back to 0 once it reaches the list size, selects it, then
	 * post-increments; with three URLs the selections run 0, 1, 2, 0, and so on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!NullUtil.isNull(mPicUrls)) {
				if (mIndex >= mPicUrls.size()) {
					mIndex = 0;
				}
				switchPoint(mIndex);
				mGallery.setSelection(mIndex++);
				// Clearing pending messages before re-posting keeps a single tick queued even if
				// loopSwtich was also called.
				handler.removeMessages(MSG_LOOP_GALLERY);
				handler.sendEmptyMessageDelayed(MSG_LOOP_GALLERY, 5000);
			}
		}
	};

	public CustomGallery(Context context) {
		super(context);
		mContext = context;
	}

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * 初始化自定义Gallery
	 * 
	 * @param picUrls
	 *            图片链接
	 */
	public void init(ArrayList<String> picUrls) {
		mIndex = 0;
		mInflater = LayoutInflater.from(mContext);
		View layoutView = mInflater.inflate(R.layout.custom_gallery_layout, null);
		addView(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mPicUrls = picUrls;
		pointLayout = (LinearLayout) layoutView.findViewById(R.id.viewGroup);
		mGallery = (Gallery) layoutView.findViewById(R.id.one_gallery);
		initGallery();
		initPoint();
		loopSwtich();
	}

	private void initGallery() {
		mGallery.setAdapter(new AdapterGallery(mContext, CovertUtil.list2Arr(mPicUrls)));
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				MLog.d(TAG, "onItemClick()");
				if (mListener != null) {
					mListener.onGalleryItemClick(parent, v, position, id);
				}
			}
		});
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				switchPoint(arg2);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	private void initPoint() {
		pointLayout.removeAllViews();
		mImageViews.clear();
		int siz = mPicUrls.size();
		for (int i = 0; i < siz; i++) {
			ImageView imageView = new ImageView(mContext);
			// Each dot is 20 by 20 pixels, and the first is marked focused to match the initial
			// selection.
			imageView.setLayoutParams(new LayoutParams(20, 20));
			imageView.setPadding(20, 0, 20, 0);
			mImageViews.add(imageView);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				imageView.setBackgroundResource(R.drawable.page_indicator);
			}
			pointLayout.addView(imageView);
		}
	}

	/**
	 * Resets every dot to the plain drawable, then highlights index, which must be below the
	 * number of dots built in initPoint.
	 */
	private void switchPoint(int index) {
		int size = mPicUrls.size();
		for (int i = 0; i < size; i++) {
			mImageViews.get(i).setBackgroundResource(R.drawable.page_indicator);
		}
		mImageViews.get(index).setBackgroundResource(R.drawable.page_indicator_focused);
	}

	public void setItemClick(GalleryItemListener listener) {
		this.mListener = listener;
	}

	/**
	 * 图片item点击事件
	 */
	public interface GalleryItemListener {
		public void onGalleryItemClick(AdapterView parent, View v, int position, long id);
	}

	/**
	 * 循环轮播
	 */
	public void loopSwtich() {
		handler.removeMessages(MSG_LOOP_GALLERY);
		handler.sendEmptyMessageDelayed(MSG_LOOP_GALLERY, 5000);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Without URLs, as before init is called, the loop is not started.
		if (!NullUtil.isNull(mPicUrls)) {
			loopSwtich();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending ticks are removed so the handler stops advancing a detached view.
		handler.removeMessages(MSG_LOOP_GALLERY);
		super.onDetachedFromWindow();
	}
}
