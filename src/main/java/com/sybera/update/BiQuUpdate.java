/*
 * Holds the parsed update-check reply: a success flag, an error message, and an inner bean with
 * the server's update details.
 */
package com.sybera.update;

/**
 * @类说明：更新对象
 */
public class BiQuUpdate {
	public boolean resultStatus;
	public String errorMessage;
	public BiQuUpdateBean resultData;

	public class BiQuUpdateBean {
		public String isUpdate = "N";
		public String updateurl = "";
		public String desc = "";
		public String packageName = "";
		public boolean bForceUpdate = false;
		public int returnCode;
		public int versionCode;
	}
}
