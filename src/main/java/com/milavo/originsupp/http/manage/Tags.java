/*
 * Groups int request identifiers by screen or feature in nested interfaces, whose fields are
 * implicitly public static final. Values repeat across groups; for example, 5 appears in both
 * HOME_PAGE and SHOP_INFO. A tag therefore identifies a request only together with its group.
 * These ints fit the tag parameters of the listener callbacks, which lets one listener route
 * several responses.
 */
package com.milavo.originsupp.http.manage;

public interface Tags {

    interface RegisterOrJudgeRegister {
        int JUDGE_REGISTER = 0;
        int REGISTER = 1;
    }

    interface MODIFY_NAME1 {
        int MODIFY_NAME = 0;
    }

    //主页
    interface HOME_PAGE {
        /**
         * Declared first but numbered after the other four entries, which take 1 to 4.
         */
        int GET_AD = 5;// 获取广告数据

        int DYNAMIC_RECORD = 1;// 动态记录
        int RECOMMEND_BUYER = 2;// 推荐采购商
        int TONGJI_GOLD_PROVIDER = 3;// 金牌供应商浏览统计
        int TOUSU_JIANYI = 4;// 投诉建议
    }


    //金牌供应商
    interface GOLD_PROVIDER {
        int LOOK_MARKET_QUOTATION = 0;//查看行情
        int BUY_GOLD_PROVIDER = 1;//购买金牌供应商
        /**
         * Shares its name with HOME_PAGE.TONGJI_GOLD_PROVIDER but has the value 2 rather than 3,
         * so the two are not interchangeable.
         */
        int TONGJI_GOLD_PROVIDER = 2;
        int IS_NEW_ACTIVITY = 3;
    }

    //找买家
    interface FIND_BUYER {
        int GET_MARKET = 231;//查询市场信息
    }

    //交易大厅
    interface TRADING {
        /**
         * The values 100 to 103 also appear in Order, MAIN_CUSTOMER and SEARCH_CUSTOMER, so a tag
         * from here is unique only among TRADING's own entries.
         */
        int TRADING_DETAIL = 100;
        int ALTER_MAKE_PRICE = 101;
        int ADD_MAKE_PRICE = 102;
        int GET_MAKE_PRICE_INFO = 103;
    }

    //供应商状态
    interface GDSUPPLIER_STATUS {
        int GET_GDSUPPLIER_STATUS = 0;
    }


    interface GoodPublish {
        int SUBMIT = 0;
        int GET_INF = 1;
        int MODIFY = 2;
        int GET_CAR_AND_GOOD_TYPE = 3;

    }

    /**
     * 订单管理
     */
    interface Order {
        int ORDER_DETAIL = 101;
        int CANCLE_ORDER = 102;
        int ORDER_SERACH = 103;
        int SURE_DELIVER = 104;
        int ALTER_PRICE = 105;//报价或修改价格
    }

    /**
     * 主CustomDetail页面
     */
    interface MAIN_DETAILS {
        /**
         * Load-more is 28 and the default load is 430, so pagination handlers must compare against
         * these constants rather than assume adjacent values.
         */
        int GET_LOAD_MORE_DATA = 28;
        int GET_DEFAULT_DATA = 430;
    }

    /**
     * 主页订单列表接口
     */
    interface MAIN_ORDER {
        int GET_DEFAULT_DATA = 10;
        int GET_LOAD_MORE_DATA = 11;
        int GET_LIST_DATA = 12;
    }

    /**
     * 店铺信息
     */
    interface SHOP_INFO {
        int GET_SHOP_INFO = 5;
        int UPDATE_SHOP_INFO = 6;
        int GET_CATEGORY_INFO = 7;//分类信息
    }

    /**
     * 主页客户列表
     */
    interface MAIN_CUSTOMER {
        /**
         * MAIN_CUSTOMER and SEARCH_CUSTOMER form one run from 100 to 103, and GET_GOOD_LIST
         * continues it at 104 to 107, so tags within that run stay distinct.
         */
        int GET_DEFAULT_DATA = 100;
        int GET_LOAD_MORE_DATA = 101;
    }

    /**
     * 搜索客户列表
     */
    interface SEARCH_CUSTOMER {
        int GET_DEFAULT_DATA = 102;
        int GET_LOAD_MORE_DATA = 103;
    }

