/*
 * Response wrapper holding a status flag, an error code and message, and a list of AdItem entries
 * that starts empty rather than null.
 */
package com.obnerel.reader.bean;

import java.util.ArrayList;

/**
 * 返回的消息结构
 */
public class AdRecommend {
    public boolean resultStatus;
    public String errorCode;
    public String errorMessage;
    public ArrayList<AdItem> resultData = new ArrayList<AdItem>() ;
}
