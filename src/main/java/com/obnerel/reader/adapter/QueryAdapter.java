/*
 * Shows a list of Book entries by name only, with one text view per row, recycling rows through a
 * ViewHolder stored in the view tag. The book list is kept by reference, so the owner's later
 * changes appear after notifyDataSetChanged.
 */
package com.obnerel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.reader.bean.Book;

import java.util.List;

public class QueryAdapter extends BaseAdapter {

	private Context mContext;
	private List<Book> mLocalBooks;

	public QueryAdapter(Context context,List<Book> bookList){
		this.mContext = context;
		this.mLocalBooks = bookList;
	}
	

	@Override
	public int getCount() {
		return mLocalBooks.size();
	}

	@Override
	public Object getItem(int postion) {
		return mLocalBooks.get(postion);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		    holder = new ViewHolder();
		    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_query_listview, null);
		    holder.localBookNameTV = (TextView) convertView.findViewById(R.id.local_book_name_TV);
			// Attaching the holder to the new row lets a recycled row skip the findViewById lookup
			// the next time it is bound.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Book book = mLocalBooks.get(position);
		holder.localBookNameTV.setText(book.name);
		return convertView;
	}
	
	class ViewHolder {
		TextView localBookNameTV;
	}
}
