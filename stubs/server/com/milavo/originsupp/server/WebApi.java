/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's web screens.
 * The web screens (WebViewActivity, LogisticsOrdersWebViewActivity) load their pages into a
 * WebView and send no request of their own; the pop entry (PopActivty) answers its opener only.
 * The place pickers' endpoints (v29/area/getAllProvince, area/getChild) are served by ShopApi,
 * whose "provinces" and "areas" tables they read.
 */
package com.milavo.originsupp.server;

final class WebApi {

    private WebApi() {
    }

    static void register(final SupplyServer server) {
    }
}
