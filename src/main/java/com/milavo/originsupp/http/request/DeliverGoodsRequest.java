/*
 * Builds a goods delivery post for either creating or modifying an entry. The constructor maps 32
 * positional strings onto form fields and remembers the mode, which setSubUrl later uses to pick
 * the endpoint. Region ids equal to "0" and empty optional text fields are left out. Member id,
 * client code and shipper mobile come from fixed values or AccountHelper.
 */
package com.milavo.originsupp.http.request;

import android.text.TextUtils;

import com.milavo.originsupp.AccountHelper;

/**
 * 发布住求
 *
 */
public class DeliverGoodsRequest extends BaseMultiApiRequest {

    /**
     * Mode values passed as the first constructor argument and compared in setSubUrl.
     */
    public static final int GOOD_PUBLISH = 0;
    public static final int GOOD_MODIFY = 2;

    /**
     * Mode chosen at construction; only setSubUrl reads it.
     */
    private int type;


    /**
     * Expects 32 params (indices 0-31, the last the memberAddressId of the goods changed); member
     * id and shipper phone come from AccountHelper instead.
     */
    public DeliverGoodsRequest(int type, String... params) {
        this.type = type;
        addParameter("memberId", AccountHelper.getMemberId());
        addParameter("clients", "6");

        // A region id of "0" counts as not chosen, so each start id is sent only when it differs
        // from "0". For example, params[0]="0" with params[1]="1101" sends sCityId alone. A null
        // id passes this test and is added.
        if (!"0".equals(params[0])) {
            addParameter("sProvinceId", params[0]);
        }

        if (!"0".equals(params[1])) {
            addParameter("sCityId", params[1]);
        }

        if (!"0".equals(params[2])) {
            addParameter("sAreaId", params[2]);
        }

        addParameter("sDetail", params[3]);

        addParameter("sLng", params[4]);
        addParameter("sLat", params[5]);


        // Destination province, city and area ids follow the same "0" rule as the start ids.
        if (!"0".equals(params[6])) {
            addParameter("eProvinceId", params[6]);
        }
        if (!"0".equals(params[7])) {
            addParameter("eCityId", params[7]);
        }
        if (!"0".equals(params[8])) {
            addParameter("eAreaId", params[8]);
        }

        addParameter("eDetail", params[9]);

        addParameter("eLng", params[10]);
        addParameter("eLat", params[11]);


        addParameter("goodsType", params[12]);

        // From here, optional text fields use TextUtils.isEmpty, so null or "" drops the field,
        // while "0" would still be sent.
        if (!TextUtils.isEmpty(params[13])) {
            addParameter("totalWeight", params[13]);
        }

        if (!TextUtils.isEmpty(params[14])) {
            addParameter("totalSize", params[14]);
        }



        if (!TextUtils.isEmpty(params[15])) {
            addParameter("sendDate", params[15]);
        }

        if (!TextUtils.isEmpty(params[16])) {
            addParameter("sendGoodsType", params[16]);
        }


        if (!TextUtils.isEmpty(params[17])) {
            addParameter("carType", params[17]);
        }

        // carLength, freight, shipperName and selectedList are added even when empty.
        addParameter("carLength", params[18]);

        addParameter("freight", params[19]);

        addParameter("shipperName", params[20]);


        if (!TextUtils.isEmpty(params[21])) {
            addParameter("sDetailedAddress", params[21]);
        }

        if (!TextUtils.isEmpty(params[22])) {
            addParameter("eDetailedAddress", params[22]);
        }

        addParameter("selectedList", params[23]);

        if (!TextUtils.isEmpty(params[24])) {

            addParameter("remark", params[24]);
        }

        if (!TextUtils.isEmpty(params[25])) {
            addParameter("sProvinceName", params[25]);
        }


        if (!TextUtils.isEmpty(params[26])) {
            addParameter("sCityName", params[26]);
        }


        if (!TextUtils.isEmpty(params[27])) {
            addParameter("sAreaName", params[27]);
        }

        if (!TextUtils.isEmpty(params[28])) {
            addParameter("eProvinceName", params[28]);
        }


        if (!TextUtils.isEmpty(params[29])) {
            addParameter("eCityName", params[29]);
        }


        if (!TextUtils.isEmpty(params[30])) {
            addParameter("eAreaName", params[30]);
        }

        if (!TextUtils.isEmpty(params[31])) {
            addParameter("memberAddressId", params[31]);
        }

        // Shipper mobile comes from the logged-in account, not from params.
        addParameter("shipperMobile",AccountHelper.getUserPhone());

    }

    @Override
    public String setSubUrl() {
        // The switch has no default, so a type other than GOOD_PUBLISH or GOOD_MODIFY returns
        // null.
        String subUrl = null;
        switch (type) {
            case GOOD_PUBLISH:
                subUrl = "v30/deliver/add";
                break;
            case GOOD_MODIFY:
                subUrl = "v29/deliver/update";
                break;
        }

        return subUrl;
    }

}
