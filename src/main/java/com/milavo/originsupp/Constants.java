/*
 * Collects the app's shared constants, one nested interface per group: preference keys, EventBus
 * tags, request codes, location keys and small integer type codes. Interface fields are implicitly
 * public static final and nested interfaces are implicitly static, so callers refer to them as
 * Constants.SharedPreferences.user without any instance. The String and int values are
 * compile-time constants that get inlined into the classes using them, so changing one requires
 * recompiling those classes.
 */
package com.milavo.originsupp;

public interface Constants {
	
	public static final String deviceID="device_id";
	
	/**online update服务的Arg**/
	public static final String ONLINE_UPDATE_ARG="online_update_arg";
	//md5秘钥
	public static final String MD5_KEY="YOUR_MD5_KEY";
	//列表分页加载条数
	public static final String PAGE_SIZE = "20";
	public static final String SEPARATOR = ",";

	/**
	 * Editing status codes 0 to 3, with REJECTED as the last one.
	 */
	interface TYPE_CERTIF_GEOG_EDIT {

		int ADD = 0;

		int HAD = 1;

		int HAVING = 2;

		/**
		 * 驳回
		 */
		int REJECTED = 3;
	}

	//首页来源
	public interface MainMoreItemType{
		
		/**常用地理位置**/
		int NAME = 0;
		/**账号安全**/
		int ACCOUNT_AND_SECURITY = 1;
		/**联系我们客服**/
		int CONTACT_US = 2;
		/**关于APP**/
		int ABOUT_APP = 3;
		/**帮助中心**/
		int HELP_CENTER = 4;
		/** 切换IP界面 **/
		int CHANGE_IP=5;
		/**二维码界面**/
		int QR_PAGE = 6;
		/**个人资料界面**/
		int PERSON_DATA = 7;
		/**分享应用**/
		int SHARE = 8;
		/**我的认证**/
		int MY_AUTH=9;

		
	}
	
	/**
	 * Distinct request codes 1 to 3, so a result handler comparing them can tell which request
	 * returned.
	 */
	public interface RequestCode {
		int GET_MAIN_CUSTOMER_FILTER = 1;
		int ADD_GOODS = 2;
		int UP_GOOD = 3;
	}
	
	// /EventBus传递数据所用关键字
	public interface EventBusTags {
		/** 空对象，替代null对象传递 */
		Object DEFAULT_OBJECT = new Object();
		/**商品类别到添加商品**/
		String TAG_GOODS_CATEGORY_TO_GOODS = "tag_goods_category_to_goods";
		/**
		 * Posters and subscribers that use these tags must agree on the string value, so changing
		 * a value breaks that link while renaming a constant does not. Some values differ from
		 * their constant names; for example, TAG_MY_DELIVER_GOODS is tag_deliver_goods.
		 */
		String TAG_GOODS_FRAGMENT = "tag_goods_fragment";
		String TAG_SHOP_HINT = "tag_shop_hint";
		String TAG_PRECISION_BUYER = "precision_buyer";
		String TAG_FIND_BUYER = "tag_find_buyer";
		String TAG_LAST_FIND_BUYER = "tag_last_find_buyer";
		String TAG_SHOP_DETAIL = "tag_shop_detail";
		String TAG_UPDATE_TITLE = "tag_update_title";
		String TAG_ADD_AUTH = "add_auth";
		/**添加商品**/
		String TAG_UPLOAD_ADD_GOODS = "tag_upload_add_goods";
		/**修改商品**/
		String TAG_UPLOAD_AUDIT_GOODS = "tag_upload_audit_goods";
		/**删除商品**/
		String TAG_MY_DELIVER_GOODS = "tag_deliver_goods";
		/**点击联系物流公司**/
		String TAG_DELIVER_CONTACT = "tag_deliver_contact";

		/**正在待审核商品点击修改商品**/
		String TAG_UPDATE_DOWN_GOODS = "tag_update_down_goods";

		/**待审核添加商品成功**/
		String ADD_GOODS_SUCCESS = "tag_add_goods_success";
		/**停止当前商品**/
		String TAG_UPDATE__GOODS = "tag_update_goods";
		/**新增商品**/
		String TAG_UPDATE__WAIT_AUDIT = "tag_update_wait_audit";


		/**选取地址页面 */
		String TAG_FROM_SEND = "tag_from_send";
		String TAG_FROM_SEND_ITEM = "tag_from_send_item";
		/**选取发货地址页面 */
		String TAG_FROM_RECEIVER = "tag_from_receiver";
		String TAG_FROM_RECEIVER_ITEM = "tag_from_receiver_item";

