package com.belvodex.fengdream_teacher.home.bean;

import com.amap.api.services.core.LatLonPoint;

/**
 * One place found by the address search of AddDetailActivity (an AMap input tip), built there, not
 * parsed: name is the tip's name, address its district plus name, latLonPoint its location.
 */
public class SearchResultBean {
    private String name;
    private String address;
    private LatLonPoint latLonPoint;

    public SearchResultBean() {
    }

    public SearchResultBean(String name, String address, LatLonPoint latLonPoint) {
        this.name = name;
        this.address = address;
        this.latLonPoint = latLonPoint;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
