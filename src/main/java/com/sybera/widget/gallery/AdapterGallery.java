/*
 * Feeds an array of image URLs to a gallery, one image view per entry, loading each picture
 * through an image cache that shows the same loading drawable while loading and on failure.
 */
package com.sybera.widget.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obnerel.commonsurport.imgcache.ImgCacheManager;
import com.obnerel.commonsurport.util.NullUtil;
import com.sybera.R;

public class AdapterGallery extends BaseAdapter {
	private static final String TAG = "ImageAdapter_gallery";
	private Context mContext;
	private String[] mData = null;
	private LayoutInflater mInflater;
	private ImgCacheManager mImgCacheManager;// 图片加载类

	public AdapterGallery(Context context, String[] data) {
		this.mContext = context;
		this.mData = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImgCacheManager = ImgCacheManager.create(mContext);
		mImgCacheManager.configLoadingImage(R.drawable.loading);// 预先设置加载图片
		mImgCacheManager.configLoadfailImage(R.drawable.loading);// 预先设置加载失败图片
		mImgCacheManager.configIsScale(false);// 不裁剪图片
	}

	@Override
	public int getCount() {
		// A null array is treated as an empty gallery.
		return NullUtil.isNull(mData) ? 0 : mData.length;
	}

	@Override
	public Object getItem(int position) {
		return (NullUtil.isNull(mData)) ? null : mData[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflated rows keep their ImageView in a ViewHolder tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gallery_layout, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.gallery_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (!NullUtil.isNull(mData)) {
			itemShow(holder, mData[position]);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
	}

	/**
	 * 根据数据 显示单个数据
	 * 
	 * @param holder
	 *            ViewHolder
	 */
	private void itemShow(ViewHolder holder, String url) {
		// The placeholder is set first so a recycled view does not keep showing the previous URL's
		// picture while the new one loads.
		holder.icon.setImageResource(R.drawable.loading);
		mImgCacheManager.configLoadingImage(R.drawable.loading);
		mImgCacheManager.configLoadfailImage(R.drawable.loading);
		// Empty URLs stay on the placeholder and are never passed to the cache.
		if (!NullUtil.isNull(url)) {
			mImgCacheManager.display(holder.icon, url);
		}
	}
}
