/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's gold screens.
 */
package com.milavo.originsupp.server;

final class GoldApi {

    private GoldApi() {
    }

    static void register(final SupplyServer server) {
    }
}
