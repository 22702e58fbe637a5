/*
 * Plain holder for comment submission fields, with no logic.
 */
package com.obnerel.reader.bean;

/**
 * 提交评论的结构
 */
public class SendCommentInfo {

    public String arcid;
    public String msg;
    public String uname;
    public String userid;
    public String arctitle;

}
