/*
 * Fluent wrapper over org.json.JSONObject: a factory returns a builder, the put calls chain, and
 * toJsonString serializes the result.
 */
package com.galtenor.kxqp.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    private JSONObject json;

    private JsonBuilder() {
    }

    /**
     * The JSON object is not allocated here, so initJson must run first. Without it, put calls
     * only print the null error and toJsonString throws.
     */
    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public static JsonBuilder createInitialized() {
        return new JsonBuilder().initJson();
    }

    public JsonBuilder initJson() {
        json = new JSONObject();
        return this;
    }

    public JsonBuilder putValue(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public String toJsonString() {
        return json.toString();
    }
}
