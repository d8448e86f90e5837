/*
 * Lists the selectable server environments, each with a display label and an API address matching
 * HostConstants.REQUEST_URL_DEVELOP or REQUEST_URL_TEST.
 */
package com.milavo.originsupp;

import java.util.Arrays;
import java.util.List;

public enum  HostData {

    DEVELOP("开发环境", "https://dev.supply.example:8082/"),
    TEST("测试环境","https://test.supply.example:8082/");


    private static List<HostData> hostDatas;

    static {
        HostData[] list = {
                DEVELOP,
                TEST
        };

        // A fixed-size list built once the constants exist; its order is the order callers see.
        hostDatas = Arrays.asList(list);
    }

    private String hostName;
    private String hostAddress;

    HostData(String hostName, String hostAddress) {
        this.hostName = hostName;
        this.hostAddress = hostAddress;
    }

    public String getHostName() {
        return hostName;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public static List<HostData> getHostDatas() {
        return hostDatas;
    }
}
