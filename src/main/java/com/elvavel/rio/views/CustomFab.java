/*
 * A floating action button that switches between a medals icon and a back icon; currentState,
 * starting at MEDALS, decides what a click does, and changeState keeps the image matched to the
 * state.
 */
package com.elvavel.rio.views;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import com.elvavel.rio.Fragments.KnockoutFragment;
import com.elvavel.rio.MainActivity;
import com.elvavel.rio.R;

public class CustomFab extends FloatingActionButton {
	
	private State currentState;
	
	public CustomFab(Context context) {
		super(context);
		init();
	}
	
	public CustomFab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CustomFab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		currentState = State.MEDALS;
	}
	
	/**
	 * The context is cast to Activity, so the button must live in an Activity. Both back states
	 * return to MEDALS, one by hiding the medals and the other by reloading sports in
	 * KnockoutFragment.
	 */
	public void onClick() {
		
		switch (currentState) {
			case MEDALS:
				setImageResource(R.drawable.back);
				MainActivity.showMedals((Activity) getContext(), false);
			break;
			case BACK_FROM_MEDALS:
				setImageResource(R.drawable.medal3);
				changeState(State.MEDALS);
				MainActivity.hideMedals((Activity) getContext());
			break;
			case BACK_FROM_RESULTS:
				setImageResource(R.drawable.medal3);
				changeState(State.MEDALS);
				KnockoutFragment.loadSports();
			break;
		}
	}
	
	public State getCurrentState() {
		return currentState;
	}
	
	/**
	 * Sets the icon for the new state: medal3 for MEDALS, back for either back state.
	 */
	public void changeState(State newState) {
		currentState = newState;
		switch (currentState) {
			case MEDALS:
				setImageResource(R.drawable.medal3);
			break;
			case BACK_FROM_MEDALS:
				setImageResource(R.drawable.back);
			break;
			case BACK_FROM_RESULTS:
				setImageResource(R.drawable.back);
			break;
		}
	}
	
	public enum State {
		BACK_FROM_MEDALS,
		BACK_FROM_RESULTS,
		MEDALS
	}
}
