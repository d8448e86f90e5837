/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's customer screens.
 */
package com.milavo.originsupp.server;

final class CustomerApi {

    private CustomerApi() {
    }

    static void register(final SupplyServer server) {
    }
}
