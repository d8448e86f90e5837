/*
 * Event carrying one flag for whether goods were added; the no-argument constructor leaves it
 * false.
 */
package com.milavo.originsupp.event;

/**
 * 事件: 是否添加过货物
 */
public class EventUploadAddGoods {

	private boolean isAddGoods;

	public boolean isAddGoods() {
		return isAddGoods;
	}

	public void setAddGoods(boolean isAddGoods) {
		this.isAddGoods = isAddGoods;
	}
	
	public EventUploadAddGoods(){
		
	}
	
	public EventUploadAddGoods(boolean isAddGoods){
		this.isAddGoods = isAddGoods;
	}
	
}
