/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's order screens.
 */
package com.milavo.originsupp.server;

final class OrderApi {

    private OrderApi() {
    }

    static void register(final SupplyServer server) {
    }
}
