package com.obnerel.reader.bean;

/**
 * 章节的数据结构
 */
public class Chapter {
    /**
     * Chapter record tied to its book through bookId.
     */
    public int chapterId;//章节ID
    public int bookId;//书籍ID
    public int isRead = 0;//章节是否已经阅读过的标记
    public String chapterName;//章节名称
}
