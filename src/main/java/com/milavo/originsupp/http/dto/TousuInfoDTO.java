package com.milavo.originsupp.http.dto;

/**
 * 提交投诉建议（cdgys/addComplaint）的应答。页面只关心是否提交成功，不读任何字段；
 * 成功时 object 为空，回调把这个应答本身交给页面（object 是字符串时回调会改交 StringDTO，与本类型不符）。
 */
public class TousuInfoDTO extends BaseDTO<TousuInfoDTO> {

	@Override
	public Class<TousuInfoDTO> getObjectImpClass() {
		return TousuInfoDTO.class;
	}
}
