/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's shop screens.
 */
package com.milavo.originsupp.server;

final class ShopApi {

    private ShopApi() {
    }

    static void register(final SupplyServer server) {
    }
}
