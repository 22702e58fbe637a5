/*
 * Callback pair for a login attempt: success carries the resulting LoginInfo.
 */
package com.obnerel.reader.callback;

import com.obnerel.reader.bean.LoginInfo;

public interface LoginCallback {
	public void success(LoginInfo loginInfo);
	public void failed();
}
