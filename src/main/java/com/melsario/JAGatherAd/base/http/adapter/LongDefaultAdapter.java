/*
 * Gson adapter for Long. It writes the value as a JSON primitive and reads elements through their
 * string form with ConvertUtils.parseLong, falling back to 0.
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
 * note: Long 默认解析器
 */

public class LongDefaultAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        //序列化Java -> json
        return new JsonPrimitive(src);
    }

    @Override
    public Long deserialize(JsonElement json, Type typeofT, JsonDeserializationContext context) {
        // Reading via getAsString lets a JSON number 12 and a quoted "12" take the same path; an
        // object or an unsuitable array throws and yields 0.
        try {
            //反序列化 json -> Java
            return ConvertUtils.parseLong(json.getAsString(), 0L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
