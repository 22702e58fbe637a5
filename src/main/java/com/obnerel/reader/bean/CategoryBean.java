/*
 * Category entry with a parser that reads the "category" array and turns each element's sortid,
 * caption and shortname into one CategoryBean.
 */
package com.obnerel.reader.bean;

import com.obnerel.commonsurport.MLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类列表
 */
public class CategoryBean {

    public int categoryID;
    public String caption;
    public String shortName;


    public static ArrayList<CategoryBean> paraseJsonStr(String jsonStr) {
        ArrayList<CategoryBean> categoryItems = new ArrayList<CategoryBean>();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONArray groupArr = jsonObj.optJSONArray("category");
            // A missing or non-array "category" makes optJSONArray return null, so length() throws
            // and the generic catch below yields an empty list.
            int size = groupArr.length();
            for (int j = 0; j < size; j++) {
                JSONObject jsonObj1 = groupArr.getJSONObject(j);
                CategoryBean item = new CategoryBean();
                item.categoryID = jsonObj1.optInt("sortid");
                item.caption = jsonObj1.optString("caption");
                item.shortName = jsonObj1.optString("shortname");
                categoryItems.add(item);
            }
        } catch (JSONException e) {
            MLog.w("CategoryBean", "", e);
        } catch (Exception e) {
            MLog.w("CategoryBean", "", e);
        }
        return categoryItems;
    }
}
