package io.dcloud.common.util;

import org.json.JSONObject;

/**
 * Stand-in for the hybrid-app runtime's JavaScript helpers.
 */
public class JSUtil {
    /** The value as a quoted JavaScript string. */
    public static String wrapJsVar(String value) {
        return JSONObject.quote(value);
    }
}
