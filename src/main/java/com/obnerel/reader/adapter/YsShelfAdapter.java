/*
 * Shows the shelf's Book list as detailed rows with cover, name, size, intro, caption, author,
 * read percentage and source store. Each row has a button that asks for confirmation and then asks
 * the ActYsShelf given to setAct to delete that position. getView inflates a new row or reuses a
 * recycled one through its ShelfViewHolder. For a non-null book it then runs showInit, itemShow,
 * showBookPic and setClick in that order. showInit sets the default intro text before itemShow may
 * overwrite it, and itemShow's placeholder cover is set before showBookPic requests the real one.
 */
package com.obnerel.reader.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.util.NullUtil;
import com.obnerel.commonsurport.util.StringUtil;
import com.obnerel.reader.bean.Book;
import com.obnerel.reader.ui.ActYsShelf;

import java.util.List;

/**
 * 书籍适配器
 */
public class YsShelfAdapter extends BaseAdapter {

    private Context mContext;
    private List<Book> booklist;
    ImgCacheManager mImgCacheManager;
    private Boolean bDelMode = false;
    /**
     * setClick uses this as the dialog context and calls deleteShelfItem on it, so setAct has to
     * be called before any delete button is pressed.
     */
    private ActYsShelf mAct;
    /**
     * 设置Act，便于处理一些事情
     *
     * @param act
     */
    public void setAct(ActYsShelf act) {
        mAct = act;
    }
    public YsShelfAdapter(List<Book> list, Context cxt) {
        // The list is held by reference. Both the loading image and the failed image are the
        // default book cover.
        booklist = list;
        mContext = cxt;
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

        return arg0;
    }

    @Override
    public View getView(final int position, View mView, ViewGroup group) {

        Book book = booklist.get(position);

        final ShelfViewHolder holder;

        if (mView == null) {
            holder = new ShelfViewHolder();
            // Inflated with a null parent, so the inflater applies no parent layout params to the
            // root of the item layout.
            mView = LayoutInflater.from(mContext).inflate(R.layout.ys_item_book,
                    null);
            // 书名
            TextView tv = (TextView) mView.findViewById(R.id.bookrack_name);
            holder.bookrack_name_tv = tv;
            // 图片
            ImageView imgView = (ImageView) mView
                    .findViewById(R.id.bookrack_image);
            holder.bookrack_image_img = imgView;
            // 完本标志，更新标志
            imgView = (ImageView) mView.findViewById(R.id.bookrack_state_finish);
            holder.bookrack_state_finish_img = imgView;
            imgView = (ImageView) mView.findViewById(R.id.bookrack_state_update);
            holder.bookrack_state_update_img = imgView;
            // 删除按钮
            imgView = (ImageView) mView.findViewById(R.id.book_del_img);
            holder.deleteImg = imgView;
            ImageButton imgbtn = (ImageButton) mView
                    .findViewById(R.id.bookrack_unread_tip_imgbtn);
            holder.del_imgbtn = imgbtn;
            tv = (TextView) mView.findViewById(R.id.bookrack_unread);
            holder.bookrack_unread_tv = tv;
            tv = (TextView) mView.findViewById(R.id.bookrack_lastest);
            holder.bookrack_lastest_tv = tv;
            ImageView iv = (ImageView) mView.findViewById(R.id.rack_clock);
            holder.rack_clock_img = iv;
            tv = (TextView) mView.findViewById(R.id.bookrack_time);
            holder.bookrack_time_tv = tv;
            iv = (ImageView) mView.findViewById(R.id.rack_down);
            holder.rack_down_img = iv;
            tv = (TextView) mView.findViewById(R.id.bookrack_chapter_num);
            holder.bookrack_chapter_num_tv = tv;
            iv = (ImageView) mView.findViewById(R.id.rack_down);
            holder.rack_down_img_img = iv;
            tv = (TextView) mView.findViewById(R.id.bookrack_download_status);
            holder.bookrack_download_status_tv = tv;
            TextView comeFrom = (TextView) mView
                    .findViewById(R.id.come_from_tv);
            holder.come_from_tv = comeFrom;
            // The holder is kept as the tag so that recycled rows skip these lookups in the else
            // branch.
            mView.setTag(holder);
        } else {
            holder = (ShelfViewHolder) mView.getTag();
        }

        if (book != null) {
            showInit(book, holder, position);
            itemShow(book, holder, position);
            showBookPic(book, holder);
            setClick(book, holder, position);
        }
        return mView;
    }

