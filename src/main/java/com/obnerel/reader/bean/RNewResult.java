/*
 * Generic response wrapper whose resultData is typed Object, so callers must cast or convert it.
 */
package com.obnerel.reader.bean;

/**
 * 返回的消息结构
 */
public class RNewResult {

    public boolean resultStatus;
    public String errorCode;
    public String errorMessage;

    public Object resultData;

}
