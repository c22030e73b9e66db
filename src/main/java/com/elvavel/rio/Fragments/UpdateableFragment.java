/*
 * Lets callers push a Bundle of new data into a fragment.
 */
package com.elvavel.rio.Fragments;

import android.os.Bundle;

public interface UpdateableFragment {
    void update(Bundle data);
}
