package com.elvavel.rio.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavel.rio.Logic.LogicInitializer;
import com.elvavel.rio.Logic.Result;
import com.elvavel.rio.Logic.ResultHelper;
import com.elvavel.rio.Logic.SportArt;
import com.elvavel.rio.R;

/**
 * The results of one sport, each with its medal positions: medal, flag, country and name.
 */
public class ResultsAdapter extends ArrayAdapter<Result> {

    private static final int[] MEDAL_COLORS = {R.color.gold, R.color.silver, R.color.bronze};

    public ResultsAdapter(Context context, SportArt art) {
        super(context, 0, LogicInitializer.getInstance(context).getResults(art));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (view == null) view = inflater.inflate(R.layout.result_item, parent, false);
        Result result = getItem(position);
        ((TextView) view.findViewById(R.id.result_name)).setText(result.getName());
        LinearLayout positions = (LinearLayout) view.findViewById(R.id.positions);
        positions.removeAllViews();
        for (ResultHelper helper : result.getPositions()) {
            View row = inflater.inflate(R.layout.position_item, positions, false);
            TextView medal = (TextView) row.findViewById(R.id.medal);
            medal.setText(String.valueOf(helper.getMedal().ordinal() + 1));
            medal.setBackgroundColor(ContextCompat.getColor(getContext(), MEDAL_COLORS[helper.getMedal().ordinal()]));
            ((ImageView) row.findViewById(R.id.flag)).setImageResource(helper.getCountry().getFlagResource());
            ((TextView) row.findViewById(R.id.country)).setText(helper.getCountry().getDisplayName());
            ((TextView) row.findViewById(R.id.name)).setText(helper.getName());
            positions.addView(row);
        }
        return view;
    }
}
