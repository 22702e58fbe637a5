package com.obnerel.reader.pageturn;

/**
 * 章节内容载入结果
 */
public interface LoadBookLisenter {

	/** @param filePath 章节文件路径 */
	void loadSuccess(String filePath);

	/**
	 * No path is given on failure.
	 */
	void loadFailed();
}
