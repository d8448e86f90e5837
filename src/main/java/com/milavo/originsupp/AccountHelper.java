/*
 * Persists the logged-in user, shop data, phone numbers, order-search history, the last market
 * chosen and a set of location fields as SpUtils string entries keyed by Constants. User and shop
 * objects are stored as fastjson JSON strings and parsed again on every read, so each getter sees
 * the latest write. The id and account getters all derive from getUser, so once the user entry is
 * empty they return null, except getShopId, which returns an empty string. logout and
 * isLoginAndOpenLogin connect this state to navigation by launching LoginActivity.
 */
package com.milavo.originsupp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavo.originsupp.base.ActivityManager;
import com.milavo.originsupp.http.dto.LoginDTO;
import com.milavo.originsupp.http.dto.ShopInfoDTO;
import com.milavo.originsupp.ui.activity.LoginActivity;
import com.milavo.originsupp.util.ActivityUtils;
import com.milavo.originsupp.util.CommonUtils;
import com.milavo.originsupp.util.SpUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 用户以及全局配置管理类
 */
public class AccountHelper {

	/**
	 * apply() exists only from API level 9, so older devices fall back to the synchronous
	 * commit(). apply() returns at once and writes to disk in the background.
	 */
	private void commit(SharedPreferences.Editor editor) {
		if (Build.VERSION.SDK_INT < 9) {
			editor.commit();
		} else {
			editor.apply();
		}
	}

	// USER
	public static LoginDTO getUser() {
		String s = SpUtils.getString(Constants.SharedPreferences.user, null);
		// A missing or empty entry yields null without a parse attempt. Otherwise fastjson builds
		// a fresh LoginDTO, so edits to the returned object are not stored until it is passed back
		// to setUser.
		return !TextUtils.isEmpty(s) ? JSON.parseObject(s, LoginDTO.class) : null;
	}

	public static void setUser(LoginDTO loginUser) {
		// Serialises the whole object with fastjson, replacing any earlier user entry.
		SpUtils.putString(Constants.SharedPreferences.user, JSON.toJSONString(loginUser));
	}

	// shop
	public static ShopInfoDTO getShopInfo() {
		String s = SpUtils.getString(Constants.SharedPreferences.shop, null);
		// Same pattern as getUser: null when nothing is stored, otherwise a newly parsed
		// ShopInfoDTO on each call.
		return !TextUtils.isEmpty(s) ? JSON.parseObject(s, ShopInfoDTO.class) : null;
	}

	public static void setShopInfo(ShopInfoDTO shopInfoDTO) {
		SpUtils.putString(Constants.SharedPreferences.shop, JSON.toJSONString(shopInfoDTO));
	}

	// shop
	public static void setShopName(String shopName) {
		// The name is stored JSON-encoded, so the string abc is saved as "abc" with quotes. That
		// is why getShopName decodes it with JSON.parseObject instead of returning it raw.
		SpUtils.putString(Constants.SharedPreferences.shop_name, JSON.toJSONString(shopName));
	}

	// shop
	public static String getShopName() {
		// With no logged-in user the result is null, even if a name was saved. Otherwise a saved
		// name wins, and the LoginDTO name is used only when nothing was saved. Example: a user
		// name of Shop A with a saved Shop B returns Shop B; with nothing saved it returns Shop A;
		// if both are empty it returns null.
		String sp_shopName = SpUtils.getString(Constants.SharedPreferences.shop_name, null);

		LoginDTO shop = getUser();
		if (shop == null) {
			return null;
		} else {
			String s = shop.getShopName();
			if (CommonUtils.isEmpty(s) && TextUtils.isEmpty(sp_shopName)) {
				return null;
			}
			if (!CommonUtils.isEmpty(s) && TextUtils.isEmpty(sp_shopName)) {
				return shop.getShopName();
			}

			// Reached whenever a saved name exists, whatever the LoginDTO holds.
			return JSON.parseObject(sp_shopName, String.class);
		}
	}

	// 是否登录
	public static boolean isLogin() {
		LoginDTO user = getUser();
		// Only checks that a user entry is stored and parses; it does not contact any server.
		return user != null;
	}

	// 获取用户ID
	public static String getMemberId() {
		LoginDTO user = getUser();
		// Concatenating with an empty string gives the member id in String form, so an id of 1024
		// returns the text 1024.
		return user == null ? null : "" + user.getMemberId();
	}

	// 获取用户账号
	public static String getUserAccount() {
		LoginDTO user = getUser();
		return user == null ? null : user.getAccount();
	}

	// 获取用户sid
	public static String getSID() {
		LoginDTO user = getUser();
		return user == null ? null : user.getSid();
	}

	// 获取店铺ID
	public static String getShopId() {
		LoginDTO user = getUser();
		// Unlike the other user getters, this returns an empty string when nobody is logged in, so
		// callers get a non-null value in that case.
		return user == null ? "" : user.getBusinessId();
	}

