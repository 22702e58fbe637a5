package com.sybera.actvity.comment;

/**
 * 要提交的评论
 */
public class UISendCommentInfo {
	/**
	 * Plain public fields with no checks. Each starts as null.
	 */
	public String arcid;// 文章(书)id
	public String arctitle;// 文章(书)名
	public String msg;// 评论内容
}
