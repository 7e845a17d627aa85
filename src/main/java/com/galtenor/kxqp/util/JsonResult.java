/*
 * Holds one JSONObject in a final field, stored exactly as passed in.
 */
package com.galtenor.kxqp.util;

import org.json.JSONObject;

public final class JsonResult {
    public final JSONObject json;

    public JsonResult(JSONObject json) {
        this.json = json;
    }
}
