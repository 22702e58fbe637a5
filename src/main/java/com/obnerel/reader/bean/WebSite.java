/*
 * Plain holder of a site's id, name, web_site and brief, with no logic.
 */
package com.obnerel.reader.bean;

/**
 * 网站的介绍
 */
public class WebSite {

    public int id;
    public String name;
    public String web_site;
    public String brief;
}
