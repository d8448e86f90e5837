/*
 * Uses Object as its type argument and reports Object.class, adding no fields.
 */
package com.milavo.originsupp.http.dto;

public class NullDTO extends BaseDTO<Object> {

    @Override
    public Class<Object> getObjectImpClass() {
        return Object.class;
    }

}
