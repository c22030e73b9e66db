package com.elvavel.rio.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.rio.Logic.Country;
import com.elvavel.rio.R;

import java.util.ArrayList;

/**
 * The medal table: a row per country with its flag, name and gold, silver and bronze counts.
 */
public class MedalsAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<Country> countries;

    public MedalsAdapter(Activity activity, ArrayList<Country> countries) {
        this.activity = activity;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Country getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.medal_item, parent, false);
        Country country = getItem(position);
        ((ImageView) view.findViewById(R.id.flag)).setImageResource(country.getFlagResource());
        ((TextView) view.findViewById(R.id.country)).setText(country.getDisplayName());
        ((TextView) view.findViewById(R.id.gold)).setText(String.valueOf(country.getGoldMedals()));
        ((TextView) view.findViewById(R.id.silver)).setText(String.valueOf(country.getSilverMedals()));
        ((TextView) view.findViewById(R.id.bronze)).setText(String.valueOf(country.getBronzeMedals()));
        return view;
    }
}
