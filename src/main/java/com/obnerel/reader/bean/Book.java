package com.obnerel.reader.bean;

import android.graphics.Bitmap;

/**
 * 书籍数据结构
 */
public class Book {
    /**
     * Zero means the book has not yet been given a database ID.
     */
    public int id = 0;//数据库自增ID
    public String name;//书籍名称
    /**
     * Callers treat an empty path as "not downloaded", so it defaults to "" rather than null.
     */
    public String filePath = "";//书籍已下载的地址path,为空则需要下载后才能使用
    public String rawFilePath = "";//书籍地址path
    public int readPercent = 0;//书籍已读的百分比

    public boolean isAddBtn = false;//是否是列表最后一项的添加按钮
    /**
     * Chapter numbering starts at 1, so a new book opens at the first chapter.
     */
    public int chapterID = 1;//编号从1开始,表示书籍阅读到的章节
    public String author;//作者
    public String last_chapter;//最后一章
    public Bitmap book_pic = null;
    public String pic_url = "";
    public String intro; //intro 网络作品简介
    public String caption;//caption 作品分类
    public int iscollect;//是否是收藏书籍 用在获取书架书籍接口 1表示为收藏书籍
    public long bookSize;//保存本书文件大小
    /**
     * -1 marks a book whose category is unknown.
     */
    public int sortid = -1; //获取书籍的分类

    public String bookStoreHost;//书籍来源host
    public String bookStoreName;//书籍来源网站名称
}
