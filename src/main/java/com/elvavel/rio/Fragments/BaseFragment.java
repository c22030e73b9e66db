/*
 * Gives the app's fragments a common abstract base. Each lifecycle callback calls the superclass
 * first and then, if the shared DEBUG flag is set, logs the concrete class name with the callback
 * name. update is the UpdateableFragment entry point. It forwards to the overridable
 * UpdateFragment hook only once the fragment has a view, so subclasses can rely on getView() being
 * non-null inside that hook.
 */
package com.elvavel.rio.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements UpdateableFragment {

    /**
     * Static, so setDebug on any instance switches logging for every subclass at once, and the
     * last call wins.
     */
    protected static boolean DEBUG;

    protected final String LOG_TAG = "BaseFragment";

    /**
     * Set through setID; nothing in this class reads it.
     */
    public int ID = 0;

    public void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public void setID (int ID) {
        this.ID = ID;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onCreateView");
        // Returning null means no view. Subclasses with a UI must override this, or update will
        // never reach UpdateFragment.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onDetach");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " onViewCreated");
    }

    @Override
    public void update(Bundle data) {
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " update");
        // Updates that arrive before onCreateView or after onDestroyView are dropped, not queued.
        if (getView() != null) {
            UpdateFragment(data);
        }
    }

    /**
     * The base version only logs, so overrides call super for the trace and then do their own
     * work.
     */
    protected void UpdateFragment(Bundle data) {
        if (DEBUG) Log.d(LOG_TAG, getClass().getName() + " UpdateFragment");
    }
}
