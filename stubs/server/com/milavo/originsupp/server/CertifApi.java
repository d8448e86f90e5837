/*
 * Part of the backend stand-in (see SupplyServer): the endpoints of the app's certif screens.
 */
package com.milavo.originsupp.server;

final class CertifApi {

    private CertifApi() {
    }

    static void register(final SupplyServer server) {
    }
}
