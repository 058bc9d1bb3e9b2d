/*
 * Gson adapter for Integer. It writes the value as a JSON primitive and reads elements through
 * their string form with ConvertUtils.parseInt, falling back to 0.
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
 * note: Integer 默认解析器
 */
public class IntegerDefaultAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        //序列化Java -> json
        return new JsonPrimitive(src);
    }

    @Override
    public Integer deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) {
        // Reading via getAsString lets a JSON number 12 and a quoted "12" take the same path; an
        // object or an unsuitable array throws and yields 0.
        try {
            //反序列化 json -> Java
            return ConvertUtils.parseInt(json.getAsString(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
