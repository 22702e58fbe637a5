/*
 * List adapter that shows each CategoryBean as two text lines: the caption, and the caption joined
 * with the short name. Rows are recycled through a ViewHolder stored in the view tag. The list
 * passed in is kept by reference, so later changes to it appear once the owner calls
 * notifyDataSetChanged.
 */
package com.obnerel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.reader.bean.CategoryBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    
	private Context mContext;
	private List<CategoryBean> mCategoryDatas;
	
	public CategoryAdapter(Context context,List<CategoryBean> categoryList){
		this.mContext = context;
		this.mCategoryDatas = categoryList;
	}
	

	@Override
	public int getCount() {
		return mCategoryDatas.size();
	}

	@Override
	public Object getItem(int postion) {
		return mCategoryDatas.get(postion);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is simply the position, so ids are not stable when the list changes.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		    holder = new ViewHolder();
		    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_listview, null);
		    holder.categoryNameTV = (TextView) convertView.findViewById(R.id.category_name_TV);
		    holder.categoryShortNameTV = (TextView) convertView.findViewById(R.id.categroy_shortname_TV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategoryBean cate = mCategoryDatas.get(position);
		holder.categoryNameTV.setText(cate.caption);
		// Example: caption "Fantasy" with short name "fan" is shown as "Fantasy,fan".
		holder.categoryShortNameTV.setText(cate.caption+","+cate.shortName);
		return convertView;
	}
	
	class ViewHolder {
		TextView categoryNameTV;
		TextView categoryShortNameTV;
	}
}
