package com.obnerel.reader.bean;

/**
 * 小说内容链接的首章和尾章的编号
 */
public class FirstEndChapter {
    /**
     * Start and end chapter numbers of a book's content links.
     */
    public int firstChapterId;//首章编号
    public int endChapterId;//尾章编号
}
