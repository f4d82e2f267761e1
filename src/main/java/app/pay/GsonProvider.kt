/*
 * Builds one Gson in which the listed types use the pay module's own adapters; getGson, provider,
 * gson and the top-level GSON all return that same instance.
 */
package app.pay

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tools.pay.net.gson.BigDecimalTypeAdapter
import com.tools.pay.net.gson.BooleanTypeAdapter
import com.tools.pay.net.gson.DoubleTypeAdapter
import com.tools.pay.net.gson.FloatTypeAdapter
import com.tools.pay.net.gson.IntTypeAdapter
import com.tools.pay.net.gson.LongTypeAdapter
import com.tools.pay.net.gson.StringTypeAdapter
import java.math.BigDecimal

/** The pay module's one Gson, lenient about the server's number, boolean and string forms. */
object GsonProvider {
    /**
     * Int::class.java is the primitive int and javaObjectType the boxed Integer; Gson matches
     * adapters by exact type, so each numeric and boolean type is registered twice, or boxed
     * fields would use Gson's default parsing. String and BigDecimal have no primitive form, so
     * they need one registration each.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(Int::class.java, IntTypeAdapter())
        .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter())
        .registerTypeAdapter(Long::class.java, LongTypeAdapter())
        .registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter())
        .registerTypeAdapter(Float::class.java, FloatTypeAdapter())
        .registerTypeAdapter(Float::class.javaObjectType, FloatTypeAdapter())
        .registerTypeAdapter(Double::class.java, DoubleTypeAdapter())
        .registerTypeAdapter(Double::class.javaObjectType, DoubleTypeAdapter())
        .registerTypeAdapter(Boolean::class.java, BooleanTypeAdapter())
        .registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
        .registerTypeAdapter(String::class.java, StringTypeAdapter())
        .registerTypeAdapter(BigDecimal::class.java, BigDecimalTypeAdapter())
        .create()

    fun getGson(): Gson = gson
    fun provider(): Gson = gson
    fun gson(): Gson = gson
}

/**
 * A getter, so every read goes through GsonProvider and returns its single instance.
 */
val GSON: Gson get() = GsonProvider.getGson()
