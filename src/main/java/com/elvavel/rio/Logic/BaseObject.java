/*
 * Base for schedule items, holding an Android context and a numeric ID; subclasses supply their
 * own display name.
 */
package com.elvavel.rio.Logic;

import android.content.Context;

public abstract class BaseObject {
    protected Context context;
    protected int ID;

    public BaseObject(Context context, int ID) {
        this.context = context;
        this.ID = ID;
    }

    public int getID() {
        return ID;
    }

    public abstract String getName();
}
