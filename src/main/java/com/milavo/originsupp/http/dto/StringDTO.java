/*
 * Types the base DTO with String and reports String.class as its object class.
 */
package com.milavo.originsupp.http.dto;

import com.milavo.originsupp.util.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils uses JsonResponseParser to turn an HTTP response into this type.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class StringDTO extends BaseDTO<String> {

    @Override
    public Class<String> getObjectImpClass() {
        return String.class;
    }

}
