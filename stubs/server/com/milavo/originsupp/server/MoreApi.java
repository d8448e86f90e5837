/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's more screens.
 */
package com.milavo.originsupp.server;

final class MoreApi {

    private MoreApi() {
    }

    static void register(final SupplyServer server) {
    }
}
