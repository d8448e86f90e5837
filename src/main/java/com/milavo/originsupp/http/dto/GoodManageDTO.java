/*
 * Holds only a selection flag, changed through setIs_select and read through is_select(). The
 * class extends the raw BaseListDTO and reports GoodManageDTO.class as its object class.
 */
package com.milavo.originsupp.http.dto;

public class GoodManageDTO extends BaseListDTO {

    private static final long serialVersionUID = 793892282965219189L;

    // 默认为 false，没有选中
    private boolean is_select = false;

    public boolean is_select() {
        return is_select;
    }

    public void setIs_select(boolean is_select) {
        this.is_select = is_select;
    }


    @Override
    public Class getObjectImpClass() {
        return GoodManageDTO.class;
    }

}
