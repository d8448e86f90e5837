/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's goodsedit screens.
 */
package com.milavo.originsupp.server;

final class GoodsEditApi {

    private GoodsEditApi() {
    }

    static void register(final SupplyServer server) {
    }
}
