/*
 * Stand-in for the A/B experiments segmentation backend (prefix "abelardo"):
 * POST <brand>/segmentation with {"user":{"id":...},"appVersion":...} answers, for every experiment
 * of that brand in data/abelardo-experiments.json, one of its variants, picked from the
 * segmentation id (the same id always gets the same variant).
 */
package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object AbelardoApi : StandInApi {
    override val prefix = "abelardo"

    private val experimentsByBrand: JsonObject by lazy {
        JsonParser.parseString(dataFile("abelardo-experiments.json")).asJsonObject
    }

    override val routes = listOf(
        Route("POST", "([a-z_]+)/segmentation") { call, match ->
            val experiments = experimentsByBrand.getAsJsonArray(match.groupValues[1]) ?: return@Route status(404)
            val userId = call.json().asJsonObject.getAsJsonObject("user")?.get("id")?.asString
            if (userId.isNullOrBlank()) return@Route status(400)
            json(experiments.map { it.asJsonObject }.map { experiment ->
                val name = experiment.get("experiment").asString
                val variants = experiment.getAsJsonArray("variants").map { it.asString }
                mapOf(
                    "experiment" to name,
                    "variant" to variants[Math.floorMod("$userId/$name".hashCode(), variants.size)],
                    "expVersion" to experiment.get("expVersion").asInt,
                    "track" to experiment.get("track").asInt
                )
            })
        }
    )
}
