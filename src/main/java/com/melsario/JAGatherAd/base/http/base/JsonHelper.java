/*
 * Wraps one shared Gson. It serializes report fields and enquiry bodies, and it parses reply
 * bodies into bean classes for HttpAdvancedRequest. Each numeric and boolean type gets an adapter
 * for both its boxed and its primitive form, because Gson matches adapters by exact type and a
 * registration for Integer.class does not cover int fields.
 */
package com.melsario.JAGatherAd.base.http.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melsario.JAGatherAd.base.http.adapter.BooleanDefaultAdapter;
import com.melsario.JAGatherAd.base.http.adapter.DoubleDefaultAdapter;
import com.melsario.JAGatherAd.base.http.adapter.FloatDefaultAdapter;
import com.melsario.JAGatherAd.base.http.adapter.IntegerDefaultAdapter;
import com.melsario.JAGatherAd.base.http.adapter.LongDefaultAdapter;
import com.melsario.JAGatherAd.base.http.adapter.StringNullAdapter;

/**
 * Lenient Gson: numbers and booleans that are empty or bad read as 0/false, null strings as "".
 */
public class JsonHelper {
    /**
     * Built once and reused. Gson instances are thread-safe, so this one serves both the callers
     * that build requests and the main-thread reply handlers.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerDefaultAdapter())
            .registerTypeAdapter(int.class, new IntegerDefaultAdapter())
            .registerTypeAdapter(Long.class, new LongDefaultAdapter())
            .registerTypeAdapter(long.class, new LongDefaultAdapter())
            .registerTypeAdapter(Double.class, new DoubleDefaultAdapter())
            .registerTypeAdapter(double.class, new DoubleDefaultAdapter())
            .registerTypeAdapter(Float.class, new FloatDefaultAdapter())
            .registerTypeAdapter(float.class, new FloatDefaultAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanDefaultAdapter())
            .registerTypeAdapter(boolean.class, new BooleanDefaultAdapter())
            .registerTypeAdapter(String.class, new StringNullAdapter())
            .create();

    public static String toJSon(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Throws on malformed JSON, which HttpAdvancedRequest turns into a failure. An empty body
     * parses to null and reaches onRequestSuccess as null.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
