/*
 * Gson adapter for Boolean. It writes the value as a JSON primitive and reads any element through
 * its string form with ConvertUtils.parseBoolean, falling back to false.
 */
package com.melsario.JAGatherAd.base.http.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.melsario.JAGatherAd.base.utils.common.ConvertUtils;

import java.lang.reflect.Type;

/**
 * note: Boolean 默认解析器
 */

public class BooleanDefaultAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

    @Override
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        //序列化Java -> json
        return new JsonPrimitive(src);
    }

    @Override
    public Boolean deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) {
        // getAsString throws for a JSON object or an array not holding exactly one element; the
        // catch prints it and returns false, so the whole parse does not fail on that field.
        try {
            //反序列化 json -> Java
            return ConvertUtils.parseBoolean(json.getAsString(), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
