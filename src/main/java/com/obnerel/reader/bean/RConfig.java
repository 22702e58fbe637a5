/*
 * Response wrapper whose resultData carries one configuration record.
 */
package com.obnerel.reader.bean;

/**
 * 返回的消息结构
 */
public class RConfig {

    public boolean resultStatus;
    public String errorCode;
    public String errorMessage;

    /**
     * Stays null until something sets it.
     */
    public Config resultData;

    /**
     * Non-static inner class, so constructing it in code requires an RConfig instance.
     */
    public class Config{
        public int id; //主键
        public String key; //键值
        public String value; //键值属性
        public String salt; //用作加密
        public String app_name; //机制名
        public int enter_web_book; //网络书籍
        public int goout; //网络书籍外链
        public String server_pic_host; //书籍网络图标
    }


}
