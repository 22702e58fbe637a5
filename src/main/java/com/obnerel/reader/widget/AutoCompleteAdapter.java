/*
 * Shows a word list in a dropdown and narrows it by substring. The filter builds a new list of
 * matching words from the full list, then swaps it in as the shown list and notifies observers.
 */
package com.obnerel.reader.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Suggestions for SearchCompleteTextView: the words that contain what has been typed.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
	private Context mContext;
	private ArrayList<String> mWords;
	private ArrayList<String> mShowWords;
	private Filter mFilter;

	public AutoCompleteAdapter(Context context, ArrayList<String> words) {
		this.mContext = context;
		this.mWords = words;
		// A separate list, so filtering replaces mShowWords without touching mWords, which is the
		// caller's own list.
		this.mShowWords = new ArrayList<String>(words);
	}

	@Override
	public int getCount() {
		return mShowWords.size();
	}

	@Override
	public Object getItem(int position) {
		return mShowWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform dropdown row is a single TextView, so the cast below holds for recycled
			// rows too.
			convertView = LayoutInflater.from(mContext).inflate(
					android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		((TextView) convertView).setText(mShowWords.get(position));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					ArrayList<String> result = new ArrayList<String>();
					// A null or blank constraint leaves an empty key, which every word contains,
					// so all words show; matching is case-sensitive.
					String key = constraint == null ? "" : constraint.toString().trim();
					for (String word : mWords) {
						if (word.contains(key)) {
							result.add(word);
						}
					}
					FilterResults results = new FilterResults();
					results.values = result;
					results.count = result.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					mShowWords = (ArrayList<String>) results.values;
					notifyDataSetChanged();
				}
			};
		}
		return mFilter;
	}
}
