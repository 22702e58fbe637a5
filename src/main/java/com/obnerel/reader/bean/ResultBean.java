/*
 * Holds the message and reason from a JSON reply, read by a static parser that never returns null.
 */
package com.obnerel.reader.bean;

import com.obnerel.commonsurport.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class ResultBean {
    public String message;
    public String reason;


    /**
     * Missing keys give "". If jsonStr is not JSON, both fields stay null and the error is logged.
     */
    public static ResultBean paraseJsonStr(String jsonStr) {
        ResultBean item = new ResultBean();
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            item.message= jsonObj.optString("message");
            item.reason = jsonObj.optString("reason");
        } catch (JSONException e) {
            MLog.w("ResultBean", "", e);
        } catch (Exception e) {
            MLog.w("ResultBean", "", e);
        }
        return item;
    }
}
