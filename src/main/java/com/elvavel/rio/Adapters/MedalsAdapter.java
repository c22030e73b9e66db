package com.elvavel.rio.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.rio.Logic.Country;
import com.elvavel.rio.R;

import java.util.ArrayList;

/**
 * The medal table: a row per country with its flag, name and gold, silver and bronze counts.
 */
public class MedalsAdapter extends ArrayAdapter<Country> {

    public MedalsAdapter(Activity activity, ArrayList<Country> countries) {
        super(activity, 0, countries);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.medal_item, parent, false);
        Country country = getItem(position);
        ((ImageView) view.findViewById(R.id.flag)).setImageResource(country.getFlagResource());
        ((TextView) view.findViewById(R.id.country)).setText(country.getDisplayName());
        ((TextView) view.findViewById(R.id.gold)).setText(String.valueOf(country.getGoldMedals()));
        ((TextView) view.findViewById(R.id.silver)).setText(String.valueOf(country.getSilverMedals()));
        ((TextView) view.findViewById(R.id.bronze)).setText(String.valueOf(country.getBronzeMedals()));
        return view;
    }
}
