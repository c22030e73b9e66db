/*
 * Shows a single page holding a KnockoutFragment, titled from the SportArten string resource.
 */
package com.elvavel.rio.PageAdapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.elvavel.rio.Fragments.KnockoutFragment;
import com.elvavel.rio.R;

public class KnockoutPageAdapter extends PageAdapter {
	
	public KnockoutPageAdapter(FragmentManager fm, Context c) {
		super(fm, c, 1);
	}

	@Override
	public Fragment getItem(int i) {
		
		KnockoutFragment frag = new KnockoutFragment();
		// The ID equals the page position, 0 here, which PageAdapter.update uses to choose the
		// fragment to refresh.
		frag.setID(i);
		
		return frag;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		
		return context.getResources().getString(R.string.SportArten);
	}
}
