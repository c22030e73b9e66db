/*
 * Provides the two main tabs, schedule and results, each a MenuFragment given its position as ID
 * and the matching TabType under "Screen", with titles from string resources.
 */
package com.elvavel.rio.PageAdapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elvavel.rio.Fragments.MenuFragment;
import com.elvavel.rio.R;

public class TabsPageAdapter extends PageAdapter {

    public TabsPageAdapter(FragmentManager fm, Context c) {
    	super(fm, c, 2);
    }

    @Override
    public Fragment getItem(int i) {
    	// Any index other than 0 or 1 falls back to SCHEDULE, though the count of 2 keeps the
    	// pager within 0 and 1.
    	TabType tab = TabType.SCHEDULE;
        switch (i) {
            case 0:
            	tab = TabType.SCHEDULE;
            break;
            case 1:
            	tab = TabType.RESULTS;
            break;
        }

        MenuFragment menuFragment = new MenuFragment();
        menuFragment.setID(i);
        
        Bundle args = new Bundle();
        args.putSerializable("Screen", tab);
        menuFragment.setArguments(args);

        return menuFragment;
    }
    
    @Override
	public CharSequence getPageTitle(int i) {
		
		// Stays null for positions outside 0 and 1.
		String title = null;
    	
    	switch (i) {
		case 0:
			title = context.getResources().getString(R.string.Schedule);
		break;
		case 1:
			title = context.getResources().getString(R.string.Results);
		break;
		}
    	
    	return title;
	}
}
