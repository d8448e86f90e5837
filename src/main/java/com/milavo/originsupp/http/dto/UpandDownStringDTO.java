package com.milavo.originsupp.http.dto;

/**
 * 商品上下架（cdgys/v1/oriPlaceVenProd/productUpAndDown）和发布商品（cdgys/v1/oriPlaceVenProd/addProduct）的应答。
 * 页面只关心请求是否成功，不读任何字段。应答的 object 为空时回调把这个应答本身交给页面；
 * object 是字符串时回调会改交一个 StringDTO，与本类型不符，所以这两个接口成功时不返回字符串 object。
 */
public class UpandDownStringDTO extends BaseDTO<UpandDownStringDTO> {

	@Override
	public Class<UpandDownStringDTO> getObjectImpClass() {
		return UpandDownStringDTO.class;
	}
}
