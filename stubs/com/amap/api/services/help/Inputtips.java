// Stand-in for the AMap search SDK: its service can't be reached from here, so requestInputtipsAsyn
// answers on the main thread with code 1000 and tips made from the query: places named after the keyword,
// in the query's city, with fixed coordinates derived from city and name (no keyword: no tips).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private static final String[] SUFFIXES = {"", "(东门)", "大厦", "小区", "地铁站"};

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final String keyword = query.getKeyword() == null ? "" : query.getKeyword().trim();
        final String city = query.getCity() == null ? "" : query.getCity().trim();
        final InputtipsListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onGetInputtips(tips(keyword, city), 1000);
                }
            }
        });
    }

    private static List<Tip> tips(String keyword, String city) {
        List<Tip> tips = new ArrayList<>();
        if (keyword.isEmpty()) {
            return tips;
        }
        // A base point per city inside China, then a small offset per place.
        int cityHash = (city).hashCode() & 0x7fffffff;
        double baseLat = 22.0 + (cityHash % 1800) / 100.0;
        double baseLon = 100.0 + ((cityHash / 1800) % 2000) / 100.0;
        for (String suffix : SUFFIXES) {
            String name = keyword + suffix;
            int h = (city + "|" + name).hashCode() & 0x7fffffff;
            double lat = round6(baseLat + (h % 1000) / 20000.0);
            double lon = round6(baseLon + ((h / 1000) % 1000) / 20000.0);
            tips.add(new Tip(name, city, new LatLonPoint(lat, lon)));
        }
        return tips;
    }

    private static double round6(double value) {
        return Math.round(value * 1e6) / 1e6;
    }
}
