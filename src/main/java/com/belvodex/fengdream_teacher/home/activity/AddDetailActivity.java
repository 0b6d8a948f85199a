/*
 * Lets the user type an address and shows matching AMap input tips, restricted to the city passed
 * in, that carry coordinates. Every text change starts a new asynchronous tips query. Each
 * successful reply replaces the list contents in place. Tapping an entry returns its name and a
 * "longitude,latitude" string to the caller as an OK result and closes the screen.
 */
package com.belvodex.fengdream_teacher.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.common.base.BaseActivity;
import com.belvodex.fengdream_teacher.common.customview.SuperTextView;
import com.belvodex.fengdream_teacher.home.adapter.SearchAreaAdapter;
import com.belvodex.fengdream_teacher.home.bean.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描 述：(添加详细地址)
 */
public class AddDetailActivity extends BaseActivity implements Inputtips.InputtipsListener{

    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_main_right)
    SuperTextView tvMainRight;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    private ArrayList<SearchResultBean> resultBeans;
    private SearchAreaAdapter searchAreaAdapter;
    /**
     * City from the "arg" extra; every tips query is scoped to it.
     */
    private String city;
    @Override
    public int setContentViewId() {
        return R.layout.activity_add_detail;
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
        tvMainTitle.setText("搜索地址");
        resultBeans = new ArrayList<>();
        LinearLayoutManager llManger = new LinearLayoutManager(this);
        // The adapter gets the same list instance that onGetInputtips mutates, so
        // notifyDataSetChanged is enough to refresh it.
        searchAreaAdapter = new SearchAreaAdapter(R.layout.item_search_area,resultBeans);
        rvSearch.setLayoutManager(llManger);
        rvSearch.setAdapter(searchAreaAdapter);
        searchAreaAdapter.setEmptyView(emptyView);
    }

    @OnClick(R.id.tv_main_right)
    public void onViewClicked() {
    }

    @Override
    public void iniIntent(Intent it) {
        city = it.getStringExtra("arg");
    }

    @Override
    public void iniData() {
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String newText = charSequence.toString().trim();
                // A new query and Inputtips object is built per text change; the result arrives
                // asynchronously in onGetInputtips on this activity.
                InputtipsQuery inputquery = new InputtipsQuery(newText,city);
                // Restricts tips to the given city instead of letting results range outside it.
                inputquery.setCityLimit(true);
                Inputtips inputTips = new Inputtips(AddDetailActivity.this, inputquery);
                inputTips.setInputtipsListener(AddDetailActivity.this);
                inputTips.requestInputtipsAsyn();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes resultBeans, which holds only tips that had a point, so the
                // point used below is present.
                String address = resultBeans.get(position).getName();
                LatLonPoint latLonPoint = resultBeans.get(position).getLatLonPoint();
                Intent intent = new Intent();
                intent.putExtra("address",address);
                // Longitude comes first: a point at latitude 39.9 and longitude 116.4 is sent as
                // "116.4,39.9".
                intent.putExtra("latlon",latLonPoint.getLongitude()+","+latLonPoint.getLatitude());
                setResult(Activity.RESULT_OK,intent);
                finish();

            }
        });
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        if (rCode == 1000) {// 正确返回
            // The list is emptied on every successful reply, so an empty reply also clears the
            // previous suggestions.
            resultBeans.clear();
            if (list.size() > 0){
                for (int i = 0; i < list.size(); i++) {
                    // Tips without a point are dropped because the item click needs coordinates.
                    if (list.get(i).getPoint() != null){
                        // The second value is the district text with the name appended, e.g.
                        // district "Downtown" and name "Park" give "DowntownPark".
                        SearchResultBean resultModel = new SearchResultBean(list.get(i).getName(),
                                list.get(i).getDistrict()+list.get(i).getName(),
                                list.get(i).getPoint());
                        resultBeans.add(resultModel);
                    }
                }
            }else {
                searchAreaAdapter.setEmptyView(emptyView);
            }

            // Replies with any other result code leave the current list untouched.
            searchAreaAdapter.notifyDataSetChanged();
        }
    }
}