    /**
     * 商品列表
     */
    interface GET_GOOD_LIST {
        int GET_SALING = 104;
        int GET_SOLD_OUT = 105;
        int GET_WAIT_AUDIT = 106;
        int GET_ALL = 107;
    }

    /**
     * 忘记密码
     */
    interface FORGET_PASSWORD {
        int GET_VERIFY_CODE = 0;
        int JUDGE_VERIFY_CODE = 1;
        int RESET_PASSWORD = 2;
        int REGISTER = 3;
    }

    /**
     * 添加商品的基础数据获取
     */
    interface GOODS {
        int ADD_GOODS_INFO = 0;
        int ADD_UNIT_INFO = 1;
        int EDIT_GOODS_INFO = 2;
        int GOODS_CATEGORY_LIST = 3;
        int UPLOAD_IMAGE = 4;
        int UP_AND_DOWN = 5;
        int ALTER_STOCK = 6;//修改库存
        int ALTER_PRICE = 7;//修改价格
        int PUTAWAY_INFO = 8;//上架
        int DOWN_INFO = 9;//下架
    }

    /**
     * 供应商基本信息更改
     */
    interface EDIT_SHOP {
        int AREA_GET_ALL_PROVINCE = 0;
        int AREA_GET_CHILD_CITY = 1;
        int AREA_GET_CHILD_COUNTY = 2;
        int GET_CDGYS_CATE_LIST = 3;
        int ADD_SHOP_INFO = 4;
        /**
         * These are strings, so they cannot serve as the int tag that the listener callbacks take.
         */
        String TAG__BUSINESS_SUCCESS = "tag_business_success";
        String TAG_CREATE_BUSINESS_SUCCESS = "tag_create_business_success";
    }

    /**
     * 添加商品，快速添加商品
     */
    interface ADD_GOOD {
        int GOOD_LIST = 0;
        int GOOD_SUBMIT = 1;
    }

    /**
     * 大厅列表
     */
    interface TRADINGHALL {
        int GET_DATA = 333;
    }

    /**
     * 商品地理选择
     */
    interface GeogChooseGood {
        int GOOD_LIST = 0;
    }

    /**
     * 定制详情
     */
    interface CustomDetail {
        int GET_DETAIL = 0;
        int ADD_CALL_STATICS = 1;
    }

    /**
     * Unlike the neighbouring groups, these names read as states. The values run out of
     * declaration order: HAD is 0, HAVING is 1 and REJECT is 2.
     */
    interface CERTIFICATION_GEOG {
        int HAVING = 1;
        int HAD = 0;
        int REJECT = 2;
    }

    /**
     * The certification post and update take 0 and 3, and the two photo uploads take 1 and 2.
     * CTF_PERSONAL uses the same layout, so a handler for either group switches on identical
     * numbers.
     */
    interface CTF_ENTERPRISE {
        int POST_CERTIFICATION = 0;
        int UPLOAD_BZL_PHOTO = 1;
        int UPLOAD_ORG_CODE_PHOTO = 2;
        int UPDATE_CERTIFICATION = 3;
    }

    interface CTF_PERSONAL {
        int POST_CERTIFICATION = 0;
        int UPLOAD_FIRST_PHOTO = 1;
        int UPLOAD_SECOND_PHOTO = 2;
        int UPDATE_CERTIFICATION = 3;
    }

    /**
     * The largest value here is 11 (GET_MARKET_INFO), and entries are not declared in value order,
     * so check the existing numbers before adding a new one.
     */
    interface AUTH {
        int AUTH_STATUS = 0;
        int ADD_COOPERATION_AUTH = 1;
        int ADD_ENTERPRISE_AUTH = 2;
        int GET_ENTERPRISE_AUTH_INFO = 3;
        int EDIT_ENTERPRISE_AUTH = 4;
        int GET_COOPERATION_AUTH_INFO = 5;
        int ADD_BASE_AUTH = 6;
        int GET_BASE_AUTH_INFO = 7;
        int UPDATE_COOPERATION_AUTH = 8;
        int UPDATE_BASE_AUTH = 8;
        int GET_PERSON_AUTH_INFO = 9;
        int EDIT_GERTIF_AUTH = 10;
        int GET_MARKET_INFO = 11;

        int ADD_GERTIF_AUTH = 10;
    }


}
