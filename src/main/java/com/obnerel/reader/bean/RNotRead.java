/*
 * Response wrapper whose resultData describes one link by its web_site, article_id, novel_name,
 * readable flag and jump_url.
 */
package com.obnerel.reader.bean;

/**
 * 未审核的链接
 */
public class RNotRead {

    public String errorCode;
    public String errorMessage;
    public NotRead resultData;
    public boolean resultStatus;

    public class NotRead {
        public String web_site;
        public String article_id;
        public String novel_name;
        public int readable;
        public String jump_url;
    }
}
