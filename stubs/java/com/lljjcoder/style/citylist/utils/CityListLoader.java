// Stand-in for citypickerview's CityListLoader: loads every city of the app's assets city.json
// (array of provinces {areaId, areaName, cities:[{areaId, areaName, counties:[...]}]}).
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.lljjcoder.style.citylist.bean.CityInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityListLoader {
    private static final CityListLoader INSTANCE = new CityListLoader();
    private List<CityInfoBean> cities = new ArrayList<>();

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public void loadCityData(Context context) {
        List<CityInfoBean> list = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open("city.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            JSONArray provinces = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < provinces.length(); i++) {
                JSONArray cs = provinces.getJSONObject(i).optJSONArray("cities");
                for (int j = 0; cs != null && j < cs.length(); j++) {
                    JSONObject c = cs.getJSONObject(j);
                    list.add(new CityInfoBean(c.optString("areaName")));
                }
            }
        } catch (Exception e) {
            android.util.Log.w("CityListLoader", "city.json not loaded", e);
        }
        cities = list;
    }

    public List<CityInfoBean> getCityListData() {
        return cities;
    }
}
