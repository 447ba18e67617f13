/*
 * Holds one place entry read from a JSON object: parse copies name and vicinity, and hands
 * geometry.location to the inner LocationBean, which reads lat and lng.
 */
package com.rallenor.hahaxiaoyuan.Model;

import java.io.Serializable;

import org.json.JSONObject;

public class MapGoogleListModel {
    public String name;
    public String vicinity;

    public LocationBean locationBean;

    /**
     * A null object leaves every field untouched. If geometry exists but has no location,
     * locationBean is still created and keeps lat and lng at 0.0.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.name = jsonObject.optString("name", "");
            this.vicinity = jsonObject.optString("vicinity");

            JSONObject geometry = jsonObject.optJSONObject("geometry");
            if (geometry!=null) {
                JSONObject optJSONObject = geometry.optJSONObject("location");
                locationBean = new LocationBean();
                locationBean.parse1(optJSONObject);
            }
        }
    }


    public class LocationBean implements Serializable {
        public String id;
        public double lat;
        public double lng;

        public void parse1(JSONObject jsonObject) {
            if (jsonObject != null) {
                this.lat = jsonObject.optDouble("lat");
                this.lng = jsonObject.optDouble("lng");
            }
        }

    }
}
