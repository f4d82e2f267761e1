/*
 * Reads a JSON value as a Boolean from booleans, strings or numbers; null, other tokens or a null
 * reader give false, and any token that is present is still consumed so the stream stays aligned.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class BooleanTypeAdapter : TypeAdapter<Boolean>() {

    override fun read(reader: JsonReader?): Boolean {
        return when (reader?.peek()) {
            JsonToken.BOOLEAN -> {
                reader.nextBoolean()
            }

            JsonToken.STRING -> {
                // toBoolean is true only for "true" in any letter case, so "yes" or "1" read as
                // false.
                reader.nextString().toBoolean()
            }

            JsonToken.NUMBER -> {
                // A number is true when it is not zero, so 0 gives false and 5 gives true.
                reader.nextInt() != 0
            }

            JsonToken.NULL -> {
                reader.nextNull()
                false
            }

            else -> {
                reader?.skipValue()
                false
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Boolean?) {
        writer?.value(value)
    }
}
