/*
 * A BaseAdapter over a list of City objects that shows each name in a platform single-line row.
 * setCities swaps in the whole list and triggers a refresh, and item ids are plain positions.
 */
package com.pelnerex.ra.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnerex.ra.data.api.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The region picker's rows, one city name each. level says what the rows are: 0 provinces,
 * 1 the cities of one province.
 */
public class RegionListAdapter extends BaseAdapter {

    public int level;
    private final LayoutInflater inflater;
    private List<City> cities = new ArrayList<>();

    public RegionListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setCities(List<City> cities) {
        // The caller's list is stored by reference and must not be null, since getCount calls size
        // on it. Later changes to that list show after the next notifyDataSetChanged.
        this.cities = cities;
        notifyDataSetChanged();
    }

    public City getCity(int position) {
        return cities.get(position);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row comes from simple_list_item_1, whose root is a
        // TextView, hence the cast.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getCity(position).name);
        return view;
    }
}
