/*
 * Carries the list of markets the server reports as opened. Each market has an id, a name, and a
 * checked flag that pages set while the user picks. The nested market type is Serializable and
 * holds only String and boolean fields, so default Java serialization covers all of its state.
 */
package com.milavo.originsupp.http.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 农批市场列表（v3/market/getOurOwnMarket）
 */
public class MarketDto extends BaseDTO<MarketDto> {

	/**
	 * Null until it is set, so check for null before iterating.
	 */
	private List<MarketInfo> listOpenMarkets;// 已开通的市场

	public List<MarketInfo> getListOpenMarkets() {
		return listOpenMarkets;
	}

	public void setListOpenMarkets(List<MarketInfo> listOpenMarkets) {
		this.listOpenMarkets = listOpenMarkets;
	}

	@Override
	public Class<MarketDto> getObjectImpClass() {
		return MarketDto.class;
	}

	/**
	 * 一个市场。选中的市场经 SelectedMarketBean 放进 Bundle 回传，所以是 Serializable。
	 */
	public static class MarketInfo implements Serializable {
		private String id;// 市场ID，""表示全部市场
		private String marketName;// 市场名称
		/**
		 * This primitive defaults to false, so a market starts unchecked unless the response or a
		 * page sets it.
		 */
		private boolean checked;// 是否选中（页面上的选择状态）

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getMarketName() {
			return marketName;
		}

		public void setMarketName(String marketName) {
			this.marketName = marketName;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
