/*
 * Fills rows of a list with BookWeb search or recommendation results. Each row's views are found
 * once and kept in a ViewHolder stored as the row's tag. getView inflates a new row or reuses a
 * recycled one, then showBook writes the title, category, author, intro, source and cover into it.
 * The title turns red only when it matches, ignoring case, the key passed to setSearchKey. The
 * PREFERENCE_SAVE_FLUX preference, read on every bind, decides whether the network cover is
 * requested.
 */
package com.obnerel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.SPDataUtil;
import com.obnerel.reader.bean.BookWeb;

import java.util.List;

/**
 * 书籍适配器
 */
public class RecommendAdapter extends BaseAdapter {

    private static final String TAG = RecommendAdapter.class.getSimpleName();
    private Context mContext;
    private List<BookWeb> mIndexList;
    private ImgCacheManager mImgCacheManager;
    /**
     * Preference store that showBook reads on every bind for the PREFERENCE_SAVE_FLUX flag.
     */
    private SPDataUtil mSpDataUtil;

    /** 搜索关键字, 非搜索来源不做处理 */
    private String mSearchKey;

    /**
     * The key is read only while a row is being bound, so rows already on screen keep their title
     * colour until they are bound again.
     */
    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    /**
     * The list is held by reference, not copied. Both the loading image and the failed image are
     * set to the default book cover.
     */
    public RecommendAdapter(Context context, List<BookWeb> bookList) {
        mContext = context;
        mIndexList = bookList;
        mImgCacheManager = ImgCacheManager.create(context);
        mImgCacheManager.configLoadingImage(R.drawable.book_cover);
        mImgCacheManager.configLoadfailImage(R.drawable.book_cover);
        mImgCacheManager.configIsScale(false);
        mSpDataUtil = new SPDataUtil(mContext);
    }

    @Override
    public int getCount() {
        return mIndexList.size();
    }

    @Override
    public Object getItem(int position) {
        return mIndexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow positions rather than books when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the inflater applies no parent layout params to the
            // root of the item layout.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_book_list_pic_for_adapter, null);
            // 书名
            TextView tv = (TextView) convertView.findViewById(R.id.book_name_tv);
            holder.bookNameTV = tv;
            // 作者
            tv = (TextView) convertView.findViewById(R.id.autor_tv);
            holder.authorNameTV = tv;
            // 类别
            tv = (TextView) convertView.findViewById(R.id.book_sort_tv);
            holder.bookClassTV = tv;
            tv = (TextView) convertView.findViewById(R.id.brief_tv);
            holder.briefTV = tv;
            tv = (TextView) convertView.findViewById(R.id.data_source_tv);
            holder.dataSourceTV = tv;//目前只用来显示来源的名称
            tv = (TextView) convertView.findViewById(R.id.data_last_tv);
            holder.dataLastTV = tv;
            ImageView imgView = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.icon = imgView;
            RelativeLayout content_layout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            holder.content_layout = content_layout;
            // The holder is kept as the tag so that a recycled convertView skips every
            // findViewById lookup in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookWeb b = mIndexList.get(position);
        showBook(holder, b);
        return convertView;
    }

    private void showBook(ViewHolder holder, BookWeb b) {
        if (b != null) {
            // The source label is hidden first, so a recycled row that showed a source does not
            // keep it. It is shown again below only when this book has a webSite.
            holder.dataSourceTV.setVisibility(View.GONE);
            holder.content_layout.setVisibility(View.VISIBLE);
            // 书名
            holder.bookNameTV.setText(b.articlename);
            // For example, key "abc" and title "ABC" give red. A null-like key or any other title
            // sets the normal colour back, which a recycled row that was red needs.
            if (!NullUtil.isNull(mSearchKey)
                    && mSearchKey.equalsIgnoreCase(b.articlename)) {
                holder.bookNameTV.setTextColor(mContext.getResources().getColor(
                        R.color.tv_red));
            } else {
                holder.bookNameTV.setTextColor(mContext.getResources().getColor(
                        R.color.book_name));
            }

            // 图书类别
            holder.bookClassTV.setText("[" + b.shortname + "]");
            // 作者
            holder.authorNameTV.setText("作者:" + b.author);
            // 简介
            if (!NullUtil.isNull(b.intro)) {
                holder.briefTV.setText(b.intro.trim());
            } else {
                holder.briefTV.setText("");
            }
            // 来源
            if (b.webSite != null) {
                holder.dataSourceTV.setVisibility(View.VISIBLE);
                holder.dataSourceTV.setText("来源：" + b.bookStoreName);
            }
            // The placeholder is set before any load, so a recycled row never shows the previous
            // book's cover. When the preference flag is true, the placeholder is all that is
            // shown.
            holder.icon.setImageResource(R.drawable.book_cover);
            if (!mSpDataUtil.getBooleanValue("PREFERENCE_SAVE_FLUX")) {
                mImgCacheManager.display(holder.icon, b.picUrl);
            }
        }
    }

    class ViewHolder {
        TextView authorNameTV;
        TextView bookClassTV;
        TextView bookNameTV;
        TextView briefTV;
        TextView dataLastTV;
        TextView dataSourceTV;
        ImageView icon;
        RelativeLayout content_layout;
    }

}
