/*
 * JSON envelope for the ad endpoints: a status flag, an error message and the ad list, with each
 * ad carrying its name, image links and download link.
 */
package com.sybera.aduniform.myAd;

import java.util.List;

public class MyAdItemUtil {
	public boolean resultStatus;
	public String errorMessage;
	public List<AdBean> resultData;

	public class AdBean {
		public int id;
		public String name;
		public String iconUrl;
		public String picUrl;
		public String downloadUrl;
		public String brief;
		public String pkgName;
	}
}
