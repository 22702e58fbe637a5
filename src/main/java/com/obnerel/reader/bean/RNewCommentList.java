/*
 * Response wrapper for a book's comment page, where resultData holds a count and a list of
 * NewComment entries.
 */
package com.obnerel.reader.bean;

import java.util.List;

/**
 * 书籍评论列表
 */
public class RNewCommentList {

    public boolean resultStatus;
    public String errorCode;
    public String errorMessage;

    public NewCommentBean resultData;

    public class NewCommentBean{
        public int count;//行数
        /**
         * Null until assigned; count is stored separately and is not derived from this list's
         * size.
         */
        public List<NewComment> list;
    }

    /**
     * Declared beside NewCommentBean, not inside it; both are inner classes of RNewCommentList.
     */
    public class NewComment {
        public String bookStore;//书籍来源/维护爬虫网页
        public String bookStoreName;//书籍来源网站名
        public String articleId;//文章ID
        public String book_name;//书籍名称
        public String comment_content;//评论正文
        public int userId;//用户ID
        public String userName;//用户昵称
        public int ding;//点赞次数
        public int commentOfCommentNum;//对应评论的评论条数
        public String create_time;
        public String update_time;
    }


}