    /**
     * 公共View的设置在此通用处理
     *
     * @param book
     * @param holder
     * @param pos
     */
    private void showInit(Book book, ShelfViewHolder holder, int pos) {
        holder.deleteImg.setVisibility(View.GONE);
        // This is the default intro text. itemShow replaces it only when the book has a
        // non-null-like intro, so a row recycled from a book that had an intro does not keep that
        // text.
        holder.bookrack_lastest_tv.setText("内容介绍:");
    }

    private void itemShow(final Book book, ShelfViewHolder holder, int pos) {
        // A placeholder cover is set first; showBookPic then asks the image manager for the real
        // one.
        holder.bookrack_image_img.setImageResource(R.drawable.book_cover_no);
        holder.bookrack_name_tv.setText(book.name);
        // The size is formatted by StringUtil.formatBookSize, so the units and rounding come from
        // that helper.
        holder.bookrack_unread_tv.setText(StringUtil.formatBookSize(book.bookSize));
        if (!NullUtil.isNull(book.intro)) {
            holder.bookrack_lastest_tv.setText(book.intro.trim());
        }
        holder.bookrack_time_tv.setText(book.caption);
        holder.bookrack_chapter_num_tv.setText(book.author);
        // readPercent is shown in its plain string form through concatenation; no percent sign is
        // added here.
        holder.bookrack_download_status_tv.setText(book.readPercent + "");
        // The label depends on whether bookStoreHost is set, but the text comes from
        // bookStoreName. A null-like host shows the unknown-source text.
        if (!NullUtil.isNull(book.bookStoreHost)) {
            holder.come_from_tv.setText("来源书城：" + book.bookStoreName);
        } else {
            holder.come_from_tv.setText("来源书城：未知");
        }
    }

    private void showBookPic(final Book book, final ShelfViewHolder holder) {
        // pic_url is passed as it is, with no null check and no load listener.
        mImgCacheManager.display(holder.bookrack_image_img, book.pic_url);
    }

    private void setClick(final Book book, final ShelfViewHolder holder, final int position) {
        // A new listener replaces the one set for the row's previous book on every bind, so the
        // position it captures always belongs to the current binding.
        holder.del_imgbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is built on mAct rather than mContext. The cancel handler is empty,
                // so that button only closes the dialog.
                new AlertDialog.Builder(mAct).setTitle("提示")
                        .setMessage("确定要从书架删除吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passes the position captured at bind time; the removal itself
                                // happens in the activity.
                                mAct.deleteShelfItem(position);
                            }
                        }).show();
            }
        });
    }

    /**
     * 设置模式
     * @param b      是否为删除模式
     */
    public void setModel(boolean b){
        // Only stores the flag.
        bDelMode = b;
    }

    class ShelfViewHolder {
        ImageView rack_clock_img;
        ImageView rack_down_img;
        TextView bookrack_download_status_tv;
        ImageView bookrack_image_img;
        ImageView rack_down_img_img;
        TextView bookrack_time_tv;
        TextView bookrack_chapter_num_tv;
        ImageView bookrack_state_update_img;
        ImageView bookrack_state_finish_img;
        TextView bookrack_lastest_tv;
        TextView bookrack_unread_tv;
        ImageButton del_imgbtn;
        ImageView deleteImg;
        TextView bookrack_name_tv;
        TextView come_from_tv;
    }
}
