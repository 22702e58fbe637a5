/*
 * Drives the management-server side against a stub server started before each test. It covers the
 * default site and config, caching of GET answers, anonymous register and rename, notices and the
 * site list, comments with dings and replies, update info, the readable check and ads. Calls go
 * through NetDataUtil, AndroidHttpUtils, RequestNoticeTask, BiQuUpdateInfoGetter and
 * MyAdHttpDataUtil, and the tests check the decoded beans. Some tests change the stub's answers
 * with mServer.set before the call that depends on them. The asynchronous notice task is awaited
 * with TestServer.waitFor.
 */
package com.obnerel.reader.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obnerel.commonsurport.util.AndroidCacheUtils;
import com.obnerel.commonsurport.util.AndroidHttpUtils;
import com.obnerel.reader.MyApplication;
import com.obnerel.reader.TestServer;
import com.obnerel.reader.bean.AdItem;
import com.obnerel.reader.bean.NewSendComment;
import com.obnerel.reader.bean.NoticeAndWebSites;
import com.obnerel.reader.bean.RConfig;
import com.obnerel.reader.bean.RLoginInfoNew;
import com.obnerel.reader.bean.RNewCommentList;
import com.obnerel.reader.bean.RNewResult;
import com.obnerel.reader.bean.RNotRead;
import com.obnerel.reader.bean.RWebSite;
import com.obnerel.reader.callback.NoticeCallback;
import com.obnerel.reader.task.RequestNoticeTask;
import com.obnerel.stubserver.StubServer;
import com.sybera.aduniform.myAd.MyAdHttpDataUtil;
import com.sybera.update.BiQuUpdate;
import com.sybera.update.BiQuUpdateInfoGetter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;

