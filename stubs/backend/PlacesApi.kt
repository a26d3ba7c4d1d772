/*
 * Stand-in for the place search (prefix "places"), which the Places SDK would do against Google's
 * servers: the named places of data/places.json and the street addresses of the stand-in listings
 * (those with a number), searched by text (autocomplete) or by kind near a point (nearby). Each
 * place has id, name, address, lat, lng and types.
 */
package backend

import com.google.gson.JsonParser
import java.text.Normalizer

object PlacesApi : StandInApi {
    override val prefix = "places"

    private val places: List<Map<String, Any?>> by lazy {
        val named = JsonParser.parseString(dataFile("places.json")).asJsonArray.map { p ->
            val o = p.asJsonObject
            mapOf(
                "id" to o["id"].asString, "name" to o["name"].asString, "address" to o["address"].asString,
                "lat" to o["lat"].asDouble, "lng" to o["lng"].asDouble, "types" to o["types"].asJsonArray.map { it.asString }
            )
        }
        val streets = Listings.all.map { it.getAsJsonObject("listing").getAsJsonObject("address") }.filter { !it["number"].isJsonNull }.map { a ->
            val street = "${a["street"].asString}, ${a["number"].asString}"
            val point = a.getAsJsonObject("point")
            mapOf(
                "id" to "addr-${a["zipCode"].asString}-${a["number"].asString}", "name" to street,
                "address" to "$street, ${a["neighborhood"].asString}, ${a["city"].asString}",
                "lat" to point["lat"].asDouble, "lng" to point["lon"].asDouble, "types" to listOf("street_address")
            )
        }
        named + streets
    }

    private fun String.plain() = Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()

    /** Great-circle distance in metres. */
    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val h = Math.sin(dLat / 2).let { it * it } +
            Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h))
    }

    override val routes = listOf(
        Route("GET", "autocomplete") { call, _ ->
            val words = call.query("input").orEmpty().plain().split(' ').filter { it.isNotBlank() }
            val found = if (words.isEmpty()) emptyList() else places.filter { p ->
                val text = "${p["name"]} ${p["address"]}".plain()
                words.all { it in text }
            }
            json(mapOf("places" to found.take(call.query("size")?.toIntOrNull() ?: 10)))
        },
        Route("GET", "nearby") { call, _ ->
            val (lat, lng) = call.query("location").orEmpty().split(',').mapNotNull { it.trim().toDoubleOrNull() }
                .takeIf { it.size == 2 } ?: return@Route json(mapOf("error" to "location=lat,lng needed"), 400)
            val radius = call.query("radius")?.toDoubleOrNull() ?: 1500.0
            val types = call.query("types").orEmpty().split(',').filter { it.isNotBlank() }
            // Places come back nearest first, within the radius, in this stub; Google's nearby
            // search ranks by prominence unless asked to rank by distance.
            val found = places.filter { p -> types.isEmpty() || (p["types"] as List<*>).any { it in types } }
                .map { it to distance(lat, lng, it["lat"] as Double, it["lng"] as Double) }
                .filter { it.second <= radius }.sortedBy { it.second }.map { it.first }
            json(mapOf("places" to found))
        }
    )
}