		String TAG_LOOK_MARKET_QUOTATION = "tag_look_market";
		String FINISH_GOLD_NEW_YEAR = "tag_finish_gold_new_year";

		String TAG_SHOUYE_ADD_GOODS = "tag_add_goods";

		String UPDATE_MAKE_PRICE = "tag_update_make_price";
		String TAG_PERSON_INFO = "tag_person_info";
		/**意见反馈**/
		String TAG_TOUSU_JIANYI = "tag_tousu_jianyi";
		/**关于APP**/
		String TAG_ABOUT_APP = "tag_about_app";
		/**账号和安全**/
		String TAG_ACCOUNT_AND_SECURITY = "tag_account_and_security";
		String TAG_MODIFY_NAME = "tag_modify_name";
		String UPDATE_MAKE_PRICE_LIST = "tag_update_make_price_list";
		String UPDATE_MAKE_PRICE_LIST_FROM_ADD = "tag_update_make_price_list_from_add";
		/**买货界面**/
		String TAG_SHIYAN_MARKET = "tag_shiyan_market";
		String TAG_GOLD_PROVIDER = "tag_gold_provider";
		String TAG_MORE_MARKET = "more_markets";

		/**更新所有pager数据**/
		String TAG_UPDATE_ALL_PAGER_DATA = "tag_update_all_pager_data";
		/**修改进度**/
		String TAG_UPDATE_PROGRESS = "tag_update_orogress";
		String ADD_MAKE_PRICE_SUCCESS = "tag_add_make_price_success";
		String ATG_ADD_GOODS_FRAGMENT = "tag_add_goods_fragment";
		/**关闭货源详情页**/
		String TAG_CLOSE_NO_BUY_PAGE = "tag_close_no_buy_page";
		String TAG_WULIU_MANAGE = "tag_wuliu_manager";
		/**更新修改价格数据**/
		String TAG_UPDATE_ORDER_LIST_DATA_TO_ALTER_PRICE = "tag_update_data_to_alter_price";
		/**更新订单取消数据**/
		String TAG_UPDATE_ORDER_LIST_DATA_TO_CANCEL = "tag_update_data_to_cancel";
		/**更新订单发货数据**/
		String TAG_UPDATE_ORDER_LIST_DATA_TO_DELIVER = "tag_update_data_to_deliver";
		/**更新驳回数据**/
		String TAG_UPDATE_AUDIT_FROM_BOHUI_PUTWAY_GOODS = "tag_update_audit_from_bohui_goods";
		/**更新下架数据**/
		String TAG_UPDATE_DOWN_FROM_BOHUI_SAVE_GOODS = "tag_update_down_from_bohui_goods";
		/**********账号认证*************/
		String TAG_PERSON_AUTH = "tag_person_auth";
		String TAG_ENTERPRICE_AUTH = "tag_enterprice_auth";
		String TAG_GEOGRAP_AUTH = "tag_geograp_auth";

		/**********搜索界面**********/
		String TAG_SERACH_TO_ORDER = "tag_search_to_order";
		String TAG_SEARCH_ORDER_FRAGMENT = "tag_search_order_fragment";

		/**用户更改，上下架界面异常**/
		String TAG_UP_DOWN_ERROR = "tag_up_down_error";

		/**
		 * This value lacks the tag_ prefix that most entries here use, so search by value as well
		 * as by name when tracing its subscribers.
		 */
		String TAG_ORDER_LIST_SHIPP = "wait_shipp_to_shippend";
		String TAG_SHOUYE_SHOP_MANAGE = "tag_shop_manage";
	}

	/**
	 * AccountHelper reads and writes these keys: user, shop, shop_name, phone, accout_hone and the
	 * two last_market keys. Order history is kept under AccountHelper's own ORDER_SEARCH_HISTORY
	 * key, not order_serach_history_record.
	 */
	public interface SharedPreferences {

		String norm = "sp_originsupp";
		/**
		 * Holds the LoginDTO as JSON; AccountHelper.isLogin only checks that this entry exists and
		 * parses.
		 */
		String user = "user";
		String shop = "shop";
		/**
		 * Holds a JSON-encoded name that takes precedence over the LoginDTO shop name in
		 * AccountHelper.getShopName.
		 */
		String shop_name = "shop_name";
		/**
		 * 获取验证码的手机号
		 */
		String phone = "phone";

