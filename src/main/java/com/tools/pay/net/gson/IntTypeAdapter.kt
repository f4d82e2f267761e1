/*
 * Reads a JSON value as an Int from numbers or numeric strings; fractions such as 2.5, unparsable
 * text, null, other tokens and a null reader all give 0, with any present token consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntTypeAdapter : TypeAdapter<Int>() {

    override fun read(reader: JsonReader?): Int {
        return when (reader?.peek()) {
            JsonToken.NUMBER -> {
                // runCatching turns the NumberFormatException from nextInt, raised for 2.5 or for
                // a value beyond Int range, into null, which the elvis operator then maps to 0.
                runCatching {
                    reader.nextInt()
                }.onFailure {
                    // Consume a non-integer number so the reader moves past it
                    reader.nextDouble()
                }.getOrNull() ?: 0
            }

            JsonToken.STRING -> {
                val result = reader.nextString()
                if (result.isNullOrBlank()) 0 else result.toIntOrNull() ?: 0
            }

            JsonToken.NULL -> {
                reader.nextNull()
                0
            }

            else -> {
                reader?.skipValue()
                0
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Int?) {
        writer?.value(value)
    }
}
