/*
 * Event posted to change one tab title on the goods screen; it only carries values for
 * subscribers. The no-arg constructor leaves index at 0, title null and isAddGoods false.
 */
package com.milavo.originsupp.event;

/**
 * 事件: 更新商品模块指定tab的标题
 * index 为从左往右的tab角标，title 为新标题，isAddGoods 为是否刚添加过商品（是则切到"待审核"tab）
 */
public class EventUpdateMainGoodsTabTitle {

	private int index;
	private String title;
	private boolean isAddGoods;

	public EventUpdateMainGoodsTabTitle() {

	}

	public EventUpdateMainGoodsTabTitle(int index, String title, boolean isAddGoods) {
		this.index = index;
		this.title = title;
		this.isAddGoods = isAddGoods;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isAddGoods() {
		return isAddGoods;
	}

	/**
	 * The setter is named setAddGoods and pairs with the isAddGoods getter.
	 */
	public void setAddGoods(boolean isAddGoods) {
		this.isAddGoods = isAddGoods;
	}

}
