/*
 * Parses a book's chapter-list response into one object holding the chapter list and the book's
 * metadata. paraseJsonStr reads the top-level fields and hands the "zhangjie" array to getItems.
 * getItems builds a Chapter per element and stamps each one with the caller's bookid. Both methods
 * log and swallow exceptions, so a ChapterHelper comes back even on bad input.
 */
package com.obnerel.reader.bean;

import com.obnerel.commonsurport.MLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 章节的数据结构
 */
public class ChapterHelper {
    private static final String TAG = ChapterHelper.class.getSimpleName();
    /**
     * Stays null if jsonStr is not a JSON object. Otherwise it holds a list, which is empty when
     * "zhangjie" is missing.
     */
    public ArrayList<Chapter> mChapterArr = null; //章节列表


    public String articleid;

    public String articlename;
    public String author;
    public String intro;
    public int siteid;
    public int fullflag;
    public long postdate;
    public long size;

    public static ChapterHelper paraseJsonStr(int bookid, String jsonStr) {
        ChapterHelper chapterHelper = new ChapterHelper();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray chapters = jsonObj.optJSONArray("zhangjie");
            // getItems catches its own errors, so a bad chapter element still lets the metadata
            // below be read.
            chapterHelper.mChapterArr = getItems(chapters, bookid);


            chapterHelper.articleid = jsonObj.optString("articleid");

            chapterHelper.siteid = jsonObj.optInt("siteid");
            chapterHelper.intro = jsonObj.optString("intro");
            chapterHelper.articlename = jsonObj.optString("articlename");
            chapterHelper.author = jsonObj.optString("author");

            chapterHelper.size = jsonObj.optLong("size");
            chapterHelper.postdate = jsonObj.optLong("postdate");


            chapterHelper.fullflag = jsonObj.optInt("fullflag");

        } catch (JSONException e) {
            MLog.w(TAG, "", e);
        } catch (Exception e) {
            MLog.w(TAG, "", e);
        }
        return chapterHelper;
    }

    private static ArrayList<Chapter> getItems(JSONArray jsonArr, int bookid) {
        ArrayList<Chapter> chapters = new ArrayList<Chapter>();
        if (jsonArr != null) {
            try {
                int len = jsonArr.length();
                for (int i = 0; i < len; i++) {
                    JSONObject forObj = jsonArr.getJSONObject(i);
                    Chapter item = new Chapter();
                    item.chapterId = forObj.optInt("chapterid");
                    item.chapterName = forObj.optString("chaptername");
                    // bookId comes from the caller, not from the JSON, so it can differ from
                    // articleid.
                    item.bookId = bookid;
                    chapters.add(item);
                }
            } catch (JSONException e) {
                MLog.w(TAG, "", e);
            } catch (Exception e) {
                MLog.w(TAG, "", e);
            }
        }
        return chapters;
    }
}
