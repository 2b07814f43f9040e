// Stand-in for com.mojang.serialization.JsonOps (DataFixerUpper 8): the Gson format, not the real code.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    protected JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement toJson(JsonElement value) {
        return value == null ? JsonNull.INSTANCE : value;
    }

    @Override
    public JsonElement fromJson(JsonElement json) {
        return json;
    }

    @Override
    public String toString() {
        return "JSON";
    }
}
