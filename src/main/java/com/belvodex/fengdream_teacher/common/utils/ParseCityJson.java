/*
 * Parses the province asset into three lists kept in step by index: proviences[i] is a province
 * name, cities[i][j] the name of its j-th city, and countries[i][j][k] that city's k-th area.
 * initJsonData must run before the getters are useful. The getters return the live lists, so a
 * later initJsonData empties and refills what earlier callers hold.
 */
package com.belvodex.fengdream_teacher.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets/province.json 的省市区，给三级选择器用
 * 格式：[{"name":"省","city":[{"name":"市","area":["区",...]},...]},...]
 */
public class ParseCityJson {
    private List<String> proviences = new ArrayList<>();
    private List<List<String>> cities = new ArrayList<>();
    private List<List<List<String>>> countries = new ArrayList<>();

    public void initJsonData(Context context) {
        // Clearing first stops a repeated call from appending a second copy of every province.
        proviences.clear();
        cities.clear();
        countries.clear();
        JSONArray provinceArray = JSON.parseArray(readAsset(context, "province.json"));
        // readAsset returns null when the file can't be read; the lists then stay empty instead of
        // an exception being thrown.
        if (provinceArray == null) {
            return;
        }
        for (int i = 0; i < provinceArray.size(); i++) {
            JSONObject province = provinceArray.getJSONObject(i);
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            JSONArray cityArray = province.getJSONArray("city");
            // A province with no city array still gets its name plus empty city and area lists, so
            // the three lists stay the same length.
            if (cityArray != null) {
                for (int j = 0; j < cityArray.size(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    cityNames.add(city.getString("name"));
                    List<String> areas = new ArrayList<>();
                    JSONArray areaArray = city.getJSONArray("area");
                    if (areaArray != null) {
                        for (int k = 0; k < areaArray.size(); k++) {
                            areas.add(areaArray.getString(k));
                        }
                    }
                    if (areas.isEmpty()) {
                        areas.add(""); // a city without districts is still chosen (area left blank)
                    }
                    // One area list per city, so cityAreas matches cityNames index for index; a
                    // city without areas holds [""].
                    cityAreas.add(areas);
                }
            }
            // All three lists are appended together for each province, which is what keeps their
            // indexes aligned.
            proviences.add(province.getString("name"));
            cities.add(cityNames);
            countries.add(cityAreas);
        }
    }

    public List<String> getProviences() {
        return proviences;
    }

    public List<List<String>> getCities() {
        return cities;
    }

    public List<List<List<String>>> getCountries() {
        return countries;
    }

    private String readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            // Bytes are decoded only after the whole file is collected, so a multi-byte UTF-8
            // character split across two 4096-byte reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null rather than an exception when the asset is missing or unreadable.
            return null;
        }
    }
}
