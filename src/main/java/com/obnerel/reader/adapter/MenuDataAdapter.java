/*
 * Adapts a list of WebSite entries into rows of two text views, showing name and brief. getView
 * recycles rows through a ViewHolder kept in the view tag, logs each requested position and passes
 * binding to itemShow. The site list is held by reference and not copied.
 */
package com.obnerel.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bi.qu.yd.R;
import com.obnerel.commonsurport.MLog;
import com.obnerel.reader.bean.WebSite;

import java.util.List;

public class MenuDataAdapter extends BaseAdapter {
	private static final String TAG = MenuDataAdapter.class.getSimpleName();
	private Context mContext;
	private List<WebSite> webSites;

	public MenuDataAdapter(Context context, List<WebSite> webSites) {
		this.mContext = context;
		this.webSites = webSites;
	}

	@Override
	public int getCount() {
		return webSites.size();
	}

	@Override
	public Object getItem(int position) {
		return webSites.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs on every getView call, which happens each time a row is bound, including when it
		// scrolls back into view.
		MLog.i(TAG, "getview() position = " + position);
		WebSite webSiteItem = webSites.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pick_data_item, null);
			holder.nameTV = (TextView) convertView.findViewById(R.id.item_name_tv);
			holder.briefTV = (TextView) convertView.findViewById(R.id.item_website_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		itemShow(holder, webSiteItem);
		return convertView;
	}

	class ViewHolder {
		TextView nameTV;
		TextView briefTV;
	}

	private void itemShow(ViewHolder holder, WebSite item) {
		// Both text fields are set on every bind, so a recycled row never keeps the previous
		// site's text.
		holder.briefTV.setText(item.brief);
		holder.nameTV.setText(item.name);
	}
}
