package com.fenvono.api.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON object; text that is no JSON object reads as an empty one.
 */
public class JSON {

    private final JSONObject object;

    public JSON(String text) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(text);
        } catch (JSONException e) {
            parsed = new JSONObject();
        }
        object = parsed;
    }

    public JSON(JSONObject object) {
        this.object = object;
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return object.optString(key, "");
    }

    /**
     * 0 when the key is absent or holds no number.
     */
    public int getInt(String key) {
        return object.optInt(key);
    }

    public JSONArray getArray(String key) throws JSONException {
        return object.getJSONArray(key);
    }
}
