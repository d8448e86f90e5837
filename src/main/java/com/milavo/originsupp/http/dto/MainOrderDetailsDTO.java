/*
 * Declares no fields and only reports MainOrderDetailsDTO.class, extending the raw BaseDTO.
 */
package com.milavo.originsupp.http.dto;

public class MainOrderDetailsDTO extends BaseDTO {
    @Override
    public Class getObjectImpClass() {
        return MainOrderDetailsDTO.class;
    }
}
