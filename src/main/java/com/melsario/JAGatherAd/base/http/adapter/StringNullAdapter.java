/*
 * Gson adapter for String that writes null as JSON null and other values unchanged. On reading, it
 * maps JSON null, the literal text "null" and any read failure to an empty string.
 */
package com.melsario.JAGatherAd.base.http.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * note: String 空对象过滤适配器
 */
public class StringNullAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public String read(JsonReader reader) {
        try {
            // JSON null must be consumed with nextNull before returning, or the reader would stay
            // positioned on it.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            } else {
                // nextString also accepts numbers and returns their text, so 42 reads as "42"; a
                // boolean, object or array makes it throw, and the catch returns "".
                String text = reader.nextString();
                if (text.equals("null")) {
                    return "";
                } else {
                    return text;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
