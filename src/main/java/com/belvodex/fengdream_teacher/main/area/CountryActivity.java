/*
 * Shows a searchable list of countries and their dialling codes, read from a string array
 * resource, and returns the one tapped to the caller. iniData loads and sorts the list once into
 * allCountries and keeps a search token per country in sortTokens. Each edit of the search box
 * filters allCountries into a new list for the adapter. iniData uses the adapter created in
 * initView, so initView has to run first.
 */
package com.belvodex.fengdream_teacher.main.area;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.main.area.tools.CountryModel;
import com.belvodex.fengdream_teacher.main.area.tools.CountrySortToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 选择国籍（国家/地区及电话区号）
 * 以 startActivityForResult 打开，选中后返回 RESULT_OK，extras：countryName、countryNumber
 */
public class CountryActivity extends BaseActivity {

    private TextView tvMainTitle;
    private EditText etCountrySearch;
    private ListView lvCountry;
    private CountryAdapter countryAdapter;
    /**
     * 全部国家，按拼音排序
     */
    private final List<CountryModel> allCountries = new ArrayList<>();
    /**
     * 每个国家的搜索信息（中文名、拼音全拼、拼音首字母）
     */
    private final Map<CountryModel, CountrySortToken> sortTokens = new HashMap<>();

    @Override
    public int setContentViewId() {
        return R.layout.activity_country;
    }

    @Override
    public int setBackButton() {
        return R.id.iv_top_back;
    }

    @Override
    public void registerPresenter() {

    }

    @Override
    public void unRegisterPresenter() {

    }

    @Override
    public void initView() {
        tvMainTitle = findViewById(R.id.tv_main_title);
        etCountrySearch = findViewById(R.id.et_country_search);
        lvCountry = findViewById(R.id.lv_country);
        tvMainTitle.setText("选择国籍");

        countryAdapter = new CountryAdapter(this);
        lvCountry.setAdapter(countryAdapter);
        lvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current list, which may be filtered, so the
                // model is taken from the adapter and not from allCountries.
                chooseCountry(countryAdapter.getItem(position));
            }
        });
        etCountrySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every change, including deleting back to empty, which restores the
                // full list.
                filterCountries(s.toString());
            }
        });
    }

    @Override
    public void iniIntent(Intent it) {

    }

    @Override
    public void iniData() {
        loadCountries();
        countryAdapter.setData(allCountries);
    }

    /**
     * 读取国家列表（res/values/countries.xml：中文名,区号,拼音）
     */
    private void loadCountries() {
        // Clearing both collections first means a repeat call rebuilds the list instead of
        // appending to it.
        allCountries.clear();
        sortTokens.clear();
        String[] items = getResources().getStringArray(R.array.countries);
        for (String item : items) {
            // Each entry is name, code and space-separated pinyin syllables. Entries with fewer
            // than three parts are skipped, and any parts after the third are ignored. For a third
            // part "zhong guo", the tokens are wholeSpell "zhongguo", simpleSpell "zg" and sort
            // key "ZHONGGUO".
            String[] parts = item.split(",");
            if (parts.length < 3) {
                continue;
            }
            String name = parts[0].trim();
            String number = parts[1].trim();
            String[] syllables = parts[2].trim().toLowerCase(Locale.ROOT).split("\\s+");
            CountrySortToken token = new CountrySortToken();
            token.chName = name;
            StringBuilder whole = new StringBuilder();
            StringBuilder simple = new StringBuilder();
            for (String syllable : syllables) {
                // Skips empty syllables, on which charAt(0) would throw.
                if (syllable.length() > 0) {
                    whole.append(syllable);
                    simple.append(syllable.charAt(0));
                }
            }
            token.wholeSpell = whole.toString();
            token.simpleSpell = simple.toString();
            CountryModel model = new CountryModel(name, number, token.wholeSpell.toUpperCase(Locale.ROOT));
            allCountries.add(model);
            sortTokens.put(model, token);
        }
        // Plain string order on the upper-cased spelling. Collections.sort is stable, so ties keep
        // the order of the resource.
        Collections.sort(allCountries, new Comparator<CountryModel>() {
            @Override
            public int compare(CountryModel a, CountryModel b) {
                return a.countrySortKey.compareTo(b.countrySortKey);
            }
        });
    }

    /**
     * 按中文名、拼音、拼音首字母或区号搜索
     */
    private void filterCountries(String keyword) {
        // The key is lower-cased to match the lower-cased spellings. The name check below uses the
        // trimmed original text, since case does not apply to Chinese characters.
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            countryAdapter.setData(allCountries);
            return;
        }
        // Strips plus signs, hyphens and spaces, so "+86", "86" and "8 6" all match the code 86. A
        // key made only of those characters leaves number empty, which turns the code test off.
        String number = key.replaceAll("[+\\-\\s]", "");
        List<CountryModel> result = new ArrayList<>();
        for (CountryModel model : allCountries) {
            CountrySortToken token = sortTokens.get(model);
            // A country matches if its name contains the text, either spelling starts with the
            // key, or its code without "+" starts with the digits. For example, key "zg" matches
            // through simpleSpell alone.
            boolean match = model.countryName.contains(keyword.trim())
                    || token.wholeSpell.startsWith(key)
                    || token.simpleSpell.startsWith(key)
                    || (!number.isEmpty() && model.simpleCountryNumber.replace("+", "").startsWith(number));
            if (match) {
                result.add(model);
            }
        }
        countryAdapter.setData(result);
    }

    /**
     * 返回选中的国家
     */
    private void chooseCountry(CountryModel model) {
        // The caller reads these two extras from the RESULT_OK intent, so the key names must match
        // on both sides.
        Bundle bundle = new Bundle();
        bundle.putString("countryName", model.countryName);
        bundle.putString("countryNumber", model.countryNumber);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
