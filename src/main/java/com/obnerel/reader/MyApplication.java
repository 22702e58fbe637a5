/*
 * Application subclass that installs the crash handler when the process starts and holds app-wide
 * state shared between screens: downloaded book paths, the remote book last selected, a plugin
 * update config and the notice helper. Components reach this state through the application
 * context, and each setter stores the reference it is given with no copying or synchronization.
 */
package com.obnerel.reader;

import android.app.Application;

import com.obnerel.commonsurport.CrashHandler;
import com.obnerel.commonsurport.MLog;
import com.obnerel.commonsurport.componet.update.UpdateBean;
import com.obnerel.reader.bean.BookWeb;
import com.obnerel.reader.bean.NoticeAndWebSites;

import java.util.ArrayList;

public class MyApplication extends Application {

    ArrayList<String> mFilepathList = new ArrayList<String>(); // 已下载
    // 的书籍所在路径			
    BookWeb mBookWeb; //当前被点击的远程书籍
    UpdateBean mPlugConfig; //插件配置
    NoticeAndWebSites noticeHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.d("MyApplication", "onCreate()");
        CrashHandler crashHandler = CrashHandler.getInstance();   
        // The handler gets the application context rather than an activity's, so it is not tied to
        // any one screen's lifetime.
        crashHandler.init(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public NoticeAndWebSites getNoticeHelper() {
        return noticeHelper;
    }
    /**
     * CommentAdapter reads this value in its constructor, so it must be set before those adapters
     * are built.
     */
    public void setNoticeHelper(NoticeAndWebSites noticeHelper) {
        this.noticeHelper = noticeHelper;
    }

    public void setFilepthList(ArrayList<String> pathlist) {
        mFilepathList = pathlist;
    }
    public ArrayList<String> getFilepathList() {
        return mFilepathList;
    }

    public void setCurrentBook(BookWeb bookWeb) {
        mBookWeb = bookWeb;
    }
    public BookWeb getCurrentBook() {
        return mBookWeb;
    }

    public void setPlugConfig(UpdateBean plugConfig) {
        mPlugConfig = plugConfig;
    }
    public UpdateBean getPlugConfig() {
        return mPlugConfig;
    }
}