/** The app's management server (BiQuUpdateInfoGetter.HOST_NEW), through NetDataUtil and the app's HTTP classes. */
@RunWith(RobolectricTestRunner.class)
public class ManagementServerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
    }

    @Test
    public void defaultSiteAndConfig() {
        RWebSite site = NetDataUtil.getDefaultUrl(mContext);
        assertEquals("青竹书城", site.resultData.name);
        // The default site returned is the stub's own base URL plus "/site1", the same address the
        // site tests use.
        assertEquals(mServer.baseUrl() + "/site1", site.resultData.web_site);

        RConfig config = NetDataUtil.getConfig(mContext, NetWorkSetting.CONFIG_URL);
        // enter_web_book is compared as a number, while salt is compared as the string "10".
        assertEquals(1, config.resultData.enter_web_book);
        assertEquals("showAd", config.resultData.key);
        assertEquals("myAd", config.resultData.value);
        assertEquals("10", config.resultData.salt);
    }

    /** GET answers are cached in the app's cache folder (no SD card here), also in a new file a caller names; clearCacheFile empties the folder. */
    @Test
    public void answersAreCachedAndClearCacheFileRemovesThem() throws Exception {
        // The recommend-ad call runs first. After it and the explicit request, the cache folder
        // holds exactly one file, and the caller-named file holds the very string the request
        // returned, read back as UTF-8.
        NetDataUtil.getRecommendAd(mContext);
        File own = new File(mContext.getCacheDir(), "ads.json");
        String answer = AndroidHttpUtils.getJsonByGet(mContext, NetWorkSetting.AD_RECOMMEND_URL, own);
        assertEquals(answer, FileUtils.readFileToString(own, "UTF-8"));

        File cache = new File(mContext.getCacheDir(), "cachefile");
        // listFiles returns an array of length 0 after clearing rather than null, so the folder
        // itself must still exist.
        assertEquals(1, cache.listFiles().length);
        AndroidCacheUtils.clearCacheFile(mContext);
        assertEquals(0, cache.listFiles().length);
    }

    @Test
    public void registerThenRename() {
        RLoginInfoNew first = NetDataUtil.newRegister(mContext);
        assertTrue(first.resultStatus);
        // A register call with no credentials must return a positive numeric user id.
        assertTrue(Integer.parseInt(first.resultData.userId) > 0);
        assertTrue(NetDataUtil.newModifyName(mContext, first.resultData.userId, "夜读人二号").resultStatus);

        RLoginInfoNew again = NetDataUtil.newRegister(mContext);
        // The second registration returns the first one's id and the renamed name, so the rename
        // applied to that same account.
        assertEquals(first.resultData.userId, again.resultData.userId);
        assertEquals("夜读人二号", again.resultData.userName);
    }

    @Test
    public void noticesAndSitesAsRequestNoticeTaskLoadsThem() {
        // The one-element array carries the callback's result out of the anonymous class. failed
        // does nothing, so a failure only shows as waitFor timing out and the assertion failing.
        final AdItem[] notice = new AdItem[1];
        new RequestNoticeTask(mContext, new NoticeCallback() {
            public void success(AdItem item) {
                notice[0] = item;
            }

            public void failed() {
            }
        }).execute();
        assertTrue(TestServer.waitFor(() -> notice[0] != null));
        assertEquals("书架公告：本周新书已上架，欢迎到书城阅读。", notice[0].brief);

        // Besides calling back with a notice, the task leaves the whole notice-and-sites answer on
        // MyApplication for others to read.
        NoticeAndWebSites helper = ((MyApplication) mContext).getNoticeHelper();
        assertEquals("发现", helper.discover_name);
        assertTrue(helper.resultData.noticeList.get(1).downloadUrl.endsWith(".apk"));
        assertEquals(2, helper.resultData.webSiteList.size());
        assertEquals(mServer.baseUrl() + "/site2", helper.resultData.webSiteList.get(1).web_site);
    }

    @Test
    public void commentsPostListDingAndReply() {
        RLoginInfoNew user = NetDataUtil.newRegister(mContext);
        String store = mServer.baseUrl() + "/site1";
        NewSendComment send = new NewSendComment();
        send.user_id = Integer.parseInt(user.resultData.userId);
        send.bookStore = store;
        send.bookStoreName = "青竹书城";
        send.articleID = "1002";
        send.book_name = "星港尽头的灯";
        // After the loop, id holds the server-assigned id of the ninth comment, which the ding and
        // reply steps below use.
        int id = 0;
        for (int i = 1; i <= 9; i++) {
            send.comment_content = "第" + i + "条";
            RNewResult posted = NetDataUtil.newPostComment(mContext, send);
            assertTrue(posted.resultStatus);
            id = ((Number) posted.resultData).intValue();
        }

        RNewCommentList byBook = NetDataUtil.newGetTimeCommentList(mContext, store, "1002", 0);
        // Both list orders put the ninth comment first, and its author name is the one the fresh
        // account was given at registration.
        assertEquals(9, byBook.resultData.count);
        RNewCommentList.NewComment newest = byBook.resultData.list.get(0);
        assertEquals("第9条", newest.comment_content);
        assertEquals(user.resultData.userName, newest.userName);
        assertEquals("第9条", NetDataUtil.newGetCommentList(mContext, store, "1002", 0).resultData.list.get(0).comment_content);

        RNewCommentList all = NetDataUtil.newGetAllCommentList(mContext, 0);
        // The all-books count is 12: the nine new comments plus three the stub already holds. With
        // 10 per page that gives 10 on page 0, 2 on page 1 and none on page 2.
        assertEquals(12, all.resultData.count);
        assertEquals(10, all.resultData.list.size());
        assertEquals("第9条", all.resultData.list.get(0).comment_content);
        RNewCommentList page1 = NetDataUtil.newGetAllCommentList(mContext, 1);
        assertEquals(2, page1.resultData.list.size());
        assertEquals("竹林书友", page1.resultData.list.get(1).userName);
        assertTrue(NetDataUtil.newGetAllCommentList(mContext, 2).resultData.list.isEmpty());

        // Each ding returns the running total, 1 then 2, and the ding list then ranks that comment
        // first with 2 dings.
        assertEquals(1, ((Number) NetDataUtil.newDing(mContext, id).resultData).intValue());
        assertEquals(2, ((Number) NetDataUtil.newDing(mContext, id).resultData).intValue());
        RNewCommentList ding = NetDataUtil.newGetDingList(mContext, store, "1002", 0);
        assertEquals("第9条", ding.resultData.list.get(0).comment_content);
        assertEquals(2, ding.resultData.list.get(0).ding);

        assertTrue(NetDataUtil.newPostCommentOfComment(mContext, id, "同感", send.user_id).resultStatus);
        RNewCommentList replies = NetDataUtil.newGetCommentOfCommentList(mContext, id);
        assertEquals("同感", replies.resultData.list.get(0).comment_content);
        // After one reply, the comment's reply count in the time-ordered list is 1.
        assertEquals(1, NetDataUtil.newGetTimeCommentList(mContext, store, "1002", 0).resultData.list.get(0).commentOfCommentNum);
    }

    @Test
    public void updateNotReadableAndAds() {
        // The stub is told to offer an update before the update info is fetched.
        mServer.set("isUpdate", "Y");
        BiQuUpdate update = BiQuUpdateInfoGetter.getUpdateInfo(BiQuUpdateInfoGetter.BQ_UPDATE_URL, "", mContext);
        assertEquals("Y", update.resultData.isUpdate);
        assertTrue(update.resultData.updateurl.endsWith(".apk"));
        assertEquals(2, update.resultData.versionCode);

        String site = mServer.baseUrl() + "/site1";
        // Marking 1003 as not readable leaves 1001 readable (1) while 1003 reads 0 and carries a
        // non-empty jump_url.
        mServer.set("notread", "1003");
        assertEquals(1, NetDataUtil.newGetNotRead(mContext, "青石剑录", "1001", site).resultData.readable);
        RNotRead blocked = NetDataUtil.newGetNotRead(mContext, "长安更夫", "1003", site);
        assertEquals(0, blocked.resultData.readable);
        assertFalse(blocked.resultData.jump_url.isEmpty());

        List<AdItem> gallery = NetDataUtil.getRecommendAd(mContext).resultData;
        assertEquals(2, gallery.size());
        // Ad picture URLs point back at the stub, so the gallery has to come from its answer.
        assertTrue(gallery.get(0).picUrl.startsWith(mServer.baseUrl()));
        assertTrue(MyAdHttpDataUtil.getBannerAds(mContext).get(0).downloadUrl.endsWith(".apk"));
        assertNotEquals(0, MyAdHttpDataUtil.getPopAds(mContext).size());
    }
}
