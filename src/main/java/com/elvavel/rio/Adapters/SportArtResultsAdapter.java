package com.elvavel.rio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.rio.Fragments.KnockoutFragment;
import com.elvavel.rio.Logic.Event;
import com.elvavel.rio.Logic.LogicInitializer;
import com.elvavel.rio.Logic.SportArt;
import com.elvavel.rio.R;

import java.util.ArrayList;

/**
 * The sports that have results; a tap opens the results of that sport.
 */
public class SportArtResultsAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<SportArt> sports = new ArrayList<>();

    public SportArtResultsAdapter(Context context) {
        this.context = context;
        for (SportArt art : SportArt.values()) {
            if (LogicInitializer.getInstance(context).getResultsCount(art) > 0) sports.add(art);
        }
    }

    @Override
    public int getCount() {
        return sports.size();
    }

    @Override
    public SportArt getItem(int position) {
        return sports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return sports.get(position).ordinal();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.sport_item, parent, false);
        final SportArt art = getItem(position);
        // An Event of the sport gives its name and icon, as in the schedule.
        Event sport = new Event(context, art.ordinal(), 0, art, "");
        ((ImageView) view.findViewById(R.id.sport_icon)).setImageResource(sport.getSportArtResource(false));
        ((TextView) view.findViewById(R.id.sport_name)).setText(sport.getSportArtName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KnockoutFragment.openResults(art);
            }
        });
        return view;
    }
}
