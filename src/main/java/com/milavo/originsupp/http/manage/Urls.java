package com.milavo.originsupp.http.manage;

/**
 * Holds server endpoint paths as String constants, which are implicitly public static final. No
 * path carries a host, so callers join each one to a base address. Most are API paths under
 * versioned prefixes and a few are .html pages. None holds a query string.
 */
public interface Urls {

    /**
     * Most paths, like these, begin without a slash; the two prodCertif query paths further down
     * begin with one, so joining code meets both forms.
     */
    String LOOK_MARKET_QUOTATION="v161027/supplier/product";//首页查看行情
    String GET_DYNAMIC_RECORD="v161027/supplier/dynamic";  //动态记录
    String FIND_BUYER="v161027/supplier/business";
    /**
     * Uses a v3 prefix while its neighbours use v161027; each path carries its own version
     * segment, so changing one endpoint's version never moves the others.
     */
    String GET_MARKETS="v3/market/getOurOwnMarket";//查询市场信息

    /**
     * The only constant with the v161117 prefix.
     */
    String USER_INFO="v161117/supplier/getInfo";//供应商信息获取

    /*****更改手机号*****/
    String MODIFY_NAME = "member/update";

    /*****登录*****/
    String LOGIN = "cdgys/v0630/login";

    //检测版本更新
    String CHECK_UPDATE = "version/check";

    //统计应用启动次数
    String APP_STARTUP_COUNT = "appactivitystat/startup";

    /**
     * A plain member path with no version segment, like MODIFY_NAME, MEMBER_SET_PWD and
     * GET_GDSUPPLIER_STATUS.
     */
    String REGISTER = "member/register";

    /**
     * 交易大厅
     */
    String HALL_STATUS_WAIT = "npsPurchase/getNoPurchaseList";//待报价
    /**
     * The three hall lists differ only in the last segment under npsPurchase: pending, quoted and
     * ended.
     */
    String HALL_STATUS_HAD = "npsPurchase/getPurchaseList";//已报价
    String HALL_STATUS_FINISHED = "npsPurchase/getEndPurchaseList";//交易结束

    /**
     * 交易详情
     */
    String TRADE_DETAIL = "npsOfferPrice/getTradeInfo";//交易大厅详情接口
    /**
     * 修改货物信息
     */
    String MODIFY_GOOD = "v29/deliver/update";
    /**
     * 发布新货
     */
    String PUBLISH_GOOD = "v29/deliver/add";
    /**
     * 查看市场行情
     */
    String BROWSE_MARKET = "app/marketList.html";
    /**
     * 金牌详情
     */
    String GOLD_SERVICE = "app/goldSever.html";
    /**
     * 购买金牌供应商
     */
    String BUY_GOLD_PROVIDER = "v32/order/buyGoldMedal";
    /**
     * 新金牌供应商页面
     */
    String NEW_GOLD_MEDAL = "newGoldMedal/newGoldMedal_gys.html";

    /**
     * 获取市场详情
     */
    String GET_MARKET_INTRODUCE = "market/getMarket";
    /**
     * 获取车辆和商品类型
     */
    String GET_CARTYPE_AND_GOODTYPE = "v30/deliver/getType";
    /**
     * 货物信息接口
     */
    String GET_INFO = "v29/deliver/getInfo";


    /**
     * 接单
     */
    String DELIVER_GOOD = "v30/deliver/add";

    /**
     * 获取验证码
     */
    String GET_VEFIRY_CODE = "cdgys/v1/getVerifyCode";

    /**
     * 金牌供应商浏览统计
     */
    String TONGJI_GOLD_PROVIDER = "v1/statis/browseGoldMedal";
    /**
     * Sits under npsOfferPrice alongside TRADE_DETAIL, GET_MAKE_PRICE_DETAIL and the add and
     * update quotation paths.
     */
    String IS_HAVE_NEW_ACTIVITY = "npsOfferPrice/isActivity";

