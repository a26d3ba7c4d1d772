/*
 * Builds a Glossary from a JSON tree in which each category sits at items.<category>.items as an
 * object keyed by item id. Each entry is parsed with Gson into an AmenityItem or a GenericItem.
 */
package com.jalderex.core.domain.mapper

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jalderex.core.domain.entity.glossary.AmenityItem
import com.jalderex.core.domain.entity.glossary.GenericItem
import com.jalderex.core.domain.entity.glossary.Glossary

/**
 * Walks root.items.<memberName>.items; for memberName "period" that is
 * root["items"]["period"]["items"]. If a level is missing, get returns null and the chained call
 * throws. If a level is not an object, asJsonObject throws.
 */
fun getEntrySet(rootObject: JsonObject, memberName: String): MutableSet<MutableMap.MutableEntry<String, JsonElement>> {
    return rootObject.get("items")
        .asJsonObject
        .get(memberName)
        .asJsonObject
        .get("items")
        .asJsonObject
        .entrySet()
}

/**
 * Every category is required: if any toAmenities or toGenericItemType call throws, the whole parse
 * fails. The JSON member "state" fills the states field.
 */
fun jsonToGlossary(json: JsonObject): Glossary {
    val glossary = Glossary()
    glossary.amenities = toAmenities(json, "amenity")
    glossary.businessType = toGenericItemType(json, "businessType")
    glossary.constructionStatus = toGenericItemType(json, "constructionStatus")
    glossary.displayAddress = toGenericItemType(json, "displayAddress")
    glossary.listingStatus = toGenericItemType(json, "listingStatus")
    glossary.listingType = toGenericItemType(json, "listingType")
    glossary.publicationType = toGenericItemType(json, "publicationType")
    glossary.period = toGenericItemType(json, "period")
    glossary.propertyType = toGenericItemType(json, "propertyType")
    glossary.unitType = toGenericItemType(json, "unitType")
    glossary.unitSubType = toGenericItemType(json, "unitSubType")
    glossary.categories = toGenericItemType(json, "categories")
    glossary.states = toGenericItemType(json, "state")
    return glossary
}

fun toAmenities(rootObject: JsonObject, memberName: String): Map<String, AmenityItem> {
    return getEntrySet(rootObject, memberName).asSequence().map {
        // The entry key is stored as the item's id before parsing
        it.value.asJsonObject.addProperty("id", it.key)
        // The id is added to each item object inside the caller's JSON, so parsing amenities
        // changes the input tree.
        it.key to Gson().fromJson(it.value, AmenityItem::class.java)
    }.toMap()
}

fun toGenericItemType(rootObject: JsonObject, memberName: String): Map<String, GenericItem> {
    return getEntrySet(rootObject, memberName).asSequence().map {
        it.toGenericItemPair()
    }.toMap()
}

fun Map.Entry<String, JsonElement>.toGenericItemPair(): Pair<String, GenericItem> =
    key to Gson().fromJson(value, GenericItem::class.java)
