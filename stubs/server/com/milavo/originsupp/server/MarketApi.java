/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's market screens.
 */
package com.milavo.originsupp.server;

final class MarketApi {

    private MarketApi() {
    }

    static void register(final SupplyServer server) {
    }
}
