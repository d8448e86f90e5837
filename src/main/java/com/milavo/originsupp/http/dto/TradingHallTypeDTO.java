/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.milavo.originsupp.http.dto;

public class TradingHallTypeDTO {

}
