/*
 * Chapter text holder whose static helper pulls the "group" string out of a JSON response.
 */
package com.obnerel.reader.bean;

import com.obnerel.commonsurport.MLog;

import org.json.JSONObject;

/**
 * 章节内容
 */
public class BookContent {
    public String content;//章节内容

    /**
     * Returns the value instead of setting content, and gives "" when parsing fails or "group" is
     * missing.
     */
    public static String paraseJsonStr(String jsonStr) {
        String content = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            content = jsonObj.optString("group");

        } catch (Exception e) {
            MLog.w("IndexItem", e.getMessage(), e);
        }
        return content;

    }
}
