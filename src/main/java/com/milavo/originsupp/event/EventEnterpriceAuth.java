package com.milavo.originsupp.event;

/**
 * 事件
 */
public class EventEnterpriceAuth {
	
}
