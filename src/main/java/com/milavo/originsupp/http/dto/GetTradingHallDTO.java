/*
 * Holds one page of trading-hall records together with the paging figures that came with it:
 * currentPage, pageSize, pageCount, recordCount, offset, the neighbouring page numbers and flags
 * saying whether those pages exist. None of these values are computed or cross-checked here. Each
 * setter stores what it is given, so consistency between, for example, recordCount and pageCount
 * depends on whoever fills the object. The records themselves are RecordListEntity items, and
 * getObjectImpClass returns GetTradingHallDTO.class to match the base type argument.
 */
package com.milavo.originsupp.http.dto;

import java.util.List;

public class GetTradingHallDTO extends BaseDTO<GetTradingHallDTO> {

    /**
     * All int and boolean paging fields start at 0 or false, so an unfilled page reads as page 0
     * with no neighbours.
     */
    private int currentPage;
    private boolean hasNextPage;
    private boolean hasPrePage;
    private int nextPage;
    private int offset;
    private int pageCount;
    private int pageSize;
    private int prePage;
    private int recordCount;
    /**
     * Null until setRecordList runs; the setter keeps the caller's list reference and
     * getRecordList hands back that same object, so edits made through either side are shared.
     */
    private List<RecordListEntity> recordList;

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
    public void setHasPrePage(boolean hasPrePage) {
        this.hasPrePage = hasPrePage;
    }
    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
    public void setOffset(int offset) {
        this.offset = offset;
    }
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }
    public void setRecordList(List<RecordListEntity> recordList) {
        this.recordList = recordList;
    }
    public int getCurrentPage() {
        return currentPage;
    }
    public boolean getHasNextPage() {
        return hasNextPage;
    }
    public boolean getHasPrePage() {
        return hasPrePage;
    }
    public int getNextPage() {
        return nextPage;
    }
    public int getOffset() {
        return offset;
    }
    public int getPageCount() {
        return pageCount;
    }
    public int getPageSize() {
        return pageSize;
    }
    public int getPrePage() {
        return prePage;
    }
    public int getRecordCount() {
        return recordCount;
    }
    public List<RecordListEntity> getRecordList() {
        return recordList;
    }

    @Override
    public Class<GetTradingHallDTO> getObjectImpClass() {
        return GetTradingHallDTO.class;
    }



    /**
     * Static nested record row with no link back to the page object; counts and prices are numbers
     * here, while endStr and purchaseUnit are text.
     */
    public static class RecordListEntity {
        private String areaName;
        private String endStr;
        private String goodsName;
        private int id;

        /**
         * offerPrice and purchaseCount are doubles, so fractional amounts such as 2.5 fit, unlike
         * the int priceCount.
         */
        private double offerPrice;
        private int priceCount;
        private double purchaseCount;
        private String purchaseUnit;
        private String shopsName;
        private String specRequire;
        /**
         * surplusDays is an int stored as given; this class does not compute it from endStr or
         * from any date.
         */
        private int surplusDays;

        /**
         * The accessors below are ordered differently from the fields, but each one still maps to
         * exactly one field of the same name.
         */
        public String getShopsName() {
            return shopsName;
        }

        public void setShopsName(String shopsName) {
            this.shopsName = shopsName;
        }

        public String getEndStr() {
            return endStr;
        }

        public void setEndStr(String endStr) {
            this.endStr = endStr;
        }

        public double getOfferPrice() {
            return offerPrice;
        }

        public void setOfferPrice(double offerPrice) {
            this.offerPrice = offerPrice;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setPriceCount(int priceCount) {
            this.priceCount = priceCount;
        }
        public void setPurchaseCount(double purchaseCount) {
            this.purchaseCount = purchaseCount;
        }
        public void setPurchaseUnit(String purchaseUnit) {
            this.purchaseUnit = purchaseUnit;
        }
        public void setSurplusDays(int surplusDays) {
            this.surplusDays = surplusDays;
        }
        public void setSpecRequire(String specRequire) {
            this.specRequire = specRequire;
        }
        public String getGoodsName() {
            return goodsName;
        }
        public String getAreaName() {
            return areaName;
        }
        public int getId() {
            return id;
        }
        public int getPriceCount() {
            return priceCount;
        }
        public double getPurchaseCount() {
            return purchaseCount;
        }
        public String getPurchaseUnit() {
            return purchaseUnit;
        }
        public int getSurplusDays() {
            return surplusDays;
        }
        public String getSpecRequire() {
            return specRequire;
        }

    }
}
