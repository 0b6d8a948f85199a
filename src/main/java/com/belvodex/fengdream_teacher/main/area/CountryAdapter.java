/*
 * Backs the country ListView with its own copy of a list, which setData replaces as a whole. Each
 * row shows a section letter above it when it starts a new first letter of the sort key. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.belvodex.fengdream_teacher.main.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvodex.fengdream_teacher.R;
import com.belvodex.fengdream_teacher.main.area.tools.CountryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家列表：每个拼音首字母的第一项上方显示字母
 */
public class CountryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<CountryModel> countries = new ArrayList<>();

    public CountryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<CountryModel> list) {
        // Copies the entries, so later changes to the caller's list do not affect the rows shown
        // until setData is called again.
        countries.clear();
        countries.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public CountryModel getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_country, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = convertView.findViewById(R.id.tv_country_letter);
            holder.tvName = convertView.findViewById(R.id.tv_country_name);
            holder.tvNumber = convertView.findViewById(R.id.tv_country_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CountryModel model = countries.get(position);
        String letter = firstLetter(model);
        // The letter appears only on the first row of each run of equal letters, which relies on
        // the list being in sort-key order. For example, keys "AB", "AC" and "BD" show A, nothing,
        // then B.
        if (position == 0 || !letter.equals(firstLetter(countries.get(position - 1)))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letter);
        } else {
            // GONE has to be set explicitly, because a recycled row may still show the letter from
            // its previous position.
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(model.countryName);
        holder.tvNumber.setText(model.countryNumber);
        return convertView;
    }

    private String firstLetter(CountryModel model) {
        String key = model.countrySortKey;
        // A null or empty sort key puts the row under "#".
        return key == null || key.isEmpty() ? "#" : key.substring(0, 1);
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
        TextView tvNumber;
    }
}
