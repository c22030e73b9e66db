/*
 * Wraps Android view animations: moveView slides the wrapped view by the difference between begin
 * and end coordinates, and the static hintScale pulses any view around its centre, once or twice,
 * before invoking a callback. The listener given to a constructor or setAnimationListener is
 * attached to every later move.
 */
package com.elvavel.rio.Utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class GameAnimation {
	
	private View view;
	/**
	 * May be null, in which case moves run with no callbacks.
	 */
	private AnimationListener listener;
	
	public static final float startScale = 1.0f;
	public static final float endScale = 1.2f;
	public static final int scaleDuration = 100;
	
	public GameAnimation(View view) {
		this.view = view;
		listener = null;
	}
	
	public GameAnimation(View view, AnimationListener listener) {
		this.view = view;
		this.listener = listener;
	}
	
	public void setAnimationListener(AnimationListener l) {
		listener = l;
	}
	
	public void moveView(float beginX, float endX, float beginY, float endY, int duration) {
		
		// Offsets are relative to the view's current spot, so only the deltas count: beginX 10 and
		// endX 40 move it 30 pixels right. Without fill the view shows at its layout position
		// again once finished.
		TranslateAnimation anim = new TranslateAnimation(0, endX - beginX, 0, endY - beginY);
		anim.setDuration(duration);
		anim.setZAdjustment(Animation.ZORDER_TOP);
		anim.setAnimationListener(listener);
		view.startAnimation(anim);
	}
	
	public void moveView(float beginX, float endX, float beginY, float endY, int duration, boolean fillEnabled) {
		
		TranslateAnimation anim = new TranslateAnimation(0, endX - beginX, 0, endY - beginY);
		anim.setDuration(duration);
		anim.setZAdjustment(Animation.ZORDER_TOP);
		// With fill enabled the view keeps the end transform after finishing.
		anim.setFillEnabled(fillEnabled);
		anim.setFillAfter(fillEnabled);
		anim.setAnimationListener(listener);
		view.startAnimation(anim);
	}
	
	/**
	 * Grows the view from 1.0 to 1.2 and back, 100 ms each way, pivoting on its centre. With
	 * callProgramm false it recurses once with true, giving two pulses over 400 ms; with true it
	 * gives one pulse over 200 ms, then calls lst if it is non-null.
	 */
	public static void hintScale(final View v, final AnimCallback lst, final boolean callProgramm) {
        final Animation anim = new ScaleAnimation(
        		startScale, endScale,
        		startScale, endScale,
                Animation.RELATIVE_TO_SELF, 0.5f, 
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(scaleDuration);
        anim.setAnimationListener(new AnimationListener() {
			
        	@Override
			public void onAnimationStart(Animation animation) {}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The shrink is built and started only when the grow ends, chaining the two halves
				// of a pulse.
				final Animation back = new ScaleAnimation(
		        		endScale, startScale,
		        		endScale, startScale,
		                Animation.RELATIVE_TO_SELF, 0.5f, 
		                Animation.RELATIVE_TO_SELF, 0.5f);
				back.setDuration(scaleDuration);
				back.setAnimationListener(new AnimationListener() {
                	
                	@Override
					public void onAnimationStart(Animation animation) {}
					
					@Override
					public void onAnimationRepeat(Animation animation) {}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
						// pulse a second time before notifying the callback
						if (!callProgramm) hintScale(v, lst, true);
						else if (lst != null) lst.onEnd();
					}
				});
                v.startAnimation(back);
			}
        });
        v.startAnimation(anim);
    }
	
	public interface AnimCallback {
		public void onEnd();
	}
}
