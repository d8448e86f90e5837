/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's home screens.
 */
package com.milavo.originsupp.server;

final class HomeApi {

    private HomeApi() {
    }

    static void register(final SupplyServer server) {
    }
}
