package com.elvavel.rio.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavel.rio.Fragments.KnockoutFragment;
import com.elvavel.rio.Logic.Event;
import com.elvavel.rio.Logic.LogicInitializer;
import com.elvavel.rio.Logic.SportArt;
import com.elvavel.rio.R;

/**
 * The sports that have results; a tap opens the results of that sport.
 */
public class SportArtResultsAdapter extends ArrayAdapter<SportArt> {

    public SportArtResultsAdapter(Context context) {
        super(context, 0);
        for (SportArt art : SportArt.values()) {
            if (LogicInitializer.getInstance(context).getResultsCount(art) > 0) add(art);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.sport_item, parent, false);
        final SportArt art = getItem(position);
        // An Event of the sport gives its name and icon, as in the schedule.
        Event sport = new Event(getContext(), art.ordinal(), 0, art, "");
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
