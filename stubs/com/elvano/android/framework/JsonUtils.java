/*
 * Small replacement for the SDK framework's JsonUtils, handing on to fastjson.
 */
package com.elvano.android.framework;

import com.alibaba.fastjson.JSON;
import com.elvano.android.framework.json.JSONObject;

public class JsonUtils {
    /** Parses a JSON object; malformed text throws fastjson's JSONException. */
    public static JSONObject parseObject(String text) {
        com.alibaba.fastjson.JSONObject object = JSON.parseObject(text);
        return object == null ? null : new JSONObject(object);
    }
}
