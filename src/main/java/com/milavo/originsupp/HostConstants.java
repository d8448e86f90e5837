/*
 * Holds base URLs for each server environment: API, image and market hosts for test, develop, UAT
 * and production, plus a local host. Request URLs are built by joining a host with a port suffix
 * ending in a slash, so paths can be appended directly.
 */
package com.milavo.originsupp;

/**
 * 
 * 主机IP
 *
 */
public class HostConstants {

	public static final String TEST_IP = "https://test.supply.example";
	public static final String DEVELOP_IP = "https://dev.supply.example";
	public static final String UAT_IP  = "https://uat.supply.example";
	public static final String PRODUCT_IP  = "https://api.supply.example";
	/**本地IP地址**/
	public static final String LOCAL_IP  = "http://10.17.2.174";

	public static final String GET_TOP_TYPE = "https://dev.supply.example";
	
	/**
	 * APP服务端口
	 */
	public static final String PORT_8080 = ":8080/";
	public static final String PORT_8082 = ":8082/";
	public static final String PORT_8084 = ":8084/";
	public static final String PORT_8086 = ":8086/";
	
	/**
	 * TEST_IP plus PORT_8082 gives the test host followed by :8082/, the same address that
	 * HostData.TEST carries.
	 */
	public static final String REQUEST_URL_TEST =TEST_IP+PORT_8082;
	public static final String REQUEST_URL_DEVELOP=DEVELOP_IP+PORT_8082;
	public static final String REQUEST_URL_UAT =UAT_IP+PORT_8082;
	/**
	 * Written out in full, but it equals PRODUCT_IP plus PORT_8082.
	 */
	public static final String REQUEST_URL_PRODUCT = "https://api.supply.example:8082/";
	/**
	 * Adds port 8080 and a gd-api/ path after the local host.
	 */
	public static final String REQUEST_URL_LOCAL  = LOCAL_IP+PORT_8080+"gd-api/";

	public static final String IMAGE_DEVELOP_IP = "https://dev.supply.example:8084/";
	public static final String IMAGE_TEST_IP = "https://test.supply.example:8084/";
	public static final String IMAGE_UAT_IP  = "https://uat.supply.example:8084/";
	/**
	 * The production image host and PROD_A_MARKET_PRODUCT have no port suffix, unlike the 8084 and
	 * 8086 entries of the other environments.
	 */
	public static final String IMAGE_PRODUCT_IP  = "https://img.supply.example/";

	//市场接口的测试地址
	public static final String PROD_A_MARKET_TEST = "https://test.supply.example:8086/";
	public static final String PROD_A_MARKET_UAT  = "https://uat.supply.example:8086/";
	public static final String PROD_A_MARKET_DEVELOP = "https://dev.supply.example:8086/";
	public static final String PROD_A_MARKET_PRODUCT = "http://m.supply.example/";

}
