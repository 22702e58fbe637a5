/*
 * Column and table names shared by the book and chapter helpers, which use them to build content
 * URIs, ContentValues keys and selection clauses. Each constant is the literal column text, so
 * renaming one changes the database column it addresses.
 */
package com.obnerel.reader.sqlite;

public interface DBDefiner {
    String TABLE_NAME_BOOK = "bookinfo";
    String TABLE_NAME_CHAPTER = "chaptersinfo";
	String TABLE_NAME_WEBSITES = "websites";

    /**
     * Both the book table and the chapter table are filtered by KEY_HOST, and both carry
     * KEY_BOOK_ID.
     */
    String KEY_ID = "_id";

    String KEY_BOOKSTORE_NAME = "bookstore_name";
    String KEY_HOST = "host";

    /**
     * Chapter-table columns: KEY_ALL_CHAPTERS_ID is the chapter's own id, compared with < and >
     * when finding neighbouring chapters.
     */
    String KEY_ALL_CHAPTERS_ID = "chapterid";
    String KEY_CHAPTER_NAME = "chaptername";
    String KEY_IS_READ = "isread";

    /**
     * Book-table columns. KEY_CHAPTER_ID here holds the book's current chapter, not a chapter
     * row's id.
     */
    String KEY_FILE_PATH = "filepath";
    String KEY_RAWFILEPATH = "raw_filepath";
    String KEY_BOOK_ID = "bookid";
    String KEY_BOOK_NAME = "bookname";
    String KEY_IS_COLLECTED = "iscollect";
    String KEY_PERCENT = "readPercent";
    String KEY_CHAPTER_ID = "chapterID";
    String KEY_BOOK_PIC = "bookpic";
    String KEY_BOOK_PIC_URL = "bookpicurl";
    String KEY_BOOK_INTRO = "bookintro";
    String KEY_BOOK_AUTHOR = "author";
    String KEY_BOOK_SIZE = "booksize";
    String KEY_CAPTION_NAME = "caption";
    String KEY_LAST_CHAPTER = "last_chapter";
    String KEY_BOOK_SORTID = "sortid";

    String KEY_site_uname = "uname";
    String KEY_site_userid = "userid";
    String KEY_site_name = "name";
    String KEY_site_id = "site_id";
    String KEY_site_siteName = "site_name";
    String KEY_site_secret = "secret";
    String KEY_site_token = "token";
    String KEY_site_scores = "scores";
    String KEY_site_mtype = "mtype";
    String KEY_site_qq = "qq";
    String KEY_site_logintime = "logintime";
    String KEY_site_brief = "site_brief";
    String KEY_site_url = "site_url";
    String KEY_site_email = "email";
    String KEY_site_intro = "intro";
    String KEY_site_experience = "experience";
    String KEY_site_sign = "sign";
}
