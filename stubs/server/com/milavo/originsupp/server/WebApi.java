/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's web screens.
 */
package com.milavo.originsupp.server;

final class WebApi {

    private WebApi() {
    }

    static void register(final SupplyServer server) {
    }
}