		String order_serach_history_record = "order_serach_history_record";

		String last_market_id = "last_market_id";
		String last_market_name = "last_market_name";
		String gold_supp = "gold_supp";
		String gold_new_year_url = "gold_new_year_url";
		String isShareNewYearGoldSupper = "isShareNewYearGoldSupper";
		//第一次启动提示水印
		String first_use = "first_use";
		/**
		 * The account phone number, kept apart from the verification-code phone stored under
		 * phone.
		 */
		String accout_hone = "accout_hone";
	}

	/**
	 * Business codes are Strings, for example model 0 for personal and 1 for enterprise per the
	 * inline notes, so compare them with equals.
	 */
	interface Business {

		String KEY_SHOP_INFO_BEAN = "key_shop_info_bean";

		String BUSINESS_SCOPE_DEFAULT_MARKET_ID = "3";

		String BUSINESS_LEVEL = "4";

		String BUSINESS_MODEL_PERSONAL = "0";//0个人模式

		String BUSINESS_MODEL_ENTERPRISE = "1";//1企业模式
	}

	interface Certification {
		/**
		 * 认证信息key
		 */
		String KEY_CERTIFI_DTO = "KEY_CERTIFI_DTO";
	}

	/**
	 * 
	 * map传递关键字
	 * 
	 */

	interface Location {
		/**
		 * 起始地点
		 */
		int START_PLACE = 0;
		/**
		 * 目标地点
		 */
		int END_PLACE = 1;

		String EXTRA_KEY_SHOPS_ENTITY = "extra_key_shops_entity";
	}

	/**
	 * Distinct codes 1 to 3 for the register, forgot-password and modify-password cases.
	 */
	public interface PwdType {
		int REGISTER = 1;
		int FORGET_PASSWORD = 2;
		int MODIFY_PASSWORD = 3;
	}

	/**
	 * These codes start at 1, unlike the zero-based MainMoreItemType.
	 */
	interface BUYER_TYPE {
		int BUYER = 1;
		int PRECISION_BUYER = 2;
		int RECOMMAND_BUYER = 3;
	}

	/**
	 * Picker modes 1 to 5; the inline notes label 1 as farm produce, 2 as time and 3 as vehicle
	 * choice.
	 */
	interface PICK_VIEW_TYPE{
		int GOOD_TYPE = 1;//农副产品
		int TIME = 2;//时间
		int CAR_TYPE = 3;//车辆选择
		int PRICE_UNIT = 4;
		int TIME_TYPE = 5;
	}

	public interface PremissionOperation{
		int REQUEST_CODE_ASK_CALL_PHONE = 0;
	}

	/**
	 * Keys behind AccountHelper's location setters and getters. F_ keys hold the sending location,
	 * T_ keys the receiving one, and the unprefixed LAT, LNG, CITY and PROVINCE keys a separate
	 * location.
	 */
	interface BAIDU_SEARCH{
		/**发货地忽略市郊**/
		String F_AREA = "f_area";
		String F_CITY = "f_city";
		/**经纬度**/
		String T_LAT = "t_lat";
		/**详细地址**/
		String F_ADDRESSS = "f_address";
		/**进行提示**/
		String NEW_DISTRICT = "new_district";
		/**纬度**/
		String F_LAT = "f_lat";
		/**经度**/
		String F_LNG = "f_lng";
		/**详细字段**/
		String F_DETAILED = "f_detailed";

		/**--------------收货地----------------**/
		/**收货地忽略市郊**/
		String T_AREA = "t_area";
		/**
		 * The receiving latitude key T_LAT is declared earlier, among the F_ keys.
		 */
		String T_CITY = "t_city";
		/**详细地址**/
		String T_ADDRESSS = "t_address";
		/**经度**/
		String T_LNG = "t_lng";
		/**详细字段**/
		String T_DETAILED = "t_detailed";


		/**位置**/
		String LAT = "lat";
		String LNG = "lng";
		/**
		 * The CITY, PROVINCE and LOCATION_DETAIL_ADDRESS keys carry a location_ prefix, so their
		 * values differ from keys such as f_city and t_city.
		 */
		String CITY = "location_city";
		String LOCATION_DETAIL_ADDRESS = "location_detail_address";
		String PROVINCE = "location_province";
		String SERACH_PROVINCE = "serach_province";

		//建筑
		String BUILDING = "building";

	}

	interface SupCustListOrder{
		String TIME = "time";
	}


 }
