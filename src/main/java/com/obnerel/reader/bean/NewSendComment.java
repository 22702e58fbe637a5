package com.obnerel.reader.bean;

/**
 * Fields of a comment to be submitted.
 */
public class NewSendComment {

    public String articleID;//本书ID
    public String bookStore;//书籍来源
    public String book_name;//书籍名称
    public String comment_content;//评论内容
    public int user_id;//发表评论id
    public String bookStoreName;//网站名称

}
