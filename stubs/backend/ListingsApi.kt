/*
 * Stand-in for the listings backend ("glue"): searches, pages, sorts and counts the made-up
 * listings of data/listings.json; answers a listing by id (404 when unknown), an advertiser's
 * listings and store, facets, location suggestions over the listings' addresses and
 * recommendations. Also the public data backends: the glossary, public storage and filter rules.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.Normalizer

object Listings {
    val all: List<JsonObject> by lazy { JsonParser.parseString(dataFile("listings.json")).asJsonArray.map { it.asJsonObject } }

    fun byId(id: String) = all.firstOrNull { it.data.str("id") == id }
}

private val JsonObject.data: JsonObject get() = getAsJsonObject("listing")
private val JsonObject.address: JsonObject get() = data.getAsJsonObject("address")
private fun JsonObject.str(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
private fun JsonObject.firstInt(name: String): Int = getAsJsonArray(name)?.firstOrNull()?.asInt ?: 0
private fun JsonObject.pricing(business: String?): JsonObject? =
    data.getAsJsonArray("pricingInfos").map { it.asJsonObject }.firstOrNull { business == null || it.str("businessType") == business }

private fun String.plain() = Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase().trim()
private fun String?.values(): List<String> = this?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
private fun matchesAny(wanted: String?, actual: String) = wanted.values().let { it.isEmpty() || it.any { w -> w.plain() == actual.plain() } }

/** "3" or "3,4": at least the smallest count given (the apps' "3+" buttons). */
private fun atLeast(wanted: String?, actual: Int) = wanted.values().mapNotNull { it.toIntOrNull() }.minOrNull()?.let { actual >= it } ?: true

private fun within(min: String?, max: String?, value: Double) =
    (min?.toDoubleOrNull()?.let { value >= it } ?: true) && (max?.toDoubleOrNull()?.let { value <= it } ?: true)

/** The listings that match a search's query parameters, sorted as asked. */
fun search(call: Call): List<JsonObject> {
    val business = call.query("business")?.takeIf { it.isNotEmpty() }
    val q = call.query("q") ?: call.query("text")
    val found = Listings.all.filter { l ->
        val pricing = l.pricing(business) ?: return@filter false
        val price = pricing.str("price").toDoubleOrNull() ?: 0.0
        val area = l.data.getAsJsonArray("usableAreas").firstOrNull()?.asString?.toDoubleOrNull() ?: 0.0
        matchesAny(call.query("addressCity"), l.address.str("city")) &&
            matchesAny(call.query("addressState"), l.address.str("state")) &&
            matchesAny(call.query("addressNeighborhood"), l.address.str("neighborhood")) &&
            matchesAny(call.query("unitTypes"), l.data.getAsJsonArray("unitTypes").firstOrNull()?.asString.orEmpty()) &&
            atLeast(call.query("bedrooms"), l.data.firstInt("bedrooms")) &&
            atLeast(call.query("bathrooms"), l.data.firstInt("bathrooms")) &&
            atLeast(call.query("parkingSpaces"), l.data.firstInt("parkingSpaces")) &&
            within(call.query("priceMin"), call.query("priceMax"), price) &&
            within(call.query("usableAreasMin"), call.query("usableAreasMax"), area) &&
            call.query("amenities").values().all { a -> l.data.getAsJsonArray("amenities").any { it.asString == a } } &&
            (q == null || listOf("title", "description").any { l.data.str(it).plain().contains(q.plain()) } ||
                l.address.str("neighborhood").plain().contains(q.plain()))
    }
    val sort = call.query("sort").orEmpty().split('+', ' ').filter { it.isNotEmpty() }
    val key: ((JsonObject) -> Double)? = when (sort.firstOrNull()) {
        "pricingInfos.price" -> { l -> l.pricing(business)?.str("price")?.toDoubleOrNull() ?: 0.0 }
        "usableAreas" -> { l -> l.data.getAsJsonArray("usableAreas").firstOrNull()?.asString?.toDoubleOrNull() ?: 0.0 }
        "updatedAt" -> { l -> l.data.str("updatedAt").filter { it.isDigit() }.toDouble() }
        else -> null
    }
    return key?.let { k -> if (sort.getOrNull(1) == "DESC") found.sortedByDescending(k) else found.sortedBy(k) } ?: found
}

private fun page(call: Call, listings: List<JsonObject>): Map<String, Any?> {
    val from = call.query("from")?.toIntOrNull() ?: 0
    val size = call.query("size")?.toIntOrNull() ?: 20
    val result = JsonArray().apply { listings.drop(from).take(size).forEach { add(it) } }
    return mapOf(
        "search" to mapOf("result" to mapOf("listings" to result), "totalCount" to listings.size),
        "page" to mapOf("uriPagingSize" to size)
    )
}

