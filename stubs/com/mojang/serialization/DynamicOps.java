// Stand-in for com.mojang.serialization.DynamicOps (DataFixerUpper 8): a serialized format; every stand-in codec
// works on JSON, so a format here only converts its values to and from Gson elements, not the real code.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    T empty();

    /** Stand-in conversion to the JSON the codecs read. */
    JsonElement toJson(T value);

    /** Stand-in conversion from the JSON the codecs write. */
    T fromJson(JsonElement json);
}
