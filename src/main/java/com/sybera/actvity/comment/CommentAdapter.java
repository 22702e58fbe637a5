/*
 * Binds each comment to a row of four text views. A row is inflated only when no recycled one is
 * offered, and its views are cached in a ViewHolder kept as the view's tag, so reused rows skip
 * the lookups.
 */
package com.sybera.actvity.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnerel.commonsurport.util.StringUtil;
import com.sybera.R;

import java.util.ArrayList;

/**
 * Rows of ActComment: poster, post time, text and the book commented on.
 */
public class CommentAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<CommentBean> mComments;

	public CommentAdapter(Context context, ArrayList<CommentBean> comments) {
		this.mContext = context;
		// The list is held by reference, so whoever changes it must call notifyDataSetChanged for
		// the rows to update.
		this.mComments = comments;
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int position) {
		return mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
			holder.authorTV = (TextView) convertView.findViewById(R.id.comment_author_TV);
			holder.timeTV = (TextView) convertView.findViewById(R.id.comment_time_TV);
			holder.contentTV = (TextView) convertView.findViewById(R.id.comment_content_TV);
			holder.comefromTV = (TextView) convertView.findViewById(R.id.comefrom_TV);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder that was stored when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		CommentBean item = mComments.get(position);
		holder.authorTV.setText(item.poster);
		// postdate 为秒
		holder.timeTV.setText(StringUtil.getFormatDate_HH_MM(item.postdate * 1000));
		holder.contentTV.setText(item.posttext);
		// The book name is wrapped in Chinese title marks after a from label.
		holder.comefromTV.setText("出自:《" + item.articlename + "》");
		return convertView;
	}

	class ViewHolder {
		TextView authorTV;
		TextView timeTV;
		TextView contentTV;
		TextView comefromTV;
	}
}