private fun facets(listings: List<JsonObject>) = mapOf(
    "facets" to mapOf("amenities" to listings.flatMap { l -> l.data.getAsJsonArray("amenities").map { it.asString } }
        .groupingBy { it }.eachCount())
)

/** Address suggestions of one level: the distinct addresses whose field starts with the query. */
private fun locations(query: String, field: String, level: String) =
    Listings.all.map { it.address }.filter { it.str(field).plain().startsWith(query.plain()) && query.isNotBlank() }
        .distinctBy { it.str(field) + it.str("city") }
        .map { address ->
            val kept = listOf("city", "state", "stateAcronym", "zone", "neighborhood", "street", "point", "locationId", "country")
                .filter { k -> k == "city" || k == "state" || k == "stateAcronym" || k == "country" || k == field || (field == "street" && k == "neighborhood") || k == "point" }
            JsonObject().apply { kept.forEach { k -> address.get(k)?.let { add(k, it) } }; addProperty("level", level) }
        }

private fun group(found: List<JsonObject>) = mapOf(
    "time" to 1, "maxScore" to if (found.isEmpty()) 0.0 else 1.0, "totalCount" to found.size,
    "result" to mapOf("locations" to found.map { mapOf("address" to it, "url" to "/${it.str("stateAcronym").lowercase()}/${it.str("city").plain().replace(' ', '-')}/") }, "pois" to listOf<Any>())
)

