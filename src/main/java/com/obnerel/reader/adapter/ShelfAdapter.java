/*
 * Shows the shelf's Book list as grid cells. A cell shows a cover image, or the book name when
 * there is no picture URL or the cover fails to load; an add-button entry shows only the add icon.
 * getView first resets every view of a recycled cell to hidden or blank and records the bound book
 * in the holder. itemShow then decides what to show. The holder's book field lets the asynchronous
 * load callback check that its cell still belongs to the book that started the load.
 */
package com.obnerel.reader.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.imgcache.ILoadListener;
import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.imgcache.core.BitmapDisplayConfig;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.ui.ActYsShelf;

import java.util.List;

/**
 * 书籍适配器-展示在书架界面
 */
public class ShelfAdapter extends BaseAdapter {

    private Context mContext;
    private List<Book> booklist;
    ImgCacheManager mImgCacheManager;
    private ActYsShelf mAct;
    /**
     * 设置Act，便于处理一些事情
     *
     * @param act
     */
    public void setAct(ActYsShelf act) {
        mAct = act;
    }

    public ShelfAdapter(List<Book> list, Context cxt) {
        booklist = list;
        mContext = cxt;
        // Both the loading image and the failed image are the default book cover.
        mImgCacheManager = ImgCacheManager.create(cxt);
        mImgCacheManager.configLoadingImage(R.drawable.book_cover);
        mImgCacheManager.configLoadfailImage(R.drawable.book_cover);
        mImgCacheManager.configIsScale(false);
    }

    @Override
    public int getCount() {

        return booklist.size();
    }

    @Override
    public Object getItem(int arg0) {

        return booklist.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {

        // The position is used as the id.
        return arg0;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup group) {

        Book book = booklist.get(position);

        final ShelfViewHolder holder;

        if (mView == null) {
            holder = new ShelfViewHolder();
            mView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview, null);
            holder.bookNameTV = (TextView) mView.findViewById(R.id.book_name);
            holder.bookPic = (ImageView) mView.findViewById(R.id.book_name_img);
            holder.addBookImg = (ImageView) mView.findViewById(R.id.add_book_img);
            holder.addWarningTV = (TextView) mView.findViewById(R.id.add_warning_TV);
            holder.deleteImg = (ImageView) mView.findViewById(R.id.delete_book_img);
            mView.setTag(holder);
        } else {
            holder = (ShelfViewHolder) mView.getTag();
        }

        // All optional views are hidden, and the name background cleared, before anything is
        // shown. The branches below only make views visible and showAddLocal sets that background,
        // so without this a recycled cell would keep the previous book's add icon or name.
        holder.deleteImg.setVisibility(View.GONE);
        holder.addBookImg.setVisibility(View.GONE);
        holder.addWarningTV.setVisibility(View.GONE);
        holder.bookNameTV.setVisibility(View.GONE);
        holder.bookNameTV.setBackgroundResource(0);
        holder.bookPic.setBackgroundResource(R.drawable.book_gridview_selector);
        // no picture until itemShow asks for this book's; an old book's late cover is dropped
        mImgCacheManager.display(holder.bookPic, null);
        holder.bookPic.setImageDrawable(null);
        // This has to be written before itemShow starts a load, because onFailed compares against
        // it.
        holder.book = book;
        itemShow(book, holder);
        return mView;
    }

    /**
     * 处理item展示
     *
     * @param book
     * @param holder
     */
    private void itemShow(Book book, ShelfViewHolder holder) {
        // A null-like pic_url shows the name as text and starts no image load.
        if (NullUtil.isNull(book.pic_url)) {
            holder.bookNameTV.setVisibility(View.VISIBLE);
            holder.bookNameTV.setText(book.name);
        } else {
            showBookPic(book, holder);
        }
        // This runs after the picture step so that an add-button entry wins: the add icon is shown
        // and the name hidden, even if the name was made visible just above.
        showAddLocal(book, holder);
    }

    private void showBookPic(final Book book, final ShelfViewHolder holder) {
        // The callback captures this holder; if the cell is recycled before loading ends, a
        // failure leaves the newer book's cell alone.
        mImgCacheManager.display(holder.bookPic, book.pic_url, new ILoadListener() {

            @Override
            public void onSuccess(View imageView, Bitmap b,
                                  BitmapDisplayConfig config) {

            }

            @Override
            public void onFailed(View imageView, Bitmap bitmap) {

                // This is a reference comparison, not equals, so two Book objects with the same
                // content count as different books.
                if (holder.book != book) {
                    return;
                }
                // On failure the name is shown, the same result as a book with no URL.
                holder.bookNameTV.setVisibility(View.VISIBLE);
                holder.bookNameTV.setText(book.name);
            }
        });
    }

    private void showAddLocal(Book book, ShelfViewHolder holder) {
        if (book.isAddBtn) {
            holder.addBookImg.setVisibility(View.VISIBLE);
            // The name gets the list background colour even though it is hidden on the next line;
            // getView clears that background on the next bind.
            holder.bookNameTV.setBackgroundResource(R.color.cs_list_background);
            holder.addWarningTV.setVisibility(View.GONE);
            holder.bookNameTV.setVisibility(View.GONE);
            holder.deleteImg.setVisibility(View.GONE);
        }
    }

    class ShelfViewHolder {
        TextView bookNameTV;
        TextView addWarningTV;
        ImageView bookPic;
        ImageView addBookImg;
        ImageView deleteImg;
        /**
         * The Book last bound to this cell. Only getView writes it, and onFailed reads it.
         */
        Book book;
    }
}
