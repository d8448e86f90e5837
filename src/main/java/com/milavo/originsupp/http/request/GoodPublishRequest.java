/*
 * Builds a goods post for creating or updating an entry from 19 positional strings, and stores the
 * mode so setSubUrl can pick the add or update path. Unlike DeliverGoodsRequest, it sends region
 * ids unconditionally, uses s_ and f_ field names and a different clients value. It drops only
 * empty optional text fields.
 */
package com.milavo.originsupp.http.request;

import android.text.TextUtils;

import com.milavo.originsupp.AccountHelper;

/**
 * 发布住求
 *
 */
public class GoodPublishRequest extends BaseMultiApiRequest {

    /**
     * Mode constants compared in setSubUrl; any other value leaves the path null.
     */
    public static final int GOOD_PUBLISH = 0;
    public static final int GOOD_MODIFY = 1;

    private int type;


    public GoodPublishRequest(int type, String... params) {
        this.type = type;
        addParameter("memberId", AccountHelper.getMemberId());
        addParameter("clients", "4");

        // Start and finish region ids, goods type, weight and size are sent as given, with no
        // empty or "0" check.
        addParameter("s_provinceId", params[0]);
        addParameter("s_cityId", params[1]);
        addParameter("s_areaId", params[2]);

        addParameter("f_provinceId", params[3]);
        addParameter("f_cityId", params[4]);
        addParameter("f_areaId", params[5]);

        addParameter("goodsType", params[6]);
        addParameter("totalWeight", params[7]);
        addParameter("totalSize", params[8]);

        // TextUtils.isEmpty skips null or "" for these optional fields.
        if (!TextUtils.isEmpty(params[9])) {
            addParameter("sendDate", params[9]);
        }

        if (!TextUtils.isEmpty(params[10])) {
            addParameter("sendDateType", params[10]);
        }


        if (!TextUtils.isEmpty(params[11])) {
            addParameter("carType", params[11]);
        }

        addParameter("price", params[12]);

        if (!TextUtils.isEmpty(params[13])) {

            addParameter("remark", params[13]);
        }

        addParameter("contactName", params[14]);

        if (!TextUtils.isEmpty(params[15])) {
            addParameter("s_detailed_address", params[15]);
        }

        if (!TextUtils.isEmpty(params[16])) {
            addParameter("f_detailed_address", params[16]);
        }

        addParameter("selectedList", params[17]);

        // params must reach index 18 even for a new post, or the array access throws.
        if (!TextUtils.isEmpty(params[18])) {
            addParameter("memberAddressId", params[18]);
        }

    }

    @Override
    public String setSubUrl() {
        String subUrl = null;
        switch (type) {
            case GOOD_PUBLISH:
                subUrl = "v29/deliver/add";
                break;
            case GOOD_MODIFY:
                subUrl = "v29/deliver/update";
                break;
        }

        return subUrl;
    }

}
