/*
 * Loads one page of a purchase list. The constructor chooses the endpoint from a numeric tag in
 * params[0] and stores it in subUrl, which setSubUrl returns.
 */
package com.milavo.originsupp.http.request;

import com.milavo.originsupp.AccountHelper;
import com.milavo.originsupp.Constants;

public class GetHallDataRequest extends BaseMultiApiRequest {

    /**
     * Default path, kept when the tag is neither 0 nor 1.
     */
    private String subUrl = "npsPurchase/getEndPurchaseList";

    public GetHallDataRequest(String... params) {


        // parseInt throws NumberFormatException on a non-numeric tag. Tags 0 and 1 also send
        // userAcc, while tag 2, for example, sends only paging and goodsName.
        int tag = Integer.parseInt(params[0]);
        if(tag == 0){
            addParameter("userAcc", AccountHelper.getMemberId());
            subUrl = "npsPurchase/getNoPurchaseList";
        }else if(1 == tag){
            addParameter("userAcc", AccountHelper.getMemberId());
            subUrl = "npsPurchase/getPurchaseList";
        }
        addParameter("pageNum", params[1]);
        addParameter("pageSize", Constants.PAGE_SIZE);
        addParameter("goodsName",params[2]);
    }

    @Override
    public String setSubUrl() {

        return subUrl;
    }


}
