/*
 * Builds H5 page addresses that carry the current member id and fromCode=4. It also builds the
 * event for a goods tab title, checks password length, rounds numbers and prepares lists for
 * looping scroll.
 */
package com.milavo.originsupp.util;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.MyApp;
import com.milavo.originsupp.R;
import com.milavo.originsupp.event.EventUpdateMainGoodsTabTitle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据处理工具：地址拼接、列表整理、数字格式、校验
 */
public class DataUtils {

	/** 密码最短位数 */
	public static final int PASSWORD_MIN_LENGTH = 6;
	/** 密码最长位数 */
	public static final int PASSWORD_MAX_LENGTH = 16;

	/** 产品与市场行情的H5页面（全部） */
	private static final String PROD_AND_MARKET_LIST_PAGE = "prodAndMarket/list.html";
	/** 产品与市场行情的H5页面（我的） */
	private static final String PROD_AND_MARKET_MINE_PAGE = "prodAndMarket/mine.html";

	/**
	 * 产品与市场行情列表的H5地址（全部）
	 */
	public static String getProdAndMarketListUrl() {
		// Without an argument, the address for all products is returned.
		return getProdAndMarketListUrl(false);
	}

	/**
	 * 产品与市场行情的H5地址
	 * @param isMine true: 当前供应商自己的；false: 全部
	 */
	public static String getProdAndMarketListUrl(boolean isMine) {
		String page = isMine ? PROD_AND_MARKET_MINE_PAGE : PROD_AND_MARKET_LIST_PAGE;
		// For example, isMine true gives BASE_PROD_AND_MARKET_URL +
		// "prodAndMarket/mine.html?memberId=…&fromCode=4".
		return appendMemberParams(MyApp.BASE_PROD_AND_MARKET_URL + page);
	}

	/**
	 * H5页面地址：H5_HEAD_URL + 页面路径，带上当前用户
	 * e.g. "app/marketList.html" gives H5_HEAD_URL + "app/marketList.html?memberId=12&fromCode=4"
	 */
	public static String getWebUrl(String pagePath) {
		return appendMemberParams(MyApp.H5_HEAD_URL + pagePath);
	}

	private static String appendMemberParams(String url) {
		String memberId = AccountHelper.getMemberId();
		// Uses "&" when the url already has a query. "a.html?x=1" with member "12" gives
		// "a.html?x=1&memberId=12&fromCode=4". A null member id leaves "memberId=" empty.
		return url + (url.contains("?") ? "&" : "?") + "memberId=" + (memberId == null ? "" : memberId)
				+ "&fromCode=4";
	}

	/**
	 * 组装更新商品管理tab标题的事件
	 * @param index 0 上架中, 1 仓库中(已下架), 2 待审核
	 * @param count 该tab的商品数
	 * @param isAddGoods 是否刚添加了商品（是则切到待审核tab）
	 */
	public static EventUpdateMainGoodsTabTitle assemblyUpdateMainGoodsTabMet(int index, String count, boolean isAddGoods) {
		int titleRes;
		switch (index) {
		case 0:
			titleRes = R.string.saling;
			break;
		case 1:
			titleRes = R.string.sold_out;
			break;
		// Every index other than 0 or 1, negatives included, gets the wait_audit title.
		default:
			titleRes = R.string.wait_audit;
			break;
		}
		EventUpdateMainGoodsTabTitle event = new EventUpdateMainGoodsTabTitle();
		event.setIndex(index);
		// The count string goes to UIUtils.getString together with the title resource.
		event.setTitle(UIUtils.getString(titleRes, count));
		event.setAddGoods(isAddGoods);
		return event;
	}

	/**
	 * 密码长度是否在6到16位之间
	 */
	public static boolean ValidatPasswordLengthMet(String password) {
		if (password == null) {
			return false;
		}
		int length = password.length();
		// Both bounds are inclusive and length counts UTF-16 chars. A length of 5 fails, and 6 or
		// 16 pass.
		return length >= PASSWORD_MIN_LENGTH && length <= PASSWORD_MAX_LENGTH;
	}

	/**
	 * 四舍五入保留scale位小数，e.g. round(12.3, 2) gives "12.30"
	 */
	public static String round(double value, int scale) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			// NaN and the infinities cannot become a BigDecimal, so their usual text, such as
			// "NaN", is returned.
			return String.valueOf(value);
		}
		// Double.toString keeps the printed decimal value. round(2.675, 2) gives "2.68", where new
		// BigDecimal(2.675) would round its binary value down to "2.67".
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 为自动滚动的列表整理数据：把开头的immovableCount条接到末尾，滚到末尾时跳回开头看起来是连续的。
	 * A list that already fits (no more than immovableCount rows) is returned as a copy unchanged.
	 */
	public static <T> List<T> getSortList(List<T> datas, int immovableCount) {
		List<T> result = new ArrayList<T>();
		if (datas == null) {
			return result;
		}
		result.addAll(datas);
		// [A,B,C,D] with 2 gives [A,B,C,D,A,B]. A list of 2 or fewer rows, or a count of 0 or
		// below, gives a plain copy.
		if (immovableCount > 0 && datas.size() > immovableCount) {
			result.addAll(datas.subList(0, immovableCount));
		}
		return result;
	}

	/**
	 * 倒序（最新的在前）后按getSortList整理
	 */
	public static <T> List<T> getReverseList(List<T> datas, int immovableCount) {
		List<T> reversed = new ArrayList<T>();
		if (datas != null) {
			reversed.addAll(datas);
			// A copy is reversed, so the caller's list is untouched; null gives an empty list.
			Collections.reverse(reversed);
		}
		return getSortList(reversed, immovableCount);
	}
}
