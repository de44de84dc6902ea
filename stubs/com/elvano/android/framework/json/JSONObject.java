/*
 * Small replacement for the SDK framework's JSONObject: fastjson's JSONObject (a Map), whose nested
 * objects come back as this type.
 */
package com.elvano.android.framework.json;

import java.util.Map;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
    public JSONObject(Map<String, Object> map) {
        super(map);
    }

    @Override
    public JSONObject getJSONObject(String key) {
        com.alibaba.fastjson.JSONObject object = super.getJSONObject(key);
        return object == null ? null : new JSONObject(object);
    }
}
