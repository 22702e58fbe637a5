/*
 * Response wrapper whose resultData is a single WebSite.
 */
package com.obnerel.reader.bean;

/**
 * 返回的消息结构
 */
public class RWebSite {

    public boolean resultStatus;
    public String errorCode;
    public String errorMessage;

    public WebSite resultData;

}
