package com.obnerel.commonsurport.componet.update;

/**
 * 插件/广告配置，目前只作为类型在广告接口间传递
 */
public class UpdateBean {
}
