package com.renvonor.dh.tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson, except that an answer whose code is neither 1 nor 2 (pending, with the id to ask about)
 * loses its data before it is read: a failed answer's data ("" or []) need not have the type that
 * a successful one has.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    JsonElement json = JsonParser.parseString(value.string());
                    if (json.isJsonObject()) {
                        JsonObject object = json.getAsJsonObject();
                        JsonElement code = object.get("code");
                        if (code == null || !code.isJsonPrimitive() || code.getAsInt() != 1 && code.getAsInt() != 2) {
                            object.remove("data");
                        }
                    }
                    return adapter.fromJsonTree(json);
                } finally {
                    value.close();
                }
            }
        };
    }
}
