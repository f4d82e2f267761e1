/*
 * Reads a JSON value as a Double, parsing numeric strings as well; null, blank or unparsable
 * strings, other tokens and a null reader all give 0.0, with any present token consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class DoubleTypeAdapter : TypeAdapter<Double>() {

    override fun read(reader: JsonReader?): Double {
        return when (reader?.peek()) {
            JsonToken.NUMBER -> {
                reader.nextDouble()
            }

            JsonToken.STRING -> {
                val result = reader.nextString()
                if (result.isNullOrBlank()) 0.0 else result.toDoubleOrNull() ?: 0.0
            }

            JsonToken.NULL -> {
                reader.nextNull()
                0.0
            }

            else -> {
                reader?.skipValue()
                0.0
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Double?) {
        writer?.value(value)
    }
}