	// phone
	public static String getUserPhone() {
		// The verification-code phone defaults to an empty string. It uses a different key from
		// getAccoutPhone, so the two numbers are independent.
		return SpUtils.getString(Constants.SharedPreferences.phone, "");
	}

	public static void putUserPhone(String phone) {
		SpUtils.putString(Constants.SharedPreferences.phone, phone);
	}

	public static String getAccoutPhone() {
		return SpUtils.getString(Constants.SharedPreferences.accout_hone, "");
	}
	
	public static void putAccoutPhone(String phone) {
		SpUtils.putString(Constants.SharedPreferences.accout_hone, phone);
	}

	/**
	 * 未登录直接返回登录界面
	 */
	public static boolean isLoginAndOpenLogin(Context context) {
		// When logged in, returns true with no side effects. Otherwise it starts LoginActivity
		// from the given context and returns false, so the caller can stop its current action.
		LoginDTO user = getUser();
		if (user == null) {
			// 转到登录界面
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return false;
		}

		return true;
	}

	/**
	 * 退出账号，并启动登录界面，关闭所有主页面
	 */
	public static void logout(Activity context) {
		// 删除用户数据
		SpUtils.putString(Constants.SharedPreferences.user, null);

		// Finishes every activity tracked by ActivityManager, then opens LoginActivity from the
		// passed activity.
		ActivityManager.getInstance().finishAllActivity();
		ActivityUtils.startActivity(context, LoginActivity.class, true);
	}

	// 订单搜索历史记录默认保存条数
	private static final int MAX_HISTORY = 10;
	/**
	 * Preference key for the search history. It differs from
	 * Constants.SharedPreferences.order_serach_history_record, which this class never reads.
	 */
	public static final String ORDER_SEARCH_HISTORY = "order_search_history";
	/**
	 * String.split treats this separator as a regex, but none of these three characters is special
	 * there, so it matches literally.
	 */
	private static final String REGULAR_EX = "#&,";

	public static List<String> getOrderSearchHistory() {
		String value = SpUtils.getString(ORDER_SEARCH_HISTORY, null);
		// A missing or empty entry gives null, not an empty list. Otherwise the list comes from
		// Arrays.asList, so it is fixed-size and add or remove throws
		// UnsupportedOperationException. Example: a#&,b splits into [a, b].
		return !TextUtils.isEmpty(value) ? Arrays.asList(value.split(REGULAR_EX)) : null;
	}

	public static void setOrderSearchHistory(List<String> historys) {
		// Entries beyond the tenth are dropped, so the order of the passed list decides which ones
		// survive.
		SpUtils.putString(ORDER_SEARCH_HISTORY, createRegularExStr(historys));
	}

	private static String createRegularExStr(List<String> historys) {
		// A null or empty list becomes null rather than an empty string.
		if (CommonUtils.isEmpty(historys)) {
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			// Example: twelve entries q1..q12 give a length of 10 and the string
			// q1#&,q2#&,...#&,q10. The separator is added only between entries, never before the
			// first or after the last.
			for (int i = 0, length = Math.min(historys.size(), MAX_HISTORY); i < length; i++) {
				if (i != 0) {
					sb.append(REGULAR_EX);
				}
				sb.append(historys.get(i));
			}
			return sb.toString();
		}
	}

	/**
	 * The sending-side (f) and receiving-side (t) location fields below are plain string entries
	 * keyed by Constants.BAIDU_SEARCH. Each setter overwrites the single stored value.
	 */
	public static void setfArea(String fArea) {
		SpUtils.putString(Constants.BAIDU_SEARCH.F_AREA, fArea);
	}

	public static String getfArea() {
		// Returns an empty string when nothing was saved, as do getfCity, getF_detailed, gettArea,
		// gettCity and getT_detailed.
		return SpUtils.getString(Constants.BAIDU_SEARCH.F_AREA, "");
	}

	public static void setfCity(String fArea) {
		SpUtils.putString(Constants.BAIDU_SEARCH.F_CITY, fArea);
	}

	public static String getfCity() {
		return SpUtils.getString(Constants.BAIDU_SEARCH.F_CITY, "");
	}

	public static void settLat(String tLat) {
		SpUtils.putString(Constants.BAIDU_SEARCH.T_LAT, tLat);
	}

