package com.milavo.originsupp.interactor;

/**
 * 地理标志产品认证的新增和编辑
 */
public interface CertifGeogragEditInteractor extends BaseInteractor {

	/**
	 * 新增认证
	 */
	void addCertifAuth(String categoryId, String name, String label, String area, String province,
			String city, String county, String unit, String mechanism, String monitor, String bianhao,
			String sign, String bossName, String mobile);

	/**
	 * 编辑认证：只提交id和认证、联系人字段
	 */
	void editCertifAuth(String id, String unit, String mechanism, String monitor, String bianhao,
			String sign, String bossName, String mobile);
}
