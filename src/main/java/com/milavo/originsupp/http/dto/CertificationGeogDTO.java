/*
 * Wraps one page of geographic-indication certification data: a hasNextPage flag and a list of
 * Record entries. Record is one flat shape shared by certification records and certifiable
 * products, so some fields are filled for one source and empty for the other, for example
 * productImg versus url170 and provinceStr versus provinceName. Record implements Parcelable by
 * writing its 24 string fields in declaration order and reading them back in that same order
 * through its protected constructor, which CREATOR calls.
 */
package com.milavo.originsupp.http.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 地理标志产品认证列表（/v160929/prodCertif/querySpProdCertifList，按 stateList 分已认证、认证中、已驳回），
 * 以及新增认证时可选的商品列表（/v160929/prodCertif/querySpProductForCertif），两者都是分页的 Record 列表。
 */
public class CertificationGeogDTO extends BaseDTO<CertificationGeogDTO> {

	/**
	 * Paging flag from the response; it stays false when the field is missing, because that is the
	 * primitive default.
	 */
	private boolean hasNextPage;
	/**
	 * Holds the records of the current page only, and is null until the response or a caller sets
	 * it.
	 */
	private List<Record> recordList;

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public List<Record> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<Record> recordList) {
		this.recordList = recordList;
	}

	/**
	 * Names this same class as the type the response data maps to.
	 */
	@Override
	public Class<CertificationGeogDTO> getObjectImpClass() {
		return CertificationGeogDTO.class;
	}

	/**
	 * 一条认证记录或一件可认证的商品。列表点进编辑页、选商品后回传都放在 Intent 里，所以是 Parcelable。
	 */
	public static class Record implements Parcelable {
		private String id;// 认证记录ID
		private String productId;// 商品ID
		private String productName;// 商品名称
		private String productImg;// 认证记录里的商品图片相对路径
		private String url170;// 商品列表里的商品图片相对路径（170px）
		private String imgHost;// 图片服务器地址，拼在相对路径前
		private String shopsName;// 店铺名称
		private String provinceId;// 产地省代码
		private String cityId;// 产地市代码
		private String areaId;// 产地县区代码
		private String provinceName;// 产地省名称（商品）
		private String cityName;// 产地市名称（商品）
		private String areaName;// 产地县区名称（商品）
		private String provinceStr;// 产地省名称（认证记录）
		private String cityStr;// 产地市名称（认证记录）
		private String areaStr;// 产地县区名称（认证记录）
		private String units;// 产能
		private String signs;// 产品标志名称
		private String certifOrg;// 认证机构名称，逗号分隔
		private String certifNo;// 认证编号，逗号分隔
		private String specialImg;// 标志图片相对路径，逗号分隔
		private String companyName;// 企业名称
		private String brand;// 品牌
		private String reason;// 驳回原因

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductImg() {
			return productImg;
		}

		public void setProductImg(String productImg) {
			this.productImg = productImg;
		}

		public String getUrl170() {
			return url170;
		}

		public void setUrl170(String url170) {
			this.url170 = url170;
		}

		public String getImgHost() {
			return imgHost;
		}

		public void setImgHost(String imgHost) {
			this.imgHost = imgHost;
		}

		public String getShopsName() {
			return shopsName;
		}

		public void setShopsName(String shopsName) {
			this.shopsName = shopsName;
		}

		public String getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getAreaId() {
			return areaId;
		}

		public void setAreaId(String areaId) {
			this.areaId = areaId;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getAreaName() {
			return areaName;
		}

		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}

		public String getProvinceStr() {
			return provinceStr;
		}

		public void setProvinceStr(String provinceStr) {
			this.provinceStr = provinceStr;
		}

		public String getCityStr() {
			return cityStr;
		}

		public void setCityStr(String cityStr) {
			this.cityStr = cityStr;
		}

		public String getAreaStr() {
			return areaStr;
		}

		public void setAreaStr(String areaStr) {
			this.areaStr = areaStr;
		}

		public String getUnits() {
			return units;
		}

		public void setUnits(String units) {
			this.units = units;
		}

		public String getSigns() {
			return signs;
		}

		public void setSigns(String signs) {
			this.signs = signs;
		}

		public String getCertifOrg() {
			return certifOrg;
		}

		public void setCertifOrg(String certifOrg) {
			this.certifOrg = certifOrg;
		}

		public String getCertifNo() {
			return certifNo;
		}

		public void setCertifNo(String certifNo) {
			this.certifNo = certifNo;
		}

		public String getSpecialImg() {
			return specialImg;
		}

		public void setSpecialImg(String specialImg) {
			this.specialImg = specialImg;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String companyName) {
			this.companyName = companyName;
		}

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		/**
		 * The public no-argument constructor lets the JSON parser build a Record and fill it
		 * through the setters; the Parcel constructor below is a separate path used only for
		 * unparceling.
		 */
		public Record() {
		}

		/**
		 * Returns 0 because a Record holds only strings and no file descriptors.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes the 24 fields as strings, nulls included, in declaration order. The Parcel
		 * carries no field names, so a value is identified by its position alone.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// 读取顺序与写入顺序一致
			dest.writeString(this.id);
			dest.writeString(this.productId);
			dest.writeString(this.productName);
			dest.writeString(this.productImg);
			dest.writeString(this.url170);
			dest.writeString(this.imgHost);
			dest.writeString(this.shopsName);
			dest.writeString(this.provinceId);
			dest.writeString(this.cityId);
			dest.writeString(this.areaId);
			dest.writeString(this.provinceName);
			dest.writeString(this.cityName);
			dest.writeString(this.areaName);
			dest.writeString(this.provinceStr);
			dest.writeString(this.cityStr);
			dest.writeString(this.areaStr);
			dest.writeString(this.units);
			dest.writeString(this.signs);
			dest.writeString(this.certifOrg);
			dest.writeString(this.certifNo);
			dest.writeString(this.specialImg);
			dest.writeString(this.companyName);
			dest.writeString(this.brand);
			dest.writeString(this.reason);
		}

		/**
		 * Reads the strings back in exactly the order writeToParcel wrote them. If a new field
		 * were written after id but not read here, productId would receive that new value and
		 * every later field would shift by one slot.
		 */
		protected Record(Parcel in) {
			this.id = in.readString();
			this.productId = in.readString();
			this.productName = in.readString();
			this.productImg = in.readString();
			this.url170 = in.readString();
			this.imgHost = in.readString();
			this.shopsName = in.readString();
			this.provinceId = in.readString();
			this.cityId = in.readString();
			this.areaId = in.readString();
			this.provinceName = in.readString();
			this.cityName = in.readString();
			this.areaName = in.readString();
			this.provinceStr = in.readString();
			this.cityStr = in.readString();
			this.areaStr = in.readString();
			this.units = in.readString();
			this.signs = in.readString();
			this.certifOrg = in.readString();
			this.certifNo = in.readString();
			this.specialImg = in.readString();
			this.companyName = in.readString();
			this.brand = in.readString();
			this.reason = in.readString();
		}

		/**
		 * Android looks up this static CREATOR field by name when it rebuilds a Record from an
		 * Intent, so it must stay public, static and final.
		 */
		public static final Parcelable.Creator<Record> CREATOR = new Parcelable.Creator<Record>() {
			@Override
			public Record createFromParcel(Parcel source) {
				// Delegates to the Parcel constructor, so the read order is kept in one place.
				return new Record(source);
			}

			@Override
			public Record[] newArray(int size) {
				// Builds an array of the requested size for the platform to fill; its slots start
				// out null.
				return new Record[size];
			}
		};
	}
}
