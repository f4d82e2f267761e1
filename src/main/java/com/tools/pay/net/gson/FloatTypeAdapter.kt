/*
 * Reads a JSON value as a Float with the same fallbacks as the double adapter: null, blank or
 * unparsable strings, other tokens and a null reader all give 0F after any present token is
 * consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FloatTypeAdapter : TypeAdapter<Float>() {

    override fun read(reader: JsonReader?): Float {
        return when (reader?.peek()) {
            JsonToken.NUMBER -> {
                // The number is read at double precision and then narrowed, so 0.1 becomes the
                // nearest float value.
                reader.nextDouble().toFloat()
            }

            JsonToken.STRING -> {
                val result = reader.nextString()
                if (result.isNullOrBlank()) 0F else result.toFloatOrNull() ?: 0F
            }

            JsonToken.NULL -> {
                reader.nextNull()
                0F
            }

            else -> {
                reader?.skipValue()
                0F
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Float?) {
        writer?.value(value)
    }
}
