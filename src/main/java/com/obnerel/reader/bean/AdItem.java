/*
 * Plain data holder with public fields and no methods; whatever builds it sets every value.
 */
package com.obnerel.reader.bean;

/**
 * 返回的消息结构
 */
public class AdItem {
    public int id;
    public String name;
    public String pkgName;
    public String picUrl;
    public String iconUrl;
    public String downloadUrl;
    public String brief;
}