object ListingsApi : StandInApi {
    override val prefix = "glue"
    override val routes = listOf(
        Route("GET", "v2/listings") { call, _ ->
            val found = search(call)
            json(if (call.query("includeFields").orEmpty().contains("facets")) facets(found) else page(call, found))
        },
        Route("GET", "v2/listings/by-url") { call, _ -> json(page(call, searchByUrl(call))) },
        Route("GET", "v2/uri-fragments") { call, _ ->
            val segments = call.query("url").orEmpty().split('/').filter { it.isNotEmpty() }
            json(mapOf("business" to if ("aluguel" in segments) "RENTAL" else "SALE", "path" to segments))
        },
        Route("GET", "v2/listings/([^/]+)") { _, m ->
            Listings.byId(m.groupValues[1])?.let { json(it) } ?: status(404)
        },
        Route("GET", "v2/listings/([^/]+)/expanded") { call, m ->
            val listing = Listings.byId(m.groupValues[1]) ?: return@Route status(404)
            json(page(call, search(call).filter { it.address.str("city") == listing.address.str("city") && it != listing }))
        },
        Route("GET", "v2/accounts/([^/]+)/listings") { call, m ->
            val own = Listings.all.filter { it.data.str("advertiserId") == m.groupValues[1] }
            json(page(call, own) + ("account" to own.firstOrNull()?.get("account")) +
                ("accountStats" to mapOf("totalCount" to own.size, "saleCount" to own.count { it.pricing("SALE") != null }, "rentalCount" to own.count { it.pricing("RENTAL") != null })))
        },
        Route("GET", "v2/official-stores/([^/]+)") { _, m ->
            val account = Listings.all.map { it.getAsJsonObject("account") }.firstOrNull { it.str("id") == m.groupValues[1] } ?: return@Route status(404)
            json(mapOf("site" to mapOf("logoUrl" to "/media/${account.str("id")}/logo.png", "coverUrl" to "/media/${account.str("id")}/cover.png",
                "coverUrlMobile" to "/media/${account.str("id")}/cover-mobile.png", "description" to "Imóveis de ${account.str("name")}", "features" to listOf<Any>())))
        },
        Route("GET", "v2/locations") { call, _ ->
            val q = call.query("q").orEmpty()
            val size = call.query("size")?.toIntOrNull() ?: Int.MAX_VALUE
            json(mapOf("city" to group(locations(q, "city", "CITY").take(size)), "neighborhood" to group(locations(q, "neighborhood", "NEIGHBORHOOD").take(size)),
                "street" to group(locations(q, "street", "STREET").take(size))))
        },
        Route("GET", "v3/locations") { call, _ ->
            val q = call.query("q").orEmpty()
            val found = listOf("city" to "CITY", "neighborhood" to "NEIGHBORHOOD", "street" to "STREET").flatMap { (field, level) ->
                locations(q, field, level).map { address ->
                    val meta = mapOf("addressCity" to address.str("city"), "addressState" to address.str("state"),
                        "addressNeighborhood" to address.str("neighborhood"), "addressStreet" to address.str("street"),
                        "addressPointLat" to address.getAsJsonObject("point")?.get("lat")?.asString.orEmpty(),
                        "addressPointLon" to address.getAsJsonObject("point")?.get("lon")?.asString.orEmpty()).filterValues { it.isNotEmpty() }
                    mapOf("metadata" to meta, "category" to mapOf("type" to "ADDRESS", "subType" to level), "refId" to "$level:${address.str(field)}:${address.str("city")}",
                        "title" to address.str(field), "subTitle" to "${address.str("city")} - ${address.str("stateAcronym")}", "url" to null)
                }
            }
            json(mapOf("suggestions" to found, "time" to 1, "totalCount" to found.size))
        },
        Route("GET", "v2/recommendations") { call, _ ->
            val quantity = call.query("quantity")?.toIntOrNull() ?: 10
            val base = call.query("listingId")?.let { Listings.byId(it) }
            // Near the point asked ("lat,lon") or the listing's own, nearest first.
            val point = call.query("location")?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }
                ?: base?.address?.getAsJsonObject("point")?.let { listOf(it.get("lat").asDouble, it.get("lon").asDouble) }
            val near = Listings.all.filter { it != base && (base == null || it.address.str("city") == base.address.str("city")) }
                .sortedBy { l -> point?.let { (lat, lon) -> l.address.getAsJsonObject("point").let {
                    Math.hypot(it.get("lat").asDouble - lat, (it.get("lon").asDouble - lon) * Math.cos(Math.toRadians(lat))) } } ?: 0.0 }
            json(listOf(mapOf("type" to if (base != null) "SIMILAR" else "POPULAR", "description" to "Imóveis que você pode gostar",
                "version" to "1", "listings" to near.take(quantity))))
        },
        Route("GET", "v2/recommendations/similarity") { call, _ ->
            val base = call.query("listingId")?.let { Listings.byId(it) } ?: return@Route json(listOf<Any>())
            val business = base.data.getAsJsonArray("pricingInfos").first().asJsonObject.str("businessType")
            json(Listings.all.filter { it != base && it.address.str("city") == base.address.str("city") && it.pricing(business) != null }
                .take(call.query("quantity")?.toIntOrNull() ?: 10))
        }
    )

    /**
     * A search URL such as /aluguel/sp/sao-paulo/pinheiros/ (or a full link ending in that path) selects
     * business, state, city and neighbourhood, each where the sent params don't carry it.
     */
    private fun searchByUrl(call: Call): List<JsonObject> {
        val url = call.query("url").orEmpty()
        val path = (if ("://" in url) url.substringAfter("://").substringAfter('/', "") else url).substringBefore('?')
        val segments = path.split('/').filter { it.isNotEmpty() }.toMutableList()
        val business = when (segments.firstOrNull()) { "aluguel" -> "RENTAL"; "venda" -> "SALE"; else -> null }
        if (business != null) segments.removeAt(0)
        val (acronym, city, hood) = Triple(segments.getOrNull(0), segments.getOrNull(1), segments.getOrNull(2))
        fun slug(s: String) = s.plain().replace(' ', '-')
        fun sent(name: String) = !call.query(name).isNullOrEmpty()
        return search(call).filter { l ->
            (business == null || sent("business") || l.pricing(business) != null) &&
                (acronym == null || sent("addressState") || l.address.str("stateAcronym").lowercase() == acronym) &&
                (city == null || sent("addressCity") || slug(l.address.str("city")) == city) &&
                (hood == null || sent("addressNeighborhood") || slug(l.address.str("neighborhood")) == hood)
        }
    }
}

object PublicDataApi : StandInApi {
    override val prefix = "glossary"
    override val routes = listOf(Route("GET", "glossary") { _, _ -> json(dataFile("glossary.json")) })
}

object PublicStorageApi : StandInApi {
    override val prefix = "public-storage"
    override val routes = listOf(Route("GET", "([\\w-]+)\\.json") { _, m ->
        runCatching { json(dataFile(if (m.groupValues[1] == "amenities") "amenities.json" else "${m.groupValues[1]}.json")) }.getOrElse { status(404) }
    })
}

object FilterRulesApi : StandInApi {
    override val prefix = "filter-rules"
    override val routes = listOf(Route("GET", "([\\w.-]+)") { _, m ->
        runCatching { json(dataFile(m.groupValues[1])) }.getOrElse { status(404) }
    })
}
