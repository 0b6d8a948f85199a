// Stand-in for the AMap search SDK (its service can't be reached from here): an input-tips query,
// a keyword within a city.
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;
    private final String city;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }

    String getKeyword() {
        return keyword;
    }

    String getCity() {
        return city;
    }
}
