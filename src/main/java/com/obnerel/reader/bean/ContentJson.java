/*
 * Single-field holder for chapter text, stored under the same "group" name that BookContent reads.
 */
package com.obnerel.reader.bean;

/**
 * 章节内容
 */
public class ContentJson {
    public String group; //章节内容

}
