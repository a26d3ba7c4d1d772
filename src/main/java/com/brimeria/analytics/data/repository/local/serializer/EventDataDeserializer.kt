/*
 * Converts a stored JSON event object into an EventData, reading its tag, id and timestamp
 * directly and flattening its dataSchema and extras objects into maps whose values pass through
 * toPrimitive. Gson calls deserialize for EventData once this class is registered as its adapter,
 * and toPrimitive is public, so it can also be called directly.
 */
package com.brimeria.analytics.data.repository.local.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.brimeria.analytics.data.repository.local.model.EventData
import java.lang.reflect.Type

class EventDataDeserializer : JsonDeserializer<EventData> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): EventData {
        val jsonObject = json.asJsonObject
        val dataSchema = jsonObject.getAsJsonObject("dataSchema")
        val extras = jsonObject.getAsJsonObject("extras")
        
        val dataSchemaMap = mutableMapOf<String, Any>()
        
        // Each entry keeps its key, and nested objects or arrays stay as JsonElement values
        // because toPrimitive unwraps only primitives.
        dataSchema.entrySet().forEach { entry ->
            dataSchemaMap[entry.key] = toPrimitive(entry.value)
        }
        
        val extrasMap = mutableMapOf<String, Any>()
        
        extras.entrySet().forEach { entry ->
            extrasMap[entry.key] = toPrimitive(entry.value)
        }
        
        return EventData(
            eventTag = jsonObject.get("eventTag").asString,
            eventId = jsonObject.get("eventId").asString,
            dataSchema = dataSchemaMap,
            extras = extrasMap,
            timestamp = jsonObject.get("timestamp").asLong
        )
    }
    
    /**
     * Numbers become Double, Int or Long, and booleans and strings become their Kotlin types;
     * anything else, such as a nested object, is returned unchanged.
     */
    fun toPrimitive(element: JsonElement): Any {
        return when {
            element.isJsonPrimitive && element.asJsonPrimitive.isNumber -> {
                val num = element.asJsonPrimitive.asNumber
                when {
                    // A decimal point picks Double, so 2.5 stays 2.5; without one, 42 fits the Int
                    // range and becomes Int, while 3000000000 falls through to Long.
                    num.toString().contains(".") -> num.toDouble()
                    num.toLong() <= Int.MAX_VALUE && num.toLong() >= Int.MIN_VALUE -> num.toInt()
                    num.toLong() <= Short.MAX_VALUE && num.toLong() >= Short.MIN_VALUE -> num.toShort()
                    else -> num.toLong()
                }
            }
            element.isJsonPrimitive && element.asJsonPrimitive.isBoolean -> element.asBoolean
            element.isJsonPrimitive && element.asJsonPrimitive.isString -> element.asString
            else -> element
        }
    }
}
