/*
 * Reads a JSON value as a Long from numbers or numeric strings; fractions, unparsable text, null,
 * other tokens and a null reader all give 0L, with any present token still consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LongTypeAdapter : TypeAdapter<Long>() {

    override fun read(reader: JsonReader?): Long {
        return when (reader?.peek()) {
            JsonToken.NUMBER -> {
                // A failed nextLong, for 7.9 or an integer beyond Long range, is caught here, and
                // getOrNull then yields null, which becomes 0.
                runCatching {
                    reader.nextLong()
                }.onFailure {
                    // Consume a non-integer number so the reader moves past it
                    reader.nextDouble()
                }.getOrNull() ?: 0
            }

            JsonToken.STRING -> {
                val result = reader.nextString()
                if (result.isNullOrBlank()) 0L else result.toLongOrNull() ?: 0L
            }

            JsonToken.NULL -> {
                reader.nextNull()
                0L
            }

            else -> {
                reader?.skipValue()
                0L
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Long?) {
        writer?.value(value)
    }
}
