/*
 * Supplies one page per Days constant, each a GroupsFragment that gets its position as ID and that
 * constant under "Group", with each title a date one day after the previous page's.
 */
package com.elvavel.rio.PageAdapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elvavel.rio.Fragments.GroupsFragment;
import com.elvavel.rio.Logic.Days;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GroupsPageAdapter extends PageAdapter {
	
	public GroupsPageAdapter(FragmentManager fm, Context c) {
		super(fm, c, Days.values().length);
	}

	@Override
	public Fragment getItem(int i) {
		
		// Page index i maps directly to the i-th Days constant, so page order follows enum
		// declaration order.
		Days day = Days.values()[i];
		GroupsFragment frag = new GroupsFragment();
		frag.setID(i);
		
		if (!(day == null)) {
			Bundle args = new Bundle();
			args.putSerializable("Group", day);
			frag.setArguments(args);
		}
		
		return frag;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("d MMMM", Locale.getDefault());
		
		// first day in Unix seconds, one page per day
		long timestamp = 1470182400 + 86400 * position;
		// Example: position 2 gives 1470182400 + 172800 seconds, times 1000 for the milliseconds
		// Date expects.
		Date date = new Date(timestamp * 1000L);
		
		return dateFormat.format(date);
	}
}
