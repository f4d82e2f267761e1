/*
 * Reads any scalar JSON value as a String, turning numbers and booleans into their text; null,
 * other tokens and a null reader give an empty string after any present token is consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class StringTypeAdapter : TypeAdapter<String>() {

    override fun read(reader: JsonReader?): String {
        return when (reader?.peek()) {
            JsonToken.STRING, JsonToken.NUMBER -> {
                reader.nextString()
            }

            JsonToken.BOOLEAN -> {
                // A boolean becomes the text "true" or "false".
                reader.nextBoolean().toString()
            }

            JsonToken.NULL -> {
                reader.nextNull()
                ""
            }

            else -> {
                reader?.skipValue()
                ""
            }
        }
    }

    override fun write(writer: JsonWriter?, value: String?) {
        writer?.value(value)
    }
}
