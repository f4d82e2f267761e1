/*
 * Reads a JSON value into a BigDecimal that is never null: number or string text is parsed, while
 * null, blank, unparsable text, other tokens or a null reader give BigDecimal.ZERO, and any token
 * that is present is consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {

    override fun read(reader: JsonReader?): BigDecimal {
        return when (reader?.peek()) {
            // nextString also returns a number's literal text, so 12.50 is parsed with its scale
            // kept instead of going through a double.
            JsonToken.NUMBER, JsonToken.STRING -> {
                val result = reader.nextString()
                if (result.isNullOrBlank()) {
                    BigDecimal.ZERO
                } else {
                    result.toBigDecimalOrNull() ?: BigDecimal.ZERO
                }
            }

            JsonToken.NULL -> {
                reader.nextNull()
                BigDecimal.ZERO
            }

            else -> {
                reader?.skipValue()
                BigDecimal.ZERO
            }
        }
    }

    override fun write(writer: JsonWriter?, value: BigDecimal?) {
        writer?.value(value)
    }
}
