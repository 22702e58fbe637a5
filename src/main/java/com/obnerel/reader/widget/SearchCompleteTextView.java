/*
 * Wraps an AutoCompleteTextView and a delete area, inflated from a separate layout, inside this
 * RelativeLayout so callers can attach a suggestion adapter and threshold. The child views are
 * created in onFinishInflate, so the accessors below work only on instances inflated from XML.
 */
package com.obnerel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bi.qu.yd.R;

public class SearchCompleteTextView extends RelativeLayout {

	private AutoCompleteTextView mAutoCmTV;
	RelativeLayout mDelLayout;
	LinearLayout mHintLayout;
	
	public SearchCompleteTextView(Context context) {
		super(context);
	}

	public SearchCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SearchCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * mAutoCmTV is assigned only here, so setAdapter, setThreshold and getAutoCompleteTextView
	 * need this to have run first.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	

	private void initViews() {
		// Inflated with no parent, so the layout root's layout_ attributes are not applied, and
		// addView below gives it default params.
		View searchView = LayoutInflater.from(getContext()).inflate(R.layout.search_atuo_layout, null);
		mAutoCmTV = (AutoCompleteTextView) searchView.findViewById(R.id.searchText);
		mDelLayout = (RelativeLayout) searchView.findViewById(R.id.searchDelete_layout);
		// Tapping the delete area clears the suggestion field's text.
		mDelLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAutoCmTV.setText("");
			}
		});
		this.addView(searchView);
	}
	
	public void setAdapter(AutoCompleteAdapter adapter){
		mAutoCmTV.setAdapter(adapter);
	}
	public void setThreshold(int threshold){
		mAutoCmTV.setThreshold(threshold);
	}
	public AutoCompleteTextView getAutoCompleteTextView(){
		return mAutoCmTV;
	}

}
