/*
 * Models one novel entry from a list response and turns such a response into a list of entries.
 * paraseJsonStr reads the page-wide "total" and finds the item array under "group", or under
 * "data" when NullUtil flags "group" as null. It then builds one BookWeb per array element from
 * that element's keys. Parsing errors are logged, and whatever was built before the error is
 * returned, so callers get a list that may be empty.
 */
package com.obnerel.reader.bean;

import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.util.NullUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表 查询列表返回的数据
 */
public class BookWeb {

    public int total; //文章总数量，供分页参考使用
    public String authorid;

    public String siteid;//来源id
    public WebSite webSite;//来源网站ID 和网站名
    public int articleID;//小说编号
    public String articlename;//小说名称
    public String author;//小说作者
    public String intro; //LogicConstant.INTRO小说介绍
    public String saleprice;//特色价格
    public String salenum;//特色数量
    public int chapters;//小说的章节数
    public String keywords;//小说关键字
    public long size;//小说大小
    public long lastvisit;//最后访问时间
    public long postdate;//小说更新时间
    public long lastupdate; //小说更新时间
    public int goodnum;//good
    public int badnum;//bad
    public String dayvisit;//小说总点击数
    public String typeid;//2-已完结，1-待更新
    public String picUrl; //获取文章图片
    public int sortid; //获取书籍的分类

    public String bookStoreHost;
    public String bookStoreName;

    public String lastchapter; //LogicConstant.LAST_CHAPTER 小说最后一章
    public String caption; //caption 内容简介
    public String shortname; //文章内容分类名


    /**
     * Example: {"total":42,"group":[{...},{...}]} yields two items, each with total 42. Fields not
     * read here, such as webSite, bookStoreHost and bookStoreName, stay null.
     */
    public static ArrayList<BookWeb> paraseJsonStr(String jsonStr) {
        ArrayList<BookWeb> indexItems = new ArrayList<BookWeb>();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            int totalTmp = jsonObj.optInt("total");
            String groupStr = jsonObj.optString("group");
            // The array is looked up first as "group" and then as "data". optString returns an
            // array's JSON text, which the next lines parse again.
            if (NullUtil.isNull(groupStr)) {
                groupStr = jsonObj.optString("data");
            }
            // If neither key holds an array, this throws JSONException and the method returns an
            // empty list.
            JSONArray groupArr = new JSONArray(groupStr);
            int size = groupArr.length();
            for (int j = 0; j < size; j++) {
                JSONObject jsonObj1 = groupArr.getJSONObject(j);
                BookWeb item = new BookWeb();
                // The same page-wide total is copied into every item, so any element can supply it
                // for paging.
                item.total = totalTmp;

                item.articleID = jsonObj1.optInt("articleid");
                item.siteid = jsonObj1.optString("siteid");
                item.postdate = jsonObj1.optLong("postdate");
                item.lastupdate = jsonObj1.optLong("lastupdate");
                item.author = jsonObj1.optString("author");
                item.articlename = jsonObj1.optString("articlename");
                item.intro = jsonObj1.optString("intro");
                item.chapters = jsonObj1.optInt("chapters");
                item.size = jsonObj1.optInt("size");
                item.lastvisit = jsonObj1.optInt("lastvisit");
                item.goodnum = jsonObj1.optInt("goodnum");
                item.badnum = jsonObj1.optInt("badnum");
                item.picUrl = jsonObj1.optString("pic");
                item.sortid = jsonObj1.optInt("sortid"); //获取书籍的分类
                item.shortname = jsonObj1.optString("shortname");
                item.caption = jsonObj1.optString("caption");
                item.lastchapter = jsonObj1.optString("lastchapter");
                indexItems.add(item);
            }
        } catch (JSONException e) {
            MLog.w("BookWeb", "", e);
        } catch (Exception e) {
            MLog.w("BookWeb", "", e);
        }
        return indexItems;
    }
}
