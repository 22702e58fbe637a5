/*
 * Turns a JSON response into a list of CommentBean records, one per element of the array found
 * under group, or under data when group is empty.
 */
package com.sybera.actvity.comment;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.NullUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentBean {
	
	public int articleid;
	public String posterid;
	public String poster;
	public long postdate;
    public long posttime;
    public String author;
    public String articlename;
    public String subject;
    public String posttext;
    
	public String picUrl;
	public String intro;
	public String caption;
	public String shortname;
	
	public long size;
	public String lastchapter;
	
	
	
	
	/**
	 * Never returns null: on a parse failure the error is logged and the list keeps the elements
	 * read before it, so if element 2 is not an object, elements 0 and 1 are kept. Missing fields
	 * fall back to 0 for numbers and an empty string for text.
	 */
	public static ArrayList<CommentBean> paraseJsonStr(String jsonStr) {
		ArrayList<CommentBean> indexItems=new ArrayList<CommentBean>();
		try {
			JSONObject jsonObj=new JSONObject(jsonStr);
			// For an array value, optString yields the array's text, which the JSONArray
			// constructor below parses again.
			String groupStr=jsonObj.optString("group");
			if(NullUtil.isNull(groupStr)){
				groupStr=jsonObj.optString("data");
			}
			JSONArray groupArr=new JSONArray(groupStr);
			int size=groupArr.length();
			for(int i=0;i<size;i++){
				JSONObject jsonObj1=groupArr.getJSONObject(i);
				CommentBean item=new CommentBean();
				item.articleid=jsonObj1.optInt("articleid");
				item.posterid=jsonObj1.optString("posterid");
				item.poster=jsonObj1.optString("poster");
				item.postdate=jsonObj1.optLong("postdate");
				item.posttime=jsonObj1.optLong("posttime");
				item.author=jsonObj1.optString("author");
				item.articlename=jsonObj1.optString("articlename");
				item.subject=jsonObj1.optString("subject");
				item.posttext=jsonObj1.optString("posttext");
				
				item.picUrl=jsonObj1.optString("pic");
				item.intro=jsonObj1.optString("intro");
				item.caption=jsonObj1.optString("caption");
				item.shortname=jsonObj1.optString("shortname");
				
				item.size=jsonObj1.optLong("size");
				item.lastchapter=jsonObj1.optString("lastchapter");
				indexItems.add(item);
			}
		} catch (JSONException e) {
			MLog.w("CommentBean", "", e);
		} catch (Exception e) {
			MLog.w("CommentBean", "", e);
		}
		return indexItems;
	}
	
}
