/*
 * Response wrapper carrying status and error fields, display switches with defaults, and a
 * resultData payload that holds notice and website lists.
 */
package com.obnerel.reader.bean;

import java.util.ArrayList;

/**
 * 返回的消息结构
 */
public class NoticeAndWebSites {
    private static final String TAG = NoticeAndWebSites.class.getSimpleName();


    public boolean resultStatus;
    public String errorCode;
    public String errorMessage;

    public boolean isShowNotice = false;
    public boolean isShowTujie = false;
    public boolean isShowDataSource = false;

    public boolean model_show_other_books= true;//控制我的书架-模型书籍显示

    public String adSwitch = "";// 打开不同的adView
    public int dlgAdPercent = 50;//百分之多少是免弹窗的
    public String pkgName = "";//下载的应用的网址
    public String no_speak = "";// 将屏蔽的字符未测试
    public String no_speak_relace = "";//将屏蔽的字符进行替换 未测试
    public String discover_name = "发现";//发现界面的下标名
    public String discover_url = "";//发行页面URL

    /**
     * Null until assigned; the lists inside it start empty.
     */
    public RNotice resultData;

    /**
     * Inner, non-static class, so Java code that creates one needs an enclosing NoticeAndWebSites
     * instance.
     */
    public class RNotice{
        public ArrayList<AdItem> noticeList= new ArrayList<AdItem>() ;
        public ArrayList<WebSite> webSiteList = new ArrayList<WebSite>() ;
    }
}
