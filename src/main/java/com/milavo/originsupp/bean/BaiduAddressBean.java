/*
 * Holds one Baidu map address result: a key, a LatLng point, city, district and uid. The fields
 * are public and also have matching getters and setters, so they can be read either way.
 */
package com.milavo.originsupp.bean;

import com.baidu.mapapi.model.LatLng;

public class BaiduAddressBean {
    public String key;
    /**
     * Stays null until setPt or a direct assignment provides a coordinate.
     */
    public LatLng pt;
    public String city;
    public String district;
    public String uid;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public LatLng getPt() {
        return pt;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getUid() {
        return uid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setPt(LatLng pt) {
        this.pt = pt;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
