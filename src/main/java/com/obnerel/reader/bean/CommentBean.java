/*
 * Models one comment, together with details of the commented book, and turns a list response into
 * CommentBeans. paraseJsonStr takes the item array from "group", or from "data" when NullUtil
 * treats "group" as null. It maps each element's keys onto a new bean. Errors are logged, and the
 * beans built before the failure are returned, possibly none.
 */
package com.obnerel.reader.bean;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.NullUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论数据结构
 */
public class CommentBean {

    public int articleid;
    public String posterid;
    public String poster;
    public long postdate;
    public long posttime;
    public String author;
    public String articlename;
    public String posttext;
    public String subject;
    public long size;
    public String intro; //LogicConstant.INTRO小说介绍
    public String picUrl; //获取文章图片
    public String caption; //caption 内容简介
    public String shortname; //文章内容分类名
    public String lastchapter; //LogicConstant.LAST_CHAPTER 小说最后一章


    /**
     * Unlike BookWeb, no page total is read here.
     */
    public static ArrayList<CommentBean> paraseJsonStr(String jsonStr) {
        ArrayList<CommentBean> indexItems = new ArrayList<CommentBean>();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // optString gives an array's JSON text, which the JSONArray constructor below parses
            // back. If neither key holds an array, that constructor throws and the list comes back
            // empty.
            String groupStr = jsonObj.optString("group");
            if (NullUtil.isNull(groupStr)) {
                groupStr = jsonObj.optString("data");
            }
            JSONArray groupArr = new JSONArray(groupStr);
            int size = groupArr.length();
            for (int j = 0; j < size; j++) {
                JSONObject jsonObj1 = groupArr.getJSONObject(j);
                CommentBean item = new CommentBean();
                // Numeric keys that are missing or non-numeric read as 0.
                item.articleid = jsonObj1.optInt("articleid");
                item.posterid = jsonObj1.optString("posterid");
                item.poster = jsonObj1.optString("poster");
                item.postdate = jsonObj1.optLong("postdate");
                item.posttime = jsonObj1.optLong("posttime");
                item.author = jsonObj1.optString("author");
                item.articlename = jsonObj1.optString("articlename");
                item.subject = jsonObj1.optString("subject");
                item.posttext = jsonObj1.optString("posttext");
                // The picture link is stored from the "pic" key into picUrl.
                item.picUrl = jsonObj1.optString("pic");
                item.intro = jsonObj1.optString("intro");
                item.caption = jsonObj1.optString("caption");
                item.shortname = jsonObj1.optString("shortname");
                item.size = jsonObj1.optLong("size");
                item.lastchapter = jsonObj1.optString("lastchapter");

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
