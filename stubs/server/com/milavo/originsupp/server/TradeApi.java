/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's trade screens.
 */
package com.milavo.originsupp.server;

final class TradeApi {

    private TradeApi() {
    }

    static void register(final SupplyServer server) {
    }
}
