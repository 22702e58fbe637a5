/*
 * Holds a user's login response. paraseJsonStr copies the known keys from one JSON object into a
 * new instance, logs any parse error, and always returns that instance.
 */
package com.obnerel.reader.bean;

import com.obnerel.commonsurport.MLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆信息
 */
public class LoginInfo {
    /**
     * status and reason start as "", so after a failed parse they match neither "0" nor "1".
     */
    public String status = "";// 0成功 1失败
    public String reason = ""; // 0表示登录成功，1表示用户名或密码错误
    public String sex;
    public String uname;
    public String email;
    public String logintime;
    public String userid;
    public int scores;//计算积分
    public String mtype;
    public String qq;
    public String website;
    public String sign;
    public String name;
    public int experience;//可支配积分
    public String token;
    public String secret;
    public String intro;


    /**
     * password, modifyName and the site_ fields below are never set by paraseJsonStr, so other
     * code must fill them.
     */
    public String password;

    public String modifyName;//修改名称使用

    //sina
    public String site_brief;
    public String site_url;
    public String site_name;
    public String site_id;

    public static LoginInfo paraseJsonStr(String jsonStr) {
        LoginInfo item = new LoginInfo();
        try {
            // If jsonStr is not a JSON object, this throws before any field is set, leaving the
            // defaults.
            JSONObject jsonObj = new JSONObject(jsonStr);
            item.status = jsonObj.optString("status");
            item.reason = jsonObj.optString("reason");
            item.sex = jsonObj.optString("sex");
            item.uname = jsonObj.optString("uname");
            item.name = jsonObj.optString("name");
            item.email = jsonObj.optString("email");
            item.logintime = jsonObj.optString("logintime");
            // scores and experience read as 0 when absent or not numeric.
            item.scores = jsonObj.optInt("scores");
            item.userid = jsonObj.optString("userid");
            item.mtype = jsonObj.optString("mtype");
            item.qq = jsonObj.optString("qq");
            item.website = jsonObj.optString("website");
            item.sign = jsonObj.optString("sign");
            item.intro = jsonObj.optString("intro");
            item.experience = jsonObj.optInt("experience");
            // token and secret come back as "" when the response omits them.
            item.token = jsonObj.optString("token");
            item.secret = jsonObj.optString("secret");
        } catch (JSONException e) {
            MLog.w("LoginInfo", "", e);
        } catch (Exception e) {
            MLog.w("LoginInfo", "", e);
        }
        return item;
    }
}
