/*
 * Callback pair reporting whether fetching a notice ad produced an AdItem.
 */
package com.obnerel.reader.callback;

import com.obnerel.reader.bean.AdItem;

public interface NoticeCallback {
	public void success(AdItem adItem);
	public void failed();
}
