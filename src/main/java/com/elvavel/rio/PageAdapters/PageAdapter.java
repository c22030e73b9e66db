/*
 * Base for the app's pagers: it fixes the page count at construction and lets callers push a
 * Bundle to one page, since update stores it and calls notifyDataSetChanged, whose per-page
 * getItemPosition calls hand it to the BaseFragment whose ID equals the bundle's "ID".
 */
package com.elvavel.rio.PageAdapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elvavel.rio.Fragments.BaseFragment;

abstract public class PageAdapter extends FragmentPagerAdapter {
	
	private Bundle updateData;
    
    protected Context context;
    protected int numOfTabs;
    
    public PageAdapter(FragmentManager fm, Context c, int count) {
        super(fm);
        context = c;
        numOfTabs = count;
    }
    
    public void update(Bundle updateData) {
		this.updateData = updateData;
		notifyDataSetChanged();
	}
    
    @Override
    public int getCount() {
        return numOfTabs;
    }
    
    @Override
    public int getItemPosition(Object object) {
    	if (object instanceof BaseFragment && updateData != null) {
    		final int refreshID = updateData.getInt("ID");
    		try {
    			if( ((BaseFragment) object).ID == refreshID ) {
    				((BaseFragment) object).update(updateData);
    			}
    		} catch (NullPointerException e) {}
    	}
    	// Returning the default position keeps existing fragments in place, so the target is
    	// refreshed rather than rebuilt.
    	return super.getItemPosition(object);
    }
}
