/*
 * Holds one shared String constant that serves as an event tag value.
 */
package com.milavo.originsupp.event;

public interface EventBusTag {

	/**刷新认证审核记录列表*/
	public static final String REFRESH_VARIFY_RECORD_LIST = "refresh_varify_record_list";
	
}
