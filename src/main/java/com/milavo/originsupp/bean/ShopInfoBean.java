/*
 * Carries a supplier shop's profile as public string fields and implements Parcelable so it can be
 * passed between Android components. writeToParcel and the private Parcel constructor handle the
 * same fourteen strings, shopsName through location, in the same order. CREATOR rebuilds instances
 * through that constructor, so the two field sequences must stay in step whenever a field is added
 * or removed.
 */
package com.milavo.originsupp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 供应商店铺信息
 */
public class ShopInfoBean implements Parcelable {
    public String shopsName = "";       //店铺名
    public String businessModel = "";       //经营模式
    public String mainProduct = "";       //主营品类名字
    public String marketId = "";       //所属市场ID
    public String level = "";       //等级
    public String shopsDesc = "";       //商铺描述
    public String categoryIds = "";       //主营品类
    public String address = "";       //商铺地址
    public String managementType = "";       //经营类型
    public String provinceId = "";       //省
    public String cityId = "";       //市
    public String areaId = "";       //区
    public String areaType = "";
    public String location = ";";       //经纬度

    @Override
    public String toString() {
        return "ShopInfoBean{" +
                "shopsName='" + shopsName + '\'' +
                ", businessModel='" + businessModel + '\'' +
                ", mainProduct='" + mainProduct + '\'' +
                ", marketId='" + marketId + '\'' +
                ", level='" + level + '\'' +
                ", shopsDesc='" + shopsDesc + '\'' +
                ", categoryIds='" + categoryIds + '\'' +
                ", address='" + address + '\'' +
                ", managementType='" + managementType + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", location='" + location + '\'' +
                '}';
    }

    public ShopInfoBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true here since only strings
        // are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. The Parcel constructor reads the same fourteen strings
        // back in this sequence, so a new field must go at the same position in both.
        dest.writeString(this.shopsName);
        dest.writeString(this.businessModel);
        dest.writeString(this.mainProduct);
        dest.writeString(this.marketId);
        dest.writeString(this.level);
        dest.writeString(this.shopsDesc);
        dest.writeString(this.categoryIds);
        dest.writeString(this.address);
        dest.writeString(this.managementType);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.areaId);
        dest.writeString(this.areaType);
        dest.writeString(this.location);
    }

    /**
     * A Parcel carries no field names, so values are matched purely by position. A field that was
     * null when written comes back null, not as the empty default.
     */
    private ShopInfoBean(Parcel in) {
        this.shopsName = in.readString();
        this.businessModel = in.readString();
        this.mainProduct = in.readString();
        this.marketId = in.readString();
        this.level = in.readString();
        this.shopsDesc = in.readString();
        this.categoryIds = in.readString();
        this.address = in.readString();
        this.managementType = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.areaId = in.readString();
        this.areaType = in.readString();
        this.location = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unparcelling ShopInfoBean;
     * newArray allocates typed arrays for parcelled arrays of beans.
     */
    public static final Parcelable.Creator<ShopInfoBean> CREATOR = new Parcelable.Creator<ShopInfoBean>() {
        @Override
        public ShopInfoBean createFromParcel(Parcel source) {
            return new ShopInfoBean(source);
        }

        @Override
        public ShopInfoBean[] newArray(int size) {
            return new ShopInfoBean[size];
        }
    };
}
