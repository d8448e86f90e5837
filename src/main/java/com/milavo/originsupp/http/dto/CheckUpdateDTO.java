/*
 * Holds the version-check result: a string flag telling whether a newer version exists and, in
 * newApp, that version's number, release notes, download address and forced-upgrade flag. Both
 * flags are strings rather than booleans, so a field missing from the response leaves them null.
 */
package com.milavo.originsupp.http.dto;

/**
 * 版本检查（version/check）的结果
 */
public class CheckUpdateDTO extends BaseDTO<CheckUpdateDTO> {

	private String update;// "yes"表示有新版本
	private NewAppEntity newApp;// 最新版本信息

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public NewAppEntity getNewApp() {
		return newApp;
	}

	public void setNewApp(NewAppEntity newApp) {
		this.newApp = newApp;
	}

	/**
	 * Names this same class as the type the response data maps to.
	 */
	@Override
	public Class<CheckUpdateDTO> getObjectImpClass() {
		return CheckUpdateDTO.class;
	}

	/**
	 * 最新版本信息
	 */
	public static class NewAppEntity {
		private String num;// 版本号
		private String remark;// 更新说明
		private String apkAddress;// 安装包下载地址
		private String needEnforce;// "1"为强制升级

		public String getNum() {
			return num;
		}

		public void setNum(String num) {
			this.num = num;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getApkAddress() {
			return apkAddress;
		}

		public void setApkAddress(String apkAddress) {
			this.apkAddress = apkAddress;
		}

		public String getNeedEnforce() {
			return needEnforce;
		}

		public void setNeedEnforce(String needEnforce) {
			this.needEnforce = needEnforce;
		}
	}
}