	/**
	 * The argument is not stored; it is only the fallback returned when nothing was saved under
	 * T_LAT. Every getter below that takes an argument works the same way.
	 */
	public static String gettLat(String tLat) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.T_LAT, tLat);
	}

	public static void setfAddresss(String fAddresss) {
		SpUtils.putString(Constants.BAIDU_SEARCH.F_ADDRESSS, fAddresss);
	}

	public static String getfAddresss(String fAddresss) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.F_ADDRESSS, fAddresss);
	}

	public static void setNewDistrict(String newDistrict) {
		SpUtils.putString(Constants.BAIDU_SEARCH.NEW_DISTRICT, newDistrict);
	}

	public static String getNewDistrict(String newDistrict) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.NEW_DISTRICT, newDistrict);
	}

	public static void setfLat(String fLat) {
		SpUtils.putString(Constants.BAIDU_SEARCH.F_LAT, fLat);
	}

	public static String getfLat(String fLat) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.F_LAT, fLat);
	}

	public static void setfLng(String fLng) {
		SpUtils.putString(Constants.BAIDU_SEARCH.F_LNG, fLng);
	}

	public static String getfLng(String fLng) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.F_LNG, fLng);
	}

	public static void setF_detailed(String f_detail) {
		SpUtils.putString(Constants.BAIDU_SEARCH.F_DETAILED, f_detail);
	}

	public static String getF_detailed() {
		return SpUtils.getString(Constants.BAIDU_SEARCH.F_DETAILED, "");
	}

	public static void settArea(String fArea) {
		SpUtils.putString(Constants.BAIDU_SEARCH.T_AREA, fArea);
	}

	public static String gettArea() {
		return SpUtils.getString(Constants.BAIDU_SEARCH.T_AREA, "");
	}

	public static void settCity(String fCity) {
		SpUtils.putString(Constants.BAIDU_SEARCH.T_CITY, fCity);
	}

	public static String gettCity() {
		return SpUtils.getString(Constants.BAIDU_SEARCH.T_CITY, "");
	}

	public static void settAddresss(String tAddresss) {
		SpUtils.putString(Constants.BAIDU_SEARCH.T_ADDRESSS, tAddresss);
	}

	public static String gettAddresss(String tAddresss) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.T_ADDRESSS, tAddresss);
	}

	public static void settLng(String tLng) {
		SpUtils.putString(Constants.BAIDU_SEARCH.T_LNG, tLng);
	}

	public static String gettLng(String tLng) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.T_LNG, tLng);
	}

	public static void setT_detailed(String t_detail) {
		SpUtils.putString(Constants.BAIDU_SEARCH.T_DETAILED, t_detail);
	}

	public static String getT_detailed() {
		return SpUtils.getString(Constants.BAIDU_SEARCH.T_DETAILED, "");
	}

	public static void setLAT(String lat) {
		SpUtils.putString(Constants.BAIDU_SEARCH.LAT, lat);
	}

	/**
	 * Returns the caller's value until a latitude has been saved with setLAT.
	 */
	public static String getLAT(String lat) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.LAT, lat);
	}

	public static void setLNG(String lng) {
		SpUtils.putString(Constants.BAIDU_SEARCH.LNG, lng);
	}

	public static String getLNG(String lng) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.LNG, lng);
	}

	public static void setCITY(String city) {
		SpUtils.putString(Constants.BAIDU_SEARCH.CITY, city);
	}

	public static String getCITY(String city) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.CITY, city);
	}

	public static void setLocationDetailAddress(String address) {
		SpUtils.putString(Constants.BAIDU_SEARCH.LOCATION_DETAIL_ADDRESS, address);
	}

	public static String getLocationDetailAddress(String address) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.LOCATION_DETAIL_ADDRESS, address);
	}

	public static void setPROVINCE(String province) {
		SpUtils.putString(Constants.BAIDU_SEARCH.PROVINCE, province);
	}

	public static String getPROVINCE(String province) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.PROVINCE, province);
	}

	public static void setSEARCH_PROVINCE(String province) {
		SpUtils.putString(Constants.BAIDU_SEARCH.SERACH_PROVINCE, province);
	}

	public static String getSEARCH_PROVINCE(String province) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.SERACH_PROVINCE, province);
	}

	public static void setBUILDING(String building) {
		SpUtils.putString(Constants.BAIDU_SEARCH.BUILDING, building);
	}

	public static String getBUILDING(String building) {
		return SpUtils.getString(Constants.BAIDU_SEARCH.BUILDING, building);
	}

	/**
	 * 上次使用的市场ID
	 */
	public static String getLastMarketId() {
		// Returns an empty string when no market has been chosen yet.
		return SpUtils.getString(Constants.SharedPreferences.last_market_id, "");
	}

	public static void setLastMarketId(String lastMarketId) {
		SpUtils.putString(Constants.SharedPreferences.last_market_id, lastMarketId);
	}

	/**
	 * 上次使用的市场NAME
	 */
	public static String getLastMarketName() {
		return SpUtils.getString(Constants.SharedPreferences.last_market_name, "");
	}

	public static void setLastMarketName(String lastMarketName) {
		SpUtils.putString(Constants.SharedPreferences.last_market_name, lastMarketName);
	}
}
