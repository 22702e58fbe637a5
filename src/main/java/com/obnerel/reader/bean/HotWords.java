/*
 * Hot-keyword holder whose static helper extracts the "group" string from a JSON response.
 */
package com.obnerel.reader.bean;

import com.obnerel.commonsurport.MLog;

import org.json.JSONObject;

/**
 * 热门关键词
 */
public class HotWords {
    public String hotwords;//热点词汇

    /**
     * Returns the string rather than filling hotwords, and gives "" on a parse failure or a
     * missing key.
     */
    public static String paraseJsonStr(String jsonStr) {
        String words = "";
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            words = jsonObj.optString("group");
        } catch (Exception e) {
            MLog.w("IndexItem", e.getMessage(), e);
        }
        return words;

    }
}
