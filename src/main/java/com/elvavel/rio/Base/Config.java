package com.elvavel.rio.Base;

import android.content.Context;

import com.fenvono.api.config.LoadConfig;
import com.fenvono.api.curl.HTTPHelper;

/**
 * Holds the app's one remote config.
 */
public class Config {

    private static LoadConfig config = new LoadConfig();

    public static LoadConfig getConfig() {
        return config;
    }

    public static void load(Context context) {
        load(context, null);
    }

    public static void load(Context context, LoadConfig.OnSuccessListener listener) {
        config.load(new HTTPHelper(context), listener);
    }
}