    /**
     * 上传头像
     */
    String UPLOAD_IMAGE_BY_STR = "v2/fileUpload/uploadImageByStr";//新头像上传的接口
    /**
     * 获取单位列表
     */
    String GET_UNIT_LIST = "v2/product/loadProductUnits";

    /**
     * 获取商品品类目录
     */
    String GOODS_CATEGORY = "cdgys/v1/oriPlaceVenProd/categoryList";
    /**
     * 取商品品类目录2
     */
    String GOODS_CATEGORY_NEW = "v160929/productCategory/categoryList";
    /**
     * 获取商品列表
     */
    String GOODS_LIST = "cdgys/v1/oriPlaceVenProd/productList";
    /**
     * 商品上下架
     */
    String GOODS_UP_AND_DOWN = "cdgys/v1/oriPlaceVenProd/productUpAndDown";
    /**
     * 添加商品信息
     */
    String ADD_GOODS_DETAILS = "cdgys/v1/oriPlaceVenProd/addProduct";
    /**
     * 修改商品信息
     */
    String EDIT_GOODS_DETAILS = "cdgys/v1/oriPlaceVenProd/saveEditInfo";
    /**
     * 忘记密码
     */
    String FORGET_PASSWORD = "cdgys/v1/forgetPwd";

    //Areas

    /**
     * 地址区域
     */
    //省
    String AREA_GET_ALL_PROVINCE = "v29/area/getAllProvince";
    //下级
    String AREA_GET_CHILD = "area/getChild";


    /**
     * 商品地理选择
     */
    //获取商品列表
    String ADD_GOOD = "activityPromotion/product/list";

    /**
     * 提交商品地理选择信息
     */
    String ADD_GOOD_SUBMIT = "activityPromotion/product/add";

    //INFORMATIONS

    /**
     * 供应商信息获取
     */

    String GET_SHOP_BY_BUSINESS_ID = "cdgys/v1/business/getShopByBusinessId";
    /**
     * Resolves to the same path as GET_SHOP_BY_BUSINESS_ID_BUYER, so both constants reach one
     * endpoint; only GET_SHOP_BY_BUSINESS_ID keeps the v1 segment.
     */
    String GET_SHOP_BY_BUSINESS_ID_NEW = "cdgys/v160526/business/getShopByBusinessId";
    String GET_SHOP_BY_BUSINESS_ID_BUYER = "cdgys/v160526/business/getShopByBusinessId";

    /**
     * 分类信息获取
     */
    String GET_CDGYS_CATE_LIST = "cdgys/v1/business/getCdgysCateList";

    /**
     * 获取认证信息
     */

    String GET_CERTIFI_BY_USER_ID = "v2/certifi/getCertifiByUserId";
    /**
     * 添加认证申请信息
     */
    String CERTIFI_ADDCERTIFI = "v2/certifi/addCertifi";

    /**
     * 修改认证申请信息
     */
    String CERTIFI_UPDATE_CERTIFI = "v2/certifi/updateCertifi";

    /**
     * 添加店铺信息
     */
    String ADD_SHOP_INFO = "cdgys/v1/business/addShopInfo";
    /**
     * Each shop write exists under both a v1 path and a v160526 path, and the _NEW constants
     * select the v160526 one.
     */
    String ADD_SHOP_INFO_NEW = "cdgys/v160526/business/addShopInfo";
    String UPDATE_SHOP_INFO = "cdgys/v1/business/updateShopInfo";
    String UPDATE_SHOP_INFO_NEW = "cdgys/v160526/business/updateShopInfo";
    //报价
    String GET_MAKE_PRICE_DETAIL = "npsOfferPrice/getInfo";

    /**
     * 供应商定制列表
     */
    String GET_SUP_CUST_LIST = "cdgys/v1/getSupCustList";

    /**
     * 供应商定制详情
     */

    String GET_SUP_CUST_ONE = "cdgys/v1/getSupCustOne";


