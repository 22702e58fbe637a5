/*
 * Lists books from a local query as rows that show only the book name. Row views are reused
 * through a ViewHolder kept in the row tag. Each getView call looks up the Book at that position
 * in the list passed to the constructor and writes its name into the row.
 */
package com.obnerel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.reader.bean.Book;

import java.util.ArrayList;

/**
 * 用于本地小说查询出来的数据展示
 */
public class YsShelfCommentAapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Book> mLocalBooks;

	public YsShelfCommentAapter(Context context, ArrayList<Book> localBooks) {
		mContext = context;
		// The list is held by reference, so changes the caller makes appear once the adapter is
		// notified.
		mLocalBooks = localBooks;
	}

	@Override
	public int getCount() {
		return mLocalBooks.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mLocalBooks.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position is used as the id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so no parent layout params are applied to the root of
			// the item layout.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_query_listview, null);
			holder.localBookNameTV = (TextView) convertView
					.findViewById(R.id.local_book_name_TV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Book book = mLocalBooks.get(position);
		// An empty name clears the recycled row's old text.
		if (!NullUtil.isNull(book.name)) {
			holder.localBookNameTV.setText(book.name);
		} else {
			holder.localBookNameTV.setText("");
		}

		return convertView;
	}

	class ViewHolder {
		TextView localBookNameTV;
	}

}
