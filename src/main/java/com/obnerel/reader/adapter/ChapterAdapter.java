/*
 * List adapter for a chapter list that shows each chapter's name with a read or unread marker. The
 * isRead flag chooses both the text color and the icon. Rows are recycled through a ViewHolder
 * kept in the view tag, and the chapter list is held by reference.
 */
package com.obnerel.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.reader.bean.Chapter;

import java.util.List;

public class ChapterAdapter extends BaseAdapter {

	private Context mContext;
	private List<Chapter> mChapters;

	public ChapterAdapter(Context context,List<Chapter> chapters){
		this.mContext = context;
		this.mChapters = chapters;
	}

	@Override
	public int getCount() {
		return mChapters.size();
	}

	@Override
	public Object getItem(int pos) {
		return mChapters.get(pos);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id, so ids shift whenever chapters are inserted or
		// removed ahead of a row.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chapter, null);
			holder.chapterNameTV = (TextView) convertView.findViewById(R.id.chapter_name_TV);
            holder.chapterPointImg = (ImageView) convertView.findViewById(R.id.chapter_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Chapter chapter = mChapters.get(position);
		holder.chapterNameTV.setText(chapter.chapterName);
		// Any nonzero isRead counts as read. Both branches set the color and the image because a
		// recycled row still carries the previous chapter's styling.
		if (chapter.isRead != 0) {
		    holder.chapterNameTV.setTextColor(Color.parseColor("#6376E3"));
		    holder.chapterPointImg.setImageResource(R.drawable.read_icon);
		} else {
		    holder.chapterNameTV.setTextColor(mContext.getResources().getColor(R.color.dimgray));
		    holder.chapterPointImg.setImageResource(R.drawable.read_not);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView chapterNameTV;
		ImageView chapterPointImg;
	}
}