    /**
     * 统计拨打电话次数
     */

    String ADD_CALL_STATISTICS = "callstatiStics/addCallstatiStics";

    /**
     * 采购单列表
     */

    String GET_ORDER_LIST = "purchOrder/list";

    /**
     * 采购单详情
     */
    String GET_ORDER_DETAILS = "purchOrder/detail";
    /**
     * The same string as GET_ORDER_DETAILS, so either name reaches the order detail endpoint.
     */
    String ORDER_DETAIL = "purchOrder/detail";

    /**
     * 采购单搜索
     */
    String ORDER_SERACH = "purchOrder/search";

    /**
     * 采购单状态更改
     */

    String ALTER_PURCHORDER = "purchOrder/update";

    /**
     * 查询商品认证状态
     */

    String PROD_CERTIF_LIST = "/v160929/prodCertif/querySpProdCertifList";
    /**
     * 查询供应商下商品名称和编号列表
     */
    String QUERY_PRODUCT_LIST = "/v160929/prodCertif/querySpProductForCertif";
    /**
     * 添加商品认证
     */
    String ADD_PROD_CERTIF = "v160929/prodCertif/saveSpProductCertifInfo";
    /**
     * 更新商品认证
     */
    String UPDATE_PROD_CERIIF = "v160929/prodCertif/updateSpProductCertifInfo";

    /**
     * 设置密码
     */
    String MEMBER_SET_PWD = "member/setPwd";

    /**
     * 修改价格
     */
    String ALTER_PRICE = "v2/product/modifyProductPrice";

    /**
     * 修改库存
     */
    String ALTER_STOCK = "v2/product/modifyProductStockCount";

    /**
     *  上传报价
     */
    String ADD_MAKE_PRICE="npsOfferPrice/addOfferPrice";

    /**
     * 修改报价
     */
    String ALTER_MAKE_PRICR="npsOfferPrice/updateOfferPrice";

    /**
     * 获取广告数据
     */
    String GET_AD_DATAS = "pushAdInfo/newAdList";

    String GET_GDSUPPLIER_STATUS = "member/getGdSupplierStatus";

    /**
     * 发送投诉建议
     */
    String SUBMIT_SUGGESTIONS = "cdgys/addComplaint";

    /**
     * 认证
     * */
    String GET_AUTH_STATUS = "v160929/baseCertif/getStatusCombination";//查询供应商申请基本信息和合作信息
    /**
     * Base and cooperation certification each come as save, query and update paths, under
     * baseCertif and corpCertif respectively; the constant names use ADD, GET and UPDATE for those
     * three.
     */
    String ADD_BASE_AUTH = "v160929/baseCertif/saveBaseCertifInfo";//添加基础信息接口
    String GET_BASE_AUTH = "v160929/baseCertif/queryBaseCertifInfo";//供应商查询基础信息接口
    String UPDATE_BASE_AUTH = "v160929/baseCertif/updateBaseCertifInfo";//修改基础信息
    String ADD_COOPERATION_AUTH = "v160929/corpCertif/saveCorpCertifInfo";//添加合作信息接口
    String GET_COOPERATION_AUTH = "v160929/corpCertif/queryCorpCertifInfo";//供应商查询合作信息接口
    String UPDATE_COOPERATION_AUTH = "v160929/corpCertif/updateCorpCertifInfo";//修改合作信息接口


    /**
     * Company certification follows the same save, query and update pattern under companyCertif,
     * with no separate cooperation or base counterpart in this block.
     */
    String ADD_ENTERPRISE_AUTH = "v160929/companyCertif/saveCompanyCertifInfo";//添加企业认证信息
    String GET_ENTERPRISE_AUTH_INFO = "v160929/companyCertif/queryCompanyCertifInfo";//供应商查询企业基本信息接口
    String UPDATE_ENTERPRISE_AUTH = "v160929/companyCertif/updateCompanyCertifInfo";//修改企业认证基本信息接口



}
