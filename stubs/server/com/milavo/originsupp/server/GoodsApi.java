/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's goods screens.
 */
package com.milavo.originsupp.server;

final class GoodsApi {

    private GoodsApi() {
    }

    static void register(final SupplyServer server) {
    }
}
