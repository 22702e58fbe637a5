/*
 * Binds a list of NewComment entries into rows that show the author, a formatted time, the comment
 * text and the book the comment came from. getView recycles rows through a ViewHolder stored in
 * the view tag and hands the filling of each row to showComment. The constructor also creates and
 * configures an image cache manager and keeps the notice helper held by the application.
 */
package com.obnerel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.StringUtil;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.bean.NoticeAndWebSites;
import com.obnerel.reader.bean.RNewCommentList.NewComment;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private static final String TAG = "CommentAdapter";

	private Context mContext;
	private List<NewComment> comments;
	private boolean mbShowComefrom = false;

	private ImgCacheManager mImgCacheManager;
	private NoticeAndWebSites mAdNotice;
	
	public CommentAdapter(Context context, List<NewComment> comments, boolean bShowComefrom) {
		this.mContext = context;
		this.mbShowComefrom = bShowComefrom;
		this.comments = comments;
		mImgCacheManager = ImgCacheManager.create(context);
		mImgCacheManager.configLoadingImage(null);
		mImgCacheManager.configLoadfailImage(null);
		mImgCacheManager.configIsScale(false);
		// The cast throws ClassCastException if the application context is not a MyApplication.
		// The helper is null if setNoticeHelper has not been called yet.
		mAdNotice = ((MyApplication) context.getApplicationContext()).getNoticeHelper();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MLog.i(TAG, "getview() position = " + position);
		NewComment commentItem = comments.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
			holder.commentAuthorTV = (TextView) convertView.findViewById(R.id.comment_author_TV);
			holder.commentTimeTV = (TextView) convertView.findViewById(R.id.comment_time_TV);
			holder.commentContentTV = (TextView) convertView.findViewById(R.id.comment_content_TV);
			holder.comment_comeform_TV = (TextView) convertView.findViewById(R.id.comefrom_TV);
			holder.commentIcon = (ImageView) convertView.findViewById(R.id.comment_icon); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	    showComment(holder, commentItem);
		return convertView;
	}

	class ViewHolder {
		TextView commentAuthorTV;
		TextView commentTimeTV;
		TextView commentContentTV;
		TextView comment_comeform_TV;
		ImageView commentIcon;
	}

	private void showComment(ViewHolder holder, NewComment item) {
		holder.commentAuthorTV.setText(item.userName);
		holder.commentContentTV.setText(item.comment_content);
		// create_time is held as a string, so it is converted to a long before being formatted as
		// the displayed time.
		final long commentTime = StringUtil.str2Long(item.create_time);
		holder.commentTimeTV.setText(StringUtil.getFormatDate_HH_MM(commentTime));
		// When NullUtil.isNull flags the book name, the placeholder is written into the comment
		// object itself and not just into the view, so later reads of that item see it too.
		if (NullUtil.isNull(item.book_name)) item.book_name = "未知";
		// Example: a book_name of X is shown as 出自:《X》.
		holder.comment_comeform_TV.setText("出自:《" + item.book_name + "》");
		// Every row gets the same bundled cover drawable, which also replaces whatever image a
		// recycled row showed before.
		holder.commentIcon.setImageResource(R.drawable.book_cover);
	}
}
